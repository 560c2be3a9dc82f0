/*
 * Configures a LineChart from MPAndroidChart for one series drawn over time labels. setupLineChart
 * styles the chart, maps x positions to the labels, and starts the left axis at 0, capping it at 6
 * when the caller says every value is 6 or less. setLineData loads the data sets, writes each
 * point's value as text, zooms horizontally in proportion to the item count and animates.
 * setupLineChart is meant to run first, as the statistics fragment does.
 */
package com.cylenex.petromp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * 图标绘制帮助类
 */
public class LineChartHelper {
    private static Activity activity;

    /**
     * The same linear factor as the bar helper; for example, 30 items give a zoom of 4.0, with
     * about a quarter of the points visible at once.
     */
    private static float toScale(int size) {
        return 0.13333334f * size;
    }

    public static LineChart setupLineChart(LineChart lineChart, Activity activity, final List<String> labels, boolean allValuesLessThanSix) {
        LineChartHelper.activity = activity;
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setExtraRightOffset(20f);
        //底部留下一定的空间
        lineChart.setExtraBottomOffset(20f);
        XAxis xAxis = lineChart.getXAxis(); // 得到x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴显示位置，默认是显示在上方
        xAxis.setDrawGridLines(false); // 不显示网格线
        xAxis.setGranularity(1f);
        // Points sit at whole x positions, so labels stay uncentered and line up directly under
        // their points.
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelRotationAngle(-30);
        xAxis.setTextSize(12);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The same index mapping as the bar chart: 3.2 gives (int) 4.2 − 1 = 3, and any
                // index outside the list is shown as its number.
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
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(15f);
        leftAxis.setAxisMinimum(0);
        // A fixed top of 6 keeps a chart of small values from being stretched to the full height;
        // without the flag the library scales the axis to the data.
        if (allValuesLessThanSix) {
            leftAxis.setAxisMaximum(6);
        }
        leftAxis.setLabelCount(6);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis labels are truncated to whole numbers, so 2.5 appears as "2".
                return (int) value + "";
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        // Right-axis labels are drawn in white, and each one has the same fixed text.
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "66";
            }
        });


        Legend l = lineChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(false);
        l.setDrawInside(false);
        l.setMaxSizePercent(1.5f);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(12f);

        // The legend is turned off, so the legend settings above have no visible effect unless it
        // is enabled again.
        l.setEnabled(false);
        return lineChart;

    }

    public static void setLineData(LineChart lineChart, List<ILineDataSet> lineDataSets, boolean zoom, int itemCount) {

        LineData data = new LineData(lineDataSets);

        data.setValueTextSize(12f);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Point labels use the float's default text, so a value of 5 is shown as "5.0".
                return "" + entry.getY();
            }
        });
        lineChart.setData(data);
        if (zoom) {
            Matrix m = new Matrix();
            m.postScale(toScale(itemCount), 1f);
            // The zoom is applied after the data is set, through the viewport matrix and only
            // along x.
            lineChart.getViewPortHandler().refresh(m, lineChart, false);
        }
        lineChart.animateY(1000, Easing.EasingOption.Linear);
        lineChart.animateX(1000, Easing.EasingOption.Linear);
        lineChart.invalidate();

    }
}
