/*
 * Requests an SMS or voice captcha through LoginApi and reports the outcome to a CaptchaCallback,
 * handing back the same request object. A text request is sent at once. A voice request first
 * opens a non-cancelable dialog, and is sent only when the user confirms it. In both paths
 * afsToken is overwritten with an empty string just before doCaptcha sends the request.
 */
package com.lantedor.login.activity;

import android.app.Activity;
import android.view.View;

import app.login.LoginApi;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.lantedor.login.model.bizenum.CheckUserTypeEnum;

public class CaptchaHelper {

    private static final String TAG = "CaptchaHelper";

    /**
     * Mutable holder that LoginApi.getCaptcha sends and that both callback methods return, so a
     * caller can match an answer to its request. The no-arg constructor leaves every field null
     * and isVoice false.
     */
    public static class CaptchaRequest {
        public boolean isVoice;
        public String phoneNum;
        public String sessionId;
        public String afsToken;
        public CheckUserTypeEnum checkUser;

        public CaptchaRequest(String phoneNum, boolean isVoice, CheckUserTypeEnum checkUser) {
            this.phoneNum = phoneNum;
            this.isVoice = isVoice;
            this.checkUser = checkUser;
        }

        public CaptchaRequest() {
        }
    }

    /**
     * Branches only on isVoice. The text branch clears afsToken before sending. The voice branch
     * clears it too, but only inside the dialog's confirm handler.
     */
    public static void getCaptcha(Activity activity, CaptchaRequest getCaptureBO, CaptchaCallback callback) {
        boolean isVoice = getCaptureBO.isVoice;
        if (isVoice) {
            getVoiceCaptcha(activity, getCaptureBO, callback);
        } else {
            getCaptureBO.afsToken = "";
            doCaptcha(activity, getCaptureBO, callback);
        }
    }

    /**
     * Public entry that does not touch afsToken, so a caller using it directly sends whatever
     * token it set. The callback may be null: the request still goes out and the result is
     * dropped. onError runs the base handling before forwarding.
     */
    public static void doCaptcha(Activity activity, CaptchaRequest getCaptureBO, CaptchaCallback callback) {
        LoginApi.INSTANCE.getCaptcha(getCaptureBO, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                if (callback != null) {
                    callback.onSuccess(result, getCaptureBO);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError(response, getCaptureBO);
                }
            }
        });
    }

    /**
     * The dialog is shown first and then configured with texts and listeners. Pressing confirm
     * sends the request. Pressing cancel only dismisses the dialog and never calls the callback,
     * so the caller gets no answer in that case.
     */
    private static void getVoiceCaptcha(Activity activity, CaptchaRequest getCaptureBO, CaptchaCallback callback) {
        CustomDialog dialog = new CustomDialog(activity, 0);
        dialog.show();
        dialog.setTitle("语音验证码");
        dialog.setContent("我们将以电话的形式告知您验证码，您可能会接到来电，请放心接听");
        dialog.setCancelable(false);
        dialog.setConfirmText("现在接听");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new DialogConfirmListener() {
                                      @Override
                                      public void onDialogConfirmClick(View view, CustomDialog customDialog) {
                                          getCaptureBO.afsToken = "";
                                          doCaptcha(activity, getCaptureBO, callback);
                                      }
                                  }
        );

        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CustomDialog dialog) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Both methods receive the CaptchaRequest that produced the answer.
     */
    public interface CaptchaCallback {

        void onSuccess(CommonBean bean, CaptchaRequest getCaptureBO);

        void onError(ApiResponse response, CaptchaRequest getCaptureBO);
    }
}
