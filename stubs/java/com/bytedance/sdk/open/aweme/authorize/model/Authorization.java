// Stand-in for the Douyin (ByteDance) open SDK's authorization request/response; not served on Maven Central.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {

    public static class Request extends BaseReq {
        public String scope;
        public String optionalScope0;
        public String optionalScope1;

        public Request() {
        }

        public Request(Bundle bundle) {
            super(bundle);
            scope = bundle.getString("_bytedance_params_scope");
            optionalScope0 = bundle.getString("_bytedance_params_optional_scope0");
            optionalScope1 = bundle.getString("_bytedance_params_optional_scope1");
        }

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(scope);
        }
    }

    public static class Response extends BaseResp {
        public String authCode;

        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
            authCode = bundle.getString("_bytedance_params_authcode");
        }

        @Override
        public boolean checkArgs() {
            return true;
        }
    }
}
