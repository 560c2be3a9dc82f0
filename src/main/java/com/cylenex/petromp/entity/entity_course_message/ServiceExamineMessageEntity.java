/*
 * Holds the reply for one acceptance record of a service order. It carries supplier and contact
 * details, the applied time, description and contract text, and the payment, total and rate
 * labels. It also has per-item acceptance rows, the approval logs and two status labels. All money
 * and rate values are kept as label strings, so no arithmetic is done on them here and their
 * format is whatever the reply sends. Like the other records, the class only exposes getters over
 * fields filled by name, and these return the stored references.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

/**
 * Detail of one 服务任务验收单.
 */
public class ServiceExamineMessageEntity extends BaseEntity {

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
        private String serviceOrderSn;
        /**
         * An int, so an absent key reads as 0.
         */
        private int userId;
        private String username;
        private String supplierName;
        private String supplierPhone;
        /**
         * The applied time of the record as a whole, separate from the appliedTimeLabel carried by
         * each confirm log entry.
         */
        private String appliedTimeLabel;
        private String description;
        /**
         * payMoneyLabel, totalPayMoneyLabel and totalPayRateLabel are text, not numbers, so a
         * change of unit or format in the reply passes through unchanged.
         */
        private String payMoneyLabel;
        private String totalPayMoneyLabel;
        private String totalPayRateLabel;
        private String contractDesc;
        private String specification;
        /**
         * Null when absent; each row pairs a service content with its own payMoneyLabel.
         */
        private List<ServiceAcceptanceItemsBean> serviceAcceptanceItems;
        /**
         * Plain amount text, turned into capital form by the caller.
         */
        private String totalMoneyLabel;
        private List<OrderSignatureEntity> confirmLogs;
        private String transformStatusLabel;
        private String confirmStatusLabel;

        public String getServiceRequirementName() {
            return serviceRequirementName;
        }

        public String getServiceOrderSn() {
            return serviceOrderSn;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierPhone() {
            return supplierPhone;
        }

        public String getAppliedTimeLabel() {
            return appliedTimeLabel;
        }

        public String getDescription() {
            return description;
        }

        public String getPayMoneyLabel() {
            return payMoneyLabel;
        }

        public String getTotalPayMoneyLabel() {
            return totalPayMoneyLabel;
        }

        public String getTotalPayRateLabel() {
            return totalPayRateLabel;
        }

        public String getContractDesc() {
            return contractDesc;
        }

        public String getSpecification() {
            return specification;
        }

        public List<ServiceAcceptanceItemsBean> getServiceAcceptanceItems() {
            return serviceAcceptanceItems;
        }

        public String getTotalMoneyLabel() {
            return totalMoneyLabel;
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
         * One accepted item and its payment label; id reads as 0 when missing.
         */
        public static class ServiceAcceptanceItemsBean {

            private int id;
            private String serviceContent;
            private String payMoneyLabel;

            public int getId() {
                return id;
            }

            public String getServiceContent() {
                return serviceContent;
            }

            public String getPayMoneyLabel() {
                return payMoneyLabel;
            }
        }
    }
}
