/*
 * Holds a statistics response whose payload pairs a list of time-line strings with a list of
 * series, each series being a label and a list of Float values. Only getters and setters exist,
 * and both lists stay null until set.
 */
package com.cylenex.petromp.entity.entity_statics;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

public class StaticsDataEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> timeLine;
        private List<SeriesBean> series;

        public List<String> getTimeLine() {
            return timeLine;
        }

        public void setTimeLine(List<String> timeLine) {
            this.timeLine = timeLine;
        }

        public List<SeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<SeriesBean> series) {
            this.series = series;
        }

        public static class SeriesBean {
            private String label;
            /**
             * The elements are boxed Float values, so an entry can be null, and unboxing a null
             * entry to a float would throw.
             */
            private List<Float> data;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<Float> getData() {
                return data;
            }

            public void setData(List<Float> data) {
                this.data = data;
            }
        }
    }
}
