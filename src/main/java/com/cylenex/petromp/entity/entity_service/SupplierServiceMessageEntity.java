/*
 * Models a response whose payload, DataBean, describes one record: its id, name, two serial
 * numbers, a price label, the user id and name, a specification, a creation-time label, two status
 * labels, and the suppliers and confirmation signatures attached to it. The outer class adds only
 * the data field to what BaseEntity holds. Every member of both classes is a plain getter or
 * setter, with no checks or conversion.
 */
package com.cylenex.petromp.entity.entity_service;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.entity.entity_order.SupplierEntity;

import java.util.List;

public class SupplierServiceMessageEntity extends BaseEntity {

    /**
     * Null until setData is called, so a caller chaining getData().getX() needs the payload to
     * have been set first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every String and List field except the two status labels starts as null. The two int fields
     * start at 0, so an unset id or userId reads as 0 rather than as absent.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String sn;
        private String supplierSn;
        private String priceLabel;
        private int userId;
        private String username;
        private String specification;
        private String createTimeLabel;
        /**
         * The two status labels start as empty strings, so their getters return non-null values
         * unless a setter is given null.
         */
        private String confirmStatusLabel ="";
        private String transformStatusLabel="";
        /**
         * The list setters keep the reference they receive, so later changes to a passed list show
         * through the getters.
         */
        private List<SupplierEntity> supplierList;
        private List<OrderSignatureEntity> confirmLogs ;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSupplierSn() {
            return supplierSn;
        }

        public void setSupplierSn(String supplierSn) {
            this.supplierSn = supplierSn;
        }

        public String getPriceLabel() {
            return priceLabel;
        }

        public void setPriceLabel(String priceLabel) {
            this.priceLabel = priceLabel;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getCreateTimeLabel() {
            return createTimeLabel;
        }

        public void setCreateTimeLabel(String createTimeLabel) {
            this.createTimeLabel = createTimeLabel;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        public List<SupplierEntity> getSupplierList() {
            return supplierList;
        }

        public void setSupplierList(List<SupplierEntity> supplierList) {
            this.supplierList = supplierList;
        }
    }
}
