/*
 * Base fragment that owns three pieces of UI: one confirm dialog, one loading dialog and one
 * floating view attached to the activity window. Each show method replaces or reuses the earlier
 * instance, so at most one of each exists at a time. onDestroy dismisses or detaches whatever is
 * still held and unregisters the fragment from EventBus. The showDialog overloads chain down to
 * the seven-argument form, filling in resource strings for the buttons, cancelable true and the
 * normal dialog type.
 */
package com.lantedor.littacoach;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.business.base.BaseFragment;
import com.common.business.dialog.CustomDialog;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.ConfirmListener;

import org.greenrobot.eventbus.EventBus;

public class LantedorBaseFragment extends BaseFragment {

    /**
     * Set only by the seven-argument showDialog and replaced on every call.
     */
    private CommonDialog commonDialog;

    /**
     * Created on the first showLoading and reused afterwards; hideLoading only dismisses it, so
     * the same instance comes back.
     */
    private CustomDialog mLoadingDialog;

    /**
     * The view showCurrentWindow attached to the activity window, or null once it has been
     * removed, so that no later step removes it twice.
     */
    private View mOverlayView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A confirm dialog that is not showing keeps its reference here.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mOverlayView != null) {
            // A view added through the WindowManager is not part of the fragment's layout, so it
            // stays attached unless removed here.
            getActivity().getWindowManager().removeView(mOverlayView);
            mOverlayView = null;
        }
    }

    public void showCurrentWindow(ListContentResponse.ListContentDTO bean) {
        // Not focusable, so key input stays with the activity; not touch modal, so touches outside
        // the view reach the windows behind it.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With LEFT and TOP gravity, x and y are pixel offsets from the top-left corner: 750 px
        // across and 1600 px down.
        wmlp.gravity = Gravity.LEFT | Gravity.TOP;
        wmlp.x = 750;
        wmlp.y = 1600;
        // This replaces the overlay type passed to the constructor with a plain application window.
        wmlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Inflated without a parent because the WindowManager supplies the layout params when the
        // view is added.
        View floatRootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_introduce, null);
        ImageView iv_close = floatRootView.findViewById(R.id.iv_close_introduce);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getWindowManager().removeView(floatRootView);
                // Clearing the field keeps onDestroy and the next showCurrentWindow from removing
                // this view again.
                mOverlayView = null;
            }
        });
        floatRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the view toasts the route of the bean passed to this
                // call.
                ToastUtils.showMessage(bean.getRoute());
            }
        });
        // Each call replaces any earlier overlay view, which is kept in mOverlayView.
        if (mOverlayView != null) {
            getActivity().getWindowManager().removeView(mOverlayView);
        }
        mOverlayView = floatRootView;
        getActivity().getWindowManager().addView(floatRootView, wmlp);
    }

    /**
     * Uses the report confirm and cancel strings as button labels.
     */
    public void showDialog(String content, String desc, ConfirmListener listener) {
        showDialog(content, desc, getString(R.string.physical_report_confirm), getString(R.string.physical_report_cancel), listener);
    }

    public void showLoading(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(getActivity(), 7);
        }
        // Applied on every call because the dialog instance is reused.
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();

    }

    public void hideLoading() {
        // While the activity is finishing, the dialog is left to onDestroy.
        if (mLoadingDialog != null && !getActivity().isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showDialog(String content, String desc, String confirm, String cancel, ConfirmListener listener) {
        showDialog(content, desc, confirm, cancel, true, listener);
    }

    public void showDialog(String content, String desc, String confirm, String cancel, boolean cancelable, ConfirmListener listener) {
        showDialog(content, desc, confirm, cancel, cancelable, false, listener);
    }

    public void showDialog(String content, String desc, String confirm, String cancel, boolean cancelable, boolean delTypeDialog, ConfirmListener listener) {
        // Dismissing the earlier dialog first keeps only one on screen.
        if (null != commonDialog) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        commonDialog = new CommonDialog(getActivity());
        // With false the dialog keeps whatever type CommonDialog starts with.
        if (delTypeDialog) commonDialog.setDialogType(CommonDialog.DialogType.WARN);
        commonDialog.setContent(content);
        commonDialog.setDesc(desc);
        commonDialog.setConfirm(confirm);
        commonDialog.setCancel(cancel);
        commonDialog.setDialogClickListener(listener);
        commonDialog.showSuspend();
        // Cancelable is set after the dialog has been shown.
        commonDialog.setCancelable(cancelable);
    }
}
