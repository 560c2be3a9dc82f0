/*
 * Walks from the launcher through at most four screens, printing each one's texts, and submits the
 * login form at most once.
 */
package com.cylenex.petromp;

import android.app.Activity;
import android.content.Intent;

import com.cylenex.petromp.ui.activity.activity_login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (README: mvn -q test-compile exec:exec@start): the stand-in server, then the launcher
 * activity under Robolectric, following each screen it opens and printing what the screen shows.
 * -Dapp.user / -Dapp.password fill the login screen and press its button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        StubServer.restart();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        String user = System.getProperty("app.user", "");
        // The step limit or a break ends the walk; each round first drains the looper so the
        // screen has drawn what it loaded.
        for (int step = 0; step < 4 && screen != null; step++) {
            StubServer.idleUntil(() -> true);
            System.out.println("=== " + screen.getClass().getSimpleName());
            System.out.print(StubServer.screen(screen));
            if (screen.findViewById(R.id.tv_login_confirm) != null) {
                // Without a user name the walk stops at the login screen instead of pressing the
                // button with empty fields.
                if (user.isEmpty()) {
                    break;
                }
                StubServer.submitLogin(screen, user, System.getProperty("app.password", ""));
                // Clearing the name means a second arrival at the login screen breaks rather than
                // submitting again.
                user = "";
            } else if (screen.isFinishing() || step == 0) {
                // the start screen routes on after its delay
            } else {
                // A later screen that is not finishing and holds no login button is treated as the
                // destination, so nothing further is awaited.
                break;
            }
            // awaitStarted fails with an AssertionError after ten seconds if the screen starts
            // nothing.
            screen = StubServer.open(StubServer.awaitStarted()).get();
        }
    }
}
