package com.cylenex.petromp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allevel.utils.StatusBarUtils;

/**************************************************************
 * 说    明：透明状态栏下的状态栏底色
 * 在窗口最上面盖一个状态栏高度的 view，setTintResource 设置它的颜色或图片。
 * 只在 KitKat 及以上显示（那时状态栏才能透明，内容画在状态栏下面）。
 ******************************************************************/
public class StatusBarTintHelper {
    private final View tintView;

    public StatusBarTintHelper(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    /**
     * 显示或隐藏状态栏底色
     */
    public void setTintEnabled(boolean enabled) {
        boolean show = enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        tintView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 底色：颜色或 drawable 资源
     */
    public void setTintResource(int res) {
        tintView.setBackgroundResource(res);
    }
}
