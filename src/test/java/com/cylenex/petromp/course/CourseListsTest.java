/*
 * Drives the process-list screens end to end under Robolectric: a menu of ten list types, a screen
 * of four status tabs each backed by a fragment, a search form and a results screen. Each test
 * restarts the server and logs in. It then moves between screens by checking the recorded start
 * intent and building that screen with StubServer.open. Record numbers are turned back into ids
 * from their last three digits and checked against the id and state rule in the class comment.
 */
package com.cylenex.petromp.course;

import static com.cylenex.petromp.StubServer.await;
import static com.cylenex.petromp.StubServer.awaitStarted;
import static com.cylenex.petromp.StubServer.idleUntil;
import static com.cylenex.petromp.StubServer.loaded;
import static com.cylenex.petromp.StubServer.nextStarted;
import static com.cylenex.petromp.StubServer.open;
import static com.cylenex.petromp.StubServer.popup;
import static com.cylenex.petromp.StubServer.pull;
import static com.cylenex.petromp.StubServer.screen;
import static com.cylenex.petromp.StubServer.scrollUntil;
import static com.cylenex.petromp.StubServer.tap;
import static com.cylenex.petromp.StubServer.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allevel.pullrefresh.PullRecyclerView;
import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.presenter.OrderListPresenter;
import com.cylenex.petromp.ui.activity.activity_course.CourseListActivity;
import com.cylenex.petromp.ui.activity.activity_course.SearchCourseCertainDataActivity;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.utils.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Process lists (issue 8): the menu, the four status tabs of each type, the search form and its results,
 * against the stand-in server. Its records of a type have ids 60…1; id % 5 gives the state (0 approved,
 * 4 in flow, 3 draft, 2 revoked), and every number a list shows ends in the record's id.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    // menu entry, type label, prefix of the numbers its list shows, search box for that number, box for the title
    private static final String[][] LISTS = {
            {"采购计划流程列表", "采购计划申请单", "JH", "计划编号", "计划主题"},
            {"物资采购需求列表", "物资采购需求单", "XQ", "需求编号", "需求名称"},
            {"物资采购审批列表", "物资采购审批表", "SP", "需求编号", "需求名称"},
            {"物资采购订单列表", "物资采购订单", "DD", "订单编号", "需求名称"},
            {"物资采购验收列表", "物资验收单", "DD", "订单编号", null},
            {"服务任务需求列表", "服务任务需求单", "FX", "需求编号", "需求名称"},
            {"服务任务审批列表", "服务任务审批表", "FS", null, "需求名称"},
            {"服务任务订单列表", "服务任务订单", "FD", "订单编号", "需求名称"},
            {"服务任务验收列表", "服务任务验收单", "FD", "订单编号", null},
            {"付款申请列表", "项目付款单", "FK", "计订单号", null}};
    /**
     * Tab view ids indexed by status: 0 approved, 1 in flow, 2 drafts, 3 revoked, the same status
     * argument that page() looks up.
     */
    private static final int[] TABS = {R.id.tv_course_certain_approveed, R.id.tv_course_certain_unapprove,
            R.id.tv_course_certain_drafts, R.id.tv_course_certain_revocation};

    @Before
    public void setUp() {
        StubServer.restart();
        // Every test starts logged in, with a fresh copy of the server data.
        StubServer.logIn("zhangwei");
    }

    /** Jobs 1 and 2: Home's 流程列表 shows the four groups; each of the ten entries opens its type's list, whose
     * first tab pages the type's approved records from its own endpoint. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void menuOpensEachTypesListOfApprovedRecords() {
        // The Config qualifier runs this test on a 2400dp-tall screen, so more menu rows are laid
        // out at once.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View menuGrid = home.findViewById(R.id.grid_item_home_top_view);
        // Waits until the entry has loaded into Home's grid before tapping it.
        await(home, "流程列表");
        tap(menuGrid, "流程列表");
        Activity menu = open(awaitStarted()).get();
        assertEquals("流程列表\n采购计划\n采购计划流程列表\n物资采购\n物资采购需求列表\n物资采购审批列表\n物资采购订单列表\n"
                + "物资采购验收列表\n服务采购\n服务任务需求列表\n服务任务审批列表\n服务任务订单列表\n服务任务验收列表\n财务类\n付款申请列表\n",
                screen(content(menu)));
        for (String[] list : LISTS) {
            tap(content(menu), list[0]);
            Intent intent = awaitStarted();
            assertEquals(list[1], intent.getStringExtra("order_type"));
            Activity tabs = open(intent).get();
            // The tab screen's text starts with the entry name as its title, followed by the four
            // tab labels.
            assertTrue(screen(content(tabs)).startsWith(list[0] + "\n已完成\n流转中\n草稿箱\n撤销\n"));
            // First tab: ten records on the first page; the first matches the prefix, eight digits
            // and 060 (the newest id), and every id is a multiple of 5.
            List<String> numbers = numbers(page(tabs, 0));
            assertEquals(list[1], 10, numbers.size());
            assertTrue(numbers.get(0), numbers.get(0).matches(list[2] + "\\d{8}060"));
            for (String number : numbers) {
                assertEquals(number, 0, id(number) % 5);
            }
            // Each row shows its type label in square brackets.
            assertTrue(screen(page(tabs, 0)).contains("[" + list[1] + "]"));
        }
    }

    /** Job 2 for one type: each tab lists its status; load-more to the end of paging, pull-to-refresh back to
     * page 1; a row opens the record's detail, a draft only the "use the computer" hint. */
    @Test
    public void tabsListEachStatusPageByPageAndOpenRecords() {
        Activity tabs = openList("物资采购订单列表");
        // Statuses are visited from 3 down to 0, so the approved tab is the last one selected
        // before paging is checked.
        for (int status = 3; status >= 0; status--) {
            tabs.findViewById(TABS[status]).performClick();
            List<String> numbers = numbers(page(tabs, status));
            // Worked: status 1 expects the first number to end in 059 and every id to leave
            // remainder 4, the in-flow state.
            assertTrue(numbers.get(0), numbers.get(0).endsWith("0" + (60 - status)));
            for (String number : numbers) {
                assertEquals(number, (60 - status) % 5, id(number) % 5);
            }
        }
        View done = page(tabs, 0);
        PullRecyclerView list = (PullRecyclerView) done.findViewById(R.id.list_fragment_course_certain_list);
        RecyclerView rows = (RecyclerView) list.getChildAt(1);
        // Scrolls the approved list, loading further pages, until the end marker appears.
        scrollUntil(done, "没有更多了");
        // 12 approved records: a page of 10, then a short page of 2 ends paging
        assertTrue(screen(done).endsWith("\n没有更多了\n"));
        // Approved ids run 60, 55 and so on down to 5, so the last row must end in 005.
        assertTrue(last(numbers(done)).endsWith("005"));
        // Pulling makes the header at child 0 grow; when the refresh finishes its height returns
        // to 0 and the list starts again at id 60.
        pull(list);
        assertTrue(list.getChildAt(0).getLayoutParams().height > 0);
        idleUntil(() -> list.getChildAt(0).getLayoutParams().height == 0);
        // An extra second lets the refreshed first page finish drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(numbers(done).get(0).endsWith("060"));
        // Paging still works after the refresh and reaches the same last record.
        scrollUntil(done, "没有更多了");
        assertTrue(last(numbers(done)).endsWith("005"));

        // Back to the top, so the first row is laid out and can be tapped.
        rows.scrollToPosition(0);
        idleUntil(() -> true);
        tap(done, numbers(done).get(0));
        Intent detail = awaitStarted();
        assertEquals(OrderMessageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("物资采购订单", detail.getStringExtra("order_type"));
        // The detail intent carries the type label and the tapped row's id.
        assertEquals(60, detail.getIntExtra("id", 0));

        tabs.findViewById(R.id.tv_course_certain_drafts).performClick();
        // A draft row only opens a dialog telling the user to fill in the form on a computer, and
        // starts nothing.
        tap(page(tabs, 2), numbers(page(tabs, 2)).get(0));
        assertTrue(screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请登录电脑端填写表单详情"));
        assertNull(nextStarted());
    }

    /** Job 3: the search icon opens the type's form for the tab showing; empty, end-without-start and reversed
     * dates are refused with their messages; the payment form has no date row. */
    @Test
    public void searchFormShowsTheTypesFieldsAndChecksTheDates() {
        Activity tabs = openList("采购计划流程列表");
        tabs.findViewById(R.id.tv_course_certain_unapprove).performClick();
        tabs.findViewById(R.id.img_title_right).performClick();
        Intent intent = awaitStarted();
        // With the in-flow tab selected the form receives order_status 1, that tab's index.
        assertEquals(1, intent.getIntExtra("order_status", 0));
        Activity form = open(intent).get();
        // The plan form's full text: number, title, applicant and department boxes with their
        // hints, then the two date rows.
        assertEquals("查询\n清空\n计划编号\n请输入计划编号\n计划主题\n请输入计划主题\n申请人\n请输入申请人姓名\n申请部门\n请输入申请部门\n"
                + "开始日期\n请选择开始日期\n结束日期\n请选择结束日期\n查询\n", screen(content(form)));
        View confirm = form.findViewById(R.id.tv_search_input_confirm);
        confirm.performClick();
        assertEquals("请至少输入一个查询条件", ShadowToast.getTextOfLatestToast());
        // An end date with no start date gets its own message, not the empty-form one.
        pickDate(form, R.id.tv_search_input_certain_enddate, 2026, 3, 31);
        confirm.performClick();
        assertEquals("请先选择开始日期", ShadowToast.getTextOfLatestToast());
        // A start date later than the end date is refused as well; the start field shows the
        // picked date as year-month-day.
        pickDate(form, R.id.tv_search_input_certain_startdate, 2026, 4, 1);
        assertEquals("2026-04-01", ((TextView) form.findViewById(R.id.tv_search_input_certain_startdate)).getText().toString());
        confirm.performClick();
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        // None of the refused searches started a results screen.
        assertNull(nextStarted());

        Activity payments = openList("付款申请列表");
        payments.findViewById(R.id.img_title_right).performClick();
        Activity paymentForm = open(awaitStarted()).get();
        // The payment form hides its date row and shows its own two boxes.
        assertEquals(View.GONE, paymentForm.findViewById(R.id.line_search_input_date_layout).getVisibility());
        assertTrue(screen(content(paymentForm)).contains("计订单号\n请输入订单编号\n编制单位\n请输入单位名称\n查询\n"));
    }

    /** Job 4: for every type, the number and title a list shows, typed into the form's boxes for them, find
     * that record (a row opens it); a date range finds the records of those days; no match shows 暂无数据. */
    @Test
    public void searchFindsTheRecordsMatchingTheFieldsAndDates() {
        // For each type, the first approved record's number and title fill the form's matching
        // boxes; a null column in LISTS means that type's form has no such box, so it is skipped.
        for (String[] list : LISTS) {
            Activity tabs = openList(list[0]);
            String number = numbers(page(tabs, 0)).get(0);
            String title = ((TextView) page(tabs, 0).findViewById(R.id.tv_item_matter_list_name)).getText().toString();
            Activity form = searchFrom(tabs);
            if (list[3] != null) {
                box(form, list[3]).setText(number);
            }
            if (list[4] != null) {
                box(form, list[4]).setText(title);
            }
            Activity results = search(form);
            List<String> found = numbers(content(results));
            // The record must be among the results, and every result row must show each value that
            // was typed.
            assertTrue(list[1] + " " + number + " " + found, found.contains(number));
            for (View row : views(content(results), R.id.line_item_matter_list_layout)) {
                String shown = screen(row);
                assertTrue(shown, (list[3] == null || shown.contains(number)) && (list[4] == null || shown.contains(title)));
            }
            tap(content(results), number);
            Intent detail = awaitStarted();
            assertEquals(list[1], detail.getStringExtra("order_type"));
            // The id in the detail intent equals the last three digits of the tapped number.
            assertEquals(id(number), detail.getIntExtra("id", 0));
        }

        Activity tabs = openList("服务任务需求列表");
        // Date search on drafts: the second row's date as start and the first row's as end must
        // return exactly those two rows.
        tabs.findViewById(R.id.tv_course_certain_drafts).performClick();
        View drafts = page(tabs, 2);
        List<String> numbers = numbers(drafts);
        List<View> times = views(drafts, R.id.tv_item_matter_list_time);
        Activity form = searchFrom(tabs);
        pickDate(form, R.id.tv_search_input_certain_startdate, times.get(1));
        pickDate(form, R.id.tv_search_input_certain_enddate, times.get(0));
        Activity results = search(form);
        // The results title names the tab the search started from.
        assertEquals("搜索结果(草稿箱)", ((TextView) results.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals(numbers.subList(0, 2), numbers(content(results)));
        tap(content(results), numbers.get(0));
        assertTrue(screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请登录电脑端填写表单详情"));
        assertNull(nextStarted());

        form = searchFrom(tabs);
        // A name that no record has yields the empty-state text.
        box(form, "需求名称").setText("无此需求");
        results = search(form);
        assertTrue(screen(content(results)).contains("暂无数据"));
    }

    /** A list request the server refuses (here: the session has ended) is reported once, as null. */
    @Test
    public void aRefusedListRequestIsReportedOnce() {
        // An unrecognised session id makes the server refuse every list request.
        AppPreferences.sessionId.set("ended");
        for (String[] list : LISTS) {
            List<List<?>> reports = new ArrayList<>();
            // The presenter gets a null first argument and a list callback that records each
            // report; after the answer, the only report must be null.
            new OrderListPresenter(null, list[1]) {
                @Override
                public void onListLoaded(List data) {
                    reports.add(data);
                }
            }.applyConditions(new ArrayList<>());
            idleUntil(() -> !reports.isEmpty());
            assertEquals(list[1], Collections.singletonList(null), reports);
        }
    }

    // ---- helpers

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The menu (as Home opens it) → one entry → its list screen. */
    private static Activity openList(String entry) {
        // The menu is built with an explicit intent, as Home starts it.
        Activity menu = Robolectric.buildActivity(CourseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)).setup().get();
        View groups = menu.findViewById(R.id.list_course_list);
        // The entry may lie below the visible rows, so the list is scrolled until it appears.
        scrollUntil(groups, entry);
        tap(groups, entry);
        return open(awaitStarted()).get();
    }

    private static Activity searchFrom(Activity tabs) {
        // Returns the form screen that the title bar's right icon opens.
        tabs.findViewById(R.id.img_title_right).performClick();
        return open(awaitStarted()).get();
    }

    private static Activity search(Activity form) {
        form.findViewById(R.id.tv_search_input_confirm).performClick();
        Intent intent = awaitStarted();
        // The search must open the results screen; loaded() then waits for its loading panel to
        // disappear.
        assertEquals(SearchCourseCertainDataActivity.class.getName(), intent.getComponent().getClassName());
        return loaded(open(intent).get());
    }

    private static EditText box(Activity form, String label) {
        // Finds a box by its label: each label's parent row also holds the EditText.
        for (View row : views(form.findViewById(R.id.line_search_input_edt_layout), R.id.tv_item_search_input_certain_name)) {
            if (((TextView) row).getText().toString().equals(label)) {
                return (EditText) ((View) row.getParent()).findViewById(R.id.edt_item_search_input_certain);
            }
        }
        throw new AssertionError("no box " + label + " in " + screen(content(form)));
    }

    /** Taps the date field, sets the picker's wheels and confirms. */
    private static void pickDate(Activity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        // The picker appears in the latest popup window; its NumberPickers are taken in drawing
        // order as year, month and day.
        View picker = popup().getContentView().findViewById(R.id.date_popup_show_select_date);
        List<View> wheels = new ArrayList<>();
        for (View v : views(picker, View.NO_ID)) {
            if (v instanceof NumberPicker) {
                wheels.add(v);
            }
        }
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify the listener, so the change is reported by
            // hand to update the picker's state.
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
            }
        }
        // The popup's confirm button writes the picked date into the field.
        tap(picker, "确定");
    }

    private static void pickDate(Activity form, int field, View shownTime) {
        // Reads the first ten characters of a shown time as year-month-day, split on dashes.
        String[] d = ((TextView) shownTime).getText().toString().substring(0, 10).split("-");
        pickDate(form, field, Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
    }

    /** The fragment page of one status tab, once its first load has answered. */
    private static View page(Activity tabs, int status) {
        // Tab fragments are matched by their status argument; the wait ends once any record number
        // shows, so a tab with no records times out.
        for (Fragment f : tabs.getFragmentManager().getFragments()) {
            if (f.getArguments().getInt("status") == status) {
                View view = f.getView();
                idleUntil(() -> !views(view, R.id.tv_item_matter_list_number).isEmpty());
                return view;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /** The record numbers a list shows, top to bottom. */
    private static List<String> numbers(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, R.id.tv_item_matter_list_number)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static int id(String number) {
        // The last three digits are the id, so a number ending in 058 gives 58.
        return Integer.parseInt(number.substring(number.length() - 3));
    }

    private static String last(List<String> list) {
        // An empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }
}
