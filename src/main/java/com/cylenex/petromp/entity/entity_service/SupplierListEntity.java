/*
 * Holds one page of suppliers: a data object with a list of rows, each carrying an id, name, sn,
 * creation date label and status label. All of these are read through getters over fields filled
 * by name.
 */
package com.cylenex.petromp.entity.entity_service;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of suppliers. The rows go to the supplier adapter as they come.
 */
public class SupplierListEntity extends BaseEntity {

    /**
     * Null when the reply has no data object; the inner list is null when its key is absent.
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

            /**
             * An int; a missing id reads as 0.
             */
            private int id;
            private String name;
            private String sn;
            private String createdDateLabel;
            /**
             * Held as label text, so the status is kept as sent and is not mapped from a code
             * here.
             */
            private String transformStatusLabel;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSn() {
                return sn;
            }

            public String getCreatedDateLabel() {
                return createdDateLabel;
            }

            public String getTransformStatusLabel() {
                return transformStatusLabel;
            }
        }
    }
}
