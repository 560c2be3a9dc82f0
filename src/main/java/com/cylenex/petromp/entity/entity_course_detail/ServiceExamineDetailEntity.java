/*
 * Holds the detail of one service examination record as a single DataBean under data, beside
 * whatever BaseEntity carries; the bean stores an id, the service content and a pay money label
 * without checks.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;

public class ServiceExamineDetailEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String serviceContent;
        /**
         * Kept as a String label, not a number, so the caller shows or parses it as needed.
         */
        private String payMoneyLabel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }

        public String getPayMoneyLabel() {
            return payMoneyLabel;
        }

        public void setPayMoneyLabel(String payMoneyLabel) {
            this.payMoneyLabel = payMoneyLabel;
        }
    }
}
