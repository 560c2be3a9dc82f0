package com.allevel.utils;

import android.app.Activity;

/**************************************************************
 * 说    明：软键盘
 ******************************************************************/
public class KeyboardUtils {

    /**
     * 收起当前焦点所在的软键盘（同 TextInputHelper.hideKeyboard）
     */
    public static void hideKeyboard(Activity activity) {
        TextInputHelper.hideKeyboard(activity);
    }
}
