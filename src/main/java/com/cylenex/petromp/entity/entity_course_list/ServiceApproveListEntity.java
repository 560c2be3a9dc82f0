/*
 * Reply for one page of these bills: the inherited code and message, then data.list of ListBean
 * rows holding id, requirement name, sn and a creation time label.
 */
package com.cylenex.petromp.entity.entity_course_list;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of 服务任务审批表 bills for the course lists.
 */
public class ServiceApproveListEntity extends BaseEntity {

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
            private String requirementName;
            private String sn;
            private String createdTimeLabel;

            public int getId() {
                return id;
            }

            public String getRequirementName() {
                return requirementName;
            }

            public String getSn() {
                return sn;
            }

            public String getCreatedTimeLabel() {
                return createdTimeLabel;
            }
        }
    }
}
