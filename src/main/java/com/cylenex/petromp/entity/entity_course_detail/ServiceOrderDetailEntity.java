/*
 * Reply for one service order item: the inherited code and message, plus data holding service
 * name, specification, price and remark as strings.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Detail payload for a service order item.
 * Every value is shown as text, quantities and money included.
 */
public class ServiceOrderDetailEntity extends BaseEntity {

    /**
     * Stays null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String serviceName;
        private String specification;
        /**
         * Kept as the server's text and never parsed as a number here.
         */
        private String price;
        private String remark;

        public String getServiceName() {
            return serviceName;
        }

        public String getSpecification() {
            return specification;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }
    }
}
