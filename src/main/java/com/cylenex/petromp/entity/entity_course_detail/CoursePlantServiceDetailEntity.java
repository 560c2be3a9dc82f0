/*
 * Reply for one purchase plan service item: code and message from BaseEntity plus a data object
 * whose four string fields are read through getters.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Detail payload for a purchase plan service item.
 * Every value is shown as text, quantities and money included.
 */
public class CoursePlantServiceDetailEntity extends BaseEntity {

    /**
     * Stays null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String serviceContent;
        private String specification;
        /**
         * Already formatted for display; no date parsing happens here.
         */
        private String reqDateLabel;
        private String remark;

        public String getServiceContent() {
            return serviceContent;
        }

        public String getSpecification() {
            return specification;
        }

        public String getReqDateLabel() {
            return reqDateLabel;
        }

        public String getRemark() {
            return remark;
        }
    }
}
