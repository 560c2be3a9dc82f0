/*
 * Holds one order record inside a BaseEntity subclass exposed through getData and setData. The
 * record has applicant, auditor, contacts, delivery address, project manager, supplier, order date
 * label, total amount, a prepayment flag, status labels, attached files, confirmation entries and
 * a list of order items. DataBean and OrderItemsBean only store and return values. The total is
 * stored as given rather than computed from the items, which hold no price or quantity. Unset
 * references read as null, unset ints as 0 and the prepayment flag as false.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

public class GoodsOrderMessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mutable holder for one order. Its getters are grouped before its setters, with the boolean
     * getter last.
     */
    public static class DataBean {

        /**
         * A primitive int, so an unset applicant reads as 0 while applicantName and applicantPhone
         * read as null.
         */
        private int applicantId;
        private String applicantName;
        /**
         * The phone numbers here are free-form Strings with no format check.
         */
        private String applicantPhone;
        private String auditor;

        private List<OrderSignatureEntity> confirmLogs;
        private String confirmStatusLabel;
        private String contactPhone;
        private String contacts;
        private String deliveryAddress;
        private String demandName;
        private List<OrderFilesEntity> files;
        private int id;
        private String orderDateLabel;
        /**
         * Holds items that carry only an id, materialName and model, so no amount can be derived
         * from them here.
         */
        private List<OrderItemsBean> orderItems;
        /**
         * Defaults to false, so a missing value cannot be told apart from an explicit false.
         */
        private boolean prepayments;
        private String principal;
        private String projectManager;
        private String projectManagerPhone;
        private String sn;
        private String supplierName;
        /**
         * A String stored as given. It is not recomputed from orderItems, and using it as a number
         * needs parsing by the caller.
         */
        private String totalAmount;
        private String transformStatusLabel;
        private String useDept;

        public int getApplicantId() {
            return applicantId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getApplicantPhone() {
            return applicantPhone;
        }

        public String getAuditor() {
            return auditor;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContacts() {
            return contacts;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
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

        public String getOrderDateLabel() {
            return orderDateLabel;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getProjectManager() {
            return projectManager;
        }

        public String getProjectManagerPhone() {
            return projectManagerPhone;
        }

        public String getSn() {
            return sn;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public String getUseDept() {
            return useDept;
        }

        /**
         * Uses the is-prefix form for a boolean, so the bean property is named prepayments. It
         * returns false when never set.
         */
        public boolean isPrepayments() {
            return prepayments;
        }

        public void setApplicantId(int applicantId) {
            this.applicantId = applicantId;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setApplicantPhone(String applicantPhone) {
            this.applicantPhone = applicantPhone;
        }

        public void setAuditor(String auditor) {
            this.auditor = auditor;
        }

        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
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

        public void setOrderDateLabel(String orderDateLabel) {
            this.orderDateLabel = orderDateLabel;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are visible through
         * getOrderItems.
         */
        public void setOrderItems(List<OrderItemsBean> orderItems) {
            this.orderItems = orderItems;
        }

        public void setPrepayments(boolean prepayments) {
            this.prepayments = prepayments;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public void setProjectManager(String projectManager) {
            this.projectManager = projectManager;
        }

        public void setProjectManagerPhone(String projectManagerPhone) {
            this.projectManagerPhone = projectManagerPhone;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        public void setUseDept(String useDept) {
            this.useDept = useDept;
        }

        /**
         * One ordered material line with an id, materialName and model. It has the same fields as
         * the item beans of the other entities in this package, but it is its own type, and data
         * moves between them only by copying each field.
         */
        public static class OrderItemsBean {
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
