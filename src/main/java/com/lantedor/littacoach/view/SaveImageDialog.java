/*
 * Shows a two-item list dialog for an image URL. Choosing the first item starts a SaveImageTask,
 * and its callback toasts either the saved path or a failure message.
 */
package com.lantedor.littacoach.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.common.business.image.SaveImageTask;
import com.lantedor.littacoach.utils.ToastUtils;

/**
 * Offers to save a picture (by its URL) to the gallery; tells where it went, or that it failed.
 */
public class SaveImageDialog {
    private final Context context;
    private final String imageUrl;

    public SaveImageDialog(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    public void show() {
        // Showing a dialog over a finishing activity can fail, so the dialog is skipped in that
        // case.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片", "取消"}, (dialog, which) -> {
                    // Index 0 is the save item; index 1 only closes the list.
                    if (which == 0) {
                        // A null path from the task means the save failed.
                        new SaveImageTask(context, imageUrl, path ->
                                ToastUtils.showMessage(path != null ? "图片已保存到:" + path : "图片保存失败")).execute();
                    }
                })
                .show();
    }
}
