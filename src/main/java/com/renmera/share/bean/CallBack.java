package com.renmera.share.bean;

/**
 * Hands back the outcome of an asynchronous share step (a compressed file's path, whether a save
 * or post worked).
 */
public interface CallBack<T> {
    void result(T t);
}
