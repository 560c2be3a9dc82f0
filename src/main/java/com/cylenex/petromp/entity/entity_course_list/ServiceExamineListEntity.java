/*
 * Reply for one page of these bills: the inherited code and message, then data.list of ListBean
 * rows holding id, requirement name, a serial number and a creation time label.
 */
package com.cylenex.petromp.entity.entity_course_list;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of 服务任务验收单 bills for the course lists.
 */
public class ServiceExamineListEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as parsed, with no null-to-empty substitution, so a missing list is null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Primitive, so a row without an id reads 0.
             */
            private int id;
            private String serviceRequirementName;
            /**
             * There is no sn field of its own; this is the only serial number a row carries.
             */
            private String serviceOrderSn;
            private String createdTimeLabel;

            public int getId() {
                return id;
            }

            public String getServiceRequirementName() {
                return serviceRequirementName;
            }

            public String getServiceOrderSn() {
                return serviceOrderSn;
            }

            public String getCreatedTimeLabel() {
                return createdTimeLabel;
            }
        }
    }
}
