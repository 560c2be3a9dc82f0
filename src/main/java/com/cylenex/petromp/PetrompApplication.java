/*
 * Application subclass whose onCreate calls the base first and then passes itself to
 * AppUtils.init, once per process start.
 */
package com.cylenex.petromp;

import android.app.Application;

import com.cylenex.petromp.utils.AppUtils;

/**
 * 应用入口：初始化提示、偏好设置、Bugly 和网络检查所需的上下文
 */
public class PetrompApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }
}
