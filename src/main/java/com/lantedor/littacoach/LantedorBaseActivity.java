package com.lantedor.littacoach;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.ConfirmListener;

import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity of the app's screens: like LantedorBaseFragment, it holds at most one confirm
 * dialog and one loading dialog, and releases the confirm dialog and any EventBus registration on
 * destroy. The title bar helpers work on the views of the screen's own layout: R.id.iv_back,
 * R.id.tv_title and R.id.view_status_place (layout/include_title_bar holds them).
 */
public class LantedorBaseActivity extends BaseActivity {

    private CommonDialog commonDialog;

    private CustomDialog mLoadingDialog;

    /** The route overlay of showCurrentWindow, while it is on screen. */
    private View floatRootView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        closeFloatView(this);
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        // Created once and then reused; cancelable is reapplied on every call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(this, 7);
        }
        mLoadingDialog.setCancelable(cancelable);
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showDialog(String content, String desc, ConfirmListener listener) {
        showDialog(content, desc, getString(R.string.physical_report_confirm), getString(R.string.physical_report_cancel), listener);
    }

    public void showDialog(String content, String desc, String confirm, String cancel, ConfirmListener listener) {
        showDialog(content, desc, confirm, cancel, true, listener);
    }

    public void showDialog(String content, String desc, String confirm, String cancel, boolean cancelable, ConfirmListener listener) {
        showDialog(content, desc, confirm, cancel, cancelable, false, listener);
    }

    public void showDialog(String content, String desc, String confirm, String cancel, boolean cancelable, boolean delTypeDialog, ConfirmListener listener) {
        // Only one confirm dialog exists at a time.
        if (null != commonDialog) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        commonDialog = new CommonDialog(this);
        if (delTypeDialog) commonDialog.setDialogType(CommonDialog.DialogType.WARN);
        commonDialog.setContent(content);
        commonDialog.setDesc(desc);
        commonDialog.setConfirm(confirm);
        commonDialog.setCancel(cancel);
        commonDialog.setDialogClickListener(listener);
        commonDialog.showSuspend();
        commonDialog.setCancelable(cancelable);
    }

    public void showWaitingDialog() {
        showLoading(false);
    }

    public void showWaitingDialog(String message) {
        showLoading(false);
    }

    public void hideWaitingDialog() {
        hideLoading();
    }

    /** Sizes the status bar spacer (R.id.view_status_place) to the status bar. */
    public void setStatusBarHeight() {
        View statusPlace = findViewById(R.id.view_status_place);
        if (statusPlace != null) {
            ViewGroup.LayoutParams params = statusPlace.getLayoutParams();
            params.height = ImmersiveWindowHelper.getStatusBarHeight(this);
            statusPlace.setLayoutParams(params);
        }
    }

    /**
     * Shows the title and makes the back button finish the screen. transparent puts white text
     * and icon on a see-through bar, for screens with a picture behind the bar.
     */
    public void setTitleBar(String title, boolean transparent) {
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
            if (transparent && back instanceof ImageView) {
                ((ImageView) back).setColorFilter(Color.WHITE);
            }
        }
        View titleView = findViewById(R.id.tv_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
            if (transparent) {
                ((TextView) titleView).setTextColor(Color.WHITE);
            }
        }
        View bar = findViewById(R.id.rl_title_bar);
        if (bar != null && transparent) {
            bar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setTitleWithStatusBar(String title, boolean transparent) {
        setStatusBarHeight();
        setTitleBar(title, transparent);
    }

    /**
     * Puts the route overlay of a list-content entry over the activity (at most one at a time);
     * a tap shows its route.
     */
    public void showCurrentWindow(ListContentResponse.ListContentDTO bean, Activity activity) {
        if (floatRootView != null || activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.LEFT | Gravity.TOP;
        wmlp.x = 750;
        wmlp.y = 1600;
        wmlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_introduce, null);
        view.findViewById(R.id.iv_close_introduce).setOnClickListener(v -> closeFloatView(activity));
        view.setOnClickListener(v -> ShareUtils.gotoIntroduction(activity, bean));
        activity.getWindowManager().addView(view, wmlp);
        floatRootView = view;
    }

    /** Takes the route overlay away, if one is shown. */
    public void closeFloatView(Activity activity) {
        if (floatRootView != null && activity != null) {
            try {
                activity.getWindowManager().removeView(floatRootView);
            } catch (IllegalArgumentException ignored) {
                // already gone with its window
            }
        }
        floatRootView = null;
    }
}
