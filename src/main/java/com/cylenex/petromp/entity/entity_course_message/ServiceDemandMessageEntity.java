/*
 * Holds the reply for one demand record: the plan it belongs to, its own name and sn, the
 * requester and department, a creation time label, the required-item rows, the approval logs and
 * two status labels. The class only holds values. Fields are set by filling them by name from the
 * reply, and getters return the stored values and lists unchanged. Time and status values arrive
 * as ready-made label text, and nothing here parses or formats them.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

/**
 * Detail of one 服务任务需求单.
 */
public class ServiceDemandMessageEntity extends BaseEntity {

    /**
     * Null when the reply carries no data object; check it before use.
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

        private String planSubject;
        private String planSn;
        private String name;
        private String sn;
        /**
         * An int, so an absent key reads as 0.
         */
        private int userId;
        private String username;
        private String deptName;
        private String usedOrg;
        /**
         * Already formatted text from the reply; no date parsing happens here, so it is kept
         * exactly as given.
         */
        private String createdTimeLabel;
        /**
         * Null when absent; each row pairs a requiredTimeLabel with a specification.
         */
        private List<ServiceRequirementItemAppListVosBean> serviceRequirementItemAppListVos;
        private List<OrderSignatureEntity> confirmLogs;
        private String transformStatusLabel;
        private String confirmStatusLabel;

        public String getPlanSubject() {
            return planSubject;
        }

        public String getPlanSn() {
            return planSn;
        }

        public String getName() {
            return name;
        }

        public String getSn() {
            return sn;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getUsedOrg() {
            return usedOrg;
        }

        public String getCreatedTimeLabel() {
            return createdTimeLabel;
        }

        public List<ServiceRequirementItemAppListVosBean> getServiceRequirementItemAppListVos() {
            return serviceRequirementItemAppListVos;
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
         * One required item; id reads as 0 and both strings as null when their keys are missing.
         */
        public static class ServiceRequirementItemAppListVosBean {

            private int id;
            private String requiredTimeLabel;
            private String specification;

            public int getId() {
                return id;
            }

            public String getRequiredTimeLabel() {
                return requiredTimeLabel;
            }

            public String getSpecification() {
                return specification;
            }
        }
    }
}
