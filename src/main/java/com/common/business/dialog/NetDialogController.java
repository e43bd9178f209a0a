/*
 * Contract for showing, removing and reading the current dialog built from a network response's
 * DialogData.
 */
package com.common.business.dialog;

import com.renmera.net.model.DialogData;

public interface NetDialogController {

    /**
     * 显示dialog
     */
    public void showDialog(DialogData netResponse);

    /**
     * 移除dialog
     */
    public void dismissDialog();

    /**
     * 返回当前dialog
     */
    public CustomDialog getCurrentDialog();
}
