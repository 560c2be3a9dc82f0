/*
 * Shared base for request classes: holds one PetrompApi service built at class load, adds the
 * stored session id to parameter maps, and runs observables on the io scheduler with results on
 * the Android main thread.
 */
package com.cylenex.petromp.api;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.AppUtils;
import com.cylenex.petromp.utils.RequestBodyUtils;
import com.cylenex.petromp.utils.ToastMessages;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.quatevex.lib.network.api.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseApi {
    /**
     * Static initializers run in source order, so createApi runs while cachedApi is still null;
     * cachedApi has no initializer of its own, so the stored instance survives, whereas adding "=
     * null" would wipe it after api was set.
     */
    protected static PetrompApi api = createApi();
    private static PetrompApi cachedApi;

    public BaseApi() {
        RetrofitClient.setSessionId(AppPreferences.sessionId == null ? "" : AppPreferences.sessionId.get());
    }

    protected static PetrompApi createApi() {
        if (cachedApi == null) {
            synchronized(BaseApi.class) {
                if (cachedApi == null) {
                    // The token is read once here, at class load; the constructor passes the
                    // current session id to RetrofitClient.setSessionId each time a BaseApi is
                    // built.
                    String token = AppPreferences.sessionId == null ? "" : AppPreferences.sessionId.get();
                    cachedApi = RetrofitClient.createService(PetrompApi.class, token, "1.0.0");
                }
            }
        }
        return cachedApi;
    }

    /**
     * 每次请求，都统一加入sessionId，防止传参数的时候忘记加入
     */
    protected Map<String, Object> withSession(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("sessionId", AppPreferences.sessionId.get());
        return params;
    }

    /**
     * 规范请求流程，通用线程调用
     *
     * @param observable 被观察者
     * @param subscriber 观察者
     * @param <T>        类型
     */
    protected <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // Offline, nothing is subscribed, so the subscriber gets neither onError nor onCompleted;
        // only a toast shows and the loading dialog closes.
        if (!AppUtils.isNetworkAvailable()) {//判断网络
            ToastUtils.showToast(ToastMessages.networkErrorMsg);
            LoadingDialog.dismiss();
        }else{
            if (observable == null) {
                throw new IllegalArgumentException("observable can't is null");
            }
            if (subscriber == null) {
                throw new IllegalArgumentException("subscriber can't is null");
            }
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    protected Map<String, RequestBody> withSessionBodies(Map<String, RequestBody> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("sessionId", RequestBodyUtils.textRequestBody(AppPreferences.sessionId.get()));

        return params;
    }
}
