/*
 * Shows a community note's detail page in a WebView, refreshes it after edits, and offers share,
 * edit, delete and report actions. onCreate reads the intent extras, binds the views, configures
 * the WebView, wires the clicks and then requests the note detail. A successful response stores
 * the note model and its owner id, builds the H5 URL from the article id, the cached coach user id
 * and the share/comment flags, and loads that URL. The more-menu and share dialogs do nothing
 * until that model exists. The WebViewClient catches special "webview?" URLs from the page to
 * close, report results or prompt for subscription binding.
 */
package com.lantedor.littacoach.ui.community;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.ui.community.api.CommunityApiRequest;
import com.lantedor.littacoach.ui.community.dto.ArticleDetailResponse;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.ui.community.dto.FollowStateResponse;
import com.lantedor.littacoach.ui.course.bean.SubscribeRsp;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.OperateNoteDialog;
import com.lantedor.littacoach.ui.promotion.view.ShareNoteDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;

import okhttp3.Request;

/**
 * 图文社区详情Activity
 */
@Route(path = "/community/gotoCommunityDetail")
public class NoteDetailActivity extends LantedorBaseActivity implements View.OnClickListener {

    private WebView wv_container;
    private TextView tv_empty;
    private ImageView iv_back;
    private ImageView iv_more;
    private ImageView iv_share;
    /**
     * Rebuilt on every successful detail response, even when the page itself is not reloaded.
     */
    private String mH5Url;
    private String mNoteId;
    /**
     * Both flags come from the intent, default to 0 when absent, and are appended to the page URL
     * unchanged.
     */
    private int mIsComment;
    private int mIsShare;
    /**
     * Owner of the note, compared with the cached coach user id by isMainStatus.
     */
    private String mNoteCoachUserId;
    /**
     * Created lazily on the first more-menu tap and reused after that, so the ownership flag
     * passed to its constructor is fixed at that moment.
     */
    private OperateNoteDialog mOperateNoteDialog;
    /**
     * Null until a detail request succeeds; both dialogs check it and do nothing while it is null.
     */
    private ArticleListResponse.ArticleItem mCommunityNoteModel;

    /**
     * Reports load errors to analytics and routes in-page navigation, including the app-specific
     * route URLs.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload receives a WebResourceError, which carries the numeric error code and
            // description reported here.
            LantedorSensorsDataApi.getInstance().trackWebError(error.getErrorCode(), error.getDescription().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only the HTTP status code varies here; the description is a fixed text.
            LantedorSensorsDataApi.getInstance().trackWebError(errorResponse.getStatusCode(), "网络异常");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching is by substring, so these route markers are checked before the http/https
            // branch and win even inside a normal web URL.
            if (url.contains("webview?code=9999")) {
                finish();
                return true;
            } else if (url.contains("webview?routeCode=40011")) {
                    Uri uri = Uri.parse(url);
                    String isFollow = uri.getQueryParameter("ifFollowGZH");
                    // The dialog appears only when ifFollowGZH is present and does not parse as
                    // true; for example "false" or "no" triggers it, while a missing parameter
                    // does not.
                    if (!TextUtils.isEmpty(isFollow) && Boolean.parseBoolean(isFollow) == false) {
                        showWXBindDialog();
                    }
                    // The result is marked OK whether or not the dialog is shown.
                    setResult(RESULT_OK);
                    return true;
            } else if (url.contains("webview?routeCode=40012")) {
                setResult(RESULT_OK);
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Web links load inside the same WebView instead of an external browser.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            } else {
                // Any other scheme is consumed and ignored, so nothing else is launched.
                return true;
            }
        }
    };

    /**
     * Concatenates the values without encoding them; for base H, article 42, user 7, share 1,
     * comment 0 the result is H?articleId=42&userId=7&isShare=1&isComment=0.
     */
    private String getNoteDetailH5Url(String articleId, String h5Url, int isShare, int isComment) {
        StringBuilder sb = new StringBuilder();
        sb.append(h5Url).append("?articleId=").append(articleId).append("&userId=").append(AppNavigator.getCacheCoachUserId()).append("&isShare=").append(isShare).append("&isComment=").append(isComment);
        return sb.toString();
    }

    /**
     * Must run before refreshData, because the request uses mNoteId and the URL uses the two
     * flags.
     */
    private void initIntent() {
        mNoteId = getIntent().getStringExtra("articleId");
        mIsComment = getIntent().getIntExtra("bundle_community_note_is_comment", 0);
        mIsShare = getIntent().getIntExtra("bundle_community_note_is_share", 0);

        // The subscription prompt is requested only when the extra is present and true.
        if (getIntent().hasExtra("bundle_community_is_show_wx_dialog")) {
            if (getIntent().getBooleanExtra("bundle_community_is_show_wx_dialog", false)) {
                showWXBindDialog();
            }
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    /**
     * Runs before initWebView and initListener, which both dereference these fields.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_more = findViewById(com.lantedor.littacoach.R.id.iv_more);
        iv_share = findViewById(com.lantedor.littacoach.R.id.iv_share);

        wv_container = findViewById(com.lantedor.littacoach.R.id.wv_container);
        tv_empty = findViewById(com.lantedor.littacoach.R.id.tv_empty);
    }

    /**
     * JavaScript and DOM storage are enabled for the H5 page, and compatibility mode lets it load
     * some HTTP resources over HTTPS.
     */
    private void initWebView() {
        WebSettings webSettings = wv_container.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        //Android5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Remote WebView debugging is switched on only when the app is built debuggable; any
        // reflection failure is swallowed and the settings above still apply.
        try {
            Class<?> clazz = Class.forName("android.webkit.WebView");
            Method method = clazz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
            if (method != null) {
                method.setAccessible(true);
                // The method is static, so it is invoked with a null receiver.
                method.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            // ignored
        }

        // Set before refreshData issues the first loadUrl, so routing and error tracking cover the
        // initial load.
        wv_container.setWebViewClient(mWebViewClient);
    }

    /**
     * True only when both ids are non-empty and equal; a note whose owner id is missing counts as
     * someone else's.
     */
    private boolean isMainStatus() {
        return !TextUtils.isEmpty(mNoteCoachUserId) && !TextUtils.isEmpty(AppNavigator.getCacheCoachUserId()) && mNoteCoachUserId.equals(AppNavigator.getCacheCoachUserId());
    }

    /**
     * Passing false re-fetches the metadata without loading the page; onActivityResult reloads the
     * WebView itself.
     */
    private void refreshData(boolean isNeedLoadH5) {
        requestNoteDetail(isNeedLoadH5);
    }

    /**
     * On success the caller is told of the change and the screen closes; failures fall through to
     * the default callback handling.
     */
    private void requestDeleteNote() {
        pend(CommunityApiRequest.modifyCommunityNote(mNoteId, "", 1, null, new ApiCallback<FollowStateResponse>() {
            @Override
            public void onSuccess(FollowStateResponse response) {
                showToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    /**
     * Error, network failure and empty data all hide the page and action icons and show the empty
     * view.
     */
    private void requestNoteDetail(final boolean isNeedLoadH5) {
        pend(CommunityApiRequest.getCommunityNoteDetail(mNoteId, new ApiCallback<ArticleDetailResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

                wv_container.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);

                wv_container.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ArticleDetailResponse response) {
                if (response == null || response.getData() == null) {
                    wv_container.setVisibility(View.GONE);
                    iv_more.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    wv_container.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);

                    mCommunityNoteModel = response.getData();
                    mNoteCoachUserId = mCommunityNoteModel.getCoachUserId();
                    // Uses the intent's share and comment flags, unlike the share link, which
                    // forces its own values.
                    mH5Url = getNoteDetailH5Url(mCommunityNoteModel.getId(), mCommunityNoteModel.getH5Url(), mIsShare, mIsComment);
                    if (isNeedLoadH5) {
                        wv_container.loadUrl(mH5Url);
                        SensorsDataAutoTrackHelper.loadUrl2(wv_container, mH5Url);
                    }

                }
            }
        }));
    }

    private void showOperateDialog() {
        if (mCommunityNoteModel != null) {
            if (mOperateNoteDialog == null) {
                // isMainStatus is evaluated here, after the detail has loaded, because the model
                // guard above requires it.
                mOperateNoteDialog = new OperateNoteDialog(this, isMainStatus());
                mOperateNoteDialog.setOnDialogClickListener(new OperateNoteDialog.OperateNoteListener() {
                    @Override
                    public void onClickDelete() {
                        // Deletion runs only after the user confirms in this dialog.
                        showDialog("确认要删除吗？", "", "确认删除", "取消", () -> requestDeleteNote());
                    }

                    @Override
                    public void onClickModify() {
                        Intent intent = new Intent(NoteDetailActivity.this, NoteEditorActivity.class);
                        intent.putExtra("jumpFrom", "NoteDetailActivity");
                        intent.putExtra("articleId", mNoteId);
                        // The editor's result returns through onActivityResult under this request
                        // code.
                        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SUBMIT_NOTE);
                    }

                    @Override
                    public void onClickReport() {
                        showDialog("举报已收到，我们将进一步核实处理", "", "知道了", "", () -> {});
                    }
                });
            }
            mOperateNoteDialog.show();
        }
    }

    /**
     * The share link always uses isShare 1 and isComment 0, whatever the intent passed; only the
     * first text block and first image are used, with empty strings when either list is null or
     * empty.
     */
    private void showShareDialog() {
        if (mCommunityNoteModel != null) {
            String title = StringUtils.getStrWithOutNull(mCommunityNoteModel.getArticleTitle());
            String text_content = "";
            if (StringUtils.isNotNullOrZeroSize(mCommunityNoteModel.getTextContent())) {
                text_content = mCommunityNoteModel.getTextContent().get(0).getContent();
            }

            String img_url = "";
            if (StringUtils.isNotNullOrZeroSize(mCommunityNoteModel.getImageContent())) {
                img_url = mCommunityNoteModel.getImageContent().get(0).getContent();
            }

            ShareNoteDialog shareDialog = new ShareNoteDialog(this, title, text_content,
                    img_url,
                    getNoteDetailH5Url(mCommunityNoteModel.getId(), mCommunityNoteModel.getH5Url(), 1, 0), mCommunityNoteModel.getId(), true);
            shareDialog.show();
        }
    }


    /**
     * Reached from the intent extra, the page's 40011 route and the edit result; the prompt
     * appears only when the server returns a non-empty subscription URL.
     */
    private void showWXBindDialog() {
        pend(HomeApi.getWXBindStatus(new ApiCallback<SubscribeRsp>() {
            @Override
            public void onSuccess(SubscribeRsp subscribeRsp) {
                if (subscribeRsp.getData() != null && !TextUtils.isEmpty(subscribeRsp.getData().getSubUrl())) {
                    showDialog("关注公众号，获取评论通知", "", "去关注", "知道了", () -> ShareUtils.toMiniBigPersonProgramPage(NoteDetailActivity.this, subscribeRsp.getData().getSubUrl()));
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the note editor is handled; every other result is ignored.
        if (resultCode != RESULT_OK || requestCode != PromotionConstants.REQUEST_CODE_SUBMIT_NOTE) {
            return;
        }
        if (data != null && data.hasExtra("bundle_community_is_show_wx_dialog")) {
            if (data.getBooleanExtra("bundle_community_is_show_wx_dialog", false)) {
                showWXBindDialog();
            }
        }

        // The metadata re-fetch and the page reload are started independently, so the reload uses
        // the URL already loaded rather than waiting for the new response.
        refreshData(false);
        wv_container.reload();
        // Propagates the edit so the screen that opened this one can refresh as well.
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantedor.littacoach.R.layout.activity_note_detail);
        initIntent();
        initView();
        initWebView();
        initListener();
        // Passing true loads the H5 page once the detail arrives.
        refreshData(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The analytics click event is recorded after the action has been dispatched.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == com.lantedor.littacoach.R.id.iv_more) {
            showOperateDialog();
        } else if (id == com.lantedor.littacoach.R.id.iv_share) {
            showShareDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
