/*
 * Reports the current connection type as an int: 0 when nothing is connected, 1 for Wi-Fi, 2 for a
 * mobile connection whose extra info names the cmwap access point, and 3 for any other mobile
 * connection. Entries are scanned in the order ConnectivityManager returns them, and the first
 * connected Wi-Fi or mobile entry decides the result. Connected entries of other types are passed
 * over.
 */
package com.allevel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static int getNetworkType(Context context){
		  // Stays 0 when the service is absent, the list is null or empty, or no Wi-Fi or mobile
		  // entry is connected.
		  int netType = 0;
	        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (conman != null) {
	            NetworkInfo[] networkInfos = conman.getAllNetworkInfo();
	            if (networkInfos != null) {
	                for(int i = 0; i < networkInfos.length; i++) {
	                    if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
	                        // 如果是wifi连接
	                        if(networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI) {
	                            netType = 1; break;
	                        }
	                        // 如果是3g或2g连接
	                        if(networkInfos[i].getType() == ConnectivityManager.TYPE_MOBILE) {
	                            final String extName = networkInfos[i].getExtraInfo();
	                            // Extra info may be null; calling equalsIgnoreCase on the literal
	                            // avoids a NullPointerException and a null simply gives 3.
	                            if("cmwap".equalsIgnoreCase(extName) || "cmwap:gsm".equalsIgnoreCase(extName))
	                            	{
	                            	netType = 2;
	                            	break;
	                            	}
	                            else {
	                            	netType = 3;
	                            	break;
	                            	}
	                        }
	                    }
	                }
	            }
	        }
	        return netType;
	}
}
