/*
 * Holds one page of supplier services: a data object with a list of rows, each carrying an id,
 * name and specification, read only through getters.
 */
package com.cylenex.petromp.entity.entity_service;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of supplier services.
 */
public class SupplierServiceListEntity extends BaseEntity {

    /**
     * Null when the reply has no data object; the list inside is null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;
            private String specification;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSpecification() {
                return specification;
            }
        }
    }
}
