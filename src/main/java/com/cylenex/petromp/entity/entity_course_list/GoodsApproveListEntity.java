/*
 * Reply for one page of these bills: the inherited code and message, then data.list of ListBean
 * rows holding id, demand name, serial number and submit date label.
 */
package com.cylenex.petromp.entity.entity_course_list;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of 物资采购审批表 bills for the course lists.
 */
public class GoodsApproveListEntity extends BaseEntity {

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
            private String demandName;
            /**
             * The serial number here is named flowSn, not sn as in the sibling list replies.
             */
            private String flowSn;
            private String submitDateLabel;

            public int getId() {
                return id;
            }

            public String getDemandName() {
                return demandName;
            }

            public String getFlowSn() {
                return flowSn;
            }

            public String getSubmitDateLabel() {
                return submitDateLabel;
            }
        }
    }
}
