/*
 * Forwards each item to onSuccess and ignores completion and errors, so ErrorCodeException and
 * ErrorActionException are dropped unless a subclass overrides onError.
 */
package com.common.business.http;

import io.reactivex.observers.DisposableObserver;

/**
 * 业务层的Observer，只需实现onSuccess
 */
public abstract class SuccessObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {
    }

    @Override
    public final void onNext(T response) {
        onSuccess(response);
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
    }
}
