/*
 * Shows a bottom dialog that cannot be cancelled by back or outside taps, with a WebView that
 * loads an agreement page, and forwards the confirm tap to a registered listener. Showing and
 * closing go through showSuspend and dismissSuspend. The page loads only if setBean was called
 * before showSuspend, and the confirm tap reaches the listener only when a bean is set. So a
 * caller that sets a bean must also set the listener first.
 */
package com.lantedor.littacoach.ui.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.common.business.dialog2.DialogSuspendListener;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachAgreementRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AgreementDialog extends Dialog implements DialogSuspendListener {

    /**
     * Called from the confirm tap whenever bean is non-null, so it must be set by then.
     */
    private AgreementConfirmListener confirmClickListener;
    /**
     * Only its presence is checked here. While it is null the page is never loaded and confirm
     * does nothing.
     */
    private CoachAgreementRsp.DataBean bean;
    private WebView wv_container;
    private Activity activity;

    /**
     * Views are built here, before onCreate, so the setters and showSuspend can use the WebView
     * right after construction.
     */
    public AgreementDialog(@NonNull Activity context) {
        super(context, R.style.CommonBottomDialog);
        activity = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_home_agreement);
        setCancelable(false);
        wv_container = (WebView) findViewById(R.id.wv_container);
        WebSettings webSettings = wv_container.getSettings();
        // Lets the loaded page run its scripts inside this WebView.
        webSettings.setJavaScriptEnabled(true);

        //设置不用系统浏览器打开,直接显示在当前Webview
        wv_container.setWebViewClient(new WebViewClient());
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a bean, a tap only produces the analytics event below.
                if (bean != null) {
                    confirmClickListener.onConfirmClick();
                }
                // Every tap is reported to the analytics SDK after it has been handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Changes the window's attribute object in place to put the dialog at the bottom at full
        // screen width.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    public void setBean(CoachAgreementRsp.DataBean bean) {
        this.bean = bean;
    }

    public void setConfirmClickListener(AgreementConfirmListener listener) {
        this.confirmClickListener = listener;
    }

    public interface AgreementConfirmListener {
        void onConfirmClick();
    }

    @Override
    public void showSuspend() {
        // The dialog is shown even when bean is null; only the page load depends on it.
        show();
        if (bean != null) {
            String url = "https://h5.agreement.example/render/prod/agreement.html?tenantid=3";
            wv_container.loadUrl(url);
            // Passes the same URL to the analytics helper, so the SDK sees the WebView load.
            SensorsDataAutoTrackHelper.loadUrl2(wv_container, url);
        }
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }
}
