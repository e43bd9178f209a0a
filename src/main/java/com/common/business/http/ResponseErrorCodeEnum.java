/*
 * Maps the result code of a reply to a client-side reaction, using negative codes: -1 asks for a
 * new login, -2 ends the process, -3 starts a forced update, -4 shows a blocking tip, and -7 shows
 * the risk-control dialog. HttpRequest reaches it only when the act lookup gave no action. It lets
 * 0 and 200 through, and for any other value it calls action and throws ErrorCodeException. Codes
 * that are not listed fall to CODE_UNKNOWN.
 */
package com.common.business.http;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.NetNormalDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.UserEvents;
import com.common.business.router.UrlRouter;
import com.common.business.upgrade.UpdateManager;
import com.renmera.net.model.DialogData;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;

/**
 * 返回码错误的code，执行相应操作后会进入Exception中断请求
 */
public enum ResponseErrorCodeEnum {

    /**
     * Both 0 and 200 mean success; HttpRequest returns before calling their empty handlers.
     */
    CODE_SUCCESS(0, "成功") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
        }
    },
    CODE_SUCCESS_200(200, "成功") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
        }
    },
    /**
     * token失效(重新登陆)
     */
    CODE_TOKEN_FAIL(-1, "token失效需要重新登录") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            EventBusHolder.getInstance().post(new UserEvents.ReLoginRequest());
        }
    },
    /**
     * 危险用户需要关闭当前App
     */
    CODE_CLOSE_APP(-2, "危险用户需要关闭App") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            // Exits the process with status 0, so the pending ErrorCodeException is never thrown.
            System.exit(0);
        }
    },
    /**
     * 强制升级
     */
    CODE_NEED_UPGRADE_APP(-3, "强制升级，升级文案为MSG") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            UpdateManager.getInstance().checkUpdateInfo(activity, bean.getMsg(), true, true);
        }
    },
    /**
     * 需要提示用户，弹出模态对话框，点击确定的时候关闭当前界面
     */
    CODE_SHOW_DIALOG_TIPS(-4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            // Without a top Activity no dialog appears, but the request still fails.
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            DialogData dialogData = new DialogData();
            dialogData.setContent(bean.getMsg());
            NetNormalDialog normalDialog = new NetNormalDialog(activity);
            normalDialog.showDialog(dialogData);
            normalDialog.setType(1);
            normalDialog.showCancelBtn(false);
            // Confirm dismisses the dialog and closes the current screen. Together with
            // setCancelable(false), that is the only way to close it.
            normalDialog.getCurrentDialog().setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CustomDialog dialog) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            normalDialog.getCurrentDialog().setCancelable(false);
        }
    },

    /**
     * 风控拦截
     */
    CODE_RISK_CONTROL(-7, "风控拦截") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            String finalUrl;
            final Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The dialog has a fixed title, shows the reply message or a built-in text when the
            // message is empty, and sets fixed confirm and cancel labels.
            CustomDialog dialog = new CustomDialog(activity, 0);
            dialog.show();
            dialog.setTitle("账号异常");
            if (TextUtils.isEmpty(bean.getMsg())) {
                dialog.setContent("您的账号可能来自非正规渠道，请用正规账号登录并在示例健身官方渠道购买相关产品。购卡后1小时左右可以解除账号异常");
            } else {
                dialog.setContent(bean.getMsg());
            }
            dialog.setConfirmText("去购卡");
            dialog.setCancelText("我知道了");
            // Confirm routes to the reply url only when one is present.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                finalUrl = bean.getUrl();
                dialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CustomDialog dialog) {
                        new UrlRouter(activity).router(finalUrl);
                    }
                });
            }
        }
    },
    /**
     * 未知错误码
     */
    CODE_UNKNOWN((1 << 30) - 1, "unknown") {
        // The marker code (1 << 30) - 1 equals 1073741823, and a reply carrying exactly that code
        // also lands here. This handler does nothing, so an unknown code such as 500 just fails
        // the request with ErrorCodeException.
        @Override
        public <T extends BaseRespBean> void action(T bean) {
        }
    },;

    public final int code;
    public final String desc;

    /**
     * Returns the first value whose code matches, otherwise CODE_UNKNOWN, so the result is never
     * null.
     */
    public static ResponseErrorCodeEnum createWithCode(int errorCode) {
        for (ResponseErrorCodeEnum rece : ResponseErrorCodeEnum.values()) {
            if (rece.code == errorCode) {
                return rece;
            }
        }
        return CODE_UNKNOWN;
    }

    ResponseErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * When called from HttpRequest this runs on the main thread, so the handlers can show dialogs.
     */
    public abstract <T extends BaseRespBean> void action(T bean);
}
