/*
 * Static helpers for text input: hiding the soft keyboard, and attaching TextWatchers to an
 * EditText that limit letters, show a length counter, or reject characters outside allowed Unicode
 * ranges. The invalid-character filter keeps its state in static fields, so every EditText using
 * it shares one set of those fields.
 */
package com.allevel.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextInputHelper {
	/**
	 * Set while the filter puts back the old text, so the watcher ignores the change its own
	 * setText causes.
	 */
	private static boolean restoring;
	private static int selectionStart;
	private static String lastText;
	public static void hideKeyboard(Activity activity){
		try{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view getCurrentFocus returns null; the NullPointerException is caught
		// and printed.
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void addAlphanumericFilter(EditText editText){
		
		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					String tmp = s.toString();
					
					// Allows 0 to 20 letters or digits; on failure only the last character is
					// removed, wherever the insertion was, and since the delete calls the watchers
					// again it repeats until the text matches.
					if(!isAlphanumeric(tmp)){
						s.delete(tmp.length()-1, tmp.length());
					}
					
				}catch(Exception e){
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 
				
			}
			
		});
	}
	public static void addMaxLengthCounter(final EditText editText, final TextView counter, final int maxLength){
		editText.addTextChangedListener(new TextWatcher(){

			private int selStart, selEnd; 
			private CharSequence previousText;
			
			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				// For 7 characters and a limit of 10 the counter reads "7/10".
				counter.setText(length+"/"+maxLength);
				selStart = editText.getSelectionStart(); 
                selEnd = editText.getSelectionEnd();
                if (previousText.length() > maxLength) { 
				
                // Removes from one character before the cursor start through the cursor end, then
                // puts the text back and restores the cursor at the old end.
                s.delete(selStart - 1, selEnd); 
                int tempSelection = selEnd; 
                editText.setText(s); 
                // 设置新光标所在的位置 
                editText.setSelection(tempSelection); 
				
			  }
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				previousText = s; 
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
	}
	public static boolean isAlphanumeric(String str) {
	    // The possessive {0,20}+ quantifier does not backtrack, and matches() requires the whole
	    // string to fit.
	    Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{0,20}+$");
	    Matcher m = pattern.matcher(str);
	    return m.matches();
	}
	
	public static void addInvalidCharFilter(final EditText editText){
		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
				if (!restoring) {
					// Start of the replaced range, where the inserted text begins.
					selectionStart = start;
					// Saved so that the text can be put back if the insertion holds a disallowed
					// character.
					lastText = s.toString();
				}

				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 if (!restoring){
					 
					 if (count >=1){
						 
						 CharSequence added;
						 try {
							 // If the offset and count fall outside the new text, nothing is
							 // checked and the flag is cleared.
							 added = s.subSequence(selectionStart, selectionStart+count);
						 }catch(IndexOutOfBoundsException e){
							 added ="";
							 restoring = false;
						 }
						 
						 // restore the previous text when the input holds a disallowed character
						 if (containsInvalidChar(added.toString())){
							 restoring = true;
							 // setText fires the watchers again; restoring makes them skip
							 // capture, and the next onTextChanged clears it.
							 editText.setText(lastText);
							 
							 Editable tmp = editText.getText();
			                 if (tmp instanceof Spannable) {
			                	        Spannable spanText = (Spannable) tmp;
			                	        // Puts the cursor at the end of the restored text.
			                	        Selection.setSelection(spanText, tmp.length());
			                	    }
						 }
					 }
				 }else{
					 // This is the change made by the restore itself, so the flag is cleared and
					 // nothing is checked.
					 restoring = false;
				 }
				
			}
			
		});
	}
	
	
	private static boolean isAllowedChar(char c){
		// The smiley is rejected before the range checks, even though it falls inside the allowed
		// range.
		if(c =='☺'){
			return false;
		}
		// Surrogate halves from 0xD800 to 0xDFFF fall outside every range, so any character stored
		// as a surrogate pair counts as invalid.
		return ((c == 0x0) ||
		(c == 0x9) ||
		(c == 0xA) ||
		(c == 0xD) ||
		((c >= 0x20) && (c <= 0xD7FF)) ||
		((c >= 0xE000) && (c <= 0xFFFD)) ||
		((c >= 0x10000) && (c <= 0x10FFFF)));

	}
	public static boolean containsInvalidChar(String string){
		// An empty string has no characters to check, so it returns false.
		final int len = string.length();
		boolean result = false;
		
		for(int i=0; i< len; i++){
			if(!isAllowedChar(string.charAt(i))){
				result = true;
				break;
			}
		}
		return result;
	}
}
