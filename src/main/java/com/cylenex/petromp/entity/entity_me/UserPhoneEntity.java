/*
 * Holds the upload reply as a data object with one url string; data is null when absent, so check
 * it before reading the url.
 */
package com.cylenex.petromp.entity.entity_me;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Reply to an avatar or signature upload: data.url is where the uploaded image now lives.
 */
public class UserPhoneEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
