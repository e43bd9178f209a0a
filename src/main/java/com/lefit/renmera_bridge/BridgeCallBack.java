package com.lefit.renmera_bridge;

/**
 * The answer of a @BridgeMethod call back to the page: a result, or a failure.
 */
public interface BridgeCallBack {
    void onSuccess(Object data);

    void onFail();
}
