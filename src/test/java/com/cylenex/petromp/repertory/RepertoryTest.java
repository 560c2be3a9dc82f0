package com.cylenex.petromp.repertory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.AddRepertoryActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;
import com.cylenex.petromp.ui.fragment.fragment_order.ProjectListFragment;
import com.cylenex.petromp.ui.fragment.fragment_order.ServiceListFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the supplier / material / service library, its searches, details and signing, from Home on. */
@RunWith(RobolectricTestRunner.class)
public class RepertoryTest {
    /** 张伟's row in a signature list (initial, then name). */
    private static final String SIGNED_BY_ZHANGWEI = "张\n张伟\n";
    private Activity home;

    @Before
    public void setUp() {
        StubServer.restart();
    }

    // ---- jobs

    @Test
    public void libraryShowsThreePagedListsWithRefresh() {
        Activity lib = library("zhangwei");
        String s = await(lib, "管道防腐施工");
        assertTrue(s, s.contains("华北石油机械有限公司") && s.contains("GYS0001") && s.contains("无缝钢管"));

        tap(lib, "物品");
        View list = list(lib, ProjectListFragment.class);
        rows(list).scrollBy(0, 5000);                                   // to the end: page 2 comes
        StubServer.idleUntil(() -> rows(list).getAdapter().getItemCount() == 20);
        pull(list);
        StubServer.idleUntil(() -> rows(list).getAdapter().getItemCount() == 10);
        assertTrue(StubServer.screen(list).contains("无缝钢管"));
    }

    @Test
    public void searchEachListByName() {
        Activity lib = library("zhangwei");
        Object[][] cases = {{"供应商", "搜索供应商", "东方", "东方管道工程技术有限公司", "华北", 12, "供应商/服务商档案"},
                {"物品", "搜索物品", "球阀", "球阀（加强型）", "法兰", 10, "物资"},
                {"服务", "搜索服务", "储罐", "储罐清洗", "设备检修", 2, "服务"}};
        for (Object[] c : cases) {
            Activity search = search(lib, (String) c[0]);
            assertTrue(StubServer.screen(search.getWindow().getDecorView()).contains((String) c[1]));
            String found = find(search, (String) c[2], (String) c[3]);
            assertFalse(found, found.contains((String) c[4]));
            tap(search, (String) c[3]);
            Intent detail = StubServer.awaitStarted();
            assertEquals(c[5], detail.getIntExtra("id", 0));
            assertTrue(search.isFinishing());
            String shown = await(open(detail), (String) c[3]);
            assertTrue(shown, shown.startsWith((String) c[6]));
        }
    }

    @Test
    public void detailsOpenFromListsHomeToDoAndMessages() {
        Activity lib = library("zhangwei");
        tap(lib, "物品");
        tap(lib, "防腐涂料");
        Intent fromList = StubServer.awaitStarted();
        assertFalse(fromList.getBooleanExtra("show_siganture", true));
        Activity material = open(fromList);
        String s = await(material, "环氧富锌底漆");
        assertFalse(s, s.contains("审批记录") || s.contains("同意"));

        tapFound(home, "东方石油机械有限公司");                     // Home's tracked list
        Intent tracked = StubServer.awaitStarted();
        assertEquals(SupplierMessageActivity.class.getName(), tracked.getComponent().getClassName());
        s = await(open(tracked), "GYS0002");
        assertTrue(s, s.contains("审批记录") && s.contains("同意"));

        tap(home, "待办事项");
        tapFound(open(StubServer.awaitStarted()), "[服务商服务审批单]");
        Intent todo = StubServer.awaitStarted();
        assertEquals("relationShip", todo.getStringExtra("type"));
        assertTrue(await(open(todo), "执行标准/规范").startsWith("服务"));

        home.findViewById(R.id.img_item_home_top_view_message).performClick();
        tapFound(open(StubServer.awaitStarted()), "您有一条待审批的供应商物资审批单：法兰（加强型）");
        Intent message = StubServer.awaitStarted();
        assertEquals(ProjectMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("relationShip", message.getStringExtra("type"));
        assertTrue(await(open(message), "WN DN150 PN16").startsWith("物资"));
    }

    @Test
    public void signingReloadsWithEachSignatureOnceAndJumpReachesThem() {
        library("wangfang");
        tap(home, "待办事项");
        Activity todo = open(StubServer.awaitStarted());
        tapFound(todo, "[服务商服务审批单]");
        Activity service = open(StubServer.awaitStarted());
        await(service, SIGNED_BY_ZHANGWEI);
        service.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        String s = await(service, "王芳");
        assertTrue(s, count(s, SIGNED_BY_ZHANGWEI) == 1 && count(s, "王\n王芳\n") == 1);
        assertFalse(s, s.contains("同意"));
        assertEquals(Activity.RESULT_OK, shadowOf(service).getResultCode());

        tapFound(todo, "[供应商服务商档案审批单]");
        Activity supplier = open(StubServer.awaitStarted());
        await(supplier, SIGNED_BY_ZHANGWEI);
        supplier.findViewById(R.id.tv_view_message_signature_unagree).performClick();
        View popup = latestPopup();
        tap(popup, "驳回");
        assertEquals("请填写签字意见", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.edt_dialog_approve_remark_message)).setText("资质过期");
        tap(popup, "驳回");
        StubServer.idleUntil(() -> "驳回成功".equals(ShadowToast.getTextOfLatestToast()));
        s = await(supplier, "资质过期");
        assertTrue(s, s.contains("GYS0007") && count(s, SIGNED_BY_ZHANGWEI) == 1 && !s.contains("同意"));

        ScrollView scroll = supplier.findViewById(R.id.scro_supplier_message);
        View title = supplier.findViewById(R.id.tv_supplier_message_signature);
        View jump = supplier.findViewById(R.id.tv_supplier_message_signature_botton);
        scroll.scrollTo(0, 400);
        StubServer.idleUntil(() -> jump.getVisibility() == View.VISIBLE);
        jump.performClick();
        StubServer.idleUntil(() -> true);
        assertTrue(scroll.getScrollY() + " / " + title.getTop(), scroll.getScrollY() <= title.getTop()
                && title.getBottom() <= scroll.getScrollY() + scroll.getHeight());
    }

    @Test
    public void addScreenTakesTheTitleOfTheTab() {
        Activity lib = library("zhangwei");
        String[][] cases = {{"物品", "新建供应商物品"}, {"服务", "新建供应商服务"}, {"供应商", "新建供应商档案"}};
        for (String[] c : cases) {
            tap(lib, c[0]);
            lib.findViewById(R.id.img_title_right).performClick();
            Intent add = StubServer.awaitStarted();
            assertEquals(AddRepertoryActivity.class.getName(), add.getComponent().getClassName());
            assertEquals(c[1], ((TextView) open(add).findViewById(R.id.tv_title_name)).getText().toString());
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
        View materials = list(lib, ProjectListFragment.class);
        tap(lib, "物品");
        loadMoreUntil(materials, "没有更多了");
        assertTrue(StubServer.screen(materials).contains("劳保手套（经济型）"));
        assertEquals(24 + 1, rows(materials).getAdapter().getItemCount());   // rows and the end footer
        rows(materials).scrollBy(0, 5000);
        StubServer.idleUntil(() -> true);
        assertEquals(24 + 1, rows(materials).getAdapter().getItemCount());

        tap(lib, "服务");
        View services = list(lib, ServiceListFragment.class);
        ProcessHandle.of(Long.parseLong(System.getProperty("petromp.stubPid"))).ifPresent(p -> {
            p.destroy();
            p.onExit().join();
        });
        loadMoreUntil(services, "加载失败，点击重试");
        assertEquals(View.GONE, services.findViewById(R.id.line_loading_data_hint).getVisibility());
        assertTrue(StubServer.screen(services).contains("消防系统维保（华北机械）"));
    }

    @Test
    public void aNewSearchPagesAgainAfterAnEarlierOneReachedTheEnd() {
        Activity search = search(library("zhangwei"), "物品");
        View page = search.getWindow().getDecorView();
        find(search, "型", "无缝钢管（加强型）");
        scrollUntil(page, "没有更多了");
        search.findViewById(R.id.line_search_data_view_search).performClick();
        StubServer.idleUntil(() -> !StubServer.screen(page).contains("没有更多了"));
        ((ViewGroup) search.findViewById(R.id.list_search_project_data)).getChildAt(1).scrollBy(0, -100000);
        scrollUntil(page, "劳保手套（经济型）");
    }

    @Test
    public void signOnAStepNoLongerPendingIsRefused() {
        Activity search = search(library("zhangwei"), "供应商");
        find(search, "东方石油", "东方石油机械有限公司");
        tap(search, "东方石油机械有限公司");
        Intent detail = StubServer.awaitStarted();
        Activity stale = open(detail);
        Activity fresh = open(detail);
        await(stale, "GYS0002");
        await(fresh, "GYS0002");
        fresh.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));

        stale.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> "该审批节点已处理，请刷新后查看".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(Activity.RESULT_OK, shadowOf(stale).getResultCode());
        assertFalse(await(stale, "GYS0002").contains(SIGNED_BY_ZHANGWEI));
        // the reloaded screen now asks about the next step, which is not this user's
        await(fresh, SIGNED_BY_ZHANGWEI);
        fresh.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> "您不是当前节点的审批人（王芳）".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** Logs in, opens Home and its 入库信息 menu. */
    private Activity library(String user) {
        StubServer.logIn(user);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(home, "入库信息");
        tap(home, "入库信息");
        return open(StubServer.awaitStarted());
    }

    private Activity search(Activity lib, String tab) {
        tap(lib, tab);
        lib.findViewById(R.id.img_title_right2).performClick();
        return open(StubServer.awaitStarted());
    }

    /** Types the keyword in the search bar, searches and waits for the expected text. */
    private String find(Activity search, String keyword, String expected) {
        ((EditText) search.findViewById(R.id.edt_search_data_view_message)).setText(keyword);
        search.findViewById(R.id.line_search_data_view_search).performClick();
        return await(search, expected);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits (turning the clock too) until the screen shows the text; returns what it shows. */
    private static String await(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        StubServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return StubServer.screen(root).contains(text);
        });
        return StubServer.screen(root);
    }

    /** Scrolls the screen's lists down (loading more on the way) until a row shows the text, and taps it. */
    private static void tapFound(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        scrollUntil(root, text);
        tap(root, text);
    }

    private static void scrollUntil(View root, String text) {
        StubServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (StubServer.screen(root).contains(text)) {
                return true;
            }
            scrollLists(root);
            return false;
        });
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView) {
            view.scrollBy(0, 150);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text as a user would: its clickable parent, or its row in a list. */
    private static void tap(View root, String text) {
        View v = viewWithText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                break;
            }
            if (c.isClickable()) {
                c.performClick();
                break;
            }
        }
        StubServer.idleUntil(() -> true);
    }

    private static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A library page's list (the PullRecyclerView in the fragment's view). */
    private static View list(Activity lib, Class<? extends Fragment> page) {
        for (Fragment f : lib.getFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static RecyclerView rows(View page) {
        return (RecyclerView) ((ViewGroup) page.findViewById(R.id.list_fragment_project_service_list)).getChildAt(1);
    }

    /** Scrolls to the end of the list (which loads the next page) until it shows the text. */
    private static void loadMoreUntil(View page, String text) {
        StubServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (StubServer.screen(page).contains(text)) {
                return true;
            }
            rows(page).scrollBy(0, 5000);
            return false;
        });
    }

    /** Pulls the list down from its top and lets go. */
    private static void pull(View page) {
        View list = page.findViewById(R.id.list_fragment_project_service_list);
        rows(page).scrollToPosition(0);
        StubServer.idleUntil(() -> true);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] m : moves) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
        }
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }
}
