/*
 * Shows department statistics as a chart. The user picks one or more organizations through an
 * OrgSelectPopup, a time range from a three-item grid, and an amount or count tab, and each of
 * these changes calls refreshStatistics. That method joins the chosen ids into selectIds, and
 * loadStatistics sends ids, dimension and type to getOrgStatistics. A good reply with one series
 * becomes a filled line chart and one with several series becomes a bar chart; the new chart
 * replaces whatever chartContainer held. The fields dimension, type, selectIds, timeLine and the
 * two data-set lists are state shared by the request and chart steps, so each build method must
 * run before its matching show method.
 */
package com.cylenex.petromp.ui.fragment.fragment_statiscs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.statics.StaticsTypeListAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseFragment;
import com.cylenex.petromp.entity.entity_statics.StaticsDataEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;
import com.cylenex.petromp.utils.BarChartHelper;
import com.cylenex.petromp.utils.LineChartHelper;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.cylenex.petromp.utils.selector.OrgSelectPopup;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: StatisticsDepartmentFragment
 * Description:部门统计的
 */
public class StatisticsDepartmentFragment extends BaseFragment {
    /**
     * 时间维度分类类型
     */
    private String[] dimensionValues = {"LAST_MONTH", "LAST_QUARTER","LAST_YEAR"};

    /**
     * One color per bar series: series i is drawn in barColors[i % barColors.length], so this
     * order decides which series gets which color.
     */
    private int[] barColors = {
        R.color.bardata1,
        R.color.bardata2,
        R.color.bardata3
    };

    private int valueThreshold = 3;
    /**
     * Cleared by buildLineData when any point of the first series is above 6.0, then passed to
     * LineChartHelper.setupLineChart when the line chart is drawn.
     */
    private boolean smallValues = true;
    /**
     * 选中的id集合
     */
    private StringBuffer selectIds = new StringBuffer();
    /**
     * 时间适配器
     */
    private StaticsTypeListAdapter timeAdapter;
    /**
     * Holds the chosen organizations: their ids make up selectIds, and while it is empty no
     * request is sent.
     */
    private StaticsTypeListAdapter typeAdapter;
    /**
     * 显示时间数据
     */
    private GridView timeGrid;
    /**
     * Shows the chosen organizations and is the second anchor view given to orgSelectPopup.show.
     */
    private GridView typeGrid;
    /**
     * Built in initDatas in the same order as dimensionValues, so a grid position maps straight to
     * its dimension string.
     */
    private List<StaticsSelectTypeEntity> timeOptions;
    /**
     * 选中顶部部门图标
     */
    private ImageView selectArrow;
    /**
     * 选择部门布局
     */
    private LinearLayout selectLayout;
    private LinearLayout moneyLayout;
    private LinearLayout numberLayout;
    /**
     * 选中的部门名称
     */
    private TextView selectTypeNameText;
    private TextView moneyText;
    private TextView numberText;
    private View moneyIndicator;
    private View numberIndicator;
    /**
     * Holds the single chart view; each show method empties it before adding a new chart.
     */
    private LinearLayout chartContainer;
    private View backgroundView;
    private OrgSelectPopup orgSelectPopup;
    /**
     * 时间维度
     */
    private String dimension =dimensionValues[0];
    /**
     * 统计类型
     */
    private String type ="planAmount";
    /**
     * Axis labels from the last good reply; they stay as they were when a reply carries no time
     * line.
     */
    private List<String> timeLine = new ArrayList<>();
    /**
     * Filled by buildBarData and read by showBarChart; it is cleared at the start of each rebuild
     * so series from an earlier reply are not mixed in.
     */
    private ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
    /**
     * Filled by buildLineData and read by showLineChart; it is cleared at the start of each
     * rebuild.
     */
    private List<ILineDataSet> lineDataSets = new ArrayList<>();

    private OrgSelectPopup.OrgSelectListener selectListener = new OrgSelectPopup.OrgSelectListener() {
        @Override
        public void onOrgSelected(StaticsSelectTypeEntity org) {
            // Appends to the current selection, so organizations picked one at a time build up,
            // while the label shows only this latest name.
            typeAdapter.addItem(org);
            selectTypeNameText.setText(org.getName());
            selectTypeNameText.setVisibility(View.VISIBLE);
            refreshStatistics();
        }

        @Override
        public void onOrgsSelected(List<StaticsSelectTypeEntity> orgs, String names) {
            // Replaces the whole selection with the given list and shows the combined names
            // string.
            typeAdapter.setItems(orgs);
            selectTypeNameText.setText(names);
            selectTypeNameText.setVisibility(View.VISIBLE);
            refreshStatistics();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the organization picker anchored at the arrow icon and the grid of chosen
                // items.
                case R.id.line_statics_depart_select:
                    orgSelectPopup.show(selectArrow, typeGrid);
                    break;
                // Each tab click also reloads the data, because switchTab ends with
                // refreshStatistics.
                case R.id.line_statics_depart_money:
                    switchTab(0);
                    valueThreshold = 6000;
                    break;
                case R.id.line_statics_depart_number:
                    switchTab(1);
                    valueThreshold = 2;
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes both the time options and dimensionValues.
            selectTimeDimension(position);
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        timeGrid = findView(R.id.grid_statics_department_time);
        typeGrid = findView(R.id.grid_statics_department_select_type);
        selectLayout = findView(R.id.line_statics_depart_select);
        selectArrow = findView(R.id.img_statics_depart_select);
        backgroundView = findView(R.id.view_background);
        moneyLayout = findView(R.id.line_statics_depart_money);
        numberLayout = findView(R.id.line_statics_depart_number);
        selectTypeNameText = findView(R.id.tv_staticstics_select_type_name);
        moneyText = findView(R.id.tv_statics_depart_money);
        numberText = findView(R.id.tv_statics_depart_number);
        moneyIndicator = findView(R.id.view_statics_depart_money);
        numberIndicator = findView(R.id.view_statics_depart_number);
        chartContainer = findView(R.id.rela_statics_fragment_chart);

        // Two separate adapter instances: one lists the fixed time ranges and the other the chosen
        // organizations.
        timeAdapter = new StaticsTypeListAdapter(activity);
        typeAdapter = new StaticsTypeListAdapter(activity);

        timeGrid.setAdapter(timeAdapter);
        typeGrid.setAdapter(typeAdapter);
        httpModel = new ApiRequests();
        // Picks made in the popup come back through selectListener, which updates typeAdapter and
        // starts a reload.
        orgSelectPopup = new OrgSelectPopup(getActivity(), selectListener);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        timeGrid.setOnItemClickListener(itemClickListener);
        selectLayout.setOnClickListener(clickListener);
        backgroundView.setOnClickListener(clickListener);
        numberLayout.setOnClickListener(clickListener);
        moneyLayout.setOnClickListener(clickListener);

    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Only the first option starts selected, which matches the default dimension
        // dimensionValues[0]; timeAdapter is created in initViews, so that method must have run
        // first.
        timeOptions = new ArrayList<>();
        timeOptions.add(new StaticsSelectTypeEntity("最近一月", 0, true));
        timeOptions.add(new StaticsSelectTypeEntity("最近一季度", 1, false));
        timeOptions.add(new StaticsSelectTypeEntity("最近一年", 2, false));
        timeAdapter.addItems(timeOptions);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_statics_department;
    }

    /**
     * 生产折线图
     */
    private List<ILineDataSet> buildLineData(StaticsDataEntity entity) {
        lineDataSets.clear();
        List<Entry> entries = new ArrayList<>();
        // Reset before the scan so a large value from an earlier reply does not carry over.
        smallValues = true;
        // Reads only the first series, and each point's x value is its index j. For example,
        // values 2, 5 and 7 leave smallValues false because 7 is above 6.0.
        for (int j = 0; j < entity.getData().getSeries().get(0).getData().size(); j++) {
            try {
                Float value = entity.getData().getSeries().get(0).getData().get(j);
                if (value>6.0f) {
                    smallValues = false;
                }

                entries.add(new Entry(j, value.floatValue()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The series label from the reply becomes this set's legend text.
        LineDataSet set1 = new LineDataSet(entries, entity.getData().getSeries().get(0).getLabel());
        set1.setColor(activity.getResources().getColor(R.color.statics_line_color));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(true);
        set1.setDrawValues(true);
        set1.setHighlightEnabled(false);

        set1.setDrawFilled(true);
        // set the filled area
        set1.setFillColor(activity.getResources().getColor(R.color.statics_line_fill_color));
        lineDataSets.add(set1);

        return lineDataSets;
    }

    /**
     * 生产柱状图
     */
    private ArrayList<IBarDataSet> buildBarData(StaticsDataEntity entity) {
        barDataSets.clear();
        // Builds one BarDataSet per series in reply order, with each entry's x value being the
        // point's index j.
        for (int i = 0; i < entity.getData().getSeries().size(); i++) {
            List<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < entity.getData().getSeries().get(i).getData().size(); j++) {
                try {
                    float value = entity.getData().getSeries().get(i).getData().get(j);

                    entries.add(new BarEntry(j, value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            BarDataSet set1 = new BarDataSet(entries, entity.getData().getSeries().get(i).getLabel());
            // With three colors, a fourth series (i = 3) wraps to 3 % 3 = 0 and reuses the first
            // color.
            set1.setColors(new int[]{getResources().getColor(barColors[i % barColors.length])});
            // Value labels are hidden on the bars, unlike the line chart, where they are drawn.
            set1.setDrawValues(false);
            barDataSets.add(set1);
        }

        return barDataSets;
    }

    /**
     * Resets both tabs to black text with hidden indicators, then highlights the chosen tab and
     * sets type to planAmount for 0 or req for 1. Any other pos leaves both tabs plain and type
     * unchanged, and the data is reloaded in every case.
     */
    private void switchTab(int pos) {
        numberText.setTextColor(getResources().getColor(R.color.black));
        numberIndicator.setVisibility(View.INVISIBLE);
        moneyText.setTextColor(getResources().getColor(R.color.black));
        moneyIndicator.setVisibility(View.INVISIBLE);
        switch (pos) {
            case 0:
                moneyText.setTextColor(getResources().getColor(R.color.home_color));
                moneyIndicator.setVisibility(View.VISIBLE);
                type = "planAmount";
                break;
            case 1:
                numberText.setTextColor(getResources().getColor(R.color.home_color));
                numberIndicator.setVisibility(View.VISIBLE);
                type = "req";
                break;
        }
        refreshStatistics();
    }

    /**
     * 选中时间维度
     */
    private void selectTimeDimension(int position) {
        // Clears every selected flag first so that only the tapped time option stays marked.
        for (int i = 0; i < timeAdapter.getItems().size(); i++) {
            timeAdapter.getItems().get(i).setSelect(false);
        }
        timeAdapter.getItems().get(position).setSelect(true);
        timeAdapter.notifyDataSetChanged();
        // For example, position 1 gives LAST_QUARTER.
        dimension = dimensionValues[position];
        refreshStatistics();

    }

    private void showLineChart() {
        // Removes the previous chart, line or bar, so only one chart is shown; lineDataSets must
        // already have been filled by buildLineData.
        chartContainer.removeAllViews();
        LineChart lineChart = new LineChart(activity);
        lineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartContainer.addView(lineChart);
        LineChartHelper.setupLineChart(lineChart, activity, timeLine, smallValues);
        LineChartHelper.setLineData(lineChart, lineDataSets, true, timeLine.size());
    }

    private void showBarChart() {
        // Same replacement as showLineChart, and barDataSets must already have been filled by
        // buildBarData.
        chartContainer.removeAllViews();
        BarChart barChart = new BarChart(activity);
        barChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartContainer.addView(barChart);
        BarChartHelper.setupBarChart(barChart, activity, timeLine);
        BarChartHelper.setBarData(barChart, barDataSets, true, timeLine.size());
    }

    /**
     * 按条件网络请求图表数据
     */
    private void loadStatistics() {
        Map<String, Object> params = new HashMap<>();
        // The map holds the selectIds buffer object itself, not a String copy of its contents.
        params.put("ids", selectIds);
        params.put("dimension", dimension);
        params.put("type", type);

        // The dialog is dismissed in both onSuccess and onFailure.
        LoadingDialog.showLoading(activity);
        httpModel.getOrgStatistics(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                StaticsDataEntity dataEntity = null;
                if (baseEntity instanceof StaticsDataEntity) {
                    dataEntity = (StaticsDataEntity) baseEntity;
                }

                // Needs a StaticsDataEntity with code 200 and a non-null series list; any other
                // reply shows the reply's message as a toast.
                if (dataEntity != null && dataEntity.getCode() == 200 && dataEntity.getData().getSeries() != null) {//返回正确的数据
                    if (dataEntity.getData().getTimeLine() != null) {
                        timeLine.clear();
                        timeLine.addAll(dataEntity.getData().getTimeLine());
                    }
                    // Exactly one series draws a line chart and two or more draw a bar chart; an
                    // empty series list draws nothing and leaves the previous chart in place.
                    if (dataEntity.getData().getSeries().size() == 1) {
                        buildLineData(dataEntity);
                        showLineChart();
                    }

                    if (dataEntity.getData().getSeries().size() > 1) {
                        buildBarData(dataEntity);
                        showBarChart();
                    }

                } else {
                    ToastUtils.showToast(baseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String s) {
                // Only the loading dialog is closed; no message is shown and the current chart
                // stays.
                LoadingDialog.dismiss();
            }
        });

    }

    /**
     * 检测参数，开始统计
     */
    private void refreshStatistics() {
        // With no organization chosen, a toast is shown and no request is sent.
        if (typeAdapter.getItems().size() == 0) {
            ToastUtils.showToast("请先选择部门在进行统计");
        } else {//开始新一轮统计
            //合成id
            selectIds.delete(0, selectIds.length());
            // Joins the ids with commas and no trailing comma; for example, ids 3, 7 and 9 give
            // "3,7,9".
            for (int i = 0; i < typeAdapter.getItems().size(); i++) {
                if (i > 0) {
                    selectIds.append("," + typeAdapter.getItems().get(i).getId());
                } else {
                    selectIds.append(typeAdapter.getItems().get(i).getId());
                }
            }

            loadStatistics();
        }
    }
}
