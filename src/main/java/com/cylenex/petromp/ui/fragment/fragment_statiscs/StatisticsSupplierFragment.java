/*
 * Shows supplier statistics as a chart for the chosen suppliers, time range and statistic type.
 * The supplier popup, the time grid and the two type tabs each update shared state (the supplier
 * list in typeAdapter, dimension, statisticsType) and then call reloadStatistics. reloadStatistics
 * joins the supplier ids into ids and calls requestStatistics, which sends the query with a
 * loading dialog. A successful reply with exactly one series is drawn as a line chart; a reply
 * with several is drawn as a grouped bar chart. The build methods fill timeLine, the data set
 * lists and allValuesSmall, and the matching show method reads them, so a build call must come
 * before its show call.
 */
package com.cylenex.petromp.ui.fragment.fragment_statiscs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cylenex.petromp.utils.selector.SupplierSelectPopup;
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
 * initEvents and initDatas use the grids and adapters that initViews creates, so initViews has to
 * run first.
 */
public class StatisticsSupplierFragment extends BaseFragment {
    private GridView timeGrid;
    private StaticsTypeListAdapter timeAdapter;
    private GridView typeGrid;
    private StaticsTypeListAdapter typeAdapter;

    private LinearLayout selectLayout;
    private ImageView selectArrow;
    private View backgroundView;
    private LinearLayout moneyLayout;
    private TextView selectTypeNameText;
    private LinearLayout numberLayout;
    private TextView moneyText;
    private TextView numberText;
    private View moneyIndicator;
    private View numberIndicator;

    private SupplierSelectPopup supplierSelectPopup;
    /**
     * The position of each entry must match the order of the three time options added in
     * initDatas, because selectTimeRange indexes this array with the tapped grid position.
     */
    private String[] dimensions = new String[]{"LAST_MONTH", "LAST_QUARTER", "LAST_YEAR"};
    /**
     * Bar colors are picked by series index; from the fourth series on they repeat in turn.
     */
    private int[] barColors = new int[]{R.color.bardata1, R.color.bardata2, R.color.bardata3};
    private String dimension = dimensions[0];//时间范围--数据筛选
    /**
     * One buffer is reused for every request: reloadStatistics empties it and fills it again. The
     * buffer object itself, not a String copy, goes into the request map.
     */
    private StringBuffer ids = new StringBuffer();
    /**
     * The starting value is the one tab 0 sets, and dimension likewise starts at option 0, so the
     * defaults match the preselected time option and tab.
     */
    private String statisticsType = "orderNum";

    private List<StaticsSelectTypeEntity> timeOptions;
    private RelativeLayout chartContainer;
    /**
     * X-axis labels for the current chart. The list is changed in place and only when a reply
     * carries a time line; otherwise the previous labels stay.
     */
    private List<String> timeLine = new ArrayList<>();
    private ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
    private List<ILineDataSet> lineDataSets = new ArrayList<>();
    /**
     * Set by buildLineData and read by showLineChart. It stays true only if no point of the single
     * series is above 6. For example, values 2, 5, 6 keep it true, while 2, 7 make it false, so
     * the y axis is capped at 6 only in the first case.
     */
    private boolean allValuesSmall = true;

    /**
     * Picks the action by the clicked view's id: the selector row opens the supplier popup, and
     * the two tab layouts call switchTab with 0 or 1.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.line_statics_depart_select:
                    supplierSelectPopup.show(selectArrow, timeGrid);
                    break;
                case R.id.line_statics_depart_money:
                    switchTab(0);
                    break;
                case R.id.line_statics_depart_number:
                    switchTab(1);
                    break;
            }
        }
    };

    /**
     * A single pick is added to the existing supplier list, while a multiple pick replaces the
     * whole list. In both cases the header shows one name and the statistics are reloaded.
     */
    private SupplierSelectPopup.SupplierSelectListener selectListener = new SupplierSelectPopup.SupplierSelectListener() {
        @Override
        public void onSupplierSelected(StaticsSelectTypeEntity supplier) {
            //添加新的类型
            typeAdapter.addItem(supplier);
            selectTypeNameText.setText(supplier.getName());
            selectTypeNameText.setVisibility(View.VISIBLE);
            reloadStatistics();
        }

        @Override
        public void onSuppliersSelected(List<StaticsSelectTypeEntity> suppliers) {
            typeAdapter.setItems(suppliers);
            selectTypeNameText.setVisibility(View.VISIBLE);
            // The list is taken to hold at least one supplier, because get(0) supplies the header
            // name.
            selectTypeNameText.setText(suppliers.get(0).getName());
            reloadStatistics();
        }
    };

    /**
     * The grid position goes straight to selectTimeRange, which uses it as the index into both the
     * adapter items and dimensions.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectTimeRange(position);
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_statics_supplier;
    }

    @Override
    protected void initViews() {
        super.initViews();
        timeGrid = findView(R.id.grid_statics_department_time);
        typeGrid = findView(R.id.grid_statics_department_select_type);
        selectLayout = findView(R.id.line_statics_depart_select);
        selectArrow = findView(R.id.img_statics_depart_select);
        backgroundView = findView(R.id.view_background);
        moneyLayout = findView(R.id.line_statics_depart_money);
        selectTypeNameText = findView(R.id.tv_staticstics_select_type_name);
        numberLayout = findView(R.id.line_statics_depart_number);
        moneyText = findView(R.id.tv_statics_depart_money);
        numberText = findView(R.id.tv_statics_depart_number);
        moneyIndicator = findView(R.id.view_statics_depart_money);
        numberIndicator = findView(R.id.view_statics_depart_number);
        chartContainer = findView(R.id.rela_statics_fragment_chart);

        timeAdapter = new StaticsTypeListAdapter(activity);
        typeAdapter = new StaticsTypeListAdapter(activity);

        timeGrid.setAdapter(timeAdapter);
        typeGrid.setAdapter(typeAdapter);

        // requestStatistics calls this request object, so it must be set before the first reload,
        // which happens only after a user action.
        httpModel = new ApiRequests();
        // The popup reports picks through selectListener, so every supplier choice ends in a
        // reload.
        supplierSelectPopup = new SupplierSelectPopup(activity, selectListener);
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
        timeOptions = new ArrayList<>();
        // Only option 0 starts selected, which matches dimension's default of dimensions[0].
        // Nothing is requested here: the first request waits until a supplier has been chosen.
        timeOptions.add(new StaticsSelectTypeEntity("最近一月", 0, true));
        timeOptions.add(new StaticsSelectTypeEntity("最近一季度", 1, false));
        timeOptions.add(new StaticsSelectTypeEntity("最近一年", 2, false));
        timeAdapter.addItems(timeOptions);
    }

    /**
     * Only series 0 is used. Each value at index i becomes the point (i, value), so x positions
     * line up with indices into timeLine, and the line chart's axis formatter turns them back into
     * labels. The flag is reset before the loop so a value from an earlier reply cannot leave it
     * false.
     */
    private List<ILineDataSet> buildLineData(final StaticsDataEntity entity) {
        lineDataSets.clear();
        List<Entry> entries = new ArrayList<>();
        allValuesSmall = true;
        for (int i = 0; i < entity.getData().getSeries().get(0).getData().size(); i++) {
            try {
                Float value = entity.getData().getSeries().get(0).getData().get(i);
                // The threshold 6 matches the y-axis maximum that LineChartHelper applies when the
                // flag stays true.
                if (value > 6) {
                    allValuesSmall = false;
                }
                entries.add(new Entry(i, value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        LineDataSet set1 = new LineDataSet(entries, entity.getData().getSeries().get(0).getLabel());
        set1.setColor(activity.getResources().getColor(R.color.statics_line_color));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(true);
        set1.setDrawValues(true);
        set1.setHighlightEnabled(false);
        set1.setDrawFilled(true);//是否填充折线下方的面积
        set1.setFillColor(activity.getResources().getColor(R.color.statics_line_fill_color));//填充面积颜色
        lineDataSets.add(set1);
        return lineDataSets;
    }

    /**
     * Builds one bar set per series, with bars at x = j for the j-th value. The color is picked by
     * series index modulo 3; for example, series 4 gives 4 % 3 = 1 and uses bardata2. The shared
     * list is cleared first so sets from an earlier reply do not remain.
     */
    private ArrayList<IBarDataSet> buildBarData(final StaticsDataEntity entity) {
        barDataSets.clear();
        for (int i = 0; i < entity.getData().getSeries().size(); i++) {
            List<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < entity.getData().getSeries().get(i).getData().size(); j++) {
                try {
                    Float value = entity.getData().getSeries().get(i).getData().get(j);
                    entries.add(new BarEntry(j, value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            BarDataSet set = new BarDataSet(entries, entity.getData().getSeries().get(i).getLabel());
            // barColors holds resource ids, so each one is turned into an actual color value here.
            set.setColors(new int[]{getResources().getColor(barColors[i % barColors.length])});
            barDataSets.add(set);
        }
        return barDataSets;
    }

    /**
     * 切换统计类型
     */
    private void switchTab(int index) {
        // Both tabs are reset first so only the chosen one is highlighted afterwards. An index
        // other than 0 or 1 leaves both plain and statisticsType unchanged, but a reload still
        // happens.
        numberText.setTextColor(getResources().getColor(R.color.black));
        numberIndicator.setVisibility(View.INVISIBLE);
        moneyText.setTextColor(getResources().getColor(R.color.black));
        moneyIndicator.setVisibility(View.INVISIBLE);

        switch (index) {
            case 0:
                moneyText.setTextColor(getResources().getColor(R.color.home_color));
                moneyIndicator.setVisibility(View.VISIBLE);
                // Tab 0 sends "orderNum" and tab 1 sends "amount" as the request's type value.
                statisticsType = "orderNum";
                break;
            case 1:
                numberText.setTextColor(getResources().getColor(R.color.home_color));
                numberIndicator.setVisibility(View.VISIBLE);
                statisticsType = "amount";
                break;
        }
        reloadStatistics();

    }

    //切换时间选择
    private void selectTimeRange(int index) {
        // All flags are cleared before the tapped one is set, so exactly one time option is shown
        // as selected. The index must be below 3, the length of dimensions.
        for (int i = 0; i < timeAdapter.getItems().size(); i++) {
            timeAdapter.getItems().get(i).setSelect(false);
        }
        timeAdapter.getItems().get(index).setSelect(true);
        timeAdapter.notifyDataSetChanged();
        dimension = dimensions[index];
        reloadStatistics();
    }

    private void showLineChart() {
        // The old chart view is removed and a new chart is built on each display, so the container
        // holds one chart at a time.
        chartContainer.removeAllViews();
        LineChart lineChart = new LineChart(activity);
        lineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartContainer.addView(lineChart);
        // The chart is set up before data is loaded; the item count passed on sets the horizontal
        // zoom.
        LineChartHelper.setupLineChart(lineChart, activity, timeLine, allValuesSmall);
        LineChartHelper.setLineData(lineChart, lineDataSets, true, timeLine.size());

    }

    private void showBarChart() {
        chartContainer.removeAllViews();
        BarChart barChart = new BarChart(activity);
        barChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartContainer.addView(barChart);
        BarChartHelper.setupBarChart(barChart, activity, timeLine);
        BarChartHelper.setBarData(barChart, barDataSets, true, timeLine.size());
    }

    /**
     * 重新加载数据
     */
    private void reloadStatistics() {
        // With no supplier chosen, the method stops after the toast: no request is sent and ids is
        // left as it was.
        if (typeAdapter.getItems().size() == 0) {
            ToastUtils.showToast("请先选择供应商在进行统计");
            return;
        }
        // The ids are joined with commas and no trailing separator; for example, ids 3, 8 and 12
        // give "3,8,12".
        ids.delete(0, ids.length());
        for (int i = 0; i < typeAdapter.getItems().size(); i++) {
            if (i > 0) {
                ids.append("," + typeAdapter.getItems().get(i).getId());
            } else {
                ids.append(typeAdapter.getItems().get(i).getId());
            }
        }
        requestStatistics();
    }

    /**
     * 统计数据请求
     */
    private void requestStatistics() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ids", ids);
        paramsMap.put("dimension", dimension);
        paramsMap.put("type", statisticsType);
        // The dialog opened here is closed in both onSuccess and onFailure.
        LoadingDialog.showLoading(activity);
        httpModel.getSupplierStatistics(paramsMap, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                StaticsDataEntity dataEntity = null;
                if (baseEntity instanceof StaticsDataEntity) {
                    dataEntity = (StaticsDataEntity) baseEntity;
                }
                // A reply that is not a StaticsDataEntity, or has a code other than 200, or has no
                // series list, shows the reply's message instead of a chart.
                if (dataEntity != null && dataEntity.getCode() == 200 && dataEntity.getData().getSeries() != null) {
                    if (dataEntity.getData().getTimeLine() != null) {
                        timeLine.clear();
                        timeLine.addAll(dataEntity.getData().getTimeLine());
                    }
                    // An empty series list matches neither branch, so the chart already shown
                    // stays in place.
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
            public void onFailure(String errorMessage) {
                // A failure only closes the dialog; this callback shows no message of its own.
                LoadingDialog.dismiss();
            }
        });
    }
}
