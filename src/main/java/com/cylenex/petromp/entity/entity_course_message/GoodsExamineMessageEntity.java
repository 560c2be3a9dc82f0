/*
 * Holds one acceptance record inside a BaseEntity subclass exposed through getData and setData.
 * The record has the delivery address and date label, creator, supplier name and phone, status
 * labels, attached files, confirmation entries and a list of accepted material items. DataBean and
 * PetAcceptanceItemsBean only store and return values. In one place the accessor name differs from
 * the field it reads: getDeliveryDate and setDeliveryDate work on deliveryDateLabel. Unset
 * references read as null and unset ints as 0.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

public class GoodsExamineMessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mutable holder for one acceptance record. No accessor here converts or validates a value.
     */
    public static class DataBean {

        private String address;

        private List<OrderSignatureEntity> confirmLogs;
        private String confirmStatusLabel;
        /**
         * createdBy and createdByName are held independently, so nothing keeps the id and the name
         * consistent when only one is set.
         */
        private int createdBy;
        private String createdByName;
        /**
         * This field is reached only through getDeliveryDate and setDeliveryDate, not through
         * accessors named after the field.
         */
        private String deliveryDateLabel;
        private String demandName;
        private List<OrderFilesEntity> files;
        private int id;
        private String orderSn;
        /**
         * The accepted material lines, returned as the stored reference and null when never set.
         */
        private List<PetAcceptanceItemsBean> petAcceptanceItems;
        private String supplierName;
        private String supplierPhone;
        private String transformStatusLabel;

        public String getAddress() {
            return address;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public String getCreatedByName() {
            return createdByName;
        }

        /**
         * Reads deliveryDateLabel under the property name deliveryDate. Access by bean property
         * sees deliveryDate, while direct field access sees deliveryDateLabel, so renaming either
         * side changes the name a mapper or caller must use.
         */
        public String getDeliveryDate() {
            return deliveryDateLabel;
        }

        public String getDemandName() {
            return demandName;
        }

        public List<OrderFilesEntity> getFiles() {
            return files;
        }

        public int getId() {
            return id;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public List<PetAcceptanceItemsBean> getPetAcceptanceItems() {
            return petAcceptanceItems;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierPhone() {
            return supplierPhone;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setCreatedBy(int createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedByName(String createdByName) {
            this.createdByName = createdByName;
        }

        /**
         * Writes deliveryDateLabel; it is the counterpart of getDeliveryDate and must keep the
         * same property name for the pair to match.
         */
        public void setDeliveryDate(String deliveryDateLabel) {
            this.deliveryDateLabel = deliveryDateLabel;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public void setFiles(List<OrderFilesEntity> files) {
            this.files = files;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setPetAcceptanceItems(List<PetAcceptanceItemsBean> petAcceptanceItems) {
            this.petAcceptanceItems = petAcceptanceItems;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setSupplierPhone(String supplierPhone) {
            this.supplierPhone = supplierPhone;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        /**
         * One accepted material line with an id, materialName and model. It has the same fields as
         * the item beans of the demand, plan and order entities, but it is a separate type.
         */
        public static class PetAcceptanceItemsBean {
            private int id;
            private String materialName;
            private String model;

            public int getId() {
                return id;
            }

            public String getMaterialName() {
                return materialName;
            }

            public String getModel() {
                return model;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public void setModel(String model) {
                this.model = model;
            }
        }
    }
}
