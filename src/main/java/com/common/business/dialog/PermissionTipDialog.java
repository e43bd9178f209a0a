/*
 * Full-width dialog asking the user to allow reading the device identifier. It has one action view
 * whose click either opens the app's permission settings page or passes the dialog to a caller's
 * callback. The views are looked up only in onCreate, which runs on first show, so setTitle and
 * setActionText must be called after show. Which click path runs depends on the action view's
 * current text, so callers switch to the settings path by setting that text.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.business.R;

public class PermissionTipDialog extends Dialog {

    Activity activity;
    TextView tv_title;
    TextView tv_action;
    ActionCallback dialogCallBack;


    public PermissionTipDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PermissionTipDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.commonui_dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        }
        // The cast requires an Activity context; that activity is later used to open the settings
        // page.
        this.activity = (Activity) context;
    }

    private void initView() {
        tv_action = findViewById(R.id.tv_action);
        tv_title = findViewById(R.id.tv_title);

        // Default message; setTitle replaces it only when called after this runs.
        tv_title.setText("为了您安全正常使用星河健身，需要您授权我们读取本机识别码。");
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("去设置".equals(tv_action.getText().toString())) {
                    // 打开应用权限设置页
                    new com.yanzhenjie.permission.runtime.setting.RuntimeSettingPage(new com.yanzhenjie.permission.source.ContextSource(activity)).start(1);
                    // Request code 1 is passed when opening settings, and the dialog closes itself
                    // right after.
                    dismiss();
                } else {
                    // With no callback set, a click on any other action text does nothing.
                    if (dialogCallBack != null) {
                        dialogCallBack.action(PermissionTipDialog.this);
                    }
                }

            }
        });
    }


    public static void setWindow(Window window, Dialog dialog, Activity activity) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口弹出动画风格
        window.setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        //获取窗口所有属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applying the changed params makes the dialog span the width and wrap its height. Outside
        // touches don't close it unless setCanceledOutSide(true) is called afterwards.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_permission_tip);
        setWindow(getWindow(), this, activity);
        initView();
    }


    public interface ActionCallback {
        void action(Dialog dialog);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setActionText(String actionText) {
        tv_action.setText(actionText);
    }

    public void setDialogCallBack(ActionCallback actionCallBack) {
        this.dialogCallBack = actionCallBack;
    }

    public void setCanceledOutSide(boolean cancel) {
        this.setCanceledOnTouchOutside(cancel);
    }
}
