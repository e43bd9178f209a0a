/*
 * Maps the act field of a reply to a client-side reaction: asking for a new login through the
 * event bus, ending the process, starting a forced update, showing a blocking tip dialog, a toast,
 * or a risk-control dialog. HttpRequest looks a value up with createWithCode and, for anything but
 * ACTION_NONE, calls action and then throws ErrorActionException. Each handler therefore only
 * produces side effects, and the request still fails after it. Handlers that need a screen take
 * the top active Activity and do nothing when there is none.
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
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.xstate.ConfigUtils;

/**
 * 请求返回的act动作码，需要先执行相应操作，再以Exception中断请求
 */

public enum ResponseActionEnum {

    /**
     * 默认，无处理
     */
    ACTION_NONE(0, "无动作") {
        // HttpRequest never calls this; it treats the value as no action and goes on to check the
        // result code.
        @Override
        public <T extends BaseRespBean> void action(T bean) {
        }
    },

    /**
     * 重新登录
     */
    ACTION_RE_LOGIN(1, "重新登录") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            EventBusHolder.getInstance().post(new UserEvents.ReLoginRequest());
        }
    },
    /**
     * 危险用户需要关闭当前App
     */
    ACTION_CLOSE_APP(2, "危险用户需要关闭App") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            // Ends the process with status 0, so the exception HttpRequest would throw next is
            // never reached.
            System.exit(0);
        }
    },
    /**
     * 强制升级
     */
    ACTION_NEED_UPGRADE_APP(3, "强制升级，升级文案为MSG") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The reply message is handed over as the update text.
            UpdateManager.getInstance().checkUpdateInfo(activity, bean.getMsg(), true, true);
        }
    },
    /**
     * 需要提示用户，弹出模态对话框，点击确定的时候关闭当前界面
     */
    ACTION_SHOW_DIALOG_TIPS(4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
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
            normalDialog.getCurrentDialog().setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CustomDialog dialog) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            // The dialog cannot be cancelled, so confirm, which also closes the current screen, is
            // the only way to close it.
            normalDialog.getCurrentDialog().setCancelable(false);
        }
    },

    /**
     * 弹Toast
     */
    ACTION_TOAST(5, "弹出Toast") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            // A null or empty message shows no toast, though the request still fails.
            if (!TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showLong(bean.getMsg(), ConfigUtils.getContext());
            }
        }
    },

    /**
     * 风控拦截
     */
    ACTION_RISK_CONTROL(7, "风控拦截") {
        @Override
        public <T extends BaseRespBean> void action(T bean) {
            // Assigned only once, so the listener below can capture it.
            String finalUrl;
            final Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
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
            // With a url, confirm opens it through UrlRouter; without one, no confirm listener is
            // set here.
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
    };

    public final int code;
    public final String desc;

    /**
     * Linear scan over all values; any unlisted act, such as 6, falls back to ACTION_NONE, and
     * HttpRequest then checks the result code instead.
     */
    public static ResponseActionEnum createWithCode(int actionCode) {
        for (ResponseActionEnum rae : ResponseActionEnum.values()) {
            if (rae.code == actionCode) {
                return rae;
            }
        }
        return ACTION_NONE;
    }

    ResponseActionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Each constant supplies its own reaction; only the msg and url of the bean are read.
     */
    public abstract <T extends BaseRespBean> void action(T bean);
}
