/*
 * A response holder whose single flag string sits one level down, read as getData().getFlag().
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Android switches of PtrainerConfigApi.getAndroidApolloConfig for this version.
 */
public class ApolloConfigRsp extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}
