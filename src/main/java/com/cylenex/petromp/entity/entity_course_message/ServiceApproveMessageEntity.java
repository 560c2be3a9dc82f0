/*
 * Holds the reply for one approval record: a single data object with requester and organization
 * fields, a list of ordered service rows, a total amount, the approval step logs and two status
 * labels. Every field is private with only a getter, so values come solely from filling the fields
 * by name when the reply is read, and nothing here computes or checks them. Getters return the
 * stored references, so a caller that edits a returned list edits the entity's own list.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

/**
 * Detail of one 服务任务审批表.
 */
public class ServiceApproveMessageEntity extends BaseEntity {

    /**
     * Null when the reply has no data object, so check it before calling any getter on it.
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

        private String requirementName;
        private String requirementSn;
        /**
         * A primitive int, so a missing key reads as 0 rather than null, and 0 cannot be told
         * apart from an absent id.
         */
        private int userId;
        private String username;
        private String usedOrg;
        /**
         * Null, not empty, when the key is absent, so check for null before iterating.
         */
        private List<ServiceApprovalOrderItemAppListVosBean> serviceApprovalOrderItemAppListVos;
        /**
         * Plain amount text, turned into capital form by the caller.
         */
        private String totalAmount;
        private List<OrderSignatureEntity> confirmLogs;
        private String transformStatusLabel;
        private String confirmStatusLabel;

        public String getRequirementName() {
            return requirementName;
        }

        public String getRequirementSn() {
            return requirementSn;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getUsedOrg() {
            return usedOrg;
        }

        public List<ServiceApprovalOrderItemAppListVosBean> getServiceApprovalOrderItemAppListVos() {
            return serviceApprovalOrderItemAppListVos;
        }

        public String getTotalAmount() {
            return totalAmount;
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
         * One service row of the record; id defaults to 0 when absent and the text fields to null.
         */
        public static class ServiceApprovalOrderItemAppListVosBean {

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
