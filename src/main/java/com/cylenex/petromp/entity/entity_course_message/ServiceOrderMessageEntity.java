/*
 * Holds the reply for one service order. It carries the demand the order comes from, its sn and
 * creation time, the ordering user and organization, and the contact person. It also has the
 * supplier and its manager, a prepay flag, the address, attached files, ordered service rows, the
 * total money, auditor and principal names, the approval logs and two status labels. Fields are
 * filled by name from the reply and read only through getters; list getters hand back the stored
 * lists, not copies. No field is checked or derived, so any null or default value reaches the
 * caller as it is.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

/**
 * Detail of one 服务任务订单.
 */
public class ServiceOrderMessageEntity extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * confirmLogs holds every approval step; signed steps carry a non-empty appliedTimeLabel.
     * Both status labels are compared with equals by the callers, so the server must send them.
     */
    public static class DataBean {

        private String serviceRequirementName;
        private String serviceRequirementSn;
        private String sn;
        private String createdTimeLabel;
        /**
         * An int; an absent key reads as 0.
         */
        private int userId;
        private String username;
        private String userPhone;
        private String usedOrg;
        /**
         * Contact person of the order, separate from the ordering user held in username and
         * userPhone.
         */
        private String linkman;
        private String linkmanPhone;
        private String supplierName;
        /**
         * Spelled "projectManger" (sic), as the JSON key.
         */
        private String projectManger;
        /**
         * Uses the same spelling as projectManger; the field name has to match its key, so it
         * cannot be corrected on its own.
         */
        private String projectMangerPhone;
        /**
         * JSON key "prepay"; absent reads as false, shown as "无".
         */
        private boolean prepay;
        private String address;
        /**
         * Attached files as OrderFilesEntity rows; null when the key is absent.
         */
        private List<OrderFilesEntity> files;
        /**
         * Ordered service rows; null, not empty, when absent.
         */
        private List<ServiceOrderItemsBean> serviceOrderItems;
        /**
         * Plain amount text, turned into capital form by the caller.
         */
        private String totalMoney;
        /**
         * auditor and principal are held as strings, not numeric ids.
         */
        private String auditor;
        private String principal;
        private List<OrderSignatureEntity> confirmLogs;
        private String transformStatusLabel;
        private String confirmStatusLabel;

        public String getServiceRequirementName() {
            return serviceRequirementName;
        }

        public String getServiceRequirementSn() {
            return serviceRequirementSn;
        }

        public String getSn() {
            return sn;
        }

        public String getCreatedTimeLabel() {
            return createdTimeLabel;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUsedOrg() {
            return usedOrg;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinkmanPhone() {
            return linkmanPhone;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getProjectManger() {
            return projectManger;
        }

        public String getProjectMangerPhone() {
            return projectMangerPhone;
        }

        /**
         * Follows the bean form for a boolean field, so the getter is isPrepay rather than
         * getPrepay.
         */
        public boolean isPrepay() {
            return prepay;
        }

        public String getAddress() {
            return address;
        }

        public List<OrderFilesEntity> getFiles() {
            return files;
        }

        public List<ServiceOrderItemsBean> getServiceOrderItems() {
            return serviceOrderItems;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getAuditor() {
            return auditor;
        }

        public String getPrincipal() {
            return principal;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        /**
         * One ordered service; id reads as 0 when missing.
         */
        public static class ServiceOrderItemsBean {

            private int id;
            private String serviceName;
            private String specification;

            public int getId() {
                return id;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getSpecification() {
                return specification;
            }
        }
    }
}
