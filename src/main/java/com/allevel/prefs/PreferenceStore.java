/*
 * Opens a named SharedPreferences file and creates typed PreferenceItem objects bound to it. All
 * stores share one static Context, so setContext must run before any item is read or written. Each
 * factory method returns an anonymous PreferenceItem whose read gives the default when the key is
 * absent or the preferences are null, and whose write puts one typed value. Saves go through
 * commit, which picks a synchronous or asynchronous save by Android version.
 */
package com.allevel.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class PreferenceStore {
	 private final String fileName;
	 /**
	  * Static, so one context set once serves every PreferenceStore instance.
	  */
	 private static Context appContext;
	 private final int mode;
	 public PreferenceStore(String fileName, int mode){
		 this.mode = mode; 
		 this.fileName = fileName;
	 }
	 
	 /**
	  * 一定要调用此方法
	  */
	 public static void setContext(Context context){
		 appContext = context;
	 }
	 
	 /**
	  * The file is opened by name and mode on each call rather than cached.
	  */
	 public SharedPreferences getSharedPreferences(){
		 if(appContext==null){
			 Log.i("azy", "偏好设置文件打开时mContext为null: ");
		 }
		 return appContext.getSharedPreferences(fileName, mode);
	 }
	 public PreferenceItem<Boolean> booleanItem(final String key, final Boolean defaultValue){
            return new PreferenceItem<Boolean>(this, key, defaultValue) {
            	protected Boolean readValue(final SharedPreferences preferences) {
                    // The false fallback is never used because contains(key) is checked first; a
                    // missing key gives defaultValue.
                    return (preferences != null && preferences.contains(key)) ? preferences.getBoolean(key, false) : defaultValue;
                }
                protected void writeValue(final SharedPreferences.Editor editor, final Boolean value) {
                    // A Boolean null cannot be unboxed for putBoolean, so it is rejected up front.
                    if (value == null) throw new IllegalArgumentException("null cannot be written for <Boolean>");
                    editor.putBoolean(key, value);
                }
            };
        }
	 public PreferenceItem<Integer> intItem(final String key, final Integer defaultValue) {
         return new PreferenceItem<Integer>(this, key, defaultValue) {
        	 protected Integer readValue(final SharedPreferences preferences) {
                   // The 0 fallback is never reached because contains(key) is checked first.
                   return (preferences != null && preferences.contains(key)) ? preferences.getInt(key, 0) : defaultValue;
             }
             protected void writeValue(final SharedPreferences.Editor editor, final Integer value) {
                 if (value == null) throw new IllegalArgumentException("null cannot be written for <Integer>");
                 editor.putInt(key, value);
             }
         };
     }
	 public PreferenceItem<String> stringItem(final String key, final String defaultValue) {
         return new PreferenceItem<String>(this, key, defaultValue) {
        	 protected String readValue(final SharedPreferences preferences) {
                 return (preferences != null && preferences.contains(key)) ? preferences.getString(key, null) : defaultValue;
             }
             protected void writeValue(final SharedPreferences.Editor editor, final String value) {
                 // Null is allowed here; SharedPreferences treats putString with null like remove,
                 // so a later read returns the default.
                 editor.putString(key, value);
             }
         };
	 }
	 /** 按默认值的类型选择对应的偏好项 */
	 public PreferenceItem<Boolean> item(String key, Boolean defaultValue){ return booleanItem(key, defaultValue); }
	 /**
	  * The overload is chosen by the static type of defaultValue, so item("k", 5) gives an Integer
	  * item.
	  */
	 public PreferenceItem<Integer> item(String key, Integer defaultValue){ return intItem(key, defaultValue); }
	 public PreferenceItem<String> item(String key, String defaultValue){ return stringItem(key, defaultValue); }
	 
    /**
     * Returns commit's real result only below Gingerbread; otherwise apply saves in the background
     * and true is returned without knowing whether the write succeeds.
     */
    public boolean commit(SharedPreferences.Editor editor) {
    	boolean result = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            result = editor.commit();
          
        } else {
        	editor.apply();
        	result = true;
        }
        return result;
    }
}
