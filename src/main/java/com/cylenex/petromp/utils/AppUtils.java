/*
 * Static helpers for the whole application process. init stores the application context and starts
 * ToastUtils, PreferenceStore and Bugly crash reporting, so it has to run before
 * isNetworkAvailable. Handlers are kept in a map by tag; dispatchMessage posts an empty message to
 * the handler registered under a tag.
 */
package com.cylenex.petromp.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.allevel.prefs.PreferenceStore;
import com.allevel.utils.ToastUtils;
import com.tencent.bugly.Bugly;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    private static Context context;

    /**
     * Each tag holds one handler, and registering the same tag again replaces the earlier one.
     */
    private static Map<String, Handler> handlers = new HashMap<>();


    public static void init(Application app) {
        context = app;
        ToastUtils.init(app);
        PreferenceStore.setContext(app);
        Bugly.init(app.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }


    /**
     * 注册Handler
     */
    public static void registerHandler(Handler handler, String tag) {
        if (handler != null && tag != null) {
            handlers.put(tag, handler);
        }
    }

    /**
     * 发送消息
     */
    public static void dispatchMessage(String tag) {
        if (tag == null) {
            tag = "";
        }
        Handler h = handlers.get(tag);
        if (h != null) {
            // Every message sent has what-code 100, so a receiving handler can tell it apart by
            // that value.
            h.sendEmptyMessage(100);
        }
        return;
    }

    /**
     * 判断网络可用
     */
    public static boolean isNetworkAvailable() {
        // If init has not run, context is null; the exception is caught and the method returns
        // false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }
}
