/*
 * Static helpers that read the context's display metrics to turn dp into pixels and to report the
 * screen size, and that ask the input method service to hide the soft keyboard for a view's
 * window.
 */
package com.allevel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**************************************************************
 * 说    明：屏幕尺寸、单位换算
 ******************************************************************/
public class ScreenUtils {

    /**
     * dp 换算成像素（四舍五入）
     */
    public static int dpToPx(int dp, Context context) {
        // density is a float, so the product is rounded to the nearest int: 3dp at density 1.5
        // gives 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 收起 editText 的软键盘；editText 不必有焦点
     */
    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is hidden.
        if (imm != null) {
            // A flags value of 0 sets no extra conditions on hiding.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
