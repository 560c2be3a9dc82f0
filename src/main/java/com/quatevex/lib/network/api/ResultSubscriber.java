/*
 * Leaves onError unimplemented, so a concrete subclass must supply onError as well as both
 * callbacks; completion is ignored, which makes each arriving item the only success signal.
 */
package com.quatevex.lib.network.api;

import rx.Subscriber;

/**
 * 请求结果的订阅者：onNext 把结果交给 onSuccess，出错时由子类调用 onFailure
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(String message);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {

    }
}
