/*
 * Wraps one project's details in a nested DataBean reached through getData(). The bean holds
 * scalar fields plus three lists built from the order entities: confirmation logs as
 * OrderSignatureEntity, pictures as OrderFilesEntity, and supplier entries as SupplierEntity. Each
 * getter returns its field and each setter stores what it is given, lists included, without
 * copying.
 */
package com.cylenex.petromp.entity.entity_service;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.entity.entity_order.SupplierEntity;

import java.util.List;

public class ProjectMessageEntity extends BaseEntity {

    /**
     * Null until setData is called, so callers check it before reaching into the bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both status labels start as an empty String rather than null, so they can be read
         * without a null check even when unset; the other String fields start null.
         */
        private String transformStatusLabel = "";
        private String confirmStatusLabel = "";
        /**
         * applicantId and id read 0 when unset, the same as a real value of 0.
         */
        private int applicantId;
        private String description;
        private int id;
        private String model;
        private String name;
        private String sn;
        private String unit; // 单位

        /**
         * The three lists stay null until their setters run, so a missing list (null) and an empty
         * one (size 0) look different to callers.
         */
        private List<OrderSignatureEntity> confirmLogs;
        private List<OrderFilesEntity> pictures;
        private List<SupplierEntity> supplierList;


        public int getApplicantId() {
            return applicantId;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public List<OrderFilesEntity> getPictures() {
            return pictures;
        }

        public String getSn() {
            return sn;
        }

        public List<SupplierEntity> getSupplierList() {
            return supplierList;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public String getUnit() {
            return unit;
        }

        public void setApplicantId(int applicantId) {
            this.applicantId = applicantId;
        }

        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        /**
         * Accepts null, which replaces the empty-String default, so later reads would then need a
         * null check.
         */
        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPictures(List<OrderFilesEntity> pictures) {
            this.pictures = pictures;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSupplierList(List<SupplierEntity> supplierList) {
            this.supplierList = supplierList;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
