/*
 * Holds one finance record inside a BaseEntity subclass, which exposes it through getData and
 * setData. The record carries payee, bank and account details, several money figures, status and
 * time labels, and a list of confirmation entries. The wrapper and its DataBean only store and
 * return values. Every money figure is a String, so nothing here parses, sums or compares amounts,
 * and a caller doing arithmetic must parse them itself. The two commercial-bill getters are the
 * exception: they turn a null field into an empty string and store it. No call order is required,
 * and an unset data field reads back as null.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

/**
 * Adds one field of its own on top of whatever BaseEntity carries. getData returns the stored
 * DataBean reference unchanged, so it is null until setData stores a value.
 */
public class CourseFinanceMessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A plain mutable holder. Each setter stores its argument as given and each getter returns it,
     * with no validation of amounts, ids, labels or lists.
     */
    public static class DataBean {

        private String account;
        /**
         * The money fields (amount, amountStr, orderTotalMoney, paidAmount, replyAmount,
         * totalMoney, usedAmount) are all Strings. No rule relating them is enforced here:
         * paidAmount and usedAmount are stored without reference to totalMoney.
         */
        private String amount;
        private String amountStr;
        private String bank;
        private String channel;
        private String commercialBill;
        private String commercialBillLable;
        /**
         * getConfirmLogs returns this same list reference, so changes a caller makes to it are
         * seen through this bean. The list stays null when never set.
         */
        private List<OrderSignatureEntity> confirmLogs;
        private String confirmStatusLabel;
        private String createdTimeLabel;
        private String engineeringProgress;
        /**
         * id and userId are primitive ints, so an unset value reads as 0 rather than null. Within
         * this class, 0 cannot be told apart from a real value of zero.
         */
        private int id;
        private String institution;
        private String orderTotalMoney;
        private String paidAmount;
        private String payAddress;
        private String payee;
        private String projectName;
        private String remark;
        private String replyAmount;
        private String requirementName;
        private String responsibilityInstitution;
        private String sn;
        private String totalMoney;
        private String transformStatusLabel;
        private String usedAmount;
        private int userId;

        public String getAccount() {
            return account;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmountStr() {
            return amountStr;
        }

        public String getBank() {
            return bank;
        }

        public String getChannel() {
            return channel;
        }

        /**
         * Replaces a null commercialBill with the empty string and writes it back, so this getter
         * never returns null. The field itself stops being null after the first read.
         */
        public String getCommercialBill() {
            if (commercialBill == null) {
                commercialBill = "";
            }
            return commercialBill;
        }

        /**
         * Applies the same null-to-empty rule as getCommercialBill, but on its own field. For
         * example, with both fields null, calling only this getter leaves commercialBill still
         * null.
         */
        public String getCommercialBillLable() {
            if (commercialBillLable == null) {
                commercialBillLable = "";
            }
            return commercialBillLable;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public String getCreatedTimeLabel() {
            return createdTimeLabel;
        }

        public String getEngineeringProgress() {
            return engineeringProgress;
        }

        public int getId() {
            return id;
        }

        public String getInstitution() {
            return institution;
        }

        public String getOrderTotalMoney() {
            return orderTotalMoney;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public String getPayAddress() {
            return payAddress;
        }

        public String getPayee() {
            return payee;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRemark() {
            return remark;
        }

        public String getReplyAmount() {
            return replyAmount;
        }

        public String getRequirementName() {
            return requirementName;
        }

        public String getResponsibilityInstitution() {
            return responsibilityInstitution;
        }

        public String getSn() {
            return sn;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public String getUsedAmount() {
            return usedAmount;
        }

        public int getUserId() {
            return userId;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmountStr(String amountStr) {
            this.amountStr = amountStr;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Accepts null, which getCommercialBill turns back into an empty string on its next call.
         * setCommercialBillLable behaves the same way with getCommercialBillLable.
         */
        public void setCommercialBill(String commercialBill) {
            this.commercialBill = commercialBill;
        }

        public void setCommercialBillLable(String commercialBillLable) {
            this.commercialBillLable = commercialBillLable;
        }

        /**
         * Stores the caller's list reference without copying, so later changes the caller makes to
         * that list show up here.
         */
        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setCreatedTimeLabel(String createdTimeLabel) {
            this.createdTimeLabel = createdTimeLabel;
        }

        public void setEngineeringProgress(String engineeringProgress) {
            this.engineeringProgress = engineeringProgress;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInstitution(String institution) {
            this.institution = institution;
        }

        public void setOrderTotalMoney(String orderTotalMoney) {
            this.orderTotalMoney = orderTotalMoney;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setPayAddress(String payAddress) {
            this.payAddress = payAddress;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReplyAmount(String replyAmount) {
            this.replyAmount = replyAmount;
        }

        public void setRequirementName(String requirementName) {
            this.requirementName = requirementName;
        }

        public void setResponsibilityInstitution(String responsibilityInstitution) {
            this.responsibilityInstitution = responsibilityInstitution;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        public void setUsedAmount(String usedAmount) {
            this.usedAmount = usedAmount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
