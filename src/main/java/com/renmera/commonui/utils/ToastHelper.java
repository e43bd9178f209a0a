/*
 * Shows centred custom toasts built from inflated layouts, plus one shared loading dialog. Each
 * method that builds a toast inflates a layout, fills its text and icon, replaces the Toast's
 * default view and hands the toast to ToastDisplayer.show. The dialog lives in static fields, so
 * showLoadingToast and dismissLoadingToast act on the same instance.
 */
package com.renmera.commonui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmera.commonui.R;
import com.renmera.sdk.common.ui.toast.ToastDisplayer;

public class ToastHelper {

    /**
     * These strings are public and non-final, so assigning them changes the text of every later
     * success or fail toast.
     */
    public static String TOAST_SUCCESS_MSG = "加载成功";
    public static String TOAST_FAIL_MSG = "加载失败";
    public static String TOAST_LOADING_MSG = "加载中";

    /**
     * Created on a showLoadingToast call and reused while later calls pass the same context.
     */
    private static AlertDialog loadingDialog;
    /**
     * Holds the context the current dialog was built with; a different context makes
     * showLoadingToast build a new dialog.
     */
    private static Context loadingDialogContext;

    public static void dismissLoadingToast() {
        // Hides the dialog but keeps it, so a later call with the same context can reuse it; with
        // no dialog showing, this does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @SuppressWarnings("deprecation")
    public static void showCustomLiveColofulToast(Context context, int iconRes, String text, String text1, String text2) {
        // The text given to makeText is replaced by setView below; the visible strings come from
        // the custom layout.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.toast_live_layout, null);
        TextView textView = customView.findViewById(R.id.tv);
        TextView textView1 = customView.findViewById(R.id.tv1);
        TextView textView2 = customView.findViewById(R.id.tv2);
        ImageView imageView = customView.findViewById(R.id.iv);
        // Empty strings leave the layout's own text in place; an iconRes of 0 hides the icon
        // entirely.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (!TextUtils.isEmpty(text1)) {
            textView1.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            textView2.setText(text2);
        }
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(customView);
        ToastDisplayer.show(toast);
    }

    @SuppressWarnings("deprecation")
    public static void showCustomLiveToast(Context context, int iconRes, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.toast_live_layout, null);
        TextView textView = customView.findViewById(R.id.tv);
        ImageView imageView = customView.findViewById(R.id.iv);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(customView);
        ToastDisplayer.show(toast);
    }

    @SuppressWarnings("deprecation")
    public static void showCustomToast(Context context, int iconRes, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.toast_custom_view, null);
        TextView textView = customView.findViewById(R.id.tv);
        ImageView imageView = customView.findViewById(R.id.iv);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // Unlike the live layouts, an iconRes of 0 here leaves the icon view visible with whatever
        // the layout supplies.
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(customView);
        ToastDisplayer.show(toast);
    }

    public static void showFailToast(Context context) {
        // A duration of 0 equals Toast.LENGTH_SHORT.
        showFailToast(context, 0);
    }

    @SuppressWarnings("deprecation")
    public static void showLoadingToast(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // This view is only attached when the dialog is created; later calls with the same
        // context inflate one that is never used.
        View customView = inflater.inflate(R.layout.toast_custom_loading_view, null);

        if (loadingDialog == null || loadingDialogContext != context) {
            loadingDialogContext = context;
            loadingDialog = new AlertDialog.Builder(context).setView(customView).create();
            // This second setView also sets zero spacing around the view, so the loading layout
            // fills the dialog without default padding.
            loadingDialog.setView(customView, 0, 0, 0, 0);
            // The dialog is not cancelable: back presses and outside taps do not close it, so
            // dismissLoadingToast must be called.
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();

            if (window != null) {
                // A transparent background and zero dim leave only the loading layout visible,
                // with no shaded backdrop.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setDimAmount(0f);
            }
        }
        loadingDialog.show();
    }

    public static void showSuccessToast(Context context) {
        showSuccessToast(context, 0);
    }

    @SuppressWarnings("deprecation")
    public static void showFailToast(Context context, int duration) {
        // duration goes straight to makeText, so it is expected to be Toast.LENGTH_SHORT (0) or
        // LENGTH_LONG (1).
        Toast toast = Toast.makeText(context, TOAST_FAIL_MSG, duration);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.toast_custom_view, null);
        TextView textView = customView.findViewById(R.id.tv);
        ImageView imageView = customView.findViewById(R.id.iv);
        textView.setText(TOAST_FAIL_MSG);
        imageView.setImageResource(R.mipmap.common_ui_toast_fail);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(customView);
        ToastDisplayer.show(toast);
    }

    @SuppressWarnings("deprecation")
    public static void showSuccessToast(Context context, int duration) {
        Toast toast = Toast.makeText(context, TOAST_SUCCESS_MSG, duration);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.toast_custom_view, null);
        TextView textView = customView.findViewById(R.id.tv);
        ImageView imageView = customView.findViewById(R.id.iv);
        textView.setText(TOAST_SUCCESS_MSG);
        imageView.setImageResource(R.mipmap.common_ui_toast_success);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(customView);
        ToastDisplayer.show(toast);
    }
}
