/*
 * Callback for a CustomDialog's confirm click, given both the clicked view and the dialog itself.
 */
package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CustomDialog;

public interface DialogConfirmListener {
    void onDialogConfirmClick(View view, CustomDialog dialog);
}
