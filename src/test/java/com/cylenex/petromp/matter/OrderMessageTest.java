/*
 * Robolectric tests for a record's detail screen and the screens it opens. Screens are built
 * straight from the order_type and id extras, and the tests wait for the loading panel to go
 * before they read the screen text through StubServer.screen. Progress is judged by two counts:
 * the rows of the signature list, which are the signed steps, and the child views of the
 * basic-info container, which are the rendered sections. Actions go through act, which resets the
 * toast, clicks, waits for the server's toast and then for the sections to be filled again. A
 * second screen opened for the same record shows what the server now holds, as opposed to what an
 * older screen still shows.
 */
package com.cylenex.petromp.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.entity.entity_course_detail.CoursePlantServiceDetailEntity;
import com.cylenex.petromp.ui.activity.activity_matter.MatterListActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderGoodsMessageActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderSeeFileHtmlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Issue 9: a record's detail (OrderMessageActivity), its lines (OrderGoodsMessageActivity), its files
 * (OrderSeeFileHtmlActivity) and approve / reject / cancel, against the stand-in server. Seeded records: id 54 of
 * every type is in flow at step 2 (财务审批, liqiang) with step 1 signed by zhangwei, its owner; id 51 was rejected
 * at step 2 and is owned by zhangwei.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMessageTest {

    @Before
    public void setUp() {
        // Approvals, rejections and cancellations change the seeded records, so each test starts
        // from the seed again.
        StubServer.restart();
    }

    /** OrderMessageActivity started with the extras the lists and the to-do list give it. */
    private static Activity open(String type, int id) {
        // The id goes in as an int extra, the same way the list screens pass it.
        return show(new Intent(RuntimeEnvironment.getApplication(), OrderMessageActivity.class)
                .putExtra("order_type", type).putExtra("id", id));
    }

    /** Builds the screen an intent names and waits until its loading panel is gone. */
    private static Activity show(Intent intent) {
        return StubServer.loaded(StubServer.open(intent).get());
    }

    private static int signatures(Activity a) {
        // One row per signed approval step.
        return ((ListView) a.findViewById(R.id.list_matter_message_signature)).getAdapter().getCount();
    }

    /** Clicks a view and waits for the toast of the server's answer, then for the reload it may start. */
    private static String act(Activity a, View button) {
        // Resetting first keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        button.performClick();
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // If the action reloads the screen, its sections are rebuilt and this waits for them; if
        // it does not, they are already filled and the wait ends at once.
        StubServer.idleUntil(() -> sections(a) > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the remark popup from the opinion field and types a remark. */
    private static PopupWindow remark(Activity a, String text) {
        // Tapping the opinion field opens the remark popup instead of taking typing directly.
        a.findViewById(R.id.line_view_message_signature_edt).performClick();
        PopupWindow popup = StubServer.popup();
        ((EditText) popup.getContentView().findViewById(R.id.edt_dialog_approve_remark_message)).setText(text);
        return popup;
    }

    /** Clicks row i of the first list of lines (or grid of files) of the screen. */
    private static Intent click(Activity a, int listId, int i) {
        AdapterView<?> list = a.findViewById(listId);
        // Idling the main looper lets the adapter views lay out their children before one is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        if (list instanceof ListView) {
            // Lists of lines take an item click; a grid of files takes a click on the cell's inner
            // photo layout.
            shadowOf((ListView) list).performItemClick(i);
        } else {
            list.getChildAt(i).findViewById(R.id.img_item_order_message_photo_item_layout).performClick();
        }
        // Returns null when the click started nothing, which the service-acceptance check relies
        // on.
        return StubServer.nextStarted();
    }

    @Test
    public void detailOfEachType() {
        StubServer.logIn("zhangwei");
        // type, title, number row, number prefix, a line / file / remark section
        String[][] types = {
                {"采购计划申请单", "采购计划单", "计划编号", "JH", "计划来源"},
                {"物资采购需求单", "物资需求单", "需求编号", "XQ", "物资名称"},
                {"物资采购审批表", "物资采购审批表", "需求编号", "SP", "物资名称"},
                {"物资采购订单", "物资采购订单", "订单编号", "DD", "物资名称"},
                {"物资验收单", "物资验收单", "订单编号", "DD", "物资名称"},
                {"服务任务需求单", "服务任务需求", "需求编号", "FX", "执行标准"},
                {"服务任务审批表", "服务任务审批表", "需求编号", "FX", "服务内容"},
                {"服务任务订单", "服务任务订单", "订单编号", "FD", "服务内容"},
                {"服务任务验收单", "服务任务验收单", "订单编号", "FD", "服务内容"},
                {"项目付款单", "付款申请单", "订单编号", "FK", "付款内容说明"}};
        // Every type is opened with id 54, which is seeded in flow at step 2 for each of them.
        for (String[] t : types) {
            Activity a = open(t[0], 54);
            String s = StubServer.screen(a);
            assertTrue(t[0] + ":\n" + s, s.startsWith(t[1] + "\n"));
            // The number is the type's prefix, eight digits and then the id padded to three
            // digits: for 采购计划申请单 the expected text is 计划编号, then JH, the digits and 054. The (?s)
            // flag lets .* span lines so the section heading can come anywhere later.
            assertTrue(t[0] + ":\n" + s, s.matches("(?s).*\n" + t[2] + "\n" + t[3] + "\\d{8}054\n.*\n" + t[4] + "\n.*"));
            // The approval record lists step 1's signer as an avatar character and then the full
            // name.
            assertTrue(t[0], s.contains("\n审批记录\n张\n张伟\n"));
            // Only step 1 is signed so far.
            assertEquals(t[0], 1, signatures(a));
            // The signing panel shows while the record waits at step 2.
            assertTrue(t[0], StubServer.shown(a, R.id.signa_matter_message));
        }
        // the quality-period acceptance is a local sample: fixed rows and a file, no signatures, its revoked stamp
        Activity a = open("物资质保期验收评定单", 54);
        String s = StubServer.screen(a);
        assertTrue(s, s.startsWith("质保期验收单详情\n订单编号\n物资采购计划申请\n申请人\n张三\n"));
        assertTrue(s.contains("\n纸质单据\n") && !s.contains("审批记录"));
        assertTrue(StubServer.shown(a, R.id.img_order_message_stastus_remove_icon));
    }

    @Test
    public void lineItemDetail() {
        StubServer.logIn("zhangwei");
        // Each type is paired with the title of its line screen; 项目付款单 has no entry.
        String[][] types = {{"采购计划申请单", "采购计划明细"}, {"物资采购需求单", "物资需求明细"}, {"物资采购审批表", "物资采购审批明细"},
                {"物资采购订单", "物资采购订单明细"}, {"物资验收单", "物资验收明细"}, {"服务任务需求单", "服务任务需求明细"},
                {"服务任务审批表", "服务任务审批明细"}, {"服务任务订单", "服务任务订单明细"}};
        for (String[] t : types) {
            // Opens the first row of the first list of lines.
            Intent next = click(open(t[0], 54), R.id.list_item_order_message_goods_services, 0);
            // The line screen receives the same order_type as the record.
            assertEquals(t[0], next.getStringExtra("order_type"));
            Activity item = show(next);
            String s = StubServer.screen(item);
            // Types starting with 服务 are service types, and their line shows its service content
            // in place of a goods name and spec.
            boolean goods = !t[0].startsWith("服务");
            assertTrue(t[0] + ":\n" + s, s.startsWith(t[1] + "\n" + (goods ? "物资名称\n阻火器\n规格/型号\nGZW-1 DN50\n"
                    : "服务内容\n管道防腐施工\n")));
            // the acceptance line carries its photos
            assertEquals(t[0], t[0].equals("物资验收单"), s.contains("\n物品照片\n"));
            // this line has no exterior defects
            assertEquals(t[0], t[0].equals("物资验收单"), s.contains("\n有无外观缺陷\n无\n"));
        }
        // a plan's service lines, its second list, open the plan's service-line screen
        Activity plan = open("采购计划申请单", 54);
        shadowOf(Looper.getMainLooper()).idle();
        // A plan holds two lists with the same id; views returns every match in the window, and
        // index 1 is the service-line list.
        ListView services = (ListView) StubServer.views(plan.getWindow().getDecorView(),
                R.id.list_item_order_message_goods_services).get(1);
        shadowOf(services).performItemClick(0);
        Intent next = StubServer.nextStarted();
        // A plan's service line is opened under its own order_type, not the plan's.
        assertEquals("物资采购计划单服务明细", next.getStringExtra("order_type"));
        Map<String, Object> id = new HashMap<>();
        id.put("id", next.getIntExtra("id", 0));
        // The spec and date label are read from the server's own answer for that line, so the
        // screen can be compared with what the server holds.
        CoursePlantServiceDetailEntity.DataBean line = ((CoursePlantServiceDetailEntity) StubServer.call(
                r -> new ApiRequests().getCoursePlantServiceDetail(id, r))).getData();
        String s = StubServer.screen(show(next));
        assertTrue(s, s.startsWith("服务任务需求明细\n服务内容\n管道防腐施工\n执行标准\n" + line.getSpecification()
                + "\n需求日期\n" + line.getReqDateLabel() + "\n"));
        // a service acceptance's lines open nothing
        click(open("服务任务验收单", 54), R.id.list_item_order_message_goods_services, 0);
        assertNull(StubServer.nextStarted());
    }

    @Test
    public void attachedFileShowsItsUrl() throws Exception {
        StubServer.logIn("zhangwei");
        Activity a = open("物资采购需求单", 54);
        // Clicks the first cell of the file grid.
        Intent next = click(a, R.id.grid_item_order_message_photos_layout, 0);
        String url = next.getStringExtra("url");
        // The file link points to the local server on whatever port it took.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/files/file\\.html"));
        Activity file = Robolectric.buildActivity(OrderSeeFileHtmlActivity.class, next).setup().get();
        assertEquals("文件预览", ((TextView) file.findViewById(R.id.tv_title_name)).getText().toString());
        // The WebView loads exactly the link it was handed.
        assertEquals(url, shadowOf((WebView) file.findViewById(R.id.web_order_see_file)).getLastLoadedUrl());
        // The link is fetched for real, to show that the server serves an HTML page there.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
    }

    @Test
    public void approveFromTheToDoListQuickAndWithRemark() {
        StubServer.logIn("liqiang");
        // The first pass approves with the quick button and no remark; the second pass goes
        // through the remark popup.
        for (String opinion : new String[] {"", "同意采购"}) {
            // the to-do list as the home menu opens it; its first row is a record waiting for liqiang at step 2
            Activity todo = StubServer.loaded(Robolectric.buildActivity(MatterListActivity.class,
                    new Intent().putExtra("matter_type", 1)).setup().get());
            // findViewById returns the first row's layout.
            todo.findViewById(R.id.line_item_matter_list_layout).performClick();
            Activity a = show(StubServer.awaitStarted());
            assertEquals(1, signatures(a));
            // Kept to check that the reload replaces the sections rather than adding more.
            int sections = sections(a);
            if (opinion.isEmpty()) {
                assertEquals("审批成功", act(a, a.findViewById(R.id.tv_view_message_signature_agree)));
            } else {
                PopupWindow popup = remark(a, opinion);
                assertEquals("审批成功", act(a, popup.getContentView().findViewById(R.id.tv_dialog_approve_remark_approve)));
                assertTrue(StubServer.screen(a).contains("\n" + opinion + "\n"));
            }
            // reloaded once: the two signatures replace the one shown; the record now waits for step 3
            assertEquals(2, signatures(a));
            assertEquals(sections, sections(a));
            assertTrue(StubServer.shown(a, R.id.signa_matter_message));
            // The detail reports RESULT_OK, which the list uses to reload.
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }
    }

    @Test
    public void rejectNeedsARemark() {
        StubServer.logIn("liqiang");
        Activity a = open("物资采购订单", 54);
        // A remark of only spaces counts as none.
        PopupWindow popup = remark(a, "  ");
        View reject = popup.getContentView().findViewById(R.id.tv_dialog_approve_remark_unapprove);
        // Any request would show a newer loading dialog, so the dialog captured before the click
        // must still be the latest one afterwards.
        Dialog loading = ShadowDialog.getLatestDialog();
        reject.performClick();
        assertEquals("请填写签字意见", ShadowToast.getTextOfLatestToast());
        // The popup stays open so the user can add the remark.
        assertTrue(popup.isShowing());
        // nothing was sent: no request under way, and the record still has its one signature
        assertSame(loading, ShadowDialog.getLatestDialog());
        // A fresh screen reads the record from the server, showing that no rejection was stored.
        assertEquals(1, signatures(open("物资采购订单", 54)));

        ((EditText) popup.getContentView().findViewById(R.id.edt_dialog_approve_remark_message)).setText("单价偏高");
        // With a real remark the rejection is sent and the screen reloads.
        assertEquals("驳回成功", act(a, reject));
        // The rejection is recorded as a second signature row.
        assertEquals(2, signatures(a));
        assertTrue(StubServer.screen(a).contains("\n单价偏高\n"));
        // rejected: no approving any more, and only the owner (zhangwei) is offered the withdrawal
        assertTrue(!StubServer.shown(a, R.id.signa_matter_message) && !StubServer.shown(a, R.id.tv_title_right));
    }

    @Test
    public void ownerCancelsARejectedRecord() {
        StubServer.logIn("zhangwei");
        // Record 51 was rejected at step 2 and is owned by the logged-in user.
        Activity a = open("服务任务订单", 51);
        assertEquals(2, signatures(a));
        // Before cancelling: no signing panel and no revoked stamp.
        assertTrue(!StubServer.shown(a, R.id.signa_matter_message) && !StubServer.shown(a, R.id.img_order_message_stastus_remove_icon));
        TextView cancel = a.findViewById(R.id.tv_title_right);
        // The owner of a rejected record gets 撤销 in the title bar.
        assertEquals("撤销", cancel.getText().toString());
        assertEquals("撤销成功", act(a, cancel));
        // Cancelling adds no signature row.
        assertEquals(2, signatures(a));
        // After the reload the revoked stamp shows and the cancel button is gone.
        assertTrue(StubServer.shown(a, R.id.img_order_message_stastus_remove_icon) && !StubServer.shown(a, R.id.tv_title_right));
    }

    @Test
    public void actionOnAStepNoLongerPendingIsRefused() {
        StubServer.logIn("liqiang");
        // This screen is opened before the approval, so it still offers step 2.
        Activity stale = open("服务任务需求单", 54);
        Activity a = open("服务任务需求单", 54);
        // The approval goes through the second screen.
        assertEquals("审批成功", act(a, a.findViewById(R.id.tv_view_message_signature_agree)));
        ShadowToast.reset();
        // The stale screen still shows the button and sends an approval for a step that is already
        // signed.
        stale.findViewById(R.id.tv_view_message_signature_agree).performClick();
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该审批节点已处理，请刷新后查看", ShadowToast.getTextOfLatestToast());
        // the stale screen is not reloaded, and the record kept the one approval
        assertEquals(1, signatures(stale));
        assertEquals(2, signatures(open("服务任务需求单", 54)));
    }

    @Test
    public void jumpFromPartwayDownLandsOnTheApprovalRecord() {
        StubServer.logIn("zhangwei");
        Activity a = open("物资采购需求单", 54);
        // Passes the scroll view, the approval-record heading and the view that jumps to it.
        StubServer.jumpLandsOn(a.findViewById(R.id.scro_matter_message), a.findViewById(R.id.tv_matter_message_signature),
                a.findViewById(R.id.tv_matter_message_signature_botton));
    }

    @Test
    public void unknownRecordShowsTheLoadError() {
        StubServer.logIn("zhangwei");
        // No record has id 999.
        Activity a = open("物资采购审批表", 999);
        assertEquals("数据加载失败", ((TextView) a.findViewById(R.id.tv_hint_data_message)).getText().toString());
        // Nothing was rendered, so the basic-info container has no sections.
        assertTrue(StubServer.shown(a, R.id.line_loading_data_hint) && sections(a) == 0);
        // The line screen shows its panel for an unknown id as well.
        Activity item = show(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsMessageActivity.class)
                .putExtra("order_type", "物资采购需求单").putExtra("id", 999));
        assertTrue(StubServer.shown(item, R.id.line_loading_data_hint));
    }

    private static int sections(Activity a) {
        // The child count of the basic-info container tells whether the detail has been rendered:
        // 0 before loading or after a load error.
        return ((ViewGroup) a.findViewById(R.id.line_matter_message_basic)).getChildCount();
    }
}
