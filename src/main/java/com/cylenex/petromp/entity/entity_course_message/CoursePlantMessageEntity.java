/*
 * Holds one plan record inside a BaseEntity subclass reached through getData and setData. The
 * record has applicant, department, budget and status labels, plus lists of plan items, service
 * items, attached files, confirmation entries and further plans. The nested DataBean refers to its
 * own type through additionalPlans, so a plan can contain child plans of the same shape, each of
 * which may hold its own additionalPlans. PlanItemsBean and ServiceItemsBean describe the two
 * kinds of line entry. All the classes only store and return values, and lists are handed out as
 * the stored references, null when never set.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

public class CoursePlantMessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mutable holder for one plan. The same type also serves as each entry of additionalPlans, so
     * a top-level plan and a nested plan have identical fields.
     */
    public static class DataBean {

        /**
         * Each element is a full DataBean, so code walking the plans must recurse (plan, then its
         * additionalPlans, then theirs) and check for null at every level. The class sets no limit
         * on depth and does not detect a plan that lists itself.
         */
        private List<DataBean> additionalPlans;
        /**
         * A primitive int, so it reads as 0 when never set, unlike applicantName, which reads as
         * null.
         */
        private int applicantId;
        private String applicantName;
        /**
         * The budget is held as a String, so any numeric use needs parsing by the caller.
         */
        private String budget;

        private List<OrderSignatureEntity> confirmLogs;
        private String confirmStatusLabel;
        private String deptName;

        private List<OrderFilesEntity> files;
        private int id;
        private List<PlanItemsBean> planItems;
        private List<ServiceItemsBean> serviceItems;

        private String sn;
        private String subject;
        private String submitDateLabel;
        private String transformStatusLabel;

        /**
         * Returns the stored list reference, so a caller that changes it changes this plan's
         * nested plans.
         */
        public List<DataBean> getAdditionalPlans() {
            return additionalPlans;
        }

        public int getApplicantId() {
            return applicantId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getBudget() {
            return budget;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public String getDeptName() {
            return deptName;
        }

        public List<OrderFilesEntity> getFiles() {
            return files;
        }

        public int getId() {
            return id;
        }

        public List<PlanItemsBean> getPlanItems() {
            return planItems;
        }

        public List<ServiceItemsBean> getServiceItems() {
            return serviceItems;
        }

        public String getSn() {
            return sn;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubmitDateLabel() {
            return submitDateLabel;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        /**
         * Stores the given list as is; passing a list that contains this same DataBean creates a
         * cycle, which nothing here checks.
         */
        public void setAdditionalPlans(List<DataBean> additionalPlans) {
            this.additionalPlans = additionalPlans;
        }

        public void setApplicantId(int applicantId) {
            this.applicantId = applicantId;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setFiles(List<OrderFilesEntity> files) {
            this.files = files;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlanItems(List<PlanItemsBean> planItems) {
            this.planItems = planItems;
        }

        public void setServiceItems(List<ServiceItemsBean> serviceItems) {
            this.serviceItems = serviceItems;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubmitDateLabel(String submitDateLabel) {
            this.submitDateLabel = submitDateLabel;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        /**
         * One service line, with an id and two free-text fields and no link back to its owning
         * plan. A plan reaches it only by holding it in serviceItems.
         */
        public static class ServiceItemsBean {
            private int id;
            private String serviceContent;
            private String specification;

            public int getId() {
                return id;
            }

            public String getServiceContent() {
                return serviceContent;
            }

            public String getSpecification() {
                return specification;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setServiceContent(String serviceContent) {
                this.serviceContent = serviceContent;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }
        }

        /**
         * One material line with an id, materialName and model. The item beans in the other
         * message entities of this package have the same three fields, but each is a separate
         * type, so objects cannot be exchanged between them without copying field by field.
         */
        public static class PlanItemsBean {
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
