/*
 * Robolectric tests drive the to-do list the way a user reaches it: each test restarts StubServer,
 * logs in, taps a home menu item and builds the MatterListActivity from the intent that tap
 * started. Helpers find views by position inside the pull-to-refresh container of the list. Child
 * 0 is the refresh header, and its height returning to 0 marks the end of a refresh. Child 1 is
 * the RecyclerView. Screens the list would start are built by hand from the recorded intent, and
 * their results are handed back through the shadow's receiveResult, so every test keeps the same
 * order: click, await the intent, build, act, return the result, await the refresh.
 */
package com.cylenex.petromp.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_matter.MatterListActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.ui.activity.activity_matter.SearchOrderConditionActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ServiceMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** To-do lists (待办 / 已办): rows, paging, the bill-type filter and opening a to-do, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatterListTest {

    @Before
    public void setUp() {
        // Tests approve records and so change server state; restarting gives every test the same
        // seeded data.
        StubServer.restart();
    }

    /** Opens the home menu item (0 = 待办事项, 1 = 已办事项), logging in first when a user is given. */
    private static Activity openList(String user, int menu) {
        // A null user keeps the current session, so a test can open a second list after the first
        // without logging in again.
        if (user != null) {
            StubServer.logIn(user);
        }
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdapterView<?> grid = home.findViewById(R.id.grid_item_home_top_view);
        // Menu items arrive asynchronously; clicking before the grid has more than menu children
        // would find no child at that position.
        StubServer.idleUntil(() -> grid.getChildCount() > menu);
        // The index is passed as the clicked view, the position and the id alike.
        grid.performItemClick(grid.getChildAt(menu), menu, menu);
        // The click only records a start intent; the list is built from it, and StubServer.loaded
        // waits for its loading panel to go.
        return StubServer.loaded(Robolectric.buildActivity(MatterListActivity.class, StubServer.awaitStarted()).setup().get());
    }

    private static ViewGroup pull(Activity list) {
        return list.findViewById(R.id.list_matter_list);
    }

    /** The list's RecyclerView (its adapter counts the rows plus the load-more footer while one shows). */
    private static RecyclerView rows(Activity list) {
        // Relies on the RecyclerView being child 1 of the refresh container, after the header at
        // child 0.
        return (RecyclerView) pull(list).getChildAt(1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent clickRow(Activity list, int i) {
        // Only rows currently laid out are children, so i must index a visible row; the click goes
        // to the row's inner layout, and the intent it starts is returned.
        rows(list).getChildAt(i).findViewById(R.id.line_item_matter_list_layout).performClick();
        return StubServer.awaitStarted();
    }

    /** Waits until the list's refresh (pull-down or reload) has ended. */
    private static void awaitRefreshed(Activity list) {
        // The header height falls back to 0 when the refresh ends, and that holds for pull-down
        // and reloads alike.
        StubServer.idleUntil(() -> pull(list).getChildAt(0).getLayoutParams().height == 0);
    }

    /** 筛选 → taps the condition with this name → hands the result back to the list as Android would. */
    private static void filter(Activity list, String name) {
        // The title's right-hand view is the 筛选 button that starts the condition screen.
        list.findViewById(R.id.tv_title_right).performClick();
        Intent request = StubServer.awaitStarted();
        Activity search = Robolectric.buildActivity(SearchOrderConditionActivity.class, request).setup().get();
        // The condition screen uses the same container layout, so its grid is also child 1.
        RecyclerView grid = (RecyclerView) ((ViewGroup) search.findViewById(R.id.list_search_order_condition)).getChildAt(1);
        View cell = null;
        // Scans the laid-out cells by name and scrolls 200 px between scans until one matches.
        while (cell == null) {
            for (int i = 0; i < grid.getChildCount() && cell == null; i++) {
                View c = grid.getChildAt(i);
                if (name.equals(text(c, R.id.tv_item_search_order_condition_name))) {
                    cell = c.findViewById(R.id.line_item_search_order_condition);
                }
            }
            if (cell == null) {
                // Once the grid can scroll no further, a missing name fails here instead of
                // looping forever.
                assertTrue("no condition " + name, grid.canScrollVertically(1));
                grid.scrollBy(0, 200);
                // An always-true condition runs pending main-looper work once, so the cells
                // scrolled into view get bound before the next scan.
                StubServer.idleUntil(() -> true);
            }
        }
        cell.performClick();
        // Picking a condition finishes the search screen; its result code and intent are read back
        // from its shadow.
        assertTrue(search.isFinishing());
        // The original request intent is passed so that the request code matches the one the list
        // asked with.
        shadowOf(list).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The list reloads on that result, so waiting for the refresh to end means the filtered
        // rows are in place.
        awaitRefreshed(list);
    }

    @Test
    public void unsolvedListShowsRowsWithBillTypeIcons() {
        Activity list = openList("zhangwei", 0);
        // Screen text starts with the title and then the filter button.
        assertTrue(StubServer.screen(list).startsWith("待办事项\n筛选\n"));
        // One first page: 15 rows, the same page size that the paging test counts.
        assertEquals(15, rows(list).getAdapter().getItemCount());
        View row = rows(list).getChildAt(0);
        assertEquals("储罐区安全检修_陈静", text(row, R.id.tv_item_matter_list_name));
        assertEquals("[采购计划申请单]", text(row, R.id.tv_item_matter_list_type));
        assertTrue(text(row, R.id.tv_item_matter_list_time).startsWith("创建时间：20"));
        ImageView icon = row.findViewById(R.id.img_matter_list_icon);
        // The icon is picked per bill type: the first row, a 采购计划申请单, gets the cgjh icon, and the
        // second row gets the wzcg icon.
        assertEquals(R.mipmap.order_list_cgjh_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = rows(list).getChildAt(1).findViewById(R.id.img_matter_list_icon);
        assertEquals(R.mipmap.order_list_wzcg_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void approvedToDoLeavesUnsolvedAndTopsSolved() {
        Activity list = openList("zhangwei", 0);
        // Keeps the top row's number so the approved record can be found again in the done list.
        String sn = text(rows(list).getChildAt(0), R.id.tv_item_matter_list_number);
        Intent open = clickRow(list, 0);
        assertEquals(OrderMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("采购计划申请单", open.getStringExtra("order_type"));
        // The seeded record at the top of this user's to-dos has id 59.
        assertEquals(59, open.getIntExtra("id", 0));

        Activity detail = StubServer.loaded(Robolectric.buildActivity(OrderMessageActivity.class, open).setup().get());
        // The quick approve button sends an approval with no remark.
        detail.findViewById(R.id.tv_view_message_signature_agree).performClick();
        // The detail sets RESULT_OK only after the server accepted the approval, so this wait also
        // waits for the server.
        StubServer.idleUntil(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        // Handing RESULT_OK back to the list makes it reload.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        awaitRefreshed(list);
        // After the reload, the approved record no longer heads the to-do list.
        assertFalse(sn.equals(text(rows(list).getChildAt(0), R.id.tv_item_matter_list_number)));

        // A null user reuses the session; menu 1 opens the done list.
        Activity solved = openList(null, 1);
        assertTrue(StubServer.screen(solved).startsWith("已办事项\n筛选\n"));
        assertEquals(15, rows(solved).getAdapter().getItemCount());
        // The just-approved record tops the done list.
        assertEquals(sn, text(rows(solved).getChildAt(0), R.id.tv_item_matter_list_number));
    }

    @Test
    public void filterByBillTypeReloadsAndRowsOpenTheirScreens() {
        Activity list = openList("zhangwei", 0);
        // Each case gives the filter name, the bill type the rows must show, the screen a row
        // opens and the "type" extra that screen gets, which is null for the archive case.
        String[][] cases = {{"供应商/服务商档案", "供应商服务商档案审批单", SupplierMessageActivity.class.getName(), null},
                {"供应商物品", "供应商物资审批单", ProjectMessageActivity.class.getName(), "relationShip"},
                {"服务商服务", "服务商服务审批单", ServiceMessageActivity.class.getName(), "relationShip"}};
        for (String[] c : cases) {
            filter(list, c[0]);
            // The condition label shows the chosen filter's name.
            assertEquals(c[0], ((TextView) list.findViewById(R.id.tv_matter_list_condition_name)).getText().toString());
            RecyclerView rows = rows(list);
            assertTrue(rows.getAdapter().getItemCount() > 0);
            // Only laid-out rows are children, so this checks the visible rows of the filtered
            // page.
            for (int i = 0; i < rows.getChildCount(); i++) {
                assertEquals("[" + c[1] + "]", text(rows.getChildAt(i), R.id.tv_item_matter_list_type));
            }
            Intent open = clickRow(list, 0);
            assertEquals(c[2], open.getComponent().getClassName());
            assertEquals(c[1], open.getStringExtra("order_type"));
            assertTrue(open.getIntExtra("id", 0) > 0);
            // With a null expectation, assertEquals checks that the extra is absent.
            assertEquals(c[3], open.getStringExtra("type"));
        }
        filter(list, "全部");
        // Picking 全部 hides the condition label and brings back a full first page.
        assertFalse(StubServer.shown(list, R.id.tv_matter_list_condition_name));
        assertEquals(15, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndPullDownStartsOver() {
        Activity list = openList("zhangwei", 0);
        RecyclerView rows = rows(list);
        // Three scrolls load pages 2, 3 and 4.
        for (int page = 2; page <= 4; page++) {
            int before = rows.getAdapter().getItemCount();
            // Scrolling far past the end brings the footer into view and starts the next load.
            rows.scrollBy(0, 100000);
            // The footer alone raises the count by one before rows arrive, so waiting for more
            // than before + 1 skips that footer-only state; for example 16 becomes 17 with the
            // footer shown, then 31.
            StubServer.idleUntil(() -> rows.getAdapter().getItemCount() > before + 1);
        }
        // 48 to-dos: 15 + 15 + 15 + 3, then the footer
        assertEquals(49, rows.getAdapter().getItemCount());
        // A fifth scroll past the last page loads nothing more: the footer text changes and the
        // count stays the same.
        rows.scrollBy(0, 100000);
        StubServer.idleUntil(() -> true);
        assertTrue(StubServer.screen(list).endsWith("没有更多了\n"));
        assertEquals(49, rows.getAdapter().getItemCount());

        // Simulates the pull-down gesture on the refresh container.
        StubServer.pull(pull(list));
        awaitRefreshed(list);
        // Starting over drops pages 2 to 4 and the footer, leaving the first 15 rows.
        assertEquals(15, rows.getAdapter().getItemCount());
    }

    @Test
    public void userWithoutToDosSeesTheEmptyPanel() {
        // This user has no to-dos at all.
        Activity list = openList("chenjing", 0);
        // The empty panel shows instead of rows.
        assertTrue(StubServer.shown(list, R.id.line_loading_data_hint));
        assertEquals("暂无数据", ((TextView) list.findViewById(R.id.tv_hint_data_message)).getText().toString());
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void filterWithNoMatchShowsTheEmptyPanelUntilAllIsPicked() {
        // This user has to-dos, but none of them is of the archive type.
        Activity list = openList("liqiang", 0);
        filter(list, "供应商/服务商档案");
        assertTrue(StubServer.shown(list, R.id.line_loading_data_hint));
        assertEquals(0, rows(list).getAdapter().getItemCount());
        filter(list, "全部");
        // Picking 全部 hides the panel again and reloads the full first page.
        assertFalse(StubServer.shown(list, R.id.line_loading_data_hint));
        assertEquals(15, rows(list).getAdapter().getItemCount());
    }
}
