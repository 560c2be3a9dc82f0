/*
 * Holds the app's persisted settings as static typed items from one private preference store named
 * "petromp_app", so callers use each setting through a shared field instead of raw keys. Each item
 * pairs a string key with a default: an empty string, false or 0.
 */
package com.cylenex.petromp.utils;

import android.content.Context;

import com.allevel.prefs.PreferenceItem;
import com.allevel.prefs.PreferenceStore;

public class AppPreferences {
    /**
     * Created once when the class loads; every item below is taken from this single store.
     */
    private static final PreferenceStore preferences = new PreferenceStore("petromp_app", Context.MODE_PRIVATE);

    public static final PreferenceItem<String> userAvatar = preferences.item("user_avatar", "");
    public static final PreferenceItem<String> userSignature= preferences.item("user_signature ", "");
    public static final PreferenceItem<String> sessionId = preferences.item("sessionId", "");
    public static final PreferenceItem<Boolean> hasNewVersion = preferences.item("app_new_versions", false);
    public static final PreferenceItem<Boolean> userLogin = preferences.item("user_login", false);
    public static final PreferenceItem<Boolean> signatureSet = preferences.item("signature_seted", false);

    public static final PreferenceItem<String> loginUser = preferences.item("login_user", "");

    public static final PreferenceItem<String> loginPassword = preferences.item("login_pwd", "");

    /**
     * Both ids read as 0 until a real id has been stored.
     */
    public static final PreferenceItem<Integer> companyId = preferences.item("companyId", 0);

    public static final PreferenceItem<Integer> userId= preferences.item("userId", 0);

}
