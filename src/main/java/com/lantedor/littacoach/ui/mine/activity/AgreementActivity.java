/*
 * Shows an agreement web page in a WebView and, when the caller asks for it, lets the user sign
 * it. initIntent reads the title, URL and ifSign extras and tags the URL with channel=1. initView
 * then uses those fields to set the title bar, show or hide the confirm bar, configure the WebView
 * and load the page, so initIntent must run first. Back from the title arrow, the back key or a
 * tap on the WebView all go through onBack.
 */
package com.lantedor.littacoach.ui.mine.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.UrlUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.promotion.util.H5RouteWebViewClient;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Method;

public class AgreementActivity extends LantedorBaseActivity {

    private TextView tv_confirm;
    private WebView wv_container;
    private ImageView img_title_back;

    private String mWebUrl;     //网页地址
    private String mTitle;      //标题
    private String ifSign;    // 0 并且签约 其他就是已读
    private LinearLayout ll_title;

    private LinearLayout ll_confirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initIntent();
        initView();
    }

    /**
     * A missing intent or missing extras leave the fields null; channel=1 is appended only when a
     * URL was given, and the returned string replaces mWebUrl.
     */
    private void initIntent() {
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra("bundle_webview_title");
            mWebUrl = getIntent().getStringExtra("bundle_webview_url");
            ifSign = getIntent().getStringExtra("ifSign");
            if(mWebUrl != null) {
                mWebUrl = UrlUtils.appendParams(mWebUrl, "channel", "1");
            }
        }
    }

    private void initView() {
        ll_confirm = findViewById(R.id.ll_confirm);
        tv_confirm = findViewById(R.id.tv_confirm);

        ll_title = findViewById(R.id.ll_title);


        // Both branches make the title row visible; a null or empty title only gives the title bar
        // empty text.
        if (TextUtils.isEmpty(mTitle)) {
            ll_title.setVisibility(View.VISIBLE);
            setTitleBar("", false);
        } else {
            ll_title.setVisibility(View.VISIBLE);
            setTitleBar(mTitle, false);
        }

        // Only the exact string "0" shows the confirm bar; null or any other value hides it.
        if (TextUtils.equals(ifSign,"0")) {
            ll_confirm.setVisibility(View.VISIBLE);
        } else {
            ll_confirm.setVisibility(View.GONE);
        }

        // The confirm button is the only way to start agreementSign.
        tv_confirm.setOnClickListener(v -> {
            agreementSign();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        img_title_back.setOnClickListener(v -> {
            onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        wv_container = (WebView) findViewById(R.id.wv_container);
        wv_container.setOnClickListener(v -> {
            onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        WebSettings mSettings = wv_container.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        mSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mSettings.setSupportZoom(true); //支持缩放
        mSettings.setDomStorageEnabled(true);


        //在5.0以上仅允许由https加载部分被动http资源（如图片），不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Calls the static WebView.setWebContentsDebuggingEnabled by reflection with a null
        // receiver, turning WebView debugging on only when the app's FLAG_DEBUGGABLE bit is set;
        // any exception is swallowed and setup goes on.
        try {
            Class webViewClass = Class.forName("android.webkit.WebView");
            Method m = webViewClass.getMethod("setWebContentsDebuggingEnabled",
                    boolean.class);
            if (m != null) {
                m.setAccessible(true);
                m.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
        }

        // The client gets the same URL that is loaded below and is installed before loadUrl, so
        // the first load already goes through it.
        wv_container.setWebViewClient(new H5RouteWebViewClient(this,mWebUrl));

        WebView webView = this.wv_container;
        String url = this.mWebUrl;
        webView.loadUrl(url);
        // Reports the same WebView and URL to the Sensors analytics SDK.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }


    /**
     * Steps back in web history while the WebView is visible and has history; otherwise the
     * activity closes. For example, after one link tap the first back returns to the agreement and
     * the second finishes.
     */
    private void onBack() {
        if (wv_container.getVisibility() == View.VISIBLE && wv_container.canGoBack()) {
            wv_container.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImmersiveWindowHelper.setWindowLightBar(this, true);
    }

    /**
     * Does not call super, so the back key steps back through web history before closing.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }


    /**
     * The call is handed to pend. The confirm bar is hidden and a toast shown only when the
     * response reports success; nothing here acts on an unsuccessful response.
     */
    private void agreementSign() {
        pend(HomeApi.queryCoachAgreementSign(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    ll_confirm.setVisibility(View.GONE);
                    ToastUtils.showMessage("签约成功");
                }
            }
        }));
    }
}
