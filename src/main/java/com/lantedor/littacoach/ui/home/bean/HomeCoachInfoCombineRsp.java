/*
 * Bundles three results into one reply: checkBindAndSub, coachAuth and tenantCoachStateMachine,
 * each typed by a class from another package. isBind, isShowSub and isSub turn the bind check's
 * string flags into booleans, so callers don't compare the strings themselves.
 */
package com.lantedor.littacoach.ui.home.bean;

import android.text.TextUtils;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.GuideDialogResponse;
import com.lantedor.littacoach.ui.course.bean.AuthRsp;
import com.lantedor.littacoach.ui.course.bean.SubscribeRsp;

import java.io.Serializable;

public class HomeCoachInfoCombineRsp extends BaseResponse {
    private HomeCoachInfoCombineModel data;

    public HomeCoachInfoCombineModel getData() {
        return data;
    }

    public void setData(HomeCoachInfoCombineModel data) {
        this.data = data;
    }

    public static class HomeCoachInfoCombineModel implements Serializable {
        private static final long serialVersionUID = 8595538780827743929L;
        private SubscribeRsp.SubscribeData checkBindAndSub;
        private AuthRsp.AuthData coachAuth;
        private GuideDialogResponse.GuideDialogData tenantCoachStateMachine;

        public SubscribeRsp.SubscribeData getCheckBindAndSub() {
            return checkBindAndSub;
        }

        public AuthRsp.AuthData getCoachAuth() {
            return coachAuth;
        }

        public GuideDialogResponse.GuideDialogData getTenantCoachStateMachine() {
            return tenantCoachStateMachine;
        }

        /**
         * Returns true only when checkBindAndSub is set and its bindFlag is exactly "1".
         * TextUtils.equals accepts null, so a null flag gives false, and so do "0", "true" or "
         * 1".
         */
        public boolean isBind() {
            return checkBindAndSub != null && TextUtils.equals(checkBindAndSub.getBindFlag(), "1");
        }

        /**
         * Same rule applied to the showGuide flag. A null checkBindAndSub makes all three checks
         * false together.
         */
        public boolean isShowSub() {
            return checkBindAndSub != null && TextUtils.equals(checkBindAndSub.getShowGuide(), "1");
        }

        public boolean isSub() {
            return checkBindAndSub != null && TextUtils.equals(checkBindAndSub.getSubFlag(), "1");
        }

        public void setCheckBindAndSub(SubscribeRsp.SubscribeData checkBindAndSub) {
            this.checkBindAndSub = checkBindAndSub;
        }

        public void setCoachAuth(AuthRsp.AuthData coachAuth) {
            this.coachAuth = coachAuth;
        }

        public void setTenantCoachStateMachine(GuideDialogResponse.GuideDialogData tenantCoachStateMachine) {
            this.tenantCoachStateMachine = tenantCoachStateMachine;
        }
    }
}
