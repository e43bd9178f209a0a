/*
 * Callback for a CustomDialog's cancel click, given both the clicked view and the dialog itself.
 */
package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CustomDialog;

public interface DialogCancelListener {
    void onDialogCancleClick(View view, CustomDialog dialog);
}
