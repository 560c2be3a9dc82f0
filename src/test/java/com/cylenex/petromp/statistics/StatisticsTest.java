/*
 * Checks the statistics tab under Robolectric. Every chart it draws must hold the same figures the
 * server returns for that query. setUp logs in, builds Home, switches to the statistics tab and
 * keeps its StatisticsFragment. That fragment's child fragments are the department page (index 0)
 * and the supplier page (index 1). Tests drive a page's time grid, its kind toggle and its org or
 * supplier picker, and wait in newChart for the page to swap in a new chart. They then send the
 * same query straight to StubServer through ApiRequests and compare the two in assertHolds. Two
 * tests reach a page's private selectListener by reflection to hand it several picks at once.
 */
package com.cylenex.petromp.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.entity.entity_statics.StaticsDataEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSupplierListEntity;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.fragment.fragment_statiscs.StatisticsFragment;
import com.cylenex.petromp.utils.selector.OrgSelectPopup;
import com.cylenex.petromp.utils.selector.SupplierSelectPopup;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The statistics tab (StatisticsFragment, its department and supplier pages, the org and supplier pickers)
 * against the stand-in server: each chart must hold the figures the server answers for the same query.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /** The seeded org tree (company 1): 1 石化物资有限公司 → 2 采购部, 4 工程部 → 6 工程二部, … */
    private static final String ROOT = "石化物资有限公司";
    private Activity home;
    /**
     * Stays null if no StatisticsFragment is attached, and every later page() call would then
     * throw.
     */
    private Fragment statistics;

    @Before
    public void setUp() {
        StubServer.restart();
        StubServer.logIn("zhangwei");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking the statistics tab attaches the fragment; the loop keeps the last instance it
        // finds.
        home.findViewById(R.id.tv_home_statics).performClick();
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof StatisticsFragment) {
                statistics = f;
            }
        }
    }

    private View page(int index) {
        // Index 0 is the department page and index 1 the supplier page, the same order as the
        // pager items in the tab test.
        return statistics.getChildFragmentManager().getFragments().get(index).getView();
    }

    /** The listener a page hands its picker (the pickers hand on one pick at a time; it takes a list). */
    private Object selectListener(int index) throws Exception {
        Fragment page = statistics.getChildFragmentManager().getFragments().get(index);
        // The field is looked up by its exact name "selectListener", so renaming it in the page
        // breaks these tests. setAccessible lets a private field be read.
        Field field = page.getClass().getDeclaredField("selectListener");
        field.setAccessible(true);
        return field.get(page);
    }

    /** Waits until the page shows a chart other than {@code old}, and returns it. */
    private Chart<?> newChart(View page, Chart<?> old) {
        ViewGroup box = (ViewGroup) page.findViewById(R.id.rela_statics_fragment_chart);
        // The box must hold exactly one child, and that child must not be old. A page swaps in a
        // new chart view rather than updating the old one, so a change of identity marks new data;
        // with old null, the first chart counts.
        StubServer.idleUntil(() -> box.getChildCount() == 1 && box.getChildAt(0) != old);
        return (Chart<?>) box.getChildAt(0);
    }

    /**
     * Builds the same ids, dimension and type map the page should send. org picks the org
     * endpoint, otherwise the supplier endpoint. StubServer.call waits for the callback and
     * returns its entity.
     */
    private StaticsDataEntity server(boolean org, String ids, String dimension, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("dimension", dimension);
        map.put("type", type);
        ApiRequests api = new ApiRequests();
        return (StaticsDataEntity) StubServer.call(s -> {
            if (org) api.getOrgStatistics(map, s); else api.getSupplierStatistics(map, s);
        });
    }

    /** One data set per series with the series' label and figures, each point under its time-line label. */
    private static void assertHolds(StaticsDataEntity expected, Chart<?> chart) {
        // A 200 code makes sure the chart is compared against real figures, not an error body.
        assertEquals(200, expected.getCode());
        assertEquals(expected.getData().getSeries().size(), chart.getData().getDataSetCount());
        for (int s = 0; s < chart.getData().getDataSetCount(); s++) {
            StaticsDataEntity.DataBean.SeriesBean series = expected.getData().getSeries().get(s);
            IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(s);
            assertEquals(series.getLabel(), set.getLabel());
            assertEquals(series.getData().size(), set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                // Values match within 0.001. Each entry's x value, formatted by the x axis, must
                // give the timeline label at the same index, so point i sits under label i.
                assertEquals(series.getData().get(i), set.getEntryForIndex(i).getY(), 0.001f);
                assertEquals(expected.getData().getTimeLine().get(i),
                        chart.getXAxis().getFormattedLabel(set.getEntryForIndex(i).getX()));
            }
        }
    }

    private static boolean highlighted(View content, String name) {
        // StubServer.find returns null for a missing name, so this throws if the name is not
        // shown; checks for absence use find directly.
        return StubServer.find(content, name).getCurrentTextColor()
                == RuntimeEnvironment.getApplication().getResources().getColor(R.color.home_color);
    }

    private PopupWindow openPicker(View page) {
        page.findViewById(R.id.line_statics_depart_select).performClick();
        // An always-true wait runs the pending tasks, so the popup is showing when it is fetched.
        StubServer.idleUntil(() -> true);
        return StubServer.popup();
    }

    @Test
    public void tabsSwitchBetweenDepartmentAndSupplierPages() {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_fragment_statics_list);
        TextView department = (TextView) home.findViewById(R.id.tv_statics_fragment_department);
        TextView supplier = (TextView) home.findViewById(R.id.tv_statics_fragment_supplier);
        int red = home.getResources().getColor(R.color.home_color);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(red, department.getCurrentTextColor());
        supplier.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(red, supplier.getCurrentTextColor());
        assertTrue(StubServer.screen(page(1)).contains("订单数"));
        department.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(red, department.getCurrentTextColor());
    }

    @Test
    public void departmentChartFollowsTimeRangeAndKind() {
        View page = page(0);
        // the first root org is picked by default: its plan amounts of the last month, one series → a line
        Chart<?> chart = newChart(page, null);
        assertTrue(chart instanceof LineChart);
        assertTrue(StubServer.screen(page).contains(ROOT));
        assertHolds(server(true, "1", "LAST_MONTH", "planAmount"), chart);

        GridView times = (GridView) page.findViewById(R.id.grid_statics_department_time);
        // Grid position 2 gives LAST_YEAR and position 1 gives LAST_QUARTER, as the later server
        // queries show.
        times.performItemClick(times.getChildAt(2), 2, 2);
        chart = newChart(page, chart);
        // The kind toggle turns plan amounts into req on the department page, and order counts
        // into amount on the supplier page.
        page.findViewById(R.id.line_statics_depart_number).performClick();
        chart = newChart(page, chart);
        assertHolds(server(true, "1", "LAST_YEAR", "req"), chart);
    }

    @Test
    public void orgPickerDrillsDownAndChartsTheDeepestPickOnly() {
        View page = page(0);
        Chart<?> chart = newChart(page, null);
        View content = openPicker(page).getContentView();
        // Each tap opens the next column of children. Tapping a highlighted org again unpicks it,
        // as the 工程二部 taps show.
        StubServer.tap(content, ROOT);
        StubServer.tap(content, "工程部");
        StubServer.tap(content, "工程二部");
        assertTrue(highlighted(content, "工程二部"));
        StubServer.tap(content, "工程二部");
        assertFalse(highlighted(content, "工程二部"));
        StubServer.tap(content, "采购部");
        // one org per column: picking 采购部 drops 工程部 and its column
        assertTrue(highlighted(content, "采购部"));
        assertFalse(highlighted(content, "工程部"));
        assertEquals(null, StubServer.find(content, "工程二部"));

        content.findViewById(R.id.tv_confirm).performClick();
        chart = newChart(page, chart);
        // the root and 采购部 are both selected, but only the deepest one is charted, named by its path
        assertTrue(StubServer.screen(page).contains(ROOT + "/采购部"));
        assertTrue(chart instanceof LineChart);
        // The deepest pick, 采购部, has id 2, so only "2" is queried.
        assertHolds(server(true, "2", "LAST_MONTH", "planAmount"), chart);
    }

    @Test
    public void confirmingWithNoOrgPickedKeepsThePickerAndTheChart() {
        View page = page(0);
        Chart<?> chart = newChart(page, null);
        PopupWindow popup = openPicker(page);
        View content = popup.getContentView();
        StubServer.tap(content, ROOT);
        assertTrue(highlighted(content, ROOT));
        StubServer.tap(content, ROOT);
        assertFalse(highlighted(content, ROOT));
        // With nothing highlighted, confirm shows a toast, keeps the popup open and leaves the
        // same chart view in place.
        content.findViewById(R.id.tv_confirm).performClick();
        StubServer.idleUntil(() -> true);
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        assertSame(chart, ((ViewGroup) page.findViewById(R.id.rela_statics_fragment_chart)).getChildAt(0));
    }

    @Test
    public void cancellingASearchKeepsTheColumnPicks() {
        View page = page(0);
        Chart<?> chart = newChart(page, null);
        View content = openPicker(page).getContentView();
        StubServer.tap(content, ROOT);
        StubServer.tap(content, "工程部");
        EditText search = (EditText) content.findViewById(R.id.edt_message);
        search.setText("采购");
        // The search runs on the IME search action, and results are listed by full path.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubServer.idleUntil(() -> StubServer.find(content, ROOT + "/采购部") != null);
        // Cancel leaves the search results and goes back to the columns with the root and 工程部
        // still picked, so confirm charts id 4.
        content.findViewById(R.id.tv_cancel).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
        chart = newChart(page, chart);
        assertTrue(StubServer.screen(page).contains(ROOT + "/工程部"));
        assertHolds(server(true, "4", "LAST_MONTH", "planAmount"), chart);
    }

    @Test
    public void supplierChartFollowsThePickedSupplierAndKind() {
        home.findViewById(R.id.tv_statics_fragment_supplier).performClick();
        View page = page(1);
        StaticsSupplierListEntity all = (StaticsSupplierListEntity) StubServer.call(
                s -> new ApiRequests().listSupplierSimples(new HashMap<>(), s));
        // The first supplier in the server's list is picked by default when the page opens.
        String first = all.getData().get(0).getName();
        Chart<?> chart = newChart(page, null);
        assertTrue(StubServer.screen(page).contains(first));
        assertHolds(server(false, String.valueOf(all.getData().get(0).getId()), "LAST_MONTH", "orderNum"), chart);

        GridView times = (GridView) page.findViewById(R.id.grid_statics_department_time);
        times.performItemClick(times.getChildAt(1), 1, 1);
        chart = newChart(page, chart);
        View content = openPicker(page).getContentView();
        EditText search = (EditText) content.findViewById(R.id.edt_message);
        search.setText("东方");
        // a character typed over a selection is checked too: the smiley is refused
        search.setSelection(1, 2);
        // The input filter rejects the smiley, so the replace leaves the text at two characters.
        search.getText().replace(1, 2, "☺");
        assertEquals("东方", search.getText().toString());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The default supplier disappears once the search results replace the full list.
        StubServer.idleUntil(() -> StubServer.find(content, first) == null);
        assertTrue(StubServer.screen(content).contains("东方管道工程技术有限公司"));
        // Tapping a supplier picks it at once; no confirm is needed before the chart reloads.
        StubServer.tap(content, "东方石油机械有限公司");
        chart = newChart(page, chart);
        assertTrue(StubServer.screen(page).contains("东方石油机械有限公司"));
        assertHolds(server(false, "2", "LAST_QUARTER", "orderNum"), chart);

        page.findViewById(R.id.line_statics_depart_number).performClick();
        chart = newChart(page, chart);
        assertHolds(server(false, "2", "LAST_QUARTER", "amount"), chart);
    }

    @Test
    public void supplierPickedAfterASearchThatFoundNothing() {
        home.findViewById(R.id.tv_statics_fragment_supplier).performClick();
        View page = page(1);
        Chart<?> chart = newChart(page, null);
        View content = openPicker(page).getContentView();
        EditText search = (EditText) content.findViewById(R.id.edt_message);
        search.setText("不存在的供应商");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubServer.idleUntil(() -> StubServer.find(content, "未搜索到相关数据") != null);
        StubServer.popup().dismiss();
        // The reopened picker must list all suppliers again, because this supplier never matched
        // the failed search.
        StubServer.tap(openPicker(page).getContentView(), "东方石油机械有限公司");
        assertHolds(server(false, "2", "LAST_MONTH", "orderNum"), newChart(page, chart));
    }

    @Test
    public void severalOrgsDrawGroupedBarsWhoseValueShowsOnTap() throws Exception {
        View page = page(0);
        Chart<?> chart = newChart(page, null);
        GridView times = (GridView) page.findViewById(R.id.grid_statics_department_time);
        times.performItemClick(times.getChildAt(1), 1, 1);
        chart = newChart(page, chart);
        // as a pick of several orgs would come
        ((OrgSelectPopup.OrgSelectListener) selectListener(0)).onOrgsSelected(Arrays.asList(
                new StaticsSelectTypeEntity("采购部", 2, false), new StaticsSelectTypeEntity("工程部", 4, false)), "采购部,工程部");
        chart = newChart(page, chart);
        // Two orgs give a BarChart with one data set per org, and their ids are joined as "2,4".
        assertTrue(chart instanceof BarChart);
        StaticsDataEntity expected = server(true, "2,4", "LAST_QUARTER", "planAmount");
        assertHolds(expected, chart);

        // drawn as on screen, then tapped across its width: each bar's value shows in the marker
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        TextView marker = (TextView) ((View) chart.getMarker()).findViewById(R.id.tvContent);
        Set<String> shown = new TreeSet<>();
        // Each pixel column at y 10 gets a down and an up, and the marker text is recorded after
        // each pair.
        for (int x = 0; x < chart.getWidth(); x++) {
            long t = SystemClock.uptimeMillis();
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
            shown.add(marker.getText().toString());
        }
        // The empty string is expected too, since some columns along the width hit no bar and
        // leave the marker empty. Each value is written as Float text; for example, 1200f shows as
        // "1200.0".
        Set<String> values = new TreeSet<>(Arrays.asList(""));
        for (StaticsDataEntity.DataBean.SeriesBean series : expected.getData().getSeries()) {
            for (Float v : series.getData()) {
                values.add("" + v);
            }
        }
        assertEquals(values, shown);
    }

    @Test
    public void fourOrgsOrFourSuppliersDrawFourBars() throws Exception {
        List<StaticsSelectTypeEntity> four = new ArrayList<>();
        // The labels are invented and only the ids matter. The ids are joined as "2,3,4,7", and
        // the same list goes to the supplier page as supplier ids.
        for (int id : new int[] {2, 3, 4, 7}) {
            four.add(new StaticsSelectTypeEntity("第" + id + "项", id, false));
        }
        Chart<?> chart = newChart(page(0), null);
        ((OrgSelectPopup.OrgSelectListener) selectListener(0)).onOrgsSelected(four, "四个部门");
        assertHolds(server(true, "2,3,4,7", "LAST_MONTH", "planAmount"), newChart(page(0), chart));

        home.findViewById(R.id.tv_statics_fragment_supplier).performClick();
        // Waits for the supplier page's first chart before the picks replace it.
        chart = newChart(page(1), null);
        ((SupplierSelectPopup.SupplierSelectListener) selectListener(1)).onSuppliersSelected(four);
        assertHolds(server(false, "2,3,4,7", "LAST_MONTH", "orderNum"), newChart(page(1), chart));
    }
}
