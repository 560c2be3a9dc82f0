/*
 * Reply for one page of these bills: the inherited code and message, then data.list of ListBean
 * rows, each with an id, project name, serial number sn and creation time label.
 */
package com.cylenex.petromp.entity.entity_course_list;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of 项目付款单 bills for the course lists.
 */
public class CourseFinanceListEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as parsed, with no null-to-empty substitution, so a reply without a list field
         * gives null.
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
            private String projectName;
            private String sn;
            private String createdTimeLabel;

            public int getId() {
                return id;
            }

            public String getProjectName() {
                return projectName;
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
