/*
 * Wraps one page of matter rows in a data object whose list getter returns the stored list itself;
 * data and list are null when their keys are absent.
 */
package com.cylenex.petromp.entity.entity_matter;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of to-do or done matters. The rows are MatterEntity, handed to the matter adapter as
 * they come.
 */
public class MatterNetworkEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MatterEntity> list;

        public List<MatterEntity> getList() {
            return list;
        }
    }
}
