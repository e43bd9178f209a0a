/*
 * Shows a training detail page as an H5 page in a WebView, after fetching the detail record for
 * the school, training and class ids passed in the launching intent. onCreate binds views, sets up
 * the WebView and requests the detail with loading on. A successful response stores the record in
 * mDetailModel and loads its H5 URL; an error or empty data swaps the WebView for an empty-state
 * text. The WebViewClient catches route URLs from the page to close the activity or switch
 * training and refetch, and the WebChromeClient hosts the page's custom view full screen.
 * mDetailModel is shared by the share dialog and the full-screen methods, which read it only after
 * a successful fetch.
 */
package com.lantedor.littacoach.ui.community;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.TrainDetailResponse;
import com.lantedor.littacoach.ui.community.api.CommunityApiRequest;
import com.lantedor.littacoach.ui.promotion.view.ShareNoteDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;

import okhttp3.Request;

/**
 * 训课详情页
 */
@Route(path = "/community/train/detail")
public class TrainDetailActivity extends LantedorBaseActivity implements View.OnClickListener {

    private LinearLayout      ll_web_container;
    private RelativeLayout    rl_title_container;
    private ImageView         iv_back;
    private ImageView         iv_share;
    private WebView           wv_container;
    private TextView          tv_empty;

    private String            mSchoolId;          // 学校id
    private String            mTrainId;           // 训课id
    /**
     * Overwritten in initIntent by the intent extra, which may be null; a switch route clears it
     * back to the empty string when it carries no tccId.
     */
    private String            mTrainClassId = ""; // 训课班课id
    /**
     * Holds the view passed to onShowCustomView while it is shown and is null otherwise; the null
     * check is what refuses a second show.
     */
    private View              mCustomView;
    /**
     * Starts as "trainList" or "trainDetail" and then takes the page parameter of each accepted
     * switch route; a switch to the same page is ignored.
     */
    private String            mCurrentPage;
    /**
     * Null until the first successful fetch and replaced by each later one.
     */
    private TrainDetailResponse.TrainDetail mDetailModel;

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Load errors send the platform error code and its description text to analytics.
            LantedorSensorsDataApi.getInstance().trackWebError(error.getErrorCode(), error.getDescription().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP errors report only the status code, with a fixed network-error message.
            LantedorSensorsDataApi.getInstance().trackWebError(errorResponse.getStatusCode(), "网络异常");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String routeUrl) {
            // 关闭页面
            if (routeUrl.contains("webview?code=9999")) {
                // The marker may appear anywhere in the URL because contains is used; returning
                // true keeps the WebView from navigating to it.
                finish();
                return true;
            }
            // 训课切换
            if (routeUrl.contains("webview?routeCode=40013")) {
                // Example: a URL with routeCode=40013&page=trainDetail&tcId=5&tccId=8 sets
                // mCurrentPage to trainDetail, mTrainId to 5 and mTrainClassId to 8, then
                // refetches; a missing tcId keeps the previous training id, while a missing tccId
                // clears the class id.
                Uri uri = Uri.parse(routeUrl);
                String page = uri.getQueryParameter("page");
                if (!TextUtils.isEmpty(page) && !page.equals(mCurrentPage)) {
                    mCurrentPage = page;
                    if (!TextUtils.isEmpty(uri.getQueryParameter("tcId"))) {
                        mTrainId = uri.getQueryParameter("tcId");
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("tccId"))) {
                        mTrainClassId = uri.getQueryParameter("tccId");
                    } else {
                        mTrainClassId = "";
                    }
                    // Refetches with loading off, so only mDetailModel and the view visibility
                    // change and the WebView is not reloaded.
                    requestNoteDetail(false);
                }
                // Returns true even when the route is ignored, so the route URL itself is never
                // loaded.
                return true;
            }

            // Plain http and https links load in this same WebView and are reported to analytics
            // through loadUrl2.
            if (routeUrl.startsWith("http://") || routeUrl.startsWith("https://")) {
                webView.loadUrl(routeUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, routeUrl);
                return true;
            }
            // For any other scheme the default handler is called but its result is dropped, and
            // returning true stops the WebView from loading the URL.
            super.shouldOverrideUrlLoading(webView, routeUrl);
            return true;

        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onHideCustomView() {
            try {
                // Without a shown custom view there is nothing to undo, and the super call is
                // skipped too.
                if (mCustomView == null) {
                    return;
                }
                // The WebView is told the view is hidden before the view is removed, then the page
                // and title bar come back and the window leaves full screen.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView.setVisibility(View.GONE);
                ll_web_container.removeView(mCustomView);
                mCustomView = null;
                wv_container.setVisibility(View.VISIBLE);
                rl_title_container.setVisibility(View.VISIBLE);
                exitFullscreen();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            try {
                if (mCustomView != null) {
                    // A show request while one is already active is refused by reporting it hidden
                    // at once.
                    callback.onCustomViewHidden();
                    return;
                }
                // Kept so onHideCustomView can notify the WebView later.
                mCustomViewCallback = callback;
                mCustomView = view;
                ll_web_container.addView(mCustomView);
                // addView gives the child default layout params, so they exist here and are
                // stretched to fill the container.
                ViewGroup.LayoutParams params = mCustomView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mCustomView.setLayoutParams(params);
                // Page and title are hidden so only the custom view is visible.
                wv_container.setVisibility(View.GONE);
                rl_title_container.setVisibility(View.GONE);
                setFullscreen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Undoes setFullscreen: returns to portrait only when revolve is 1, clears the full-screen and
     * no-limits flags, then reapplies the immersive and light-bar settings through
     * ImmersiveWindowHelper.
     */
    private void exitFullscreen() {
        // getRevolve is checked for null before comparing with 1 so the Integer is never unboxed
        // from null.
        if (mDetailModel != null && mDetailModel.getRevolve() != null && mDetailModel.getRevolve() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveWindowHelper.fitImmersionAndCutoutScreen(TrainDetailActivity.this, false);
        ImmersiveWindowHelper.setWindowLightBar(TrainDetailActivity.this, true);
    }

    private void initIntent() {
        mSchoolId = getIntent().getStringExtra("bundle_community_school_id");
        mTrainId = getIntent().getStringExtra("bundle_community_train_id");
        mTrainClassId = getIntent().getStringExtra("bundle_community_train_class_id");
        // With no class id the page starts as "trainList"; with one it starts as "trainDetail".
        if (TextUtils.isEmpty(mTrainClassId)) {
            mCurrentPage = "trainList";
        } else {
            mCurrentPage = "trainDetail";
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    private void initView() {
        rl_title_container = findViewById(R.id.rl_title_container);
        ll_web_container = findViewById(R.id.ll_web_container);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        wv_container = findViewById(R.id.wv_container);
        tv_empty = findViewById(R.id.tv_empty);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = wv_container.getSettings();
        settings.setJavaScriptEnabled(true);
        // 将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设置允许访问文件数据
        settings.setAllowFileAccess(true);
        // 支持缩放
        settings.setSupportZoom(true);
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM存储
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置混合模式，HTTPS页面中仅允许加载被动HTTP资源（如图片）
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 用于开启debug
        try {
            // The static method is found by reflection and invoked with a null receiver; debugging
            // is turned on only when the app's debuggable flag is set, and any failure is ignored
            // so the page still loads.
            Class<?> cls = Class.forName("android.webkit.WebView");
            Method method = cls.getMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception ignored) {

        }
        // Both clients are attached after the settings so the first load goes through them.
        wv_container.setWebViewClient(mWebViewClient);
        wv_container.setWebChromeClient(mWebChromeClient);
    }

    /**
     * isNeedLoad is true only for the first call from onCreate; route switches pass false so the
     * H5 page is not reloaded over itself.
     */
    private void requestNoteDetail(final boolean isNeedLoad) {
        pend(CommunityApiRequest.getCommunityTrainDetail(mSchoolId, mTrainId, mTrainClassId, new ApiCallback<TrainDetailResponse>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                // Error and failure both show the same empty state and hide the share button,
                // which leaves mDetailModel as it was.
                wv_container.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                wv_container.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(TrainDetailResponse trainDetailResponse) {
                // A response without data is treated like an error and shows the empty state.
                if (trainDetailResponse != null && trainDetailResponse.getData() != null) {
                    wv_container.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    mDetailModel = trainDetailResponse.getData();
                    if (isNeedLoad) {
                        wv_container.loadUrl(StringUtils.getStrWithOutNull(mDetailModel.getH5Url()));
                        // The same URL is reported to analytics after loading starts.
                        SensorsDataAutoTrackHelper.loadUrl2(wv_container, StringUtils.getStrWithOutNull(mDetailModel.getH5Url()));
                    }
                } else {
                    wv_container.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void setFullscreen() {
        // Landscape is requested only when revolve is 1; otherwise the orientation is left as it
        // is.
        if (mDetailModel != null && mDetailModel.getRevolve() != null && mDetailModel.getRevolve() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend over the system bars for full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void showShareDialog() {
        // Sharing does nothing until a fetch has succeeded.
        if (mDetailModel != null) {
            // The shared link is the H5 URL with isShare=1 joined by "&", so it is expected to
            // already have a query string.
            ShareNoteDialog dialog = new ShareNoteDialog(this, StringUtils.getStrWithOutNull(mDetailModel.getTrainTitle()), "FITHUB-健身行业赋能工具", mDetailModel.getTrainImg(), mDetailModel.getH5Url() + "&isShare=1", mDetailModel.getId(), false);
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when no earlier page
        // is left.
        if (wv_container.canGoBack()) {
            wv_container.goBack();
        } else {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The back icon goes through onBackPressed so it follows the same history rule.
            this.onBackPressed();
        } else if (id == R.id.iv_share) {
            showShareDialog();
        }
        // Every click is tracked after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail);
        // Intent values come first because the request uses them, initView must run before
        // initWebView uses wv_container, and the request runs last since its callbacks touch the
        // views.
        initIntent();
        initView();
        initWebView();
        initListener();
        requestNoteDetail(true);
    }

    @Override
    protected void onDestroy() {
        if (wv_container != null) {
            // The WebView is removed from its parent before destroy is called on it.
            ViewGroup parent = (ViewGroup) wv_container.getParent();
            if (parent != null) {
                parent.removeView(wv_container);
            }
            wv_container.destroy();
        }
        super.onDestroy();
    }

}
