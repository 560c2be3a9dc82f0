/*
 * Reads the platform's status bar height dimension by its resource name and falls back to a
 * dp-based value when that resource is missing.
 */
package com.allevel.utils;

import android.content.Context;

/**************************************************************
 * 说    明：状态栏
 ******************************************************************/
public class StatusBarUtils {

    /**
     * 系统状态栏的高度（像素）；系统没有这个尺寸时按 25dp 算
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so only a positive id is read.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // At density 2 this gives 50 px.
        return ScreenUtils.dpToPx(25, context);
    }
}
