/*
 * Exercises the launcher's routing and the login screen under Robolectric, restarting the server
 * before each test so every test sees fresh data. No activity is really started. Each test reads
 * the intent recorded as started, and when it needs the next screen it builds that screen itself
 * with StubServer.open.
 */
package com.cylenex.petromp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.ui.activity.activity_login.LoginActivity;
import com.cylenex.petromp.ui.activity.activity_login.WelcomeActivity;
import com.cylenex.petromp.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start: the launcher routes to login or Home; logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StubServer.restart();
    }

    /**
     * Builds the launcher screen, then waits while advancing the main looper's clock until it
     * records a started activity; the returned intent shows where it routed.
     */
    private Intent start() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return StubServer.awaitStarted();
    }

    @Test
    public void freshInstallStartsAtLogin() {
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void storedLoginStartsAtHomeWithItsThreeTabs() {
        // Stores a session first, so the launcher finds a logged-in user and routes to Home
        // instead of login.
        StubServer.logIn("zhangwei");
        Intent home = start();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String screen = StubServer.screen(StubServer.open(home).get());
        assertTrue(screen, screen.contains("首页") && screen.contains("统计") && screen.contains("我的"));
    }

    @Test
    public void broughtToFrontTheStartScreenClosesAndOpensNothing() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(welcome.isFinishing());
        // Advancing the clock a full second covers the start screen's routing delay, so a null
        // next intent means it really started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(StubServer.nextStarted());
    }

    @Test
    public void loginTheServerCannotAnswerIsReported() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Stopping the server after the screen is built makes the login request fail to connect;
        // the wait ends at the first toast.
        StubServer.stop();
        StubServer.submitLogin(login, "zhangwei", "abc123");
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(StubServer.nextStarted());
    }

    @Test
    public void loginWithRightPasswordOpensHomeAndStoresSession() {
        StubServer.submitLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangwei", "abc123");

        assertEquals(HomeActivity.class.getName(), StubServer.awaitStarted().getComponent().getClassName());
        assertTrue(AppPreferences.userLogin.get());
        // Only the length of the stored session id is checked, 32 characters, because its value
        // comes from the server's login answer.
        assertEquals(32, AppPreferences.sessionId.get().length());
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StubServer.submitLogin(login, "zhangwei", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // With both fields empty the user-name message appears, not the password one, so the user
        // name is checked first.
        StubServer.submitLogin(login, "", "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        // One idle pass runs anything the clicks posted before checking that no screen started and
        // no session id was stored.
        StubServer.idleUntil(() -> true);
        assertNull(StubServer.nextStarted());
        assertEquals("", AppPreferences.sessionId.get());
    }
}
