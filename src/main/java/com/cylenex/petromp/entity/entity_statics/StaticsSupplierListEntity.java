/*
 * Holds the supplier list as a flat array of id and name entries, read through getters; data is
 * null when absent, and each id reads as 0 when missing.
 */
package com.cylenex.petromp.entity.entity_statics;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * Reply to the simple supplier list of the statistics screen: data is a plain array.
 */
public class StaticsSupplierListEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
