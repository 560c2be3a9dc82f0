/*
 * Reply for the detail screen of one goods approval form. It carries header fields such as name,
 * serial number, applicant and using department, the approved items, a total amount label, the
 * approval log as OrderSignatureEntity entries and two status labels. All of it sits under data
 * and is read through getters only. Lists come back as parsed, so a missing list is null rather
 * than empty.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

/**
 * Detail of one 物资采购审批表.
 */
public class GoodsApproveMessageEntity extends BaseEntity {

    /**
     * Stays null when the reply has no data object.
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

        private String demandName;
        /**
         * The form's serial number, named flowSn as in the approval list rows.
         */
        private String flowSn;
        /**
         * Primitive, so a reply without it reads 0 rather than null.
         */
        private int applicantId;
        private String applicantName;
        private String useDept;
        /**
         * Each item holds only id, materialName and model; money appears just once, as the form
         * total.
         */
        private List<PurchaseApprovalItemsBean> purchaseApprovalItems;
        /**
         * Plain amount text, turned into capital form by the caller.
         */
        private String totalMoneyLabel;
        /**
         * Kept in the order the server sends; nothing here sorts or filters them.
         */
        private List<OrderSignatureEntity> confirmLogs;
        private String transformStatusLabel;
        private String confirmStatusLabel;

        public String getDemandName() {
            return demandName;
        }

        public String getFlowSn() {
            return flowSn;
        }

        public int getApplicantId() {
            return applicantId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getUseDept() {
            return useDept;
        }

        public List<PurchaseApprovalItemsBean> getPurchaseApprovalItems() {
            return purchaseApprovalItems;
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

        public static class PurchaseApprovalItemsBean {

            /**
             * Primitive; a missing id reads 0.
             */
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
        }
    }
}
