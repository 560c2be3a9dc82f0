/*
 * Checks and requests Android runtime permissions, and reports back only when every permission
 * asked for is held. requestPermission turns a request code into its permission set, while
 * requestPermissions takes an explicit set under one shared code. Both go through request, which
 * checks each permission and asks the system only for the missing ones. The system's answer must
 * then be passed to onPermissionsResult, which calls back with the same code only when every
 * result is granted.
 */
package com.cylenex.petromp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**************************************************************
 * 说    明：运行时权限
 * 请求码：7、8 为存储（保存签名、从相册选图），100 为一次请求多个权限（拍照）。
 * 权限都已有时立即回调；否则向系统请求，Activity 的 onRequestPermissionsResult
 * 里调用 onPermissionsResult，全部允许后回调。
 ******************************************************************/
public class PermissionUtils {
    /**
     * The callback hands these codes back unchanged, so callers can tell the two storage uses
     * apart from the multi-permission request.
     */
    public static final int CODE_STORAGE = 7;
    public static final int CODE_STORAGE_ALBUM = 8;
    public static final int CODE_MULTI_PERMISSIONS = 100;

    /**
     * Both storage permissions are checked and requested together, so codes 7 and 8 ask for the
     * same pair.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 权限都允许后的回调，requestCode 为请求时的请求码
     */
    public interface PermissionCallback {
        void onResult(int requestCode);
    }

    /**
     * 按请求码（7、8：存储）检查权限，没有就请求
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        // A code other than 7 or 8 maps to an empty array, so request finds nothing missing and
        // calls back at once with that code.
        request(activity, permissionsOf(requestCode), requestCode, callback);
    }

    /**
     * 一次请求多个权限，请求码为 100
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        request(activity, permissions, CODE_MULTI_PERMISSIONS, callback);
    }

    /**
     * 系统返回的请求结果：全部允许时回调，有拒绝的不回调
     */
    public static void onPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, PermissionCallback callback) {
        // A null or empty result array gives no callback.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // One denial anywhere returns before the callback, so a partial grant is treated the same
        // as a full refusal.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (callback != null) {
            callback.onResult(requestCode);
        }
    }

    private static String[] permissionsOf(int requestCode) {
        switch (requestCode) {
            case CODE_STORAGE:
            case CODE_STORAGE_ALBUM:
                return STORAGE_PERMISSIONS;
            default:
                return new String[0];
        }
    }

    private static void request(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // Collects only the permissions not yet granted, so the system is asked for just those;
        // with write held and read missing, for example, only read is requested.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onResult(requestCode);
            }
        } else {
            // No callback here: the answer arrives later through the activity, which must forward
            // it to onPermissionsResult.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        }
    }
}
