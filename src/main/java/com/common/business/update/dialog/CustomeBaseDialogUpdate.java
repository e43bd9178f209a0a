/*
 * Inflates one layout and sends its clicks to a single DialogListener. The close icon and the
 * cancel text share one handler, and the confirm button and the progress text share another.
 * showContentview and showProgressview always leave exactly one of the two layouts visible. While
 * the progress layout shows, setProgress and setProgressText feed it.
 */
package com.common.business.update.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.common.business.R;
import com.common.business.dialog2.DialogSuspendListener;

/**
 * The upgrade dialog: the title and release notes over a content view ("update" and "later") or a
 * progress view (download progress, whose text becomes the install button once setConfirmBtnAble(true)).
 * The close icon and "later" report closeClick, "update" and install report confirmClick. It takes
 * its turn in the SuspendQueue through showSuspend / dismissSuspend.
 */
public class CustomeBaseDialogUpdate extends AppCompatDialog implements DialogSuspendListener {

    protected final TextView titleView;
    protected final TextView detailView;
    private final View contentLayout;
    private final View progressLayout;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final ImageView closeImg;
    private final TextView cancelBtn;
    private DialogListener dialogListener;

    public CustomeBaseDialogUpdate(Context context) {
        super(context, R.style.commonbns_dialog);
        setContentView(R.layout.commonbns_dialog_update);
        titleView = findViewById(R.id.tv_update_title);
        detailView = findViewById(R.id.tv_update_detail);
        contentLayout = findViewById(R.id.ll_update_content);
        progressLayout = findViewById(R.id.ll_update_progress);
        progressBar = findViewById(R.id.pb_update);
        progressText = findViewById(R.id.tv_update_progress);
        closeImg = findViewById(R.id.iv_update_close);
        cancelBtn = findViewById(R.id.tv_update_cancel);
        // The listener is read when the click happens, not when the lambda is built, so
        // setDialogListener may come after construction; with no listener set, clicks do nothing.
        View.OnClickListener close = v -> {
            if (dialogListener != null) {
                dialogListener.closeClick();
            }
        };
        View.OnClickListener confirm = v -> {
            if (dialogListener != null) {
                dialogListener.confirmClick();
            }
        };
        closeImg.setOnClickListener(close);
        cancelBtn.setOnClickListener(close);
        findViewById(R.id.tv_update_confirm).setOnClickListener(confirm);
        // The progress text uses the confirm handler, but a disabled view does not fire its click
        // listener, so taps reach confirmClick only after setConfirmBtnAble(true).
        progressText.setOnClickListener(confirm);
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void showContentview() {
        contentLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    public void showProgressview() {
        contentLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a View visibility constant as is (VISIBLE, INVISIBLE or GONE), while
     * setCancleBtnVisible maps a boolean to VISIBLE or GONE.
     */
    public void setCloseImgVisible(int visibility) {
        closeImg.setVisibility(visibility);
    }

    public void setCancleBtnVisible(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes through to Dialog.setCancelable, which governs the back key and outside taps; the
     * close icon and cancel button still work either way.
     */
    public void setCancleble(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to its own range.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    public void setProgressText(CharSequence text) {
        progressText.setText(text);
    }

    /** Whether the progress text works as the install button. */
    public void setConfirmBtnAble(boolean able) {
        progressText.setEnabled(able);
    }

    /**
     * The DialogSuspendListener hooks map directly onto show and dismiss, with no extra state.
     */
    @Override
    public void showSuspend() {
        show();
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }

    public interface DialogListener {
        void closeClick();

        void confirmClick();
    }
}
