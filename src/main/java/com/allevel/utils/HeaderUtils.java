/*
 * Builds the request headers for direct file downloads, carrying the saved login session.
 */
package com.allevel.utils;

import android.content.Context;

import com.cylenex.petromp.utils.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**************************************************************
 * 说    明：直接下载服务器文件（图片）时要带的请求头
 ******************************************************************/
public class HeaderUtils {

    /**
     * 和接口请求一样带上登录会话：sessionId 头（见 RetrofitClient）。
     * 会话取自已保存的登录信息；context 只为调用方便，不会被保存。
     */
    public static Map<String, String> buildHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String sessionId = AppPreferences.sessionId.get();
        // A missing session is sent as an empty value, so the sessionId key is always present.
        headers.put("sessionId", sessionId == null ? "" : sessionId);
        return headers;
    }
}
