/*
 * Wraps one typed preference key with a default value, reading and writing it through a
 * PreferenceStore. Subclasses supply readValue and writeValue; get and set fix the flow: get asks
 * the store for its SharedPreferences, and set fills an editor and hands it to the store to save.
 */
package com.allevel.prefs;

import android.content.SharedPreferences;

public abstract class PreferenceItem<T> {
	PreferenceStore store;
	    final String key;
	    final T defaultValue;
	    
	 protected PreferenceItem(PreferenceStore store, final String key, final T defaultValue) {
		 this.store = store;
	        this.key = key;
	        this.defaultValue = defaultValue;
	    }
	 
	 public final T get() {
         T pref;
         try {
        	 // Any exception here, such as a ClassCastException when the key holds a value of
        	 // another type, falls back to readValue(null), which in the store's subclasses yields
        	 // the default.
        	 pref = readValue(store.getSharedPreferences());
          } catch (Exception e) {
                pref = this.readValue(null);
            }
            return pref;
        }
	 public final void set(final T value) {
		SharedPreferences.Editor editor = store.getSharedPreferences().edit();
        writeValue(editor, value);
        // The store's boolean result is dropped, so a failed save is not reported to the caller.
        store.commit(editor);
    }
	 protected abstract T readValue(SharedPreferences preferences);
	 protected abstract void writeValue(SharedPreferences.Editor editor, T value);
}
