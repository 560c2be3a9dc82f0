/*
 * Reply for one goods demand item: the inherited code and message, plus data holding material
 * name, model, unit, quantity and reason as strings.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Detail payload for a goods demand item.
 * Every value is shown as text, quantities and money included.
 */
public class GoodsDemandDetailEntity extends BaseEntity {

    /**
     * Stays null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String materialName;
        private String model;
        private String unit;
        /**
         * A string, so a value such as 10.00 keeps the server's formatting.
         */
        private String quantity;
        private String reason;

        public String getMaterialName() {
            return materialName;
        }

        public String getModel() {
            return model;
        }

        public String getUnit() {
            return unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getReason() {
            return reason;
        }
    }
}
