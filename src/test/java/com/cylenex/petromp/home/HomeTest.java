/*
 * Exercises the Home screen, the notice list and detail screens, and the my-messages screen under
 * Robolectric, against StubServer. Each test logs a user in and builds an activity. It then
 * alternates UI actions with StubServer.idleUntil, so queued replies and main-looper work run
 * before any assertion. Results are checked two ways: against the screen text from
 * StubServer.screen, and against server state read directly through StubServer.call with the same
 * ApiRequests methods. Activities started by clicks are read back one at a time with
 * StubServer.nextStarted, and StubServer.open turns such an intent into a running screen for the
 * next step.
 */
package com.cylenex.petromp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.allevel.fyviewlibrary.view.GridScrollview;
import com.bumptech.glide.Glide;
import com.allevel.pullrefresh.PullRecyclerView;
import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.entity.entity_home.HomeMatterListEntity;
import com.cylenex.petromp.entity.entity_me.MyMessageEntity;
import com.cylenex.petromp.entity.entity_notice.NoticeEntity;
import com.cylenex.petromp.ui.activity.activity_course.CourseListActivity;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_matter.MatterListActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.ui.activity.activity_me.MyMessageActivity;
import com.cylenex.petromp.ui.activity.activity_me.SetSignatureActivity;
import com.cylenex.petromp.ui.activity.activity_notice.NoticeListActivity;
import com.cylenex.petromp.ui.activity.activity_notice.NoticeMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.RepertoryListListActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ServiceMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Home (tabs, banner, notice ticker, menu, tracked list), notices and my messages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {

    /**
     * Restarts StubServer before every test. A test that stopped it, or changed its data by
     * deleting, reading or withdrawing, does not carry that state into the next one.
     */
    @Before
    public void setUp() {
        StubServer.restart();
    }

    // ---- helpers

    private static ActivityController<HomeActivity> home(String user) {
        // Logging in before setup means the requests Home makes while it is being created run for
        // this user.
        StubServer.logIn(user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home counts as ready only once the ticker shows a title, which means the notice request
        // has answered. Callers can then assert on loaded content straight away.
        StubServer.idleUntil(() -> ticker(home.get()).length() > 0);
        return home;
    }

    private static String ticker(Activity home) {
        TextSwitcher looper = home.findViewById(R.id.looper_item_home_view);
        // Reads only the switcher's current child; the other child may hold a different title or
        // none.
        return ((TextView) looper.getCurrentView()).getText().toString();
    }

    /** Rows the list holds (headers and footer included). */
    private static int items(PullRecyclerView list) {
        // Child 1 of the PullRecyclerView is taken as its inner RecyclerView. The count comes from
        // the adapter, so extra rows such as the footer are counted as well as data rows.
        return ((RecyclerView) list.getChildAt(1)).getAdapter().getItemCount();
    }

    /** The row (view with the id) that shows the text. */
    private static View row(Activity screen, int id, String text) {
        // Walks every view with the id under the decor view and returns the first whose text
        // contains the given text. A partial match such as a serial number is enough, and when
        // several rows match the earliest one found wins.
        for (View v : StubServer.views(screen.getWindow().getDecorView(), id)) {
            if (StubServer.screen(v).contains(text)) {
                return v;
            }
        }
        // The failure message carries the whole screen's text, so a missing row can be diagnosed
        // from the test output alone.
        throw new AssertionError("no row showing " + text + " in\n" + StubServer.screen(screen));
    }

    /**
     * Builds the paging arguments that the list requests take; for example, page(1, 3) asks for
     * the first three entries.
     */
    private static Map<String, Object> page(int number, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", number);
        map.put("pageSize", size);
        return map;
    }

    // ---- jobs

    @Test
    public void tabsSwitchPagesOnlyByTheirTabsAndMarkTheSelectedOne() {
        // The tab order 0, 1, 2, 0 visits every page and returns to the first, which also checks
        // that leaving a tab clears its selected state.
        HomeActivity home = home("zhangwei").get();
        ViewPager pager = home.findViewById(R.id.viewpager_home);
        View[] tabs = {home.findViewById(R.id.tv_home_home), home.findViewById(R.id.tv_home_statics),
                home.findViewById(R.id.tv_home_user)};
        for (int tab : new int[] {0, 1, 2, 0}) {
            // Clicks only when the tab differs from the current page, so the first step checks the
            // initial state without any click.
            if (tab != pager.getCurrentItem()) {
                tabs[tab].performClick();
                // A condition that is already true is used here just to let pending work run once
                // before asserting.
                StubServer.idleUntil(() -> true);
            }
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == tab, tabs[i].isSelected());
            }
            // The status-bar view must be visible on the middle tab (index 1) and on no other.
            assertEquals(tab == 1, home.findViewById(R.id.view_statusbar).getVisibility() == View.VISIBLE);
        }
        // a swipe across the pages changes nothing
        long t = SystemClock.uptimeMillis();
        // A synthetic leftward drag: press at x=300, then moves at x=280, 240, … 40 timed 20 ms to
        // 260 ms after the press, then lift at x=0 at 320 ms. A pager that honoured swipes would
        // move off page 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int x = 280; x > 0; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 0, 300, 0));
        StubServer.idleUntil(() -> true);
        // Staying on page 0 shows that pages change only through the tabs.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void bannerShowsTheServersImagesAndTheTickerTheNoticeTitles() throws Exception {
        // Glide is one per JVM: an image load an earlier test left unfinished would hold this one
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        // Clearing Glide's static field through reflection makes the next Glide use build a new
        // instance.
        glide.set(null, null);
        HomeActivity home = home("zhangwei").get();
        Banner banner = home.findViewById(R.id.banner_item_home_top_view);
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ImageView) {
                pages.add((ImageView) banner.getChildAt(i));
            }
        }
        // Exactly three ImageView pages are expected; other banner children are skipped.
        assertEquals(3, pages.size());
        // The first three notices are fetched directly, so the expected titles come from the
        // server instead of being written into the test.
        NoticeEntity notices = (NoticeEntity) StubServer.call(s -> new ApiRequests().listNotices(page(1, 3), s));
        Set<String> titles = new HashSet<>();
        for (NoticeEntity.DataBean.ListBean notice : notices.getData().getList()) {
            titles.add(notice.getTitle());
        }
        // Right after loading, the ticker must show the first notice of that page.
        assertEquals(notices.getData().getList().get(0).getTitle(), ticker(home));
        // every 3 s the next title; both of the switcher's views are read, since Robolectric's ViewAnimator
        // shadow does not alternate them as a device does
        Set<String> shown = new HashSet<>();
        ViewGroup looper = home.findViewById(R.id.looper_item_home_view);
        // Both children are read before each of three 3000 ms advances, so the reads happen at 0
        // s, 3 s and 6 s after load. That is enough to see the first title and each later one.
        for (int tick = 0; tick < 3; tick++) {
            for (int i = 0; i < looper.getChildCount(); i++) {
                shown.add(((TextView) looper.getChildAt(i)).getText().toString());
            }
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        }
        // A child that has not yet been given a title has empty text; dropping it leaves only real
        // titles to compare.
        shown.remove("");
        // Comparing sets makes the check ignore order and repeats.
        assertEquals(titles, shown);

        // each page in turn shows its image from the server
        for (ImageView page : pages) {
            // Each wait moves the main looper on 20 ms per check until that page is visible with a
            // drawable. Banner rotation and image loading therefore both advance while waiting.
            StubServer.idleUntil(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return page.getVisibility() == View.VISIBLE && page.getDrawable() != null;
            });
        }
        // a click on the banner does nothing (the listener is empty)
        for (ImageView p : pages) {
            p.performClick();
        }
        StubServer.idleUntil(() -> true);
        // A null result means none of the clicks started an activity.
        assertNull(StubServer.nextStarted());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        HomeActivity home = home("zhangwei").get();
        GridScrollview grid = home.findViewById(R.id.grid_item_home_top_view);
        // The four expected screens follow grid order. Positions 0 and 1 both open the matter list
        // and differ only by the matter_type extra.
        Class<?>[] screens = {MatterListActivity.class, MatterListActivity.class, CourseListActivity.class,
                RepertoryListListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent started = StubServer.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The expected matter_type is 1 for position 0 and 2 for position 1. For the other
            // positions the extra is absent, so the default 0 comes back.
            assertEquals(i < 2 ? i + 1 : 0, started.getIntExtra("matter_type", 0));
        }
    }

    @Test
    public void withoutSignatureHomeAndEachEntryShowTheHintThatLeadsToTheSignatureScreen() {
        // For this user Home raises the signature hint while loading, and cancelling must only
        // dismiss it.
        HomeActivity home = home("zhaolei").get();
        // hintDialog finds the shown dialog by its message text.
        Dialog hint = StubServer.hintDialog("请先设置您的签名");
        hint.findViewById(R.id.tv_dialog_hint_message_cancle).performClick();
        assertFalse(hint.isShowing());
        GridScrollview grid = home.findViewById(R.id.grid_item_home_top_view);
        View[] entries = {home.findViewById(R.id.img_item_home_top_view_message),
                home.findViewById(R.id.looper_item_home_view), grid.getChildAt(0)};
        // The message icon, the ticker and the first menu item are each tried in turn.
        for (View entry : entries) {
            if (entry == grid.getChildAt(0)) {
                grid.performItemClick(entry, 0, 0);
            } else {
                entry.performClick();
            }
            // None of them opens its own screen. The hint appears again instead, and confirming it
            // must open the signature screen.
            assertNull(StubServer.nextStarted());
            StubServer.hintDialog("请先设置您的签名").findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
            assertEquals(SetSignatureActivity.class.getName(), StubServer.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void trackedListOpensEachItemsDetailByBillTypeAndReloadsOnReturn() {
        ActivityController<HomeActivity> controller = home("zhangwei");
        HomeActivity home = controller.get();
        PullRecyclerView list = home.findViewById(R.id.listrecy_home_fragment);
        // More than one counted row means at least one tracked item has arrived beyond the list's
        // extra rows.
        StubServer.idleUntil(() -> items(list) > 1);
        // The tracked list is fetched directly to learn each item's serial, bill type label and
        // bill id, in the server's order.
        HomeMatterListEntity track = (HomeMatterListEntity) StubServer.call(s -> new ApiRequests().listTrackedMatters(new HashMap<>(), s));
        // the first four: 供应商服务商档案审批单, 供应商物资审批单, 服务商服务审批单, then an order type
        Class<?>[] screens = {SupplierMessageActivity.class, ProjectMessageActivity.class, ServiceMessageActivity.class,
                OrderMessageActivity.class};
        for (int i = 0; i < screens.length; i++) {
            HomeMatterListEntity.DataBean.ListBean item = track.getData().getList().get(i);
            // Rows are found by serial text rather than by position, so extra rows or layout
            // cannot shift the match.
            row(home, R.id.line_item_matter_list_layout, item.getSn()).performClick();
            Intent started = StubServer.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(item.getBillTypeLabel(), started.getStringExtra("order_type"));
            assertEquals(item.getBillId(), started.getIntExtra("id", 0));
            // Only the items at indexes 1 and 2 must pass type=relationShip; for the others the
            // extra stays unset.
            assertEquals(i == 1 || i == 2 ? "relationShip" : null, started.getStringExtra("type"));
        }

        // the owner withdraws a rejected bill elsewhere; back on Home it is gone from the list
        int before = items(list);
        Map<String, Object> cancel = new HashMap<>();
        cancel.put("id", 1160); // 采购计划申请单 51's pending step
        // The withdrawal runs as the logged-in user, and the test requires the 200 code before it
        // looks at the list again.
        assertEquals(200, StubServer.call(s -> new ApiRequests().cancelFlow(cancel, s)).getCode());
        // Pausing and then resuming stands for returning to Home, which is when the list reloads.
        controller.pause().resume();
        StubServer.idleUntil(() -> items(list) == before - 1);
    }

    @Test
    public void aReloadWithNothingTrackedLeavesNoOldRows() {
        ActivityController<HomeActivity> controller = home("zhangwei");
        HomeActivity home = controller.get();
        // await waits until the screen shows the text, here a row from the first user's tracked
        // list.
        StubServer.await(home, "GYS0002");
        // Switching the login without recreating Home makes the reload on resume fetch another
        // user's data into the same screen.
        StubServer.logIn("wangfang"); // she has no bill in flow
        controller.pause().resume();
        String shown = StubServer.await(home, "暂无进度");
        // The whole screen text is the assertion message, to help diagnose a failure.
        assertFalse(shown, shown.contains("GYS0002"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noticesPageToTheEndAndOpenTheirDetail() {
        HomeActivity home = home("zhangwei").get();
        home.findViewById(R.id.looper_item_home_view).performClick();
        ActivityController<NoticeListActivity> listScreen = StubServer.open(StubServer.nextStarted());
        NoticeListActivity list = listScreen.get();
        PullRecyclerView pull = list.findViewById(R.id.list_notice_list);
        // The first page yields 15 counted rows.
        StubServer.idleUntil(() -> items(pull) == 15);
        // scroll to the end: the second page (5 of 20) ends the paging
        RecyclerView inner = (RecyclerView) pull.getChildAt(1);
        // A very large scroll reaches the last row and triggers the next page, after which the
        // count must be 21. The two further scrolls check that no more pages arrive.
        inner.scrollBy(0, 100000);
        StubServer.idleUntil(() -> items(pull) == 21);
        inner.scrollBy(0, 100000);
        StubServer.idleUntil(() -> true);
        inner.scrollBy(0, 100000);
        StubServer.idleUntil(() -> true);
        String end = StubServer.screen(pull);
        // The end of the list must show the 【第1期】 notice together with the footer text.
        assertTrue(end, end.contains("【第1期】") && end.contains("没有更多了"));
        // The count is still 21 after the extra scrolls, so loading has stopped.
        assertEquals(21, items(pull));

        inner.scrollToPosition(0);
        StubServer.idleUntil(() -> true);
        View first = row(list, R.id.line_item_notice_adapter_layout, "【第20期】");
        // A visible icon marks this notice as not yet read before it is opened.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_item_notice_adapter_icon).getVisibility());
        first.performClick();
        Intent intent = StubServer.nextStarted();
        assertEquals(NoticeMessageActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the detail must load the notice from the server and show its title, body and the
        // name given in the assertions.
        NoticeMessageActivity detail = (NoticeMessageActivity) StubServer.open(intent).get();
        StubServer.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_notice_message_title)).length() > 0);
        String shown = StubServer.screen(detail);
        assertTrue(shown, shown.contains("【第20期】关于开展年度供应商评审工作的通知"));
        assertTrue(shown, shown.contains("　　请各单位于本月底前完成供应商年度评审"));
        assertTrue(shown, shown.contains("王芳"));

        // back on the list the notice shows as read
        listScreen.pause().resume();
        StubServer.idleUntil(() -> row(list, R.id.line_item_notice_adapter_layout, "【第20期】")
                .findViewById(R.id.img_item_notice_adapter_icon).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void unknownNoticeShowsTheServersMessage() {
        StubServer.logIn("zhangwei");
        // The server holds no notice with id 999, so the detail request is expected to fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class)
                .putExtra("id", 999);
        NoticeMessageActivity detail = (NoticeMessageActivity) StubServer.open(intent).get();
        // Waits until the latest toast carries the server's message, then checks that the
        // empty-state text is on screen.
        StubServer.idleUntil(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.screen(detail).contains("暂无数据"));
    }

    @Test
    public void myMessagesOpenMarksReadAndOpensTheBillsScreen() {
        HomeActivity home = home("zhangwei").get();
        home.findViewById(R.id.img_item_home_top_view_message).performClick();
        MyMessageActivity messages = (MyMessageActivity) StubServer.open(StubServer.nextStarted()).get();
        // The row with this text leads to bill id 2 of the service approval type, as the
        // assertions below require.
        String text = "您有一条待审批的服务商服务审批单：储罐清洗";
        StubServer.await(messages, text);
        View row = row(messages, R.id.line_item_my_message_adapter_layout, text);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_item_message_adapter_icon).getVisibility());
        // The click must start the bill screen. Afterwards the list must reload and show the
        // message as read.
        row.performClick();
        Intent started = StubServer.nextStarted();
        assertEquals(ServiceMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("服务商服务审批单", started.getStringExtra("order_type"));
        assertEquals(2, started.getIntExtra("id", 0));
        assertEquals("relationShip", started.getStringExtra("type"));
        // the list reloads from the server, which now has it read
        StubServer.idleUntil(() -> row(messages, R.id.line_item_my_message_adapter_layout, text)
                .findViewById(R.id.img_item_message_adapter_icon).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void myMessagesTheServerCannotAnswerShowTheLoadError() {
        StubServer.logIn("zhangwei");
        // The server is stopped before the screen exists, so the screen's first load cannot
        // succeed and its error text must show.
        StubServer.stop();
        MyMessageActivity messages = StubServer.loaded(Robolectric.buildActivity(MyMessageActivity.class).setup().get());
        assertTrue(StubServer.screen(messages).contains("数据加载失败"));
    }

    @Test
    public void selectedMessagesAreDeletedOnTheServerAndFromTheList() {
        StubServer.logIn("zhangwei");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The first two messages on the server's first page are the ones the test selects and
        // deletes.
        List<MyMessageEntity.DataBean.ListBean> before = ((MyMessageEntity) StubServer.call(
                s -> new ApiRequests().listMessages(page(1, 15), s))).getData().getList();
        String first = before.get(0).getMessageDetail();
        String second = before.get(1).getMessageDetail();
        StubServer.await(messages, second);
        // The title's right button is clicked before the rows, so the row clicks that follow
        // select them instead of opening a screen.
        messages.findViewById(R.id.tv_title_right).performClick();
        row(messages, R.id.line_item_my_message_adapter_layout, first).performClick();
        StubServer.idleUntil(() -> true);
        row(messages, R.id.line_item_my_message_adapter_layout, second).performClick();
        StubServer.idleUntil(() -> true);
        TextView delete = messages.findViewById(R.id.tv_my_message_delete);
        // The delete button must count the two selected rows.
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        StubServer.hintDialog("确定删除消息吗？").findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        // The wait is on the first message disappearing; then the second must be gone too.
        StubServer.idleUntil(() -> !StubServer.screen(messages).contains(first));
        String shown = StubServer.screen(messages);
        assertFalse(shown.contains(second));
        // The title text must show 编辑 again after the deletion.
        assertTrue(shown.contains("编辑"));
        // A page size of 200 fetches the remaining messages in one page, so neither deleted id
        // could sit unseen on a later page.
        MyMessageEntity after = (MyMessageEntity) StubServer.call(s -> new ApiRequests().listMessages(page(1, 200), s));
        for (MyMessageEntity.DataBean.ListBean m : after.getData().getList()) {
            assertTrue(m.getId() != before.get(0).getId() && m.getId() != before.get(1).getId());
        }
    }
}
