/*
 * A nested response holder: data carries two flag strings and the signing configuration, whose
 * name and url are read as plain strings.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The coach's agreement state from CoachFrontApi.getSignInfo. The flags are "0"/"1" strings.
 */
public class CoachAgreementRsp extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ifEnterStepStatus;
        /**
         * A String, so callers compare it as text such as "1", not as a number.
         */
        private String ifSign;
        private SignConfig signConfig;

        public String getIfEnterStepStatus() {
            return ifEnterStepStatus;
        }

        public String getIfSign() {
            return ifSign;
        }

        public SignConfig getSignConfig() {
            return signConfig;
        }
    }

    public static class SignConfig {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
