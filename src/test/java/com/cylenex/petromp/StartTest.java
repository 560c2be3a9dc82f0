package com.cylenex.petromp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** The app's start: the launcher routes to login or Home; logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StubServer.restart();
    }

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
        StubServer.logIn("zhangwei");
        Intent home = start();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        String screen = StubServer.screen(activity.findViewById(R.id.tv_home_home).getRootView());
        assertTrue(screen, screen.contains("首页") && screen.contains("统计") && screen.contains("我的"));
    }

    @Test
    public void loginWithRightPasswordOpensHomeAndStoresSession() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_user)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText("abc123");
        login.findViewById(R.id.tv_login_confirm).performClick();

        assertEquals(HomeActivity.class.getName(), StubServer.awaitStarted().getComponent().getClassName());
        assertTrue(AppPreferences.userLogin.get());
        assertEquals(32, AppPreferences.sessionId.get().length());
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_user)).setText("zhangwei");
        login.findViewById(R.id.tv_login_confirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_login_user)).setText("");
        login.findViewById(R.id.tv_login_confirm).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        StubServer.idleUntil(() -> true);
        assertNull(StubServer.nextStarted());
        assertEquals("", AppPreferences.sessionId.get());
    }
}
