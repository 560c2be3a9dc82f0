/*
 * Builds Retrofit services whose every request carries a session header and a version header.
 * createService first stores the token in the shared static sessionId. It then builds an OkHttp
 * client whose interceptor reads that field on every request, so a later setSessionId call also
 * changes the header sent by services created earlier. The version is fixed per service when it is
 * created, and the base URL is read from the system property at the same moment.
 */
package com.quatevex.lib.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务的创建：Gson 解析，RxJava 1 的 Observable 返回
 */
public class RetrofitClient {
    /**
     * 服务器地址的设置（系统属性 petromp.baseUrl），默认是本机回环上的服务
     */
    public static final String BASE_URL_PROPERTY = "petromp.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static String sessionId = "";

    public static void setSessionId(String id) {
        // Null is stored as an empty string, so the interceptor always sends a string header
        // value.
        sessionId = id == null ? "" : id;
    }

    public static <T> T createService(Class<T> service, String token, final String version) {
        setSessionId(token);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("sessionId", sessionId)
                                .header("version", version)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
