/*
 * Holds the organization list as a flat array of id, parentId and name entries; no tree is built
 * here, and only the parent links are kept.
 */
package com.cylenex.petromp.entity.entity_statics;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * Reply to the organization list of the statistics screen: data is a plain array.
 */
public class StaticsDeptListEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so an absent id reads as 0; the same holds for parentId.
         */
        private int id;
        /**
         * An org whose parentId is not an id of the list is a root.
         */
        private int parentId;
        private String name;

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }
    }
}
