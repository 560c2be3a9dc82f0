/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.allevel.utils;

import android.util.Log;

public class Logger {
	public static void debug(String message){
		Log.d("com.allevel.fyutils", message);
	}
}
