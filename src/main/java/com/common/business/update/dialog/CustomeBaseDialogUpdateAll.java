package com.common.business.update.dialog;

import android.content.Context;

/**
 * The upgrade dialog with its title and release notes filled in.
 */
public class CustomeBaseDialogUpdateAll extends CustomeBaseDialogUpdate {

    public CustomeBaseDialogUpdateAll(Context context, String title, String detail) {
        super(context);
        titleView.setText(title);
        detailView.setText(detail);
    }

    public void setMyCustomDialogListener(CustomDialogListener listener) {
        setDialogListener(listener);
    }

    public interface CustomDialogListener extends DialogListener {
    }
}
