/*
 * Holds one demand record inside a BaseEntity subclass exposed through getData and setData. The
 * record has applicant, department, demand name, status labels, attached files, confirmation
 * entries and a list of demand items. It refers to a plan only through the plan's serial and
 * subject strings. DataBean and its nested DemandItemsBean only store and return values, with no
 * validation or derived fields.
 */
package com.cylenex.petromp.entity.entity_course_message;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

public class GoodsDemandMessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mutable holder for one demand. Setters keep list arguments by reference and getters return
     * them the same way, so the bean and its callers share one list object.
     */
    public static class DataBean {

        /**
         * A primitive int, so an unset applicant reads as 0, while applicantName reads as null.
         */
        private int applicantId;
        private String applicantName;
        private List<OrderSignatureEntity> confirmLogs;
        private String confirmStatusLabel;

        /**
         * Stays null until set; code that iterates it must check for null first, because the
         * getter returns the field directly.
         */
        private List<DemandItemsBean> demandItems;
        private String demandName;
        private String deptName;
        private List<OrderFilesEntity> files;
        private int id;
        /**
         * The plan is identified only by planSn and planSubject strings. Nothing here resolves
         * them to a plan object or checks that they belong together.
         */
        private String planSn;
        private String planSubject;

        private String sn;
        private String submitDateLabel;
        private String transformStatusLabel;
        /**
         * useDept sits alongside deptName as a separate value; the class keeps both without
         * relating them.
         */
        private String useDept;

        public int getApplicantId() {
            return applicantId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public List<DemandItemsBean> getDemandItems() {
            return demandItems;
        }

        public String getDemandName() {
            return demandName;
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

        public String getPlanSn() {
            return planSn;
        }

        public String getPlanSubject() {
            return planSubject;
        }

        public String getSn() {
            return sn;
        }

        public String getSubmitDateLabel() {
            return submitDateLabel;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public String getUseDept() {
            return useDept;
        }

        public void setApplicantId(int applicantId) {
            this.applicantId = applicantId;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setDemandItems(List<DemandItemsBean> demandItems) {
            this.demandItems = demandItems;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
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

        public void setPlanSn(String planSn) {
            this.planSn = planSn;
        }

        public void setPlanSubject(String planSubject) {
            this.planSubject = planSubject;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSubmitDateLabel(String submitDateLabel) {
            this.submitDateLabel = submitDateLabel;
        }

        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        public void setUseDept(String useDept) {
            this.useDept = useDept;
        }

        /**
         * One material line with an id, materialName and model, the same shape as the plan and
         * order item beans but a distinct type. Moving data between them means copying each field.
         */
        public static class DemandItemsBean {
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
