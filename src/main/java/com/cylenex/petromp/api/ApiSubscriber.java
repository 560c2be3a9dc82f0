/*
 * Base RxJava subscriber that turns a failed request into one message for onFailure, preferring
 * the "message" field of an HTTP error body, and closes the loading dialog afterwards.
 */
package com.cylenex.petromp.api;

import com.allevel.utils.Logger;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.utils.ToastMessages;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.quatevex.lib.network.api.ResultSubscriber;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 订阅者需要处理的事件
 */
public abstract class ApiSubscriber<T> extends ResultSubscriber<T> {

	/**
	 * Empty by default; subclasses override it to use the result.
	 */
	@Override
	public void onSuccess(T obj) {
		
	}

	@Override
	public void onError(Throwable throwable) {
		if(throwable instanceof HttpException) {
			int code = ((HttpException) throwable).code();

			String errorMessage = ((HttpException) throwable).getMessage();

			ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
			try {
				String error = errorBody.string();
				// If the body cannot be read or is not JSON, the exception's own message is kept.
				errorMessage = new JSONObject(error).getString("message");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Logger.debug("code=" + code);

			onFailure(errorMessage);
			ToastUtils.showToast(ToastMessages.serverErrorMsg + errorMessage);
		} else {
			onFailure(throwable.getMessage());
		}
		// Runs after both branches; only HTTP errors also show the server-error toast.
		LoadingDialog.dismiss();
	}
	
}
