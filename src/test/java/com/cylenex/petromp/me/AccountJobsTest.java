/*
 * Robolectric tests for the account jobs reached from Home's Me tab: profile fields, password
 * change, avatar, signature and log-out. Native graphics mode gives the bitmaps real pixels, so
 * colours can be checked. meTab keeps Home's controller in the home field, so later steps can
 * pause and resume it or use its menu. Other screens are built from the intents their clicks
 * start. Results are checked three ways: what the app shows, what AppPreferences stores, and what
 * the server returns through StubServer.call. Camera, crop and permission answers are given by
 * hand through the activity shadow. Tests that stop the server check that the failure is reported
 * and that stored values stay as they were.
 */
package com.cylenex.petromp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cylenex.petromp.R;
import com.cylenex.petromp.StubServer;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.entity.entity_me.UserMessageEntity;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_login.LoginActivity;
import com.cylenex.petromp.ui.activity.activity_matter.MatterListActivity;
import com.cylenex.petromp.ui.activity.activity_me.SetSignatureActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.dialog.HintDialog;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.quatevex.lib.network.Glide.bitmap.PhotoUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from Home's Me tab (issue 5) against the stand-in server; real pixels for the pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * Set by meTab or by a test that builds Home itself; steps that use it need one of these to
     * have run first.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        StubServer.restart();
    }

    /** The app keeps its dialogs in static fields: leave none showing for the next test. */
    @After
    public void tearDown() {
        HintDialog.dismiss();
        LoadingDialog.dismiss();
    }

    /** Logs in and opens Home's Me tab; returns Home once the name has arrived. */
    private Activity meTab(String user) {
        StubServer.logIn(user);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // This view switches Home to the Me tab.
        home.get().findViewById(R.id.tv_home_user).performClick();
        TextView name = home.get().findViewById(R.id.tv_me_fragment_name);
        // The name is filled only after the user-info request returns, so a non-empty name means
        // the data has arrived.
        StubServer.idleUntil(() -> name.length() > 0);
        return home.get();
    }

    /** Clicks the view and builds the screen the click started. */
    private static ActivityController<Activity> open(Activity from, int id) {
        from.findViewById(id).performClick();
        return StubServer.open(StubServer.awaitStarted());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user allows what the screen asked for. */
    private static void grant(Activity a) {
        // The permission request the screen made last.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Grants the permissions at the application level, then delivers the callback the system
        // would send.
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // asked permission is reported as granted.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** The camera or crop screen the activity started for this request code answers RESULT_OK. */
    private static void answer(Activity a, int requestCode) {
        // Takes the recorded start-for-result and checks that it is the expected camera or crop
        // request.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        StubServer.nextStarted();
        // The result carries no data: the screen reads the picture from the file at
        // PhotoUtils.imageUri, which is why writeImage runs before each answer.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    private static void writeImage(Uri at, int color) throws IOException {
        // A 480×360 image of one solid colour, stored as JPEG at quality 90.
        Bitmap image = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        // The Uri is a file Uri, so its path is a file path the stream can write to.
        try (FileOutputStream out = new FileOutputStream(at.getPath())) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Waits until Glide has put a loaded picture in the view; returns its centre colour. */
    private static int glideShown(ImageView view) {
        // getCurrent unwraps a wrapping drawable; the wait ends only when a Glide bitmap is shown,
        // not while a placeholder is.
        StubServer.idleUntil(() -> view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Allows a total channel difference below 30 for JPEG and scaling loss: for example
        // 0xff90a4ae against 0xff92a2ad differs by 2 + 2 + 1 = 5 and passes.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
    }

    private static UserMessageEntity serverUserInfo() {
        // Asks the server directly, with null parameters, for the logged-in user's info.
        return (UserMessageEntity) StubServer.call(s -> new ApiRequests().getUserMessage(null, s));
    }

    @Test
    public void meTabShowsNameDepartmentAndStoredAvatar() {
        Activity me = meTab("zhangwei");
        assertEquals("张伟", ((TextView) me.findViewById(R.id.tv_me_fragment_name)).getText().toString());
        assertEquals("采购部", ((TextView) me.findViewById(R.id.tv_me_fragment_departmentName)).getText().toString());
        // The avatar colour seeded on the server for this user.
        assertColor(0xff90a4ae, glideShown((ImageView) me.findViewById(R.id.img_user_fragment_head)));
    }

    @Test
    public void userInfoScreenShowsTheServersFields() {
        Activity personal = open(meTab("zhangwei"), R.id.line_me_fragment_user_preson).get();
        Activity info = open(personal, R.id.line_userpersonl_message).get();
        TextView position = info.findViewById(R.id.tv_position);
        // Waits for the position field as the sign that the server's fields have been filled in.
        StubServer.idleUntil(() -> position.length() > 0);
        String shown = StubServer.screen(info);
        for (String field : new String[] {"基本信息", "P0001", "张伟", "男", "采购部", "采购经理", "李强", "在职", "010-88886666",
                "13800000001", "zhangwei@example.com", "审批人", "石化物资有限公司", "zhangwei"}) {
            // Each field must be followed by a newline, so it has to end a line of the screen
            // text.
            assertTrue(field, shown.contains(field + "\n"));
        }
    }

    private Activity passwordScreen() {
        return open(open(meTab("zhangwei"), R.id.line_me_fragment_user_preson).get(), R.id.line_userpersonl_pswd).get();
    }

    private static void submit(Activity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.edt_set_pwd_new)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_set_pwd_confirm)).setText(again);
        screen.findViewById(R.id.tv_set_pwd_confirm).performClick();
    }

    /** Logs in as zhangwei on the login screen; true when it goes on to Home. */
    private static boolean logInWith(String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowToast.reset();
        StubServer.submitLogin(login, "zhangwei", password);
        // Either the login screen finishes on success, or a toast reports a failure.
        StubServer.idleUntil(() -> login.isFinishing() || toast() != null);
        // A login counts as successful only when it started a next screen, which is Home.
        return StubServer.nextStarted() != null;
    }

    @Test
    public void changedPasswordIsNeededAtTheNextLogin() {
        Activity screen = passwordScreen();
        submit(screen, "abc456", "abc456");
        // A successful change finishes the password screen.
        StubServer.idleUntil(screen::isFinishing);
        assertEquals("密码修改成功，请重新登录", toast());
        // The change clears the stored password and the logged-in flag, forcing a new login.
        assertEquals("", AppPreferences.loginPassword.get());
        assertFalse(AppPreferences.userLogin.get());
        // The old password no longer works.
        assertFalse(logInWith("abc123"));
        assertEquals("用户名或密码错误", toast());
        assertTrue(logInWith("abc456"));
    }

    @Test
    public void passwordChecksSendNothingAndTheServerRefusesTheCurrentPassword() {
        Activity screen = passwordScreen();
        // These three checks are made on the device: their toasts are there at once without
        // waiting, and nothing is sent to the server.
        submit(screen, "", "abc456");
        assertEquals("请输入新密码", toast());
        submit(screen, "abc456", "");
        assertEquals("请再次输入密码", toast());
        submit(screen, "abc456", "abc789");
        assertEquals("两次输入密码不一致", toast());
        // the app has no old-password field; the server refuses a new password equal to the current one
        submit(screen, "abc123", "abc123");
        // This refusal comes from the server, so the test waits for it.
        StubServer.idleUntil(() -> "新密码不能与原密码相同".equals(toast()));
        assertFalse(screen.isFinishing());
        // A refused change leaves the stored password as it was.
        assertEquals("abc123", AppPreferences.loginPassword.get());
        assertTrue(logInWith("abc123"));
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedStoredAndShown() throws Exception {
        Activity me = meTab("zhangwei");
        // The stored avatar URL before the upload; a change in it marks the end of the upload.
        String before = AppPreferences.userAvatar.get();
        Activity personal = open(me, R.id.line_me_fragment_user_preson).get();
        takePhoto(personal, Color.RED);
        StubServer.idleUntil(() -> !AppPreferences.userAvatar.get().equals(before));

        assertEquals("头像上传成功", toast());
        // The stored URL is the one the server now holds for the user.
        assertEquals(AppPreferences.userAvatar.get(), serverUserInfo().getData().getAvatar());
        // Downloads the uploaded avatar and checks its centre pixel is the photo's colour.
        Bitmap served = BitmapFactory.decodeStream(new URL(AppPreferences.userAvatar.get()).openStream());
        assertColor(Color.RED, served.getPixel(served.getWidth() / 2, served.getHeight() / 2));
        personal.finish();
        // Pausing and resuming Home makes the Me tab show the new avatar.
        home.pause().resume();
        assertColor(Color.RED, glideShown((ImageView) me.findViewById(R.id.img_user_fragment_head)));

        // a photo the server can't take is reported, and the stored avatar is shown again
        String stored = AppPreferences.userAvatar.get();
        // With the server stopped, the next upload must fail.
        StubServer.stop();
        ShadowToast.reset();
        takePhoto(personal, Color.BLUE);
        StubServer.idleUntil(() -> toast() != null);
        assertEquals(stored, AppPreferences.userAvatar.get());
        int shown = centre(personal.findViewById(R.id.img_user_person_head));
        // The centre is not the failed blue photo: its blue channel stays below 200.
        assertTrue(Integer.toHexString(shown), Color.blue(shown) < 200);
    }

    /** Head → take a photo → allow; the camera and the crop give a picture of the colour. */
    private static void takePhoto(Activity personal, int color) throws IOException {
        // The head row opens the photo popup.
        personal.findViewById(R.id.line_userpersonl_head).performClick();
        StubServer.popup().getContentView().findViewById(R.id.tv_popup_photo_takephoto).performClick();
        grant(personal);
        // The camera is asked with request code 1024 and the crop with 16384; the file is written
        // before each answer, because the screen reads it at that point.
        writeImage(PhotoUtils.imageUri, color);      // the camera's photo
        answer(personal, 1024);
        writeImage(PhotoUtils.imageUri, color);      // the crop's result
        answer(personal, 16384);
    }

    /** The colour at the centre of what the view shows. */
    private static int centre(ImageView view) {
        // Draws whatever drawable the view holds into a 50×50 bitmap, so its centre can be read
        // even when it is not a bitmap drawable.
        Bitmap shown = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 50, 50);
        view.getDrawable().draw(new Canvas(shown));
        return shown.getPixel(25, 25);
    }

    /** With the server gone, a new password or signature is not taken and the user is told. */
    @Test
    public void passwordAndSignatureTheServerCannotTakeAreReported() {
        Activity me = meTab("zhangwei");
        Activity password = open(open(me, R.id.line_me_fragment_user_preson).get(), R.id.line_userpersonl_pswd).get();
        // The signature is drawn and the clip screen reached while the server still runs; only the
        // final save meets the stopped server.
        Activity clip = drawAndConfirm(open(open(me, R.id.line_user_fragment_signature).get(), R.id.tv_see_signature_rewrite).get());
        StubServer.stop();
        ShadowToast.reset();
        submit(password, "abc456", "abc456");
        StubServer.idleUntil(() -> toast() != null);
        // A failed password change leaves the screen open.
        assertFalse(password.isFinishing());
        ShadowToast.reset();
        clip.findViewById(R.id.tv_save_signature_confirm).performClick();
        StubServer.idleUntil(() -> toast() != null);
        // A failed signature upload leaves the clip screen open.
        assertFalse(clip.isFinishing());
    }

    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        // Four points of a zigzag stroke.
        float[][] points = {{40, 215}, {120, 255}, {200, 215}, {280, 255}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The first point presses down; the others move, 10 ms apart.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0));
        }
        // Lifting at the last point ends the stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 280, 255, 0));
    }

    /** On the drawing pad: draw, confirm, allow storage; returns the clip screen, its picture loaded. */
    private static Activity drawAndConfirm(Activity pad) {
        // The drawing pad asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pad.getRequestedOrientation());
        draw(pad.findViewById(R.id.paintView_handwriting));
        // Drawing hides the pad's image view.
        assertEquals(View.GONE, pad.findViewById(R.id.imageview_handwriting).getVisibility());
        pad.findViewById(R.id.textView_handwriting_queding).performClick();
        // Confirming asks for a permission; the clip screen starts only after it is granted.
        grant(pad);
        Activity clip = StubServer.open(StubServer.awaitStarted()).get();
        // The pad finishes once the clip screen is open.
        assertTrue(pad.isFinishing());
        ImageView picture = clip.findViewById(R.id.clip_image_view);
        // The clip screen loads its picture asynchronously.
        StubServer.idleUntil(() -> picture.getDrawable() != null);
        return clip;
    }

    private static boolean hasInk(Bitmap image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A pixel whose red channel is below 100 counts as ink; the scan stops at the
                // first one it finds.
                if (Color.red(image.getPixel(x, y)) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void signatureIsDrawnClippedUploadedShownAndOpensTheGate() throws Exception {
        // This user starts without a signature.
        Activity me = meTab("zhaolei");
        ActivityController<Activity> see = open(me, R.id.line_user_fragment_signature);
        ImageView shown = see.get().findViewById(R.id.img_see_signature_icon);
        // The signature screen shows nothing yet.
        assertNull(shown.getDrawable());
        Activity clip = drawAndConfirm(open(see.get(), R.id.tv_see_signature_rewrite).get());
        clip.findViewById(R.id.tv_save_signature_confirm).performClick();
        StubServer.idleUntil(clip::isFinishing);

        assertEquals("签名上传成功", toast());
        assertTrue(AppPreferences.signatureSet.get());
        assertEquals(AppPreferences.userSignature.get(), serverUserInfo().getData().getSignature());
        Bitmap served = BitmapFactory.decodeStream(new URL(AppPreferences.userSignature.get()).openStream());
        // Width over height must be 2.5 within 0.05; for example, 500×200 passes.
        assertEquals(2.5, (double) served.getWidth() / served.getHeight(), 0.05);   // the 5:2 clip
        assertTrue(hasInk(served));
        // Pause and resume make the signature screen load the uploaded picture.
        see.pause().resume();
        glideShown(shown);
        // Home's menu opens without the signature hint now
        home.get().findViewById(R.id.tv_home_home).performClick();
        AdapterView<?> menu = home.get().findViewById(R.id.grid_item_home_top_view);
        // Taps menu position 0 with no view; with a signature set, the to-do list opens.
        menu.performItemClick(null, 0, 0);
        assertEquals(MatterListActivity.class.getName(), StubServer.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void withoutSignatureTheGateShowsAndARefusedUploadKeepsItShut() {
        StubServer.logIn("zhaolei");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home shows the signature hint on start for a user without a signature; cancelling just
        // closes it.
        StubServer.hintDialog("请先设置您的签名").findViewById(R.id.tv_dialog_hint_message_cancle).performClick();
        AdapterView<?> menu = home.get().findViewById(R.id.grid_item_home_top_view);
        menu.performItemClick(null, 0, 0);
        // Without a signature, the menu item starts no screen.
        assertNull(StubServer.nextStarted());
        // The hint's confirm button opens the drawing pad.
        StubServer.hintDialog("请先设置您的签名").findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        Activity pad = StubServer.open(StubServer.awaitStarted()).get();
        assertEquals(SetSignatureActivity.class, pad.getClass());
        // Confirming an empty pad is refused and starts nothing.
        pad.findViewById(R.id.textView_handwriting_queding).performClick();
        assertEquals("请先设置您的签名!", toast());
        assertNull(StubServer.nextStarted());

        Activity clip = drawAndConfirm(pad);
        // Logging out through the API ends the session on the server, while the app still holds
        // its session id.
        StubServer.call(s -> new ApiRequests().logout(new HashMap<>(), s));   // the server ends the session
        clip.findViewById(R.id.tv_save_signature_confirm).performClick();
        // The upload is refused with the session-expired toast.
        StubServer.idleUntil(() -> "登录已失效，请重新登录".equals(toast()));
        assertFalse(clip.isFinishing());
        // The signature flag stays false, so the menu still shows the hint.
        assertFalse(AppPreferences.signatureSet.get());
        menu.performItemClick(null, 0, 0);
        StubServer.hintDialog("请先设置您的签名");
    }

    /** 设置 → 退出 → confirm; returns the settings screen. */
    private static Activity logOut(Activity me, boolean serverGone) {
        Activity setup = open(me, R.id.line_me_fragment_user_setup).get();
        if (serverGone) {
            // Stopping the server before the exit click makes the logout request fail.
            StubServer.stop();
        }
        setup.findViewById(R.id.line_setup_exit).performClick();
        StubServer.hintDialog("退出后不会删除您的任何历史数据").findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        // The login screen opens whether or not the server answered.
        assertEquals(LoginActivity.class.getName(), StubServer.awaitStarted().getComponent().getClassName());
        assertTrue(setup.isFinishing());
        // The session id, password and logged-in flag are all cleared.
        assertEquals("", AppPreferences.sessionId.get());
        assertEquals("", AppPreferences.loginPassword.get());
        assertFalse(AppPreferences.userLogin.get());
        return setup;
    }

    @Test
    public void logOutClearsTheSessionShowsLoginAndTheServerForgetsIt() {
        Activity me = meTab("zhangwei");
        String session = AppPreferences.sessionId.get();
        logOut(me, false);
        StubServer.idleUntil(me::isFinishing);   // Home behind it closes too
        // Putting back the old session id makes the next call use it, so the server's 401 shows
        // that the logout ended that session.
        AppPreferences.sessionId.set(session);
        // The logout request may still be under way, so the check is retried until the server
        // answers 401.
        StubServer.idleUntil(() -> serverUserInfo().getCode() == 401);
        // No further screen was started.
        assertNull(StubServer.nextStarted());
    }

    @Test
    public void logOutTheServerCannotAnswerStillOpensOneLoginScreen() {
        logOut(meTab("zhangwei"), true);
        // Allows a second of real time for the failing logout request to end.
        long end = System.currentTimeMillis() + 1000;
        StubServer.idleUntil(() -> System.currentTimeMillis() > end);   // time for the request to fail
        // The failed request starts no second login screen.
        assertNull(StubServer.nextStarted());
    }
}
