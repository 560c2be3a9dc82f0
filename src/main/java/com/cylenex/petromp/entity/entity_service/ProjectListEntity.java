/*
 * Holds one page of supplier materials: a data object wrapping a list of rows, each with an id,
 * name, model and a list of pictures as OrderFilesEntity. Everything here is read-only and is
 * filled by name from the reply.
 */
package com.cylenex.petromp.entity.entity_service;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;

import java.util.List;

/**
 * One page of supplier materials.
 */
public class ProjectListEntity extends BaseEntity {

    /**
     * Null when the reply has no data object.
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
             * An int; an absent id reads as 0.
             */
            private int id;
            private String name;
            private String model;
            /**
             * Only the first picture's url is used, as the thumbnail.
             */
            private List<OrderFilesEntity> pictures;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getModel() {
                return model;
            }

            /**
             * Returns the stored list, which is null when the key is absent, so check for null and
             * for an empty list before taking the first entry.
             */
            public List<OrderFilesEntity> getPictures() {
                return pictures;
            }
        }
    }
}
