package com.lantedor.littacoach.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The backend's envelope {code, msg} (CommonResponse, under the name the app's beans use); each
 * response class adds its own data. code 0 and 200 mean success; it reads 0 when absent.
 */
public class BaseResponse extends CommonResponse {

    public boolean isSuccess() {
        return getCode() == 0 || getCode() == 200;
    }
}
