/*
 * Shared helpers that let Robolectric tests drive the app against a node process serving
 * stubs/server.js. restart launches that process, and idleUntil pumps the main looper until a
 * condition holds. The other helpers type, tap, scroll, pull and read screens. Every waiting
 * helper goes through idleUntil, so all of them fail with an AssertionError after ten seconds. The
 * process id is kept in a system property, so stop finds the process left by the previous restart.
 * The port, once chosen, stays in the base-URL property for the life of the JVM.
 */
package com.cylenex.petromp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: runs stubs/server.js (the stand-in backend) on a loopback port that the app's base-URL
 * setting points at. One port per JVM (the app builds its Retrofit client once); restart() gives a fresh
 * copy of the server's data for each test.
 */
public final class StubServer {
    /**
     * System property key for the running server's process id; restart writes it and stop reads
     * it.
     */
    private static final String PID = "petromp.stubPid";

    private StubServer() {
    }

    public static synchronized void restart() {
        try {
            // The old process must have exited before a new one binds the same port.
            stop();
            String base = System.getProperty(RetrofitClient.BASE_URL_PROPERTY);
            int port;
            // On first use a free port is found by binding port 0 and closing the socket, and is
            // then written into the base-URL property that RetrofitClient reads.
            if (base == null) {
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                }
                System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
            } else {
                // Later restarts parse the port back out of that property: the digits between the
                // last colon and the closing slash, so a base ending in :5123/ gives 5123.
                port = Integer.parseInt(base.replaceAll(".*:(\\d+)/$", "$1"));
            }
            // Error output is merged into standard output, so the single read below also sees a
            // startup failure message.
            Process p = new ProcessBuilder("node", new File("stubs/server.js").getAbsolutePath(), String.valueOf(port))
                    .redirectErrorStream(true).start();
            System.setProperty(PID, String.valueOf(p.pid()));
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            // Blocks until the server prints its first line; end of output or any other first line
            // fails the restart with that line in the message.
            String line = out.readLine();
            if (line == null || !line.contains("stub server on")) {
                throw new IllegalStateException("stub server did not start: " + line);
            }
            // Destroys the process if the JVM exits without a later stop; every restart adds one
            // more hook.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the main looper until the condition holds (requests answer on the main thread). */
    public static void idleUntil(BooleanSupplier done) {
        // The ten-second limit is wall-clock time across all polls, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Runs the queued main-looper tasks, then sleeps briefly so network threads can post
            // their answers before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs tasks posted after the condition became true, even when it already
        // held on the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one request through the app's ApiRequests and waits for its answer. */
    public static BaseEntity call(Consumer<ApiSubscriber<BaseEntity>> request) {
        // The one-element array lets the anonymous subscriber hand back its answer: a success
        // stores the entity and a failure stores a String, and the type tells them apart.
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
        // If onSuccess is given a null entity the slot stays null, so the wait runs until it times
        // out.
        idleUntil(() -> result[0] != null);
        // A failure becomes an AssertionError with its message, so a caller gets either an entity
        // or an error.
        if (result[0] instanceof String) {
            throw new AssertionError(result[0]);
        }
        return (BaseEntity) result[0];
    }

    /** The activity the given one started last, or null (Robolectric records starts instead of running them). */
    public static Intent nextStarted() {
        // Each call takes the recorded intent off Robolectric's queue, so a repeat call returns
        // the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits (turning the looper and its clock) until some activity is started, and returns its intent. */
    public static Intent awaitStarted() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            // Each poll also advances the looper clock by 100 ms, so delayed posts such as the
            // start screen's timer come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        submitLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), username, "abc123");
        // This consumes the intent that the login screen starts.
        awaitStarted();
        // Reset to 0, so a nonzero value afterwards proves that the start screen fetched the user
        // id itself.
        AppPreferences.userId.set(0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        awaitStarted();
        if (AppPreferences.userId.get() == 0) {
            throw new AssertionError("log-in as " + username + " failed");
        }
    }

    /** Types the user name and password on the login screen and presses its button. */
    public static void submitLogin(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.edt_login_user)).setText(username);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        // The click runs the login screen's own checks and request, the same as a real tap.
        login.findViewById(R.id.tv_login_confirm).performClick();
    }

    /** Builds (through setup) the screen the intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component, and the intent is passed
            // on so the screen can read its extras.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the screen's loading panel is gone; returns the screen. */
    public static <T extends Activity> T loaded(T activity) {
        // A screen without the loading panel counts as loaded at once, because shown returns false
        // for a missing view.
        idleUntil(() -> !shown(activity, R.id.line_loading_data_loading));
        return activity;
    }

    /** Whether the screen has the view and the user sees it. */
    public static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // isShown also requires the view to be attached and every ancestor to be visible.
        return v != null && v.isShown();
    }

    public static String screen(Activity activity) {
        // Starts at the decor view, so the title bar and any content are both read.
        return screen(activity.getWindow().getDecorView());
    }

    /** The texts a screen shows, one per line (visible TextViews and EditTexts' hints). */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view drops its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead, so empty forms still list their
            // prompts.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            // The hint may be null; empty texts add no line.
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

    /** Visible views with the id (View.NO_ID: all), in drawing order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // Children of a view that is not visible are skipped too; matches come parent first, then
        // its children in child order.
        if (root.getVisibility() == View.VISIBLE) {
            if (id == View.NO_ID || root.getId() == id) {
                out.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(views(((ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return out;
    }

    /** The visible TextView showing exactly the text, or null. */
    public static TextView find(View root, String text) {
        for (View v : views(root, View.NO_ID)) {
            // contentEquals compares against any CharSequence, so styled text matches by its
            // characters alone.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Taps the view showing the text as a finger would: its nearest clickable parent, or its row in a list. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + screen(root));
        }
        // Walks up from the found text view through its parents until one handles the tap or the
        // root is passed.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // A row inside an AdapterView is tapped through the list's item click, so the list's
            // listener receives the row's position and id.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                break;
            }
            // Otherwise the nearest clickable view, the text view itself included, is clicked; if
            // none is clickable the tap does nothing.
            if (c.isClickable()) {
                c.performClick();
                break;
            }
        }
        // A single idle pass runs whatever the click posted.
        idleUntil(() -> true);
    }

    /** Waits (turning the clock too) until the screen shows the text; returns what it shows. */
    public static String await(Activity activity, String text) {
        return showing(activity.getWindow().getDecorView(), text, false);
    }

    /** Scrolls the lists under the view down (loading more on the way) until it shows the text. */
    public static String scrollUntil(View root, String text) {
        return showing(root, text, true);
    }

    private static String showing(View root, String text, boolean scroll) {
        idleUntil(() -> {
            // Each poll advances the clock 50 ms, so timed work such as paging can finish between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (screen(root).contains(text)) {
                return true;
            }
            // Scrolling happens only after a miss, so text already on screen is returned without
            // moving anything.
            if (scroll) {
                scrollLists(root);
            }
            return false;
        });
        return screen(root);
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView) {
            // A RecyclerView is scrolled 150 pixels per poll, and its children are not searched;
            // other groups are searched for nested lists.
            view.scrollBy(0, 150);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A finger pulling a PullRecyclerView down from the top of its rows and letting go. */
    public static void pull(ViewGroup list) {
        // Child 1 is taken as the rows; the tests treat child 0 as the header whose height grows
        // while pulling.
        RecyclerView rows = (RecyclerView) list.getChildAt(1);
        rows.scrollToPosition(0);
        // Waits until the rows are back at their top before dragging.
        idleUntil(() -> !rows.canScrollVertically(-1));
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp: the finger goes down at y 50, moves in 30-pixel steps
        // from 60 to 450 (14 moves), and lifts at 450, a 400-pixel drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 450; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    /** The hint dialog on screen, checked for its text. */
    public static Dialog hintDialog(String content) {
        // Takes the first recorded dialog that is still showing and holds the hint text view, and
        // asserts that its text equals the content.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tv_dialog_hint_message_content);
            if (dialog.isShowing() && text != null) {
                assertEquals(content, text.getText().toString());
                return dialog;
            }
        }
        throw new AssertionError("no hint dialog showing");
    }

    /** Scrolled partway down, the jump button brings the title into view (its top no higher than the view's). */
    public static void jumpLandsOn(ScrollView scroll, View title, View jump) {
        // Scrolls 400 pixels down and waits for the jump button to appear before clicking it.
        scroll.scrollTo(0, 400);
        idleUntil(() -> jump.getVisibility() == View.VISIBLE);
        jump.performClick();
        idleUntil(() -> true);
        // The title must lie wholly inside the visible window: its top at or below scrollY, and
        // its bottom at or above scrollY plus the view's height.
        assertTrue(scroll.getScrollY() + " / " + title.getTop(), scroll.getScrollY() <= title.getTop()
                && title.getBottom() <= scroll.getScrollY() + scroll.getHeight());
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Stops the server (requests then fail as when the server can't be reached); restart() starts it again. */
    public static synchronized void stop() {
        // Without a recorded id there is nothing to stop, and a process that is no longer alive is
        // skipped.
        String pid = System.getProperty(PID);
        if (pid != null) {
            ProcessHandle.of(Long.parseLong(pid)).ifPresent(p -> {
                p.destroy();
                // Blocks until the process exits, so the port is free when restart launches the
                // next one.
                p.onExit().join();
            });
        }
    }
}
