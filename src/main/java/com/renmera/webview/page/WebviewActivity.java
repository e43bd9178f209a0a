/*
 * Hosts a web page in an ObserveWebView and draws a native navigation bar whose look and buttons
 * the page controls through WebviewCore callbacks. onCreate binds the views, merges launch extras
 * and lk_ URL query flags into fields, then creates WebviewCore, registers the java_obj bridge and
 * opens the resolved URL. Page requests for title, bar style, right-side buttons, popup menu,
 * share, pull-to-refresh and close arrive in mWebviewCoreCallBack. These handlers update views and
 * shared fields such as mData, mShareTemp and the two bar styles. Scrolling drives
 * updateNavBarOnScroll, which fades the bar between its static and scroll styles. Sharing either
 * uses data the page pushed or scrapes the page HTML through an injected script and the bridge.
 */
package com.renmera.webview.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.common.business.config.AppConfig;
import com.renmera.commonui.utils.ResUtils;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.media.ShareDispatcher;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;
import com.renmera.webview.StatusBarUtil;
import com.renmera.webview.adapter.RightOptionAdapter;
import com.renmera.webview.analytics.WebviewHelper;
import com.renmera.webview.bridge.WebviewCore;
import com.renmera.webview.nav.MenuConfig;
import com.renmera.webview.nav.NavigationStyle;
import com.renmera.webview.nav.RightMenuConfig;
import com.renmera.webview.temp.OnOperateItemClickListener;
import com.renmera.webview.temp.OperatePopupWindow;
import com.renmera.webview.view.WebIconFontTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jingbin.progress.WebProgress;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

@Route(path = "/web/h5")
public class WebviewActivity extends BaseActivity {

    private static final String TAG = "WebviewActivity";
    ObserveWebView webview;
    /**
     * Items shown in the right-side option list; most callbacks clear this one list before
     * refilling it, while onShowDownloadIocn appends, and every change is pushed to
     * mOptionAdapter.
     */
    List<RightMenuConfig.RightMenuItem> mData = new ArrayList<>();
    WebProgress progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    View lay_top_bar;
    WebIconFontTextView iv_settings;
    ImageView iv_close;
    ImageView iv_back;
    View border_bottom_line;
    TextView tv_title;
    RightOptionAdapter mOptionAdapter;
    RecyclerView lv_right_option;
    /**
     * When true, back closes the activity directly instead of walking the web history; it is set
     * by the backBehavior extra or the lk_backBehavior query value "pop".
     */
    boolean popBack = false;
    /**
     * Background view behind the bar; its alpha is what fades, separately from the title and
     * buttons.
     */
    View lay_top_bar_background;

    /**
     * Raw launch URL; initData turns it into mUrl through WebviewHelper.getUrl.
     */
    @Autowired(name = "url")
    String detail;
    @Autowired(name = "backBehavior")
    String backBehavior;
    /**
     * Native mode: a pull reloads the page, used only when the page has not enabled its own
     * pull-to-refresh.
     */
    @Autowired(name = "pullRefresh")
    boolean supportNativePullToRefresh;
    @Autowired(name = "showProgress")
    boolean showProgress;
    @Autowired(name = "prefetchLocation")
    boolean prefetchLocation;
    @Autowired(name = "backgroundColor")
    String backgroundColor;
    @Autowired(name = "showOptionMenu")
    boolean showOptionMenu;
    @Autowired(name = "canPullDown")
    boolean canPullDown;
    /**
     * Compared with "1" in initData to show the close button; both the bundle read and ARouter
     * injection can overwrite it, and injection leaves null when the extra is absent.
     */
    @Autowired(name = "showClose")
    String showClose = "";


    private String title;
    private String mUrl;
    /**
     * Background colour string from the last onSetNavigationBar, reused as the base colour when
     * the status bar fades on scroll.
     */
    private String navBarInitialBgColor;
    /**
     * Style used while the fade is at or below 0.6, near the top of the page.
     */
    private NavigationStyle.BarStyle staticBarStyle;
    /**
     * Style used once the fade passes 0.6; scroll fading runs only when this is set and
     * autoScrollBarStyle is true.
     */
    private NavigationStyle.BarStyle scrollBarStyle;
    private boolean autoScrollBarStyle;

    private boolean forbidBack = false;//是否禁止后退
    private boolean showSetting = false;//是否显示设置页
    /**
     * Share data pushed by the page through setShareData or onShowShareIcon; when the web view has
     * no back history, a share tap uses it directly.
     */
    private ShareTemp mShareTemp = null;
    private WebviewCore webviewCore = null;
    /**
     * Passed to the share screen for its mask option; set by onShowShare.
     */
    private boolean mShowShareMask;


    /**
     * Set at the top of onCreate and handed to WebviewCore as the page start time.
     */
    private long mPageStartTime = 0;
    private boolean isFirstOnResumeEvent = true;//第一次进入页面不调用js onResume事件
    /**
     * Set by the page through setPullDownRefresh; it takes priority over native reload in
     * onRefresh.
     */
    private boolean supportJsPullToRefresh;

    /**
     * webview滚动监听
     */
    private ObserveWebView.OnScrollListener onWebViewScrollListener = new ObserveWebView.OnScrollListener() {

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // t is the new vertical scroll offset; fading needs both values that
            // onSetNavigationBar stored.
            if (autoScrollBarStyle && scrollBarStyle != null) {
                updateNavBarOnScroll(t);
            }
            // Refresh is allowed only while the page sits at the very top and one refresh mode is
            // on, so a downward swipe mid-page scrolls instead of refreshing.
            swipeRefreshLayout.setEnabled(
                    t <= 0 && (supportJsPullToRefresh || supportNativePullToRefresh));
        }
    };


    /**
     * Receives page requests from WebviewCore; most handlers change views directly, while
     * onWebviewTitle and onShowTopbarButton wrap their view work in runOnUiThread.
     */
    WebviewCore.WebviewCoreCallBack mWebviewCoreCallBack = new WebviewCore.WebviewCoreCallBack() {


        /**
         * 初始化开始加载
         */
        @Override
        public void onStartLoading() {
            LogUtils.e(TAG, "============onStartLoading progressView");

        }

        /**
         * 加载进度条
         *
         * @param value
         */
        @Override
        public void onProgress(int value) {

            // Values are applied only while the bar is visible, so after onStopLoading hides it,
            // later progress is ignored.
            if (progressBar.isShown()) {
                progressBar.setWebProgress(value);
                LogUtils.e("WEBPB", "============onProgress value = " + value);
            }
        }

        /**
         * 加载完成
         */
        @Override
        public void onStopLoading() {
            progressBar.hide();
        }

        /**
         * 加载页面标题
         *
         * @param title
         */

        @Override
        public void onWebviewTitle(final String title) {
            LogUtils.i(TAG, "================onWebviewTitle title = " + title);
            // An empty title leaves the views unchanged, and a title containing "http" is replaced
            // by a fixed app name.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        if (!title.contains("http")) {
                            tv_title.setText(title);
                            setTitle(title);
                        } else {
                            tv_title.setText("示例应用");
                            setTitle("示例应用");
                        }
                    }

                }
            });

            // The share title is filled from the page title only when nothing has set it yet, so
            // titles from showTitle or a scrape are kept.
            if (TextUtils.isEmpty(mAnalyseShare.shareTitle)) {
                mAnalyseShare.shareTitle = title;
                setTitle(title);
            }


        }

        @Override
        public void onSetNavigationBar(NavigationStyle info) {
            LogUtils.e("onSetNavigationBar", "info == " + info.toString());
            try {
                // This local shadows the staticBarStyle field; the field itself is replaced only
                // at the end, after all the parsing below succeeds.
                NavigationStyle.BarStyle staticBarStyle = info.barStyle;
                tv_title.setText(info.title);
                if (!TextUtils.isEmpty(info.backgroundColor)) {
                    // Color.parseColor throws on a malformed string, and the catch below then
                    // skips every later step, including the stored styles.
                    lay_top_bar_background.setBackgroundColor(Color.parseColor(info.backgroundColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //只有在Android 5以上才能设置
                        if (info.alpha != null) {
                            int color = Color.parseColor(info.backgroundColor);

                            // The 0..1 fraction becomes an 8-bit channel and is clamped: 0.5 gives
                            // (int) 127.5 = 127, and 1.2 gives 306, clamped to 255.
                            int alpha = (int) (info.alpha * 255);
                            if (alpha < 0)
                                alpha = 0;
                            else if (alpha > 255) {
                                alpha = 255;
                            }
                            int red = Color.red(color);
                            int green = Color.green(color);
                            int blue = Color.blue(color);
                            color = Color.argb(alpha, red, green, blue);
                            // The status bar gets the bar colour at this alpha, so it fades along
                            // with the bar background.
                            StatusBarUtil.setStatusBarColor(WebviewActivity.this, color, false);
                        } else {
                            StatusBarUtil.setStatusBarColor(WebviewActivity.this, Color.parseColor(info.backgroundColor), false);
                        }
                    }
                }

                // A missing alpha means fully opaque; values outside 0..1 are ignored by
                // updateNavBarAlpha.
                updateNavBarAlpha(info.alpha != null ? info.alpha : 1f);

                if (info.alpha != null && info.alpha == 0) {
                    border_bottom_line.setVisibility(View.GONE);
                }
                // A page that turns off bounces also stops any refresh spinner that is running.
                if (!info.bounces) {
                    swipeRefreshLayout.setRefreshing(false);
                }


                if (!TextUtils.isEmpty(info.borderBottomColor)) {
                    border_bottom_line.setBackgroundColor(Color.parseColor(info.borderBottomColor));
                }
                // displayOnScreenTop lets the page draw under the bar, so the content margin is
                // removed; otherwise the content starts below the bar.
                showTopLayout(!info.displayOnScreenTop);

                if (staticBarStyle != null && !TextUtils.isEmpty(staticBarStyle.titleColor)) {
                    tv_title.setTextColor(Color.parseColor(staticBarStyle.titleColor));
                }
                if (staticBarStyle != null && !TextUtils.isEmpty(staticBarStyle.navItemColor)) {
                    int color = Color.parseColor(staticBarStyle.navItemColor);
                    updateNavIconColor(color);
                }

                if (staticBarStyle != null && staticBarStyle.hideNavBarBottom) {
                    border_bottom_line.setVisibility(View.GONE);
                }

                // Stored last, so scroll handling only picks up styles from a call that got
                // through all the parsing above.
                WebviewActivity.this.autoScrollBarStyle = info.autoScrollBarStyle;
                WebviewActivity.this.scrollBarStyle = info.scrollBarStyle;
                WebviewActivity.this.staticBarStyle = info.barStyle;
                WebviewActivity.this.navBarInitialBgColor = info.backgroundColor;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 页面回退
         */
        @Override
        public void onPageBack() {
            // A page-requested back follows the same precedence as the hardware back key.
            onBackPressed();
        }

        /**
         * 页面关闭
         */
        @Override
        public void onPageFinish() {
            // Finishes directly, without the forbidBack check that the close button applies.
            finish();
        }

        /**
         * 下载
         */
        @Override
        public void onShowDownloadIocn() {
            // Appends a long-image item (divisive 2) without clearing, so each call adds another
            // such button next to the existing items.
            lv_right_option.setVisibility(View.VISIBLE);
            RightMenuConfig.RightMenuItem rightMenuItem = new RightMenuConfig.RightMenuItem();
            rightMenuItem.divisive = 2;
            mData.add(rightMenuItem);
            mOptionAdapter.update(mData);
        }

        /**
         * 生成长图并保存
         */
        @Override
        public void buildWebViewLongImageAndSave() {
            super.buildWebViewLongImageAndSave();
            WebviewHelper.buildWebViewLongImageAndSave(WebviewActivity.this, webview);
        }

        /**
         * 设置条目
         *
         * @param rightMenuConfig
         */
        @Override
        public void onSetRightOptionButton(RightMenuConfig rightMenuConfig) {
            // Replaces every right-side item with the page's list; a null config or list leaves
            // the list empty but still visible.
            mData.clear();
            if (rightMenuConfig != null && rightMenuConfig.items != null) {
                mData.addAll(rightMenuConfig.items);
            }
            mOptionAdapter.update(mData);
            lv_right_option.setVisibility(View.VISIBLE);
        }

        /**
         * 显示或隐藏右边按钮
         *
         * @param show　是否显示
         */
        @Override
        public void showRightOptionButton(boolean show) {
            super.showRightOptionButton(show);
            if (show) {
                lv_right_option.setVisibility(View.VISIBLE);
            } else {
                lv_right_option.setVisibility(View.GONE);
            }

        }

        @Override
        public void showPopMenu(MenuConfig menuConfig) {
            super.showPopMenu(menuConfig);
            int[] location = new int[2];
            // The popup is placed using the anchor view's vertical position in the window.
            $(R.id.temp_anchor).getLocationInWindow(location);
            LogUtils.e(TAG, "location[0] == " + location[0]);
            LogUtils.e(TAG, "location[1] == " + location[1]);
            final OperatePopupWindow popupWindow = new OperatePopupWindow(WebviewActivity.this, menuConfig, location[1], lv_right_option);
            popupWindow.setOnOperateItemClickListener(new OnOperateItemClickListener() {
                @Override
                public void onOperateItemClick(int position) {
                    if (webviewCore != null) {
                        // Menu taps are sent back to the page by item position.
                        webviewCore.callJsOnPopMenuClick(position);
                    }
                }
            });

            // No popup is shown on a finishing activity; other failures from showAtLocation are
            // logged and dropped.
            if (!isFinishing()) {
                try {
                    popupWindow.showAtLocation((View) $(R.id.temp_anchor), Gravity.NO_GRAVITY, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 显示分享
         *
         * @param shareTemp      分享数据
         * @param showShareMask　是否展示mask遮罩
         * @param showShareIcon  　是否显示
         */
        @Override
        public void onShowShareIcon(ShareTemp shareTemp, boolean showShareMask, boolean showShareIcon) {
            // Turning the share icon off hides the whole right-side list, not just the share item.
            if (showShareIcon) {
                onShowShare(shareTemp, showShareMask);
            } else {
                lv_right_option.setVisibility(View.GONE);
            }

        }

        /**
         * 显示topbarIconInfo
         *
         * @param topbarIconInfo
         */
        @Override
        public void onShowTopbarButton(final WebviewCore.TopbarButton topbarIconInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onShowTopbarButton()");
                    String iconName = topbarIconInfo.getIcon();
                    String iconTitle = topbarIconInfo.getTitle();
                    // An icon takes precedence over a title, and with neither the current items
                    // stay as they are. Either case replaces the list with one divisive 3 item,
                    // whose tap calls callJsOptionMenuClicked.
                    if (iconName != null) {
                        mData.clear();
                        RightMenuConfig.RightMenuItem rightMenuItem = new RightMenuConfig.RightMenuItem();
                        rightMenuItem.divisive = 3;
                        rightMenuItem.icon = iconName;
                        mData.add(rightMenuItem);
                        mOptionAdapter.update(mData);
                        lv_right_option.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(iconTitle)) {
                        mData.clear();
                        RightMenuConfig.RightMenuItem rightMenuItem = new RightMenuConfig.RightMenuItem();
                        rightMenuItem.divisive = 3;
                        rightMenuItem.title = iconTitle;
                        mData.add(rightMenuItem);
                        mOptionAdapter.update(mData);
                        lv_right_option.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @Override
        public void showCloseButton(boolean show) {
            handleCloseVisibility(show);
        }

        @Override
        public void showNavBar(boolean show) {
            if (show) {
                // The bar changes only on a real state change, and the content margin moves
                // together with it.
                if (lay_top_bar.getVisibility() == View.GONE) {
                    lay_top_bar.setVisibility(View.VISIBLE);
                    showTopLayout(true);
                }
            } else {
                if (lay_top_bar.getVisibility() == View.VISIBLE) {
                    lay_top_bar.setVisibility(View.GONE);
                    showTopLayout(false);
                }

            }
        }

        /**
         * 是否有下拉刷新
         *
         * @param js_pull_to_refresh    　是否有下拉刷新
         * @param js_stop_pull_refresh　为true时关闭下拉刷新loading样式
         */
        @Override
        public void setPullDownRefresh(boolean js_pull_to_refresh, boolean js_stop_pull_refresh) {
            super.setPullDownRefresh(js_pull_to_refresh, js_stop_pull_refresh);
            // The scroll listener and onRefresh read this flag, but the refresh layout's enabled
            // state is only recomputed on the next scroll.
            supportJsPullToRefresh = js_pull_to_refresh;
            if (js_stop_pull_refresh) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void setShareData(ShareTemp shareTemp) {
            // Stored as mShareTemp, which a later share tap on the first page uses directly.
            super.setShareData(shareTemp);
            setShareTemp(shareTemp);
        }

        @Override
        public void onHideNavShadow(boolean hideNavShadow) {
            border_bottom_line.setVisibility(View.GONE);
        }


    };

    /**
     * forbidBack always wins: while it is set, the close button stays hidden even when the page or
     * a flag asks to show it.
     */
    private void handleCloseVisibility(boolean visibility) {
        boolean showClose = visibility && (!forbidBack);
        iv_close.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    private void handleRightOptionsVisibility(boolean visibility) {
        lv_right_option.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void handleNavBarBottomVisibility(boolean visibility) {
        border_bottom_line.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies navigation options carried as lk_ query parameters of the start URL, acting only on
     * keys that are present. getBooleanQueryParameter treats "false" and "0" (any case) as false
     * and any other value as true, so lk_showClose=1 shows the close button unless back is
     * forbidden.
     */
    private void handleJsSdkExtraParams(final String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        Set<String> params = uri.getQueryParameterNames();
        if (params == null || params.size() == 0) {
            return;
        }

        if (params.contains("lk_showClose")) {
            handleCloseVisibility(uri.getBooleanQueryParameter("lk_showClose", false));
        }
        if (params.contains("lk_hideNavBarBottom")) {
            // Hide flags are inverted into show flags before reaching the visibility helpers.
            handleNavBarBottomVisibility(!uri.getBooleanQueryParameter("lk_hideNavBarBottom", false));
        }
        if (params.contains("lk_hideRightOptionButton")) {
            handleRightOptionsVisibility(!uri.getBooleanQueryParameter("lk_hideRightOptionButton", false));
        }
        if (params.contains("lk_displayOnScreenTop")) {
            boolean on = uri.getBooleanQueryParameter("lk_displayOnScreenTop", false);
            showTopLayout(!on);
        }
        if (params.contains("lk_backBehavior")) {
            String backBehavior = uri.getQueryParameter("lk_backBehavior");
            // Any value other than "pop" turns pop-back off, overriding the launch extra.
            popBack = "pop".equals(backBehavior);
        }
        if (params.contains("lk_alpha")) {
            String alphaString = uri.getQueryParameter("lk_alpha");
            // An unparseable lk_alpha falls back to fully opaque; an out-of-range number such as 2
            // is parsed but then ignored by updateNavBarAlpha.
            float alpha = 1.0F;
            try {
                alpha = Float.parseFloat(alphaString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateNavBarAlpha(alpha);
        }
    }


    /**
     * Returns the content attribute of the first meta tag with this name, "" when no tag matches,
     * and null when the selector cannot be parsed.
     */
    private String getMetaContent(Document doc, String name) {
        String content = null;
        try {
            Elements elements = doc.select("meta[name=" + name + "]");
            if (elements != null) {
                Element element = elements.first();
                content = element != null ? element.attr("content") : "";
            }
        } catch (Selector.SelectorParseException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, name + " = " + content);
        return content;
    }

    @Override
    protected void closeChangeStatusBar() {
        // Turns off the inherited status-bar flag and paints the status bar black on API 21 and
        // above.
        isSetStatusBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //只有在Android 5以上才能设置
            int color = Color.BLACK;
            StatusBarUtil.setStatusBarColor(WebviewActivity.this, color, false);
        }
    }

    /**
     * Returns the URL resolved in initData; it is null until onCreate reaches initData.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Registered on the web view as java_obj in onCreate. The script from parseHtml calls
     * showSource, and the other methods let page script fill the shared mAnalyseShare fields one
     * at a time.
     */
    public final class JavaScriptBridge {

        //分享的json数据
        @JavascriptInterface
        public void showDesc(String desc) {
            if (!TextUtils.isEmpty(desc)) {
                mAnalyseShare.content = desc;
                LogUtils.d(TAG, "showDesc = " + desc);

            }
        }

        @JavascriptInterface
        public void showImgUrl(String imgUrl) {
            if (!TextUtils.isEmpty(imgUrl)) {
                mAnalyseShare.imageUrl = imgUrl;
                LogUtils.d(TAG, "showImgUrl = " + imgUrl);
            }
        }

        @JavascriptInterface
        public void showSource(final String html) {
            LogUtils.d(TAG, "showSource = " + html);
            // Parsing, the share callback and starting the share screen are posted to the web view
            // instead of running inside the bridge call, and they are skipped once the activity is
            // finishing.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        try {
                            onParserHtml(html);
                            // The share screen opens only when the scraped data passes
                            // isValidShare; the same object is first stored as mShareTemp through
                            // setShareData.
                            if (mAnalyseShare.isValidShare()) {
                                mWebviewCoreCallBack.setShareData(mAnalyseShare);
                                if (mAnalyseShare != null) {
                                    ShareDispatcher.goToShareActivity(WebviewActivity.this, mAnalyseShare, false, mShowShareMask);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }


        @JavascriptInterface
        public void showTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                mAnalyseShare.shareTitle = title;
                LogUtils.d(TAG, "showTitle = " + title);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to WebviewCore after the base class has handled it.
        if (webviewCore != null) {
            webviewCore.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // A page that registered a back handler gets the event. Otherwise pop-back closes the
        // activity, and normal mode walks the web history first. forbidBack blocks only the
        // closing step, so with it set and no history the press does nothing.
        if (webviewCore.getOnBackClickCallBack()) {
            if (webviewCore != null) {
                webviewCore.callJsOnBackClick();
            }
        } else {
            if (popBack) {
                if (!forbidBack) {
                    super.onBackPressed();
                }

            } else {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    if (!forbidBack) {
                        super.onBackPressed();
                    }

                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases WebviewCore after the base teardown; webviewCore is created in onCreate, so
        // this expects onCreate to have reached that point.
        webviewCore.release();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before any setup, so the recorded start covers layout, extras and web view setup.
        mPageStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "==================WebviewActivity");
        setContentView(R.layout.webview_act_main);
        // initView must run before initData, which sets visibility on the views initView binds;
        // initData must run before openUrl because it computes mUrl.
        initView();
        initData();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (webview != null && webview.getX5WebViewExtension() != null) {
            webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        // Video playback options are passed only when the extension object is available.
        if (webview.getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();

            bundle.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，

            bundle.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，

            bundle.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams",bundle);
        }
        // WebviewCore is created and initialised before the bridge is added and the URL opened, so
        // its callbacks are wired before the first page starts loading.
        webviewCore = new WebviewCore(this, webview, mWebviewCoreCallBack);
        webviewCore.init();
        webview.addJavascriptInterface(new JavaScriptBridge(), "java_obj");
        webviewCore.setPageStartTime(mPageStartTime);
        webviewCore.openUrl(mUrl);
        // The first refresh state uses the same rule as the scroll listener.
        swipeRefreshLayout.setEnabled(webview.getWebScrollY() <= 0
                && (supportJsPullToRefresh || supportNativePullToRefresh));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page-managed refresh wins over native reload, and with neither enabled a pull
                // does nothing.
                if (supportJsPullToRefresh) {
                    if (webviewCore != null) {
                        webviewCore.callJsOnPullDownRefresh();
                    }
                } else if (supportNativePullToRefresh) {
                    webview.reload();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webviewCore != null) {
            webviewCore.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webviewCore != null) {
            // The end time is updated on every resume, not just the first one.
            webviewCore.setPageEndTime(System.currentTimeMillis());
            webviewCore.onResume();
            // The first resume comes straight after onCreate, so page script only hears about
            // later returns to this screen.
            if (!isFirstOnResumeEvent) {
                webviewCore.callJsResume();
            }
        }
        isFirstOnResumeEvent = false;
    }

    private void initData() {
        // Extras are first read straight from the bundle, including keys without @Autowired such
        // as title, forbidBack and showSetting; the ARouter injection below then re-reads the
        // autowired keys from the same intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                detail = bundle.getString("url");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("backBehavior")) {
                backBehavior = bundle.getString("backBehavior");
            }
            if (bundle.containsKey("pullRefresh")) {
                supportNativePullToRefresh = bundle.getBoolean("pullRefresh");
            }
            if (bundle.containsKey("showProgress")) {
                showProgress = bundle.getBoolean("showProgress");

            }
            if (bundle.containsKey("prefetchLocation")) {
                prefetchLocation = bundle.getBoolean("prefetchLocation");
            }
            if (bundle.containsKey("backgroundColor")) {
                backgroundColor = bundle.getString("backgroundColor");
            }
            if (bundle.containsKey("showClose")) {
                showClose = bundle.getString("showClose");
            }
            if (bundle.containsKey("forbidBack")) {
                forbidBack = bundle.getBoolean("forbidBack");
            }
            if (bundle.containsKey("showSetting")) {
                showSetting = bundle.getBoolean("showSetting");
            }

            // Evaluated with the bundle value, before injection may replace showClose.
            handleCloseVisibility("1".equals(showClose));

            // Recomputed from the URL, replacing any showProgress extra read above; the injection
            // below restores the extra when the intent carries it, because its boolean default is
            // this computed value.
            showProgress = !TextUtils.isEmpty(detail)
                    && detail.contains("sportsapp.example")
                    && (detail.contains("mStation")
                        || detail.contains("coach"));


            if (showSetting) {
                iv_settings.setVisibility(View.VISIBLE);
            }

            // Forbidding back hides both navigation buttons, overriding the close flag applied
            // above.
            if (forbidBack) {
                iv_back.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            }

        }

        // Runs for every launch, even without a bundle; with no extras, the string fields become
        // null and the booleans keep their values.
        ARouter.getInstance().inject(this);
        LogUtils.i(TAG, "============ detail = " + detail + " title = " + title + " backBehavior = " + backBehavior
                + " supportNativePullToRefresh = " + supportNativePullToRefresh + " showProgress = " + showProgress
                + " prefetchLocation = " + prefetchLocation + " backgroundColor = " + backgroundColor);
        // A malformed colour string makes Color.parseColor throw here, during onCreate.
        if (!TextUtils.isEmpty(backgroundColor)) {
            int color = Color.parseColor(backgroundColor);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            getWindow().setBackgroundDrawable(colorDrawable);
        }
        if (!TextUtils.isEmpty(backBehavior)) {
            if (backBehavior.equals("pop")) {
                popBack = true;
            }
        }
        // The resolved URL is then scanned for lk_ flags, which can override the extras applied
        // above.
        this.mUrl = WebviewHelper.getUrl(detail);
        LogUtils.i(TAG, "==================Constants.debugWebview  = " + AppConfig.debugWebview + " url = " + mUrl);


        handleJsSdkExtraParams(mUrl);
    }

    private void initView() {
        lay_top_bar_background = $(R.id.lay_top_bar_background);
        lay_top_bar = $(R.id.lay_top_bar);
        iv_settings = (WebIconFontTextView) $(R.id.iv_settings);
        iv_close = (ImageView) $(R.id.iv_close);
        iv_back = (ImageView) $(R.id.iv_back);
        border_bottom_line = $(R.id.border_bottom_line);
        tv_title = (TextView) $(R.id.tv_title);
        progressBar = (WebProgress) $(R.id.progressBar);
        progressBar.setColor(ResUtils.getColorString(this, com.renmera.commonui.R.color.colorAccent));
        swipeRefreshLayout = (SwipeRefreshLayout) $(R.id.loading);
        webview = (ObserveWebView) $(R.id.webview);
        lv_right_option = (RecyclerView) $(R.id.lv_right_option);
        // The right-side items are laid out in one horizontal row.
        lv_right_option.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mOptionAdapter = new RightOptionAdapter(this);
        lv_right_option.setAdapter(mOptionAdapter);
        // This is only the starting state; later page callbacks show or hide the list in either
        // app type.
        if (AppTypeUtil.isCoachApp()) {
            lv_right_option.setVisibility(View.GONE);
        } else {
            lv_right_option.setVisibility(View.VISIBLE);
        }

        mOptionAdapter.setOnItemClicklistener(new RightOptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(RightMenuConfig.RightMenuItem item, int position) {

                // The item type comes from divisive: 0 runs the page's right-button handler with
                // the position, 1 shares, 2 saves a long image, and any other value, such as 3
                // from onShowTopbarButton, calls the option-menu handler.
                if (item != null) {
                    if (item.divisive == 0) {//点击添加按钮执行 js
                        if (webviewCore != null) {
                            webviewCore.callJsOnRightOptionButtonClick(position);
                        }

                    } else if (item.divisive == 1) {//点击分享按钮执行
                        // With back history the page is always scraped afresh and mShareTemp is
                        // ignored; on the first page, stored share data wins, then a page share
                        // handler, then scraping.
                        if (webview.canGoBack()) {
                            parseHtml();
                        } else {
                            if (mShareTemp != null) {
                                ShareDispatcher.goToShareActivity(WebviewActivity.this, mShareTemp, false, mShowShareMask);
                            } else {
                                if (webviewCore != null && webviewCore.getOnShareClickCallBack()) {
                                    webviewCore.callJsOnShareClick();
                                } else {
                                    parseHtml();
                                }
                            }
                        }
                    } else if (item.divisive == 2) {//生成长图并保存
                        WebviewHelper.buildWebViewLongImageAndSave(WebviewActivity.this, webview);
                    } else {
                        if (webviewCore != null) {
                            webviewCore.callJsOptionMenuClicked();
                        }
                    }
                }

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close button finishes only when back is not forbidden.
                if (!forbidBack) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/settings/settings")
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Debug builds let a title tap fire the page's resume event by hand.
        if (com.renmera.sdk.common.config.AppConfig.isDebug()) {
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    webviewCore.callJsResume();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 3000);
        }


        // Binds the still empty list, then starts scroll tracking, which relies on
        // swipeRefreshLayout having been bound above.
        mOptionAdapter.update(mData);
        webview.setOnScrollListener(onWebViewScrollListener);
    }


    /**
     * Share data built up by bridge calls, title callbacks and HTML scraping; the same instance is
     * reused and handed to the share screen.
     */
    private ShareTemp mAnalyseShare = new ShareTemp();

    /**
     * Fills mAnalyseShare from the page HTML in order: meta tags, script variables for matching
     * URLs, then fallbacks for empty fields. With no current web view URL it returns early and
     * leaves the other fields untouched.
     */
    private void onParserHtml(final String html) {
        mAnalyseShare.shareUrl = webview.getUrl();
        if (TextUtils.isEmpty(mAnalyseShare.shareUrl)) {
            return;
        }
        final Document doc = Jsoup.parse(html);
        mAnalyseShare.shareTitle = getMetaContent(doc, "Lefit:title");
        mAnalyseShare.imageUrl = getMetaContent(doc, "Lefit:imgUrl");
        mAnalyseShare.content = getMetaContent(doc, "Lefit:desc");
        // For URLs containing "qq" or "weixin", values from script variable assignments replace
        // the meta values and become "" when no assignment is found.
        if (mAnalyseShare.shareUrl.contains("qq") || mAnalyseShare.shareUrl.contains("weixin")) {
            mAnalyseShare.shareTitle = parserWeChat(html, "msg_title");
            mAnalyseShare.content = parserWeChat(html, "msg_desc");
            mAnalyseShare.imageUrl = parserWeChat(html, "msg_cdn_url");
        }
        // The title falls back to the web view title, then to "", so it is never null past this
        // point.
        if (TextUtils.isEmpty(mAnalyseShare.shareTitle)) {
            if (!TextUtils.isEmpty(webview.getTitle())) {
                mAnalyseShare.shareTitle = webview.getTitle();
            } else {
                mAnalyseShare.shareTitle = "";
            }
        }

        if (TextUtils.isEmpty(mAnalyseShare.content)) {
            // Content falls back to the standard description meta tag.
            mAnalyseShare.content = getMetaContent(doc, "description");
        }
        if (TextUtils.isEmpty(mAnalyseShare.imageUrl)) {
            ArrayList<Element> ships = doc.select("img[src]");
            Uri uri = Uri.parse(mAnalyseShare.shareUrl);
            String host = uri.getHost();
            for (Element element : ships) {
                String src = element.attr("src");
                if (TextUtils.isEmpty(src)) {
                    continue;
                }


                if (src.startsWith("http")) {
                    mAnalyseShare.imageUrl = src;
                    break;
                } else if (src.startsWith("//")) {
                    mAnalyseShare.imageUrl = uri.getScheme() + ":" + src;
                    break;
                } else if (!TextUtils.isEmpty(host) && src.startsWith("/")) {
                    mAnalyseShare.imageUrl = uri.getScheme() + "://" + host + src;
                    break;
                }
            }
            LogUtils.d(TAG, "imageUrl = " + mAnalyseShare);
        }


    }

    public void setShareTemp(ShareTemp shareTemp) {
        this.mShareTemp = shareTemp;
    }

    public static void setShareFlag(boolean flag) {
    }

    /**
     * Shows a single share item (divisive 1) in place of the other items and remembers the mask
     * flag; a null shareTemp keeps the previous mShareTemp.
     */
    private void onShowShare(ShareTemp shareTemp, boolean showShareMask) {
        lv_right_option.setVisibility(View.VISIBLE);
        RightMenuConfig.RightMenuItem rightMenuItem = new RightMenuConfig.RightMenuItem();
        rightMenuItem.divisive = 1;
        mData.clear();
        mData.add(rightMenuItem);
        mOptionAdapter.update(mData);
        this.mShowShareMask = showShareMask;
        if (shareTemp != null) {
            setShareTemp(shareTemp);
        }
    }

    /**
     * 注入js获取页面源码
     */
    private void parseHtml() {
        // Runs script that passes the html element's innerHTML to java_obj.showSource, which
        // parses it and may open the share screen.
        webview.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
        SensorsDataAutoTrackHelper.loadUrl2(webview, "javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
    }

    /**
     * Finds the first assignment of the form var NAME = "value"; and returns the text inside its
     * first pair of quotes. For var msg_title = "Hi"; splitting on quotes gives [var msg_title = ,
     * Hi, ;], so the result is Hi. Each .? allows at most one character on either side of =, and
     * when nothing matches the result is "".
     */
    private String parserWeChat(String html, String pattern) {
        Pattern msg_title_pattern = Pattern.compile("var " + pattern + ".?=.?\".*\";");
        Matcher m = msg_title_pattern.matcher(html);
        if (m.find()) {
            String value = m.group(0);
            try {
                value = value.split("\"")[1];
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
            return value;
        }
        return "";
    }

    /**
     * Gives the content a top margin of dip2px(44) when show is true and none otherwise; it
     * changes only the margin, not the bar's visibility, and the cast needs the refresh layout's
     * parent to be a RelativeLayout.
     */
    private void showTopLayout(boolean show) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        if (!show) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, DisplayUtil.dip2px(44), 0, 0);
        }
        swipeRefreshLayout.setLayoutParams(layoutParams);
    }

    /**
     * Feeds a fixed sample NavigationStyle through the same callback the page uses, with fading on
     * and both bar styles set.
     */
    private void testonSetNavigationBar() {
        if (mWebviewCoreCallBack != null) {
            NavigationStyle info = new NavigationStyle();
            info.displayOnScreenTop = true;
            info.bounces = false;
            info.title = "测试导航栏";
            info.alpha = 0F;
            info.backgroundColor = "#FFFFFFFF";
            info.borderBottomColor = "#FF4E00";
            info.autoScrollBarStyle = true;
            NavigationStyle.BarStyle scrollBarStyle = new NavigationStyle.BarStyle();
            scrollBarStyle.navItemColor = "#000000";
            scrollBarStyle.hideNavBarBottom = false;
            scrollBarStyle.statusBarStyle = 1;
            scrollBarStyle.titleColor = "#000000";
            NavigationStyle.BarStyle staticBarStyle = new NavigationStyle.BarStyle();
            staticBarStyle.navItemColor = "#FF4E00";
            staticBarStyle.hideNavBarBottom = true;
            staticBarStyle.statusBarStyle = 1;
            staticBarStyle.titleColor = "#FF4E00";
            info.scrollBarStyle = scrollBarStyle;
            info.barStyle = staticBarStyle;
            mWebviewCoreCallBack.onSetNavigationBar(info);
        }
    }

    /**
     * Feeds three sample right-side items through onSetRightOptionButton.
     */
    private void testsetRightOptionButton() {
        if (mWebviewCoreCallBack != null) {
            RightMenuConfig info = new RightMenuConfig();
            List<RightMenuConfig.RightMenuItem> items = new ArrayList<>();
            int count = 3;
            for (int i = 0; i < count; i++) {
                RightMenuConfig.RightMenuItem menuItem = new RightMenuConfig.RightMenuItem();
                if (i == 0) {
                    menuItem.type = "search";
                } else if (i == 1) {
                    menuItem.title = "收钱";
                    menuItem.type = "add";
                } else {
                    menuItem.type = "settings";
                    menuItem.badge = "0";
                }
                items.add(menuItem);
            }
            info.items = items;
            mWebviewCoreCallBack.onSetRightOptionButton(info);
        }
    }

    /**
     * Feeds a three-entry sample menu through showPopMenu.
     */
    private void testshowPopMenu() {
        if (mWebviewCoreCallBack != null) {
            MenuConfig menuConfig = new MenuConfig();
            menuConfig.style = 1;
            List<MenuConfig.MenuItem2> items = new ArrayList<>();
            int count = 3;
            for (int i = 0; i < count; i++) {
                MenuConfig.MenuItem2 menuItem2 = new MenuConfig.MenuItem2();
                if (i == 0) {
                    menuItem2.title = "扫一扫";
                    menuItem2.type = "search";
                } else if (i == 1) {
                    menuItem2.title = "收钱";
                    menuItem2.type = "add";
                } else {
                    menuItem2.title = "乘车码";
                    menuItem2.type = "settings";
                    menuItem2.badge = "0";
                }
                items.add(menuItem2);
            }
            menuConfig.items = items;
            mWebviewCoreCallBack.showPopMenu(menuConfig);
        }
    }

    /**
     * 透明度在0到1之间时才更新
     *
     * @param alpha 透明度
     */
    private void updateNavBarAlpha(float alpha) {
        // Values outside 0..1 are ignored entirely; 0 also hides the bottom line, which higher
        // values do not bring back here.
        if (alpha >= 0 && alpha <= 1f) {
            lay_top_bar_background.setAlpha(alpha);
            if (alpha == 0) {
                border_bottom_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the scroll offset to bar alpha over dip2px(68) pixels. If that range is 200 px, a
     * scroll of 150 gives 0.75, above 0.6, so the scroll style applies; 400 is capped to 200 and
     * gives 1; 60 gives 0.3 and keeps the static style.
     */
    private void updateNavBarOnScroll(int scrollTop) {
        if (!autoScrollBarStyle || scrollBarStyle == null) {
            return;
        }
        // Bad or null colour strings throw inside Color.parseColor and are caught at the end, so
        // only the remaining updates for this scroll event are lost.
        try {
            final float totalRange = DisplayUtil.dip2px(68);
            scrollTop = scrollTop > totalRange ? (int) totalRange : scrollTop;

            float alpha = (float) scrollTop / totalRange;

            // Alpha and status bar colour are touched only when the fade changed, while title and
            // icon colours below are reapplied on every call.
            if (lay_top_bar_background.getAlpha() != alpha) {
                updateNavBarAlpha(alpha);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //只有在Android 5以上才能设置
                    // A statusBarStyle of 0 sets the dark flag, which is passed to StatusBarUtil
                    // with the faded colour.
                    boolean dark = false;
                    if (scrollBarStyle == null) {
                        dark = true;
                    } else if (scrollBarStyle.statusBarStyle == 0) {
                        dark = true;
                    }

                    if (!TextUtils.isEmpty(navBarInitialBgColor)) {
                        int color = Color.parseColor(navBarInitialBgColor);
                        // Clamped the same way as in onSetNavigationBar; 0.75 gives (int) 191.25 =
                        // 191.
                        int alphaColor = (int) (255 * alpha);
                        if (alphaColor < 0)
                            alphaColor = 0;
                        else if (alphaColor > 255) {
                            alphaColor = 255;
                        }
                        int red = Color.red(color);
                        int green = Color.green(color);
                        int blue = Color.blue(color);
                        color = Color.argb(alphaColor, red, green, blue);
                        StatusBarUtil.setStatusBarColor(this, color, dark);
                    }
                }
            }
            if (alpha > 0.6f) {
                if (scrollBarStyle != null) {
                    tv_title.setTextColor(Color.parseColor(scrollBarStyle.titleColor));
                    updateNavIconColor(Color.parseColor(scrollBarStyle.navItemColor));
                    if (scrollBarStyle.hideNavBarBottom) {
                        border_bottom_line.setVisibility(View.GONE);
                    } else {
                        border_bottom_line.setVisibility(View.VISIBLE);
                    }
                }

            } else if (staticBarStyle != null) {
                tv_title.setTextColor(Color.parseColor(staticBarStyle.titleColor));
                updateNavIconColor(Color.parseColor(staticBarStyle.navItemColor));
                // In the static range the line is also hidden whenever the bar is fully
                // transparent.
                if (staticBarStyle.hideNavBarBottom || alpha == 0f) {
                    border_bottom_line.setVisibility(View.GONE);
                } else {
                    border_bottom_line.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The back and close icons are always tinted; the option items are tinted only while their
     * list is visible.
     */
    private void updateNavIconColor(int color) {
        ResUtils.setTint(iv_back, color);
        ResUtils.setTint(iv_close, color);
        if (lv_right_option.getVisibility() == View.VISIBLE && mOptionAdapter != null) {
            mOptionAdapter.setItemColor(color);
        }

    }
}
