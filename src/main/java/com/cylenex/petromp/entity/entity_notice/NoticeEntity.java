/*
 * Holds one page of notices: a data object with a list of rows, each carrying an id, title,
 * creation time label and read flag, all read only through getters.
 */
package com.cylenex.petromp.entity.entity_notice;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of notices.
 */
public class NoticeEntity extends BaseEntity {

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
             * An int; a missing id reads as 0.
             */
            private int id;
            private String title;
            private String createdTimeLabel;
            /**
             * JSON key "read"; absent reads as false, i.e. unread.
             */
            private boolean read;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreatedTimeLabel() {
                return createdTimeLabel;
            }

            public boolean isRead() {
                return read;
            }
        }
    }
}
