/*
 * Drives the repertory library end to end under Robolectric, with StubServer as the backend. Each
 * test logs in, builds Home, taps its 入库信息 menu to reach the library, and then taps tabs, rows,
 * search bars and signature buttons. Results are checked by waiting on StubServer for screen text,
 * started intents or toasts. The library helper returns the new library activity and also stores
 * Home in a field, so later steps can reach Home's tracked list, to-do list and message bell.
 * setUp restarts the server before every test, so signing done in one test never changes the
 * pending approvals another test sees.
 */
package com.cylenex.petromp.repertory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.AddRepertoryActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;
import com.cylenex.petromp.ui.fragment.fragment_order.ProjectListFragment;
import com.cylenex.petromp.ui.fragment.fragment_order.ServiceListFragment;
import com.cylenex.petromp.ui.fragment.fragment_order.SupplierListFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the supplier / material / service library, its searches, details and signing, from Home on. */
@RunWith(RobolectricTestRunner.class)
public class RepertoryTest {
    /** 张伟's row in a signature list (initial, then name). */
    private static final String SIGNED_BY_ZHANGWEI = "张\n张伟\n";
    /**
     * Set only inside library(user), so any test that taps Home must call library first or it
     * meets null.
     */
    private Activity home;

    @Before
    public void setUp() {
        // A fresh server reseeds its records, so every approval the signing tests act on starts
        // out pending.
        StubServer.restart();
    }

    // ---- jobs

    @Test
    public void libraryShowsThreePagedListsWithRefresh() {
        Activity lib = library("zhangwei");
        // await returns the whole screen text once the given text shows. Finding a supplier, a
        // supplier code and a material together proves all three tab pages loaded when the library
        // opened.
        String s = StubServer.await(lib, "管道防腐施工");
        assertTrue(s, s.contains("华北石油机械有限公司") && s.contains("GYS0001") && s.contains("无缝钢管"));

        tap(lib, "物品");
        View list = list(lib, ProjectListFragment.class);
        // Pages hold ten rows, so the count goes from 10 to 20 when scrolling past the end fetches
        // page two. A pull refresh then reloads from page one and replaces the rows, bringing the
        // count back to 10 instead of appending.
        rows(list).scrollBy(0, 5000);                                   // to the end: page 2 comes
        StubServer.idleUntil(() -> rows(list).getAdapter().getItemCount() == 20);
        StubServer.pull(list.findViewById(R.id.list_fragment_project_service_list));
        StubServer.idleUntil(() -> rows(list).getAdapter().getItemCount() == 10);
        assertTrue(StubServer.screen(list).contains("无缝钢管"));
    }

    @Test
    public void searchEachListByName() {
        Activity lib = library("zhangwei");
        // Each row holds: tab, search hint, keyword, expected hit, text that must not match,
        // detail id, and the prefix of the detail screen's text.
        Object[][] cases = {{"供应商", "搜索供应商", "东方", "东方管道工程技术有限公司", "华北", 12, "供应商/服务商档案"},
                {"物品", "搜索物品", "球阀", "球阀（加强型）", "法兰", 10, "物资"},
                {"服务", "搜索服务", "储罐", "储罐清洗", "设备检修", 2, "服务"}};
        for (Object[] c : cases) {
            Activity search = search(lib, (String) c[0]);
            assertTrue(StubServer.screen(search.getWindow().getDecorView()).contains((String) c[1]));
            String found = find(search, (String) c[2], (String) c[3]);
            assertFalse(found, found.contains((String) c[4]));
            tap(search, (String) c[3]);
            // Tapping a hit starts the detail screen with the record's id extra and finishes the
            // search screen, so back returns to the library.
            Intent detail = StubServer.awaitStarted();
            assertEquals(c[5], detail.getIntExtra("id", 0));
            assertTrue(search.isFinishing());
            String shown = StubServer.await(StubServer.open(detail).get(), (String) c[3]);
            assertTrue(shown, shown.startsWith((String) c[6]));
        }
    }

    @Test
    public void detailsOpenFromListsHomeToDoAndMessages() {
        Activity lib = library("zhangwei");
        tap(lib, "物品");
        tap(lib, "防腐涂料");
        Intent fromList = StubServer.awaitStarted();
        // The extra key is read exactly as the list writes it. The default of true makes the
        // assertion fail if the extra is missing. Opened from the library, a detail hides its
        // approval records and agree button.
        assertFalse(fromList.getBooleanExtra("show_siganture", true));
        Activity material = StubServer.open(fromList).get();
        String s = StubServer.await(material, "环氧富锌底漆");
        assertFalse(s, s.contains("审批记录") || s.contains("同意"));

        // The same kind of record opened from Home's tracked list does show approval records and
        // the agree button.
        tapFound(home, "东方石油机械有限公司");                     // Home's tracked list
        Intent tracked = StubServer.awaitStarted();
        assertEquals(SupplierMessageActivity.class.getName(), tracked.getComponent().getClassName());
        s = StubServer.await(StubServer.open(tracked).get(), "GYS0002");
        assertTrue(s, s.contains("审批记录") && s.contains("同意"));

        tap(home, "待办事项");
        tapFound(StubServer.open(StubServer.awaitStarted()).get(), "[服务商服务审批单]");
        Intent todo = StubServer.awaitStarted();
        // Items from the to-do list and from messages both carry type "relationShip". This is what
        // makes their detail screens show the signing section.
        assertEquals("relationShip", todo.getStringExtra("type"));
        assertTrue(StubServer.await(StubServer.open(todo).get(), "执行标准/规范").startsWith("服务"));

        home.findViewById(R.id.img_item_home_top_view_message).performClick();
        tapFound(StubServer.open(StubServer.awaitStarted()).get(), "您有一条待审批的供应商物资审批单：法兰（加强型）");
        Intent message = StubServer.awaitStarted();
        assertEquals(ProjectMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("relationShip", message.getStringExtra("type"));
        assertTrue(StubServer.await(StubServer.open(message).get(), "WN DN150 PN16").startsWith("物资"));
    }

    @Test
    public void signingReloadsWithEachSignatureOnceAndJumpReachesThem() {
        // Used here only to log in as the second user and build Home; the returned library is not
        // needed.
        library("wangfang");
        tap(home, "待办事项");
        Activity todo = StubServer.open(StubServer.awaitStarted()).get();
        tapFound(todo, "[服务商服务审批单]");
        Activity service = StubServer.open(StubServer.awaitStarted()).get();
        // Waiting for the first user's signature row makes sure the signature list has loaded
        // before agree is pressed.
        StubServer.await(service, SIGNED_BY_ZHANGWEI);
        service.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        String s = StubServer.await(service, "王芳");
        // Each signature must appear exactly once after the reload. Appending the reloaded list to
        // the old rows would make the count 2. With the step signed, the agree button is gone, and
        // RESULT_OK lets the caller refresh.
        assertTrue(s, count(s, SIGNED_BY_ZHANGWEI) == 1 && count(s, "王\n王芳\n") == 1);
        assertFalse(s, s.contains("同意"));
        assertEquals(Activity.RESULT_OK, shadowOf(service).getResultCode());

        tapFound(todo, "[供应商服务商档案审批单]");
        Activity supplier = StubServer.open(StubServer.awaitStarted()).get();
        StubServer.await(supplier, SIGNED_BY_ZHANGWEI);
        supplier.findViewById(R.id.tv_view_message_signature_unagree).performClick();
        View popup = StubServer.popup().getContentView();
        StubServer.tap(popup, "驳回");
        // With an empty remark the reject popup stays open, shows this toast and sends nothing;
        // the second tap, after a remark is typed, goes through.
        assertEquals("请填写签字意见", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.edt_dialog_approve_remark_message)).setText("资质过期");
        StubServer.tap(popup, "驳回");
        StubServer.idleUntil(() -> "驳回成功".equals(ShadowToast.getTextOfLatestToast()));
        s = StubServer.await(supplier, "资质过期");
        assertTrue(s, s.contains("GYS0007") && count(s, SIGNED_BY_ZHANGWEI) == 1 && !s.contains("同意"));

        // Checks that the jump control scrolls the scroll view until the signature section is in
        // view.
        StubServer.jumpLandsOn(supplier.findViewById(R.id.scro_supplier_message),
                supplier.findViewById(R.id.tv_supplier_message_signature), supplier.findViewById(R.id.tv_supplier_message_signature_botton));
    }

    @Test
    public void addScreenTakesTheTitleOfTheTab() {
        Activity lib = library("zhangwei");
        // Maps each tab to the title the add screen must show. The same img_title_right button
        // opens AddRepertoryActivity whichever tab is current.
        String[][] cases = {{"物品", "新建供应商物品"}, {"服务", "新建供应商服务"}, {"供应商", "新建供应商档案"}};
        for (String[] c : cases) {
            tap(lib, c[0]);
            lib.findViewById(R.id.img_title_right).performClick();
            Intent add = StubServer.awaitStarted();
            assertEquals(AddRepertoryActivity.class.getName(), add.getComponent().getClassName());
            assertEquals(c[1], ((TextView) StubServer.open(add).get().findViewById(R.id.tv_title_name)).getText().toString());
        }
    }

    // ---- rules

    @Test
    public void searchWithNoMatchSaysSo() {
        Activity search = search(library("zhangwei"), "服务");
        String s = find(search, "不存在的名称", "未搜索到相关内容");
        assertFalse(s, s.contains("储罐清洗"));
    }

    @Test
    public void pagingEndsAfterTheShortPageAndAFailedPageKeepsTheRows() {
        Activity lib = library("zhangwei");
        // The fragment exists before its tab is tapped, because the library creates all three
        // pages up front.
        View materials = list(lib, ProjectListFragment.class);
        tap(lib, "物品");
        // Items come as pages of 10, 10 and 4. The four-row page is short, so paging stops and the
        // end footer appears: 24 rows plus 1 footer.
        StubServer.scrollUntil(materials, "没有更多了");
        assertTrue(StubServer.screen(materials).contains("劳保手套（经济型）"));
        assertEquals(24 + 1, rows(materials).getAdapter().getItemCount());   // rows and the end footer
        rows(materials).scrollBy(0, 5000);
        // An always-true condition just runs pending tasks once. Scrolling again after the end
        // must start no request, so the count stays 25.
        StubServer.idleUntil(() -> true);
        assertEquals(24 + 1, rows(materials).getAdapter().getItemCount());

        tap(lib, "服务");
        View services = list(lib, ServiceListFragment.class);
        // With the server stopped, the next page fails. The footer turns to the retry text, the
        // loading hint is hidden, and rows already loaded stay on screen.
        StubServer.stop();
        StubServer.scrollUntil(services, "加载失败，点击重试");
        assertEquals(View.GONE, services.findViewById(R.id.line_loading_data_hint).getVisibility());
        assertTrue(StubServer.screen(services).contains("消防系统维保（华北机械）"));
    }

    @Test
    public void aNewSearchPagesAgainAfterAnEarlierOneReachedTheEnd() {
        Activity search = search(library("zhangwei"), "物品");
        View page = search.getWindow().getDecorView();
        // A one-character keyword matches enough items to need several pages.
        find(search, "型", "无缝钢管（加强型）");
        StubServer.scrollUntil(page, "没有更多了");
        search.findViewById(R.id.line_search_data_view_search).performClick();
        // A new search must clear the reached-end state, so the end footer goes away.
        StubServer.idleUntil(() -> !StubServer.screen(page).contains("没有更多了"));
        ((ViewGroup) search.findViewById(R.id.list_search_project_data)).getChildAt(1).scrollBy(0, -100000);
        StubServer.scrollUntil(page, "劳保手套（经济型）");
    }

    @Test
    public void signOnAStepNoLongerPendingIsRefused() {
        Activity search = search(library("zhangwei"), "供应商");
        find(search, "东方石油", "东方石油机械有限公司");
        tap(search, "东方石油机械有限公司");
        Intent detail = StubServer.awaitStarted();
        Activity stale = StubServer.open(detail).get();
        // Both activities are built from one intent, so both load the same pending step; the fresh
        // one signs first.
        Activity fresh = StubServer.open(detail).get();
        StubServer.await(stale, "GYS0002");
        StubServer.await(fresh, "GYS0002");
        fresh.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));

        stale.findViewById(R.id.tv_view_message_signature_agree).performClick();
        // The stale screen still submits its old step, and the server refuses it with this toast.
        // The result code therefore stays unset.
        StubServer.idleUntil(() -> "该审批节点已处理，请刷新后查看".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(Activity.RESULT_OK, shadowOf(stale).getResultCode());
        assertFalse(StubServer.await(stale, "GYS0002").contains(SIGNED_BY_ZHANGWEI));
        // the reloaded screen now asks about the next step, which is not this user's
        StubServer.await(fresh, SIGNED_BY_ZHANGWEI);
        fresh.findViewById(R.id.tv_view_message_signature_agree).performClick();
        // The reloaded fresh screen now targets the next step, which belongs to another approver,
        // so agreeing again is refused by name.
        StubServer.idleUntil(() -> "您不是当前节点的审批人（王芳）".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshTheServerRefusesShowsItsMessage() {
        View suppliers = list(library("zhangwei"), SupplierListFragment.class);
        StubServer.scrollUntil(suppliers, "华北石油机械有限公司");
        StubServer.restart(); // a new server knows no session
        // The pull refresh fails on the lost session, and the server's message is shown as a
        // toast.
        StubServer.pull(suppliers.findViewById(R.id.list_fragment_project_service_list));
        StubServer.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** Logs in, opens Home and its 入库信息 menu. */
    private Activity library(String user) {
        StubServer.logIn(user);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The menu appears only after Home's data loads, so tapping before this wait would find
        // nothing.
        StubServer.await(home, "入库信息");
        tap(home, "入库信息");
        return StubServer.open(StubServer.awaitStarted()).get();
    }

    private Activity search(Activity lib, String tab) {
        tap(lib, tab);
        // img_title_right2 opens the search screen for whichever tab was just tapped.
        lib.findViewById(R.id.img_title_right2).performClick();
        return StubServer.open(StubServer.awaitStarted()).get();
    }

    /** Types the keyword in the search bar, searches and waits for the expected text. */
    private String find(Activity search, String keyword, String expected) {
        ((EditText) search.findViewById(R.id.edt_search_data_view_message)).setText(keyword);
        // The search runs on tapping the search row, not on typing.
        search.findViewById(R.id.line_search_data_view_search).performClick();
        return StubServer.await(search, expected);
    }

    /** Scrolls the screen's lists down (loading more on the way) until a row shows the text, and taps it. */
    private static void tapFound(Activity activity, String text) {
        StubServer.scrollUntil(activity.getWindow().getDecorView(), text);
        tap(activity, text);
    }

    private static void tap(Activity activity, String text) {
        StubServer.tap(activity.getWindow().getDecorView(), text);
    }

    /** A library page's list (the PullRecyclerView in the fragment's view). */
    private static View list(Activity lib, Class<? extends Fragment> page) {
        // Returns the view of the first fragment of the given type; the AssertionError names the
        // page if none is attached.
        for (Fragment f : lib.getFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static RecyclerView rows(View page) {
        // The list's second child is taken as the RecyclerView that holds the rows.
        return (RecyclerView) ((ViewGroup) page.findViewById(R.id.list_fragment_project_service_list)).getChildAt(1);
    }

    private static int count(String text, String part) {
        // The text is split on the part, and the limit of -1 keeps trailing empty pieces. For
        // example, count("abab", "ab") splits into three empty strings and gives 2; with the
        // default limit it would give -1. The part is read as a regex, and the signature strings
        // used contain no special characters.
        return text.split(part, -1).length - 1;
    }
}
