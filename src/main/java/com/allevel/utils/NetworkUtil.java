/*
 * Tells whether the device has a network connection, and shows a dialog that offers to open the
 * system wireless settings when it does not.
 */
package com.allevel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**************************************************************
 * 说    明：网络是否可用，以及网络不可用的提示框
 * 是否连网用 NetworkUtils.getNetworkType 判断（0 为没有连接）。
 ******************************************************************/
public class NetworkUtil {

    /**
     * 有 Wi-Fi 或移动网络连接时为 true
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.getNetworkType(context) != 0;
    }

    /**
     * 提示网络不可用，"设置" 打开系统的无线和网络设置
     */
    public static void showNetworkUnavailableDialog(final Activity activity) {
        // The dialog is shown at once; the negative button has no listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(activity)
                .setTitle("网络不可用")
                .setMessage("当前没有可用的网络，是否去设置网络？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started from the activity itself, so it opens on
                        // top of the caller.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
