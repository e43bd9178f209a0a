package com.common.business.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.common.business.R;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;

/**
 * The app's dialog. Type TYPE_LOADING (7) is the loading dialog (a spinner); any other type is the
 * alert: title, content (or views appended to it), a cancel and a confirm button. A button click
 * closes the dialog, then tells its listener (which may show it again). The views exist from the
 * constructor on, so setters work before and after show().
 */
public class CustomDialog extends AppCompatDialog {
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_LOADING = 7;

    private final int type;
    private final boolean otherHostStyle;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout contentLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private DialogConfirmListener confirmListener;
    private DialogCancelListener cancelListener;

    public CustomDialog(Context context, int type) {
        this(context, type, false);
    }

    /** otherHostStyle: asked for by web pages of hosts other than com.renmera.fitness; drawn alike here. */
    public CustomDialog(Context context, int type, boolean otherHostStyle) {
        super(context, R.style.commonbns_dialog);
        this.type = type;
        this.otherHostStyle = otherHostStyle;
        if (type == TYPE_LOADING) {
            setContentView(R.layout.commonbns_dialog_loading);
            setCanceledOnTouchOutside(false);
        } else {
            setContentView(R.layout.commonbns_dialog_custom);
            titleView = findViewById(R.id.tv_dialog_title);
            contentView = findViewById(R.id.tv_dialog_content);
            contentLayout = findViewById(R.id.ll_dialog_content);
            cancelButton = findViewById(R.id.tv_dialog_cancel);
            confirmButton = findViewById(R.id.tv_dialog_confirm);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onDialogCancleClick(v, CustomDialog.this);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onDialogConfirmClick(v, CustomDialog.this);
                    }
                }
            });
        }
    }

    /** An empty title hides the title line. */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setContent(CharSequence content) {
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    /** Adds a view under the content text. */
    public void appendContentView(View view) {
        if (contentLayout != null && view != null) {
            contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setConfirmText(CharSequence text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    public void setCancelText(CharSequence text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    public void showCancelButton(boolean show) {
        if (cancelButton != null) {
            cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showConfirmButton(boolean show) {
        if (confirmButton != null) {
            confirmButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** TYPE_ERROR shows the title in the error colour; any other type in the normal one. */
    public void changeAlertType(int alertType) {
        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(
                    alertType == TYPE_ERROR ? R.color.color_tips_error : R.color.commonbns_text_main));
        }
    }

    public void setConfirmListener(DialogConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setCancleListener(DialogCancelListener listener) {
        this.cancelListener = listener;
    }
}
