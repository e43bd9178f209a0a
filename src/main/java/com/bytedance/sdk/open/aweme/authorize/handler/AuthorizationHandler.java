/*
 * Turns an incoming Bundle into an authorization request or response, picked by the numeric api
 * type, and passes it to the callback; the return value tells whether anything was delivered.
 */
package com.bytedance.sdk.open.aweme.authorize.handler;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.ApiCallback;
import com.bytedance.sdk.open.aweme.common.handler.ApiHandler;

public class AuthorizationHandler implements ApiHandler {
    @Override
    public boolean handle(int apiType, Bundle data, ApiCallback apiCallback) {
        // Without data to parse or a callback to receive the result nothing can be delivered, so
        // it returns false before any parsing.
        if (data == null || apiCallback == null) {
            return false;
        } else if (apiType == 1) {
            Authorization.Request authorizationReq = new Authorization.Request(data);
            if (authorizationReq.checkArgs()) {
                String scope = authorizationReq.scope;
                if (scope != null) {
                    // All spaces are removed from each scope string, so "user_info, video.list"
                    // becomes "user_info,video.list"; null scopes stay null.
                    authorizationReq.scope = scope.replace(" ", "");
                }
                String optionalScope1 = authorizationReq.optionalScope1;
                if (optionalScope1 != null) {
                    authorizationReq.optionalScope1 = optionalScope1.replace(" ", "");
                }
                String optionalScope0 = authorizationReq.optionalScope0;
                if (optionalScope0 != null) {
                    authorizationReq.optionalScope0 = optionalScope0.replace(" ", "");
                }
                // The callback is reached only after checkArgs passes; a failed check falls
                // through to the final false.
                apiCallback.onReq(authorizationReq);
                return true;
            }
        } else if (apiType == 2) {
            Authorization.Response authorizationResp = new Authorization.Response(data);
            if (authorizationResp.checkArgs()) {
                apiCallback.onResp(authorizationResp);
                return true;
            }
        }
        // Reached for any api type other than 1 or 2, or when a parsed request or response fails
        // checkArgs.
        return false;
    }
}
