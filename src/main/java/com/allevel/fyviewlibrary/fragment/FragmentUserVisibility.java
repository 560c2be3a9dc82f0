package com.allevel.fyviewlibrary.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;

/**
 * Helper class for backward compatibility of setUserVisibleHint.
 */
class FragmentUserVisibility {
	/**
	 * SuppressLint hides the API warning; callers must guard the version themselves.
	 */
	@SuppressLint("NewApi")
	public static void setUserVisible(Fragment fragment,boolean isVisibleToUser){
		fragment.setUserVisibleHint(isVisibleToUser);
	}
}
