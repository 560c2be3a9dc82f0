/*
 * Shows short toasts from anywhere using the Application context given to init. showToast reuses
 * one Toast, changing its text so that quick repeated calls replace the message on screen instead
 * of queueing new toasts; before init it does nothing. The handler shows lastMessage in a fresh
 * toast for each message it receives.
 */
package com.allevel.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {
	private static CharSequence lastMessage;
	private static Context appContext;
	private static Toast toast;
	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class.
	 */
	private static Handler handler = new Handler() {  
		  
	    @Override  
	    public void handleMessage(Message msg) {  
	       Toast.makeText(appContext, ToastUtils.lastMessage, Toast.LENGTH_SHORT).show();  
	    }  
	  
	};  
	public static void init(Application application){
		appContext = application;
	}

	public static void showToast(CharSequence message){
		// Saved before the context check so the handler can show it later.
		lastMessage = message;
		try{
		  if(appContext!=null){
			  if(toast==null){
				  toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
				  toast.show();
			  }else{
				  toast.setText(message);
				  toast.show();
			  }
			  
		  }
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
