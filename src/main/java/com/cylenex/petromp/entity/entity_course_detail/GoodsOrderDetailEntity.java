/*
 * Reply for one goods order item: the inherited code and message, plus data holding eight string
 * fields covering material, quantity, price, amount, arrival date and remark.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Detail payload for a goods order item.
 * Every value is shown as text, quantities and money included.
 */
public class GoodsOrderDetailEntity extends BaseEntity {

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
        private String quantity;
        private String price;
        /**
         * Read as sent; no product of quantity and price is computed here.
         */
        private String amount;
        /**
         * A display label for the arrival date, not a date value.
         */
        private String arrivalDateLabel;
        private String remark;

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

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getArrivalDateLabel() {
            return arrivalDateLabel;
        }

        public String getRemark() {
            return remark;
        }
    }
}
