/*
 * Holds one notice in full, in a data object read only through getters: the sender name and avatar
 * url, the creation time label, the title and the content.
 */
package com.cylenex.petromp.entity.entity_notice;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Reply to the notice detail request.
 */
public class NoticeMessageEntity extends BaseEntity {

    /**
     * Null when the reply has no data object; check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        private String createdTimeLabel;
        private String title;
        /**
         * Kept as the raw string sent, with no parsing here.
         */
        private String content;
        /**
         * Avatar of the sender.
         */
        private String url;

        public String getUsername() {
            return username;
        }

        public String getCreatedTimeLabel() {
            return createdTimeLabel;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
