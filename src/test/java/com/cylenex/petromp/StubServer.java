package com.cylenex.petromp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.ui.activity.activity_login.LoginActivity;
import com.cylenex.petromp.ui.activity.activity_login.WelcomeActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.quatevex.lib.network.api.RetrofitClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs stubs/server.js (the stand-in backend) on a loopback port that the app's base-URL
 * setting points at. One port per JVM (the app builds its Retrofit client once); restart() gives a fresh
 * copy of the server's data for each test.
 */
public final class StubServer {
    private static final String PID = "petromp.stubPid";

    private StubServer() {
    }

    public static synchronized void restart() {
        try {
            String pid = System.getProperty(PID);
            if (pid != null) {
                ProcessHandle.of(Long.parseLong(pid)).ifPresent(p -> {
                    p.destroy();
                    p.onExit().join();
                });
            }
            String base = System.getProperty(RetrofitClient.BASE_URL_PROPERTY);
            int port;
            if (base == null) {
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                }
                System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
            } else {
                port = Integer.parseInt(base.replaceAll(".*:(\\d+)/$", "$1"));
            }
            Process p = new ProcessBuilder("node", new File("stubs/server.js").getAbsolutePath(), String.valueOf(port))
                    .redirectErrorStream(true).start();
            System.setProperty(PID, String.valueOf(p.pid()));
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String line = out.readLine();
            if (line == null || !line.contains("stub server on")) {
                throw new IllegalStateException("stub server did not start: " + line);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the main looper until the condition holds (requests answer on the main thread). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one request through the app's ApiRequests and waits for its answer. */
    public static BaseEntity call(Consumer<ApiSubscriber<BaseEntity>> request) {
        final Object[] result = new Object[1];
        request.accept(new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                result[0] = entity;
            }

            @Override
            public void onFailure(String message) {
                result[0] = "failure: " + message;
            }
        });
        idleUntil(() -> result[0] != null);
        if (result[0] instanceof String) {
            throw new AssertionError(result[0]);
        }
        return (BaseEntity) result[0];
    }

    /** The activity the given one started last, or null (Robolectric records starts instead of running them). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits (turning the looper and its clock) until some activity is started, and returns its intent. */
    public static Intent awaitStarted() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next[0] = nextStarted();
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Logs in as a seeded user (password abc123) the way a user does: on the login screen, then through
     * the start screen, which learns the user id from user/userInfo as the app does on a later start.
     */
    public static void logIn(String username) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_user)).setText(username);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText("abc123");
        login.findViewById(R.id.tv_login_confirm).performClick();
        awaitStarted();
        AppPreferences.userId.set(0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        awaitStarted();
        if (AppPreferences.userId.get() == 0) {
            throw new AssertionError("log-in as " + username + " failed");
        }
    }

    /** The texts a screen shows, one per line (visible TextViews and EditTexts' hints). */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Stops the server (requests then fail as when the server can't be reached); restart() starts it again. */
    public static synchronized void stop() {
        String pid = System.getProperty(PID);
        if (pid != null) {
            ProcessHandle.of(Long.parseLong(pid)).ifPresent(p -> {
                p.destroy();
                p.onExit().join();
            });
        }
    }
}
