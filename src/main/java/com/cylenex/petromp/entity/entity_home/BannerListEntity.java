/*
 * Holds the banner reply as a list of entries that each carry only an image url; data is null when
 * absent, and the list keeps the order in which the entries were received.
 */
package com.cylenex.petromp.entity.entity_home;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * Reply to the banner request: data is a plain array of images.
 */
public class BannerListEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
