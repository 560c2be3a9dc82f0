package com.allevel.fyviewlibrary.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;

/**
 * Helper class for backward compatibility of setMenuVisibility in API 14.
 */
@TargetApi(14)
class FragmentMenuVisibility {

    /**
     * TargetApi(14) only silences lint; no version check happens here.
     */
    public static void setMenuVisible(Fragment fragment, boolean visible) {
        fragment.setMenuVisibility(visible);
    }

}
