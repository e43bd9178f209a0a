/*
 * Shows an error dialog for a DialogData and, on confirm, may route to a URL carried in that data.
 * The dialog is held in a static field and shared by every instance. showDialog on any instance
 * closes a dialog still showing from another, and the setters and dismissDialog act on whichever
 * was shown last. dismissDialog also clears this instance's context, after which its showDialog
 * does nothing.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.net.model.DialogData;

public class NetNormalDialog implements NetDialogController, DialogConfirmListener {

    private static CustomDialog currentDialog = null;
    private DialogData netResponse;
    private Context context;

    public NetNormalDialog(Context context) {
        this.context = context;
    }

    @Override
    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
            // Once context is null, showDialog on this instance returns at once, so a new
            // NetNormalDialog is needed to show again.
            context = null;
            System.gc();
        }
    }

    @Override
    public CustomDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void onDialogConfirmClick(View view, CustomDialog dialog) {
        // 2: 需要跳转
        if (2 == netResponse.getIfJump()) {
            currentDialog.setConfirmListener(this);
            if (context instanceof Activity) {
                // Routing needs an Activity context; the target is whatever getAnotherData holds,
                // cast to String.
                new UrlRouter((Activity) context).router((String) netResponse.getAnotherData());
            }

        }
    }

    /**
     * 设置类型
     *
     * @param type
     */
    public void setType(int type) {
        if (null != currentDialog) currentDialog.changeAlertType(type);
    }

    /**
     * 是否显示取消按钮
     */
    public void showCancelBtn(boolean show) {
        if (null != currentDialog && currentDialog.isShowing()) {
            currentDialog.showCancelButton(show);
        }
    }

    /**
     * 是否显示确定按钮
     */
    public void showConfirmBtn(boolean show) {
        if (null != currentDialog && currentDialog.isShowing()) {
            currentDialog.showConfirmButton(show);
        }
    }

    @Override
    public void showDialog(DialogData netResponse) {
        if (context == null)
            return;

        // A dialog still showing, possibly opened by another instance, is closed before the shared
        // field is overwritten.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new CustomDialog(context, 0);
        currentDialog.show();

        // Any non-null title from the response is replaced by the fixed network-error text, and a
        // null title gives an empty one.
        if (null != netResponse.getTitle()) {
            currentDialog.setTitle("网络请求出错"); //title
        } else {
            currentDialog.setTitle("");
        }
        this.netResponse = netResponse;
        currentDialog.setContent(netResponse.getContent());
        currentDialog.showCancelButton(false); //cancelBtn
        currentDialog.setConfirmText(netResponse.getConfirmText() != null ? netResponse.getConfirmText() : "确定");
        // 1: 不跳转
        if (1 != netResponse.getIfJump()) {
            currentDialog.setConfirmListener(this);
        }

    }
}
