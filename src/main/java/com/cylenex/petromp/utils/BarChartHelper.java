/*
 * Configures a BarChart from MPAndroidChart for grouped bars, one group per time label.
 * setupBarChart styles the chart, axes, legend and marker, and maps x positions to the given
 * labels. setBarData then loads the data sets, zooms horizontally in proportion to the item count,
 * sizes the bars so that each group spans one x unit, and groups and animates them. setupBarChart
 * is meant to run first, as the statistics fragment does.
 */
package com.cylenex.petromp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;

import com.cylenex.petromp.R;
import com.cylenex.petromp.view.ChartMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标绘制帮助类
 */
public class BarChartHelper {
    private static Activity activity;

    /**
     * The zoom factor grows linearly with the item count. For example, 15 items give 0.13333334 ×
     * 15 = 2.0, so the view shows about half the groups, roughly 7.5, at a time; 6 items give 0.8.
     */
    private static float toScale(int size) {
        return 0.13333334f * size;
    }

    /**
     * The formatter keeps a reference to labels, so it reads the list's contents each time labels
     * are drawn.
     */
    public static BarChart setupBarChart(BarChart barChart, Activity activity, final List<String> labels) {
        BarChartHelper.activity = activity;
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setHighlightFullBarEnabled(true);
        // 设置是否可以单击高亮
        barChart.setHighlightPerTapEnabled(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(true);

        ChartMarkerView mv = new ChartMarkerView(activity,
                R.layout.custom_marker_view_layout);
        barChart.setMarker(mv);

        XAxis xAxis = barChart.getXAxis(); // 得到x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴显示位置，默认是显示在上方
        xAxis.setDrawGridLines(false); // 不显示网格线
        xAxis.setLabelRotationAngle(-20f);
        xAxis.setGranularity(1f);
        if (labels != null) {
            // One axis label is requested per time label. If labels is null, the library's default
            // count is kept.
            xAxis.setLabelCount(labels.size());
        }

        // With centered labels, each label sits in the middle of its group instead of on the
        // group's left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // For x at 0 or above this equals plain truncation; for example, 2.7 gives (int)
                // 3.7 − 1 = 2. An index outside the list falls back to the index's own digits as
                // the label.
                int index = (int) (value + 1) - 1;
                String label = index + "";

                if (labels != null) {
                    if (labels.size() > 0) {
                        if (index > -1) {
                            if (labels.size() > index) {
                                label = labels.get(index);
                            }
                        }

                    }

                }
                return label;
            }
        });
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(20f);

        // The y axis starts at 0 and shows six labels, each written as the float's default text,
        // for example "12.0".
        leftAxis.setAxisMinimum(0);
        leftAxis.setLabelCount(6);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "";
            }
        });

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);


        // The legend is centered below the chart and wraps onto more lines when the series names
        // do not fit.
        Legend l = barChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setMaxSizePercent(1.5f);
        l.setYEntrySpace(0f);
        l.setFormToTextSpace(5f);
        l.setWordWrapEnabled(true);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(12f);

        l.setEnabled(true);
        return barChart;
    }

    public static void setBarData(BarChart barChart, ArrayList<IBarDataSet> barDataSets, boolean zoom, int itemCount) {

        // 组间距0.14，柱间距0
        float barSpace = (1f - 0.14f) / barDataSets.size() - 0f;
        BarData data = new BarData(barDataSets);
        data.setValueTextSize(12f);
        // This width is replaced at the line that sets barSpace as the width, after the data is
        // attached.
        data.setBarWidth(0.45f);//柱宽
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return NumberFormatUtils.formatNumber(value, 2);
            }
        });
        barChart.setData(data);
        if (zoom) {
            Matrix m = new Matrix();
            // The scale goes into the viewport matrix only on the x axis, so the y range stays
            // unzoomed.
            m.postScale(toScale(itemCount), 1f);
            barChart.getViewPortHandler().refresh(m, barChart, false);
        }
        barChart.getBarData().setBarWidth(barSpace);
        barChart.getXAxis().setAxisMinimum(0);
        // Since each group is 1.0 wide, the axis runs from 0 to itemCount; for example, 5 time
        // labels give an axis from 0 to 5.
        barChart.getXAxis().setAxisMaximum(barChart.getBarData().getGroupWidth(0.14f, 0f)
                * itemCount + 0f);
        // Grouping starts at x = 0, so group k covers [k, k + 1]. The library allows grouping only
        // with at least two data sets, which the fragment ensures by taking this path only when
        // there is more than one series.
        barChart.groupBars(0, 0.14f, 0f);

        barChart.animateY(1000, Easing.EasingOption.Linear);
        barChart.animateX(1000, Easing.EasingOption.Linear);
        barChart.invalidate();

    }
}
