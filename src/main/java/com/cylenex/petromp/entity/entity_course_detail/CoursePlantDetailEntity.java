/*
 * Reply for one purchase plan item: BaseEntity's code and message plus a data object of five
 * string fields, read only through getters.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Detail payload for a purchase plan item.
 * Every value is shown as text, quantities and money included.
 */
public class CoursePlantDetailEntity extends BaseEntity {

    /**
     * Stays null when the reply has no data object, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String materialName;
        private String model;
        private String quantity;
        /**
         * A date label already formatted for display, not a date value.
         */
        private String reqDateLabel;
        private String remark;

        public String getMaterialName() {
            return materialName;
        }

        public String getModel() {
            return model;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getReqDateLabel() {
            return reqDateLabel;
        }

        public String getRemark() {
            return remark;
        }
    }
}
