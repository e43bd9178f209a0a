/*
 * Builds a help screen around a WebView and a button that starts LantedorWebviewActivity for a
 * result. onCreate reads the bean and the video path from the launching intent before setting up
 * the views, because the click handler depends on both fields. When the web activity reports
 * RESULT_CODE_START_DOUYIN_FAILED with a URL extra, that URL is handed to any installed app able
 * to view it.
 */
package com.lantedor.littacoach.ui.course;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Shows a help page in a WebView. The button opens the bean's douYinCarLink in
 * LantedorWebviewActivity and can pass the returned URL on to another app.
 */
public class TiktokNotesActivity extends LantedorBaseActivity {
    /**
     * Only checked for emptiness as a gate on the button; its contents are not passed on.
     */
    private String mVideoSDPath;
    private AcquireCustomerVideoRsp.AcquireCustomerVideoBean mAcquireCustomerVideoBean;
    private WebView wv_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise find
        // nothing.
        setContentView(R.layout.activity_tiktok_notes);
        initIntent();
        initView();
    }

    private void initIntent() {
        if (getIntent()!=null) {
            // Either extra may be absent, leaving its field null; the button then does nothing.
            mAcquireCustomerVideoBean = (AcquireCustomerVideoRsp.AcquireCustomerVideoBean) getIntent().getSerializableExtra("videoBean");
            mVideoSDPath = getIntent().getStringExtra("videoPath");
        }
    }

    private void initView() {
        setTitleBar("抖音短视频如何挂载店铺商品", false);
        wv_container = findViewById(R.id.wv_container);
        //设置支持JavaScript
        wv_container.getSettings().setJavaScriptEnabled(true);
//使用自己的浏览（不调用系统浏览器或第三方浏览器）
        wv_container.setWebViewClient(new WebViewClient());
        // The help page address is fixed in code and does not depend on the intent extras.
        wv_container.loadUrl("https://h5.example/web-h5/#/h5Agreement?token=YOUR_TOKEN");
        SensorsDataAutoTrackHelper.loadUrl2( wv_container, "https://h5.example/web-h5/#/h5Agreement?token=YOUR_TOKEN");

        findViewById(R.id.ll_goto_tiktok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Nothing happens without a video path. The link itself comes from the bean, so
                // nothing happens without the bean either.
                if (!TextUtils.isEmpty(mVideoSDPath) && mAcquireCustomerVideoBean != null) {
                    shareToTT();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void shareToTT() {
        Intent intent = new Intent(this, LantedorWebviewActivity.class);

        // The bean is non-null here because the click handler checks it; douYinCarLink itself is
        // passed as is.
        intent.putExtra("bundle_webview_url", mAcquireCustomerVideoBean.douYinCarLink);
        // This request code must match the case in onActivityResult, or the fallback there never
        // runs.
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_JUMP_DOUYIN);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and other result codes for this one, need no handling and are left
        // alone.
        switch (requestCode) {
            case PromotionConstants.REQUEST_CODE_JUMP_DOUYIN:
                if (resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
                    if (data!=null) {
                        if (data.hasExtra("bundle_web_url")) {
                            String url = StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url"));
                            // Uri.parse does not validate the string; an address no app can open
                            // ends in the catch below.
                            Uri uri = Uri.parse(url);  //指定网址
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                            // If no installed app handles the URI, the exception is only printed
                            // and the user stays on this screen.
                            try {
                                startActivity(viewIntent);  //执行动作
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;
        }
    }

}
