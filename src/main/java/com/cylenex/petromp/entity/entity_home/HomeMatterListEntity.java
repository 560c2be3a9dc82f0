/*
 * Holds the home page list of tracked bills: a data object wrapping a list of rows, each with a
 * bill id, bill type label, creation time label, sn and title. All fields are read-only here and
 * are filled by name from the reply.
 */
package com.cylenex.petromp.entity.entity_home;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * Reply to the tracked-matter request shown on the home page.
 */
public class HomeMatterListEntity extends BaseEntity {

    /**
     * Null when the reply has no data object, and its list is null when that key is absent.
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

        /**
         * One tracked bill. billTypeLabel is the bill type the matter click switches on.
         */
        public static class ListBean {

            /**
             * An int, so a missing id reads as 0.
             */
            private int billId;
            private String billTypeLabel;
            private String createdTimeLabel;
            private String sn;
            private String title;

            public int getBillId() {
                return billId;
            }

            public String getBillTypeLabel() {
                return billTypeLabel;
            }

            public String getCreatedTimeLabel() {
                return createdTimeLabel;
            }

            public String getSn() {
                return sn;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
