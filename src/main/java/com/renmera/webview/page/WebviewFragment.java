/*
 * Hosts a web page inside a fragment. afterCreate looks up the views and reads the url and
 * pullRefresh arguments. initUI then wires pull-to-refresh, scroll handling and a WebviewCore,
 * whose callback adjusts the native bar, progress bar and refresh state, and opens the URL.
 * Pull-to-refresh is enabled only while the page is at the top and either the page script or the
 * native argument allows it. A pull goes to the page script when the script allows it and
 * otherwise reloads natively. EventBus delivers switch events to the page, and becoming visible
 * resumes the core.
 */
package com.renmera.webview.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;
import com.renmera.webview.bridge.WebviewCore;
import com.renmera.webview.nav.GenericKeyValue;
import com.renmera.webview.nav.KeyValue;
import com.renmera.webview.nav.MenuConfig;
import com.renmera.webview.nav.NavigationStyle;
import com.renmera.webview.nav.RightMenuConfig;

import me.jingbin.progress.WebProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewFragment extends AbsFragment {
    private Context mContext;
    private WebviewCore webviewCore = null;
    private String mUrl;
    ObserveWebView webview;
    private WebProgress webProgress;
    private View barView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by the page through setPullDownRefresh; when true, a pull goes to the page script
     * instead of reloading the page.
     */
    private boolean supportJsPullToRefresh = true;
    /**
     * Comes from the pullRefresh argument and only affects whether the gesture is enabled, never
     * what a pull does.
     */
    private boolean supportNativePullToRefresh = true;

    //自动上划渐变部分
    private String navBarInitialBgColor;
    private NavigationStyle.BarStyle scrollBarStyle;
    private NavigationStyle.BarStyle staticBarStyle;
    /**
     * These three fields, together with navBarInitialBgColor, are copied from the last
     * NavigationStyle the page set; scroll handling reads autoScrollBarStyle and scrollBarStyle.
     */
    private boolean autoScrollBarStyle;

    /**
     * Recorded just before the URL opens and handed to the core as the page start time.
     */
    private Long mPageStartTime;

    @Override
    protected int getContentViewId() {
        return R.layout.webview_frg;
    }

    private ObserveWebView.OnScrollListener onWebViewScrollListener = new ObserveWebView.OnScrollListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (autoScrollBarStyle) {
                if (scrollBarStyle != null) {
                    //启用自动透明逻辑，且传了scrollBarStyle参数
                    updateNavBarOnScroll(t);
                }
            }
            // Re-evaluated on every scroll, so a pull in the middle of the page scrolls the
            // content instead of refreshing; even at t = 0, the gesture stays off when both flags
            // are false.
            swipeRefreshLayout.setEnabled(t <= 0 && (supportJsPullToRefresh || supportNativePullToRefresh));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {

        // Sets the initial state before any scroll event arrives, using the same rule as the
        // scroll listener.
        swipeRefreshLayout.setEnabled(webview.getWebScrollY() <= 0 && (supportJsPullToRefresh || supportNativePullToRefresh));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On this branch the page script decides when the spinner stops, for example
                // through setPullDownRefresh with hide set to true; the native branch stops the
                // spinner itself right after reloading.
                if (supportJsPullToRefresh) {
                    if (webviewCore != null) {
                        webviewCore.callJsOnPullDownRefresh();
                    }
                } else {
                    webview.reload();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // X5 视频播放参数
        if (webview.getX5WebViewExtension() != null) {
            // Video parameters are passed only when the web view extension is present.
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
        webview.setOnScrollListener(onWebViewScrollListener);
        /**
         * web 容器回调方法
         */
        WebviewCore.WebviewCoreCallBack webviewCoreCallBack = new WebviewCore.WebviewCoreCallBack() {
            @Override
            public void onWebviewTitle(String title) {
            }

            @Override
            public void onProgress(int value) {
                // Progress updates are dropped once the bar is hidden, which onStopLoading does.
                if (webProgress.isShown()) {
                    webProgress.setWebProgress(value);
                    LogUtils.e("WEBPB", "============onProgress value = " + value);
                }
            }

            @Override
            public void onSetNavigationBar(NavigationStyle navigationStyle) {
                try {
                    try {
                    // Bar colouring runs only on Lollipop or later. The inner try means a bad
                    // colour string skips just the colouring, and the refresh, layout and
                    // scroll-style steps below still run.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        if (navigationStyle.alpha != null) {//有透明度，设置透明色
                            int nativeColor = Color.parseColor(navigationStyle.backgroundColor);
                            int red = Color.red(nativeColor);
                            int green = Color.green(nativeColor);
                            int blue = Color.blue(nativeColor);
                            // Alpha is a fraction scaled to 0..255 and clamped: 0.5 gives (int)
                            // 127.5 = 127, while 1.2 gives 306, which is cut to 255.
                            int alpha = (int) (255 * navigationStyle.alpha);
                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }
                            barView.setBackgroundColor(Color.argb(alpha, red, green, blue));
                        } else {
                            barView.setBackgroundColor(Color.parseColor(navigationStyle.backgroundColor));//native bar 背景色
                        }

                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When the page turns off bounce, any refresh spinner in progress is stopped.
                    if (!navigationStyle.bounces) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // With displayOnScreenTop true, the top margin is removed and the page draws
                    // under the bar area; with it false, 44dp is left for the native bar.
                    showTopLayout(!navigationStyle.displayOnScreenTop);//是否显示在屏幕顶部，如果不是，显示native navbar

                    // Saved even when the colour step failed, so scroll handling follows the
                    // latest style.
                    autoScrollBarStyle = navigationStyle.autoScrollBarStyle;
                    scrollBarStyle = navigationStyle.scrollBarStyle;
                    staticBarStyle = navigationStyle.barStyle;
                    navBarInitialBgColor = navigationStyle.backgroundColor;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void buildWebViewLongImageAndSave() {
                super.buildWebViewLongImageAndSave();
            }

            @Override
            public void setShareData(ShareTemp shareData) {
                super.setShareData(shareData);
            }

            @Override
            public void onShowShareIcon(ShareTemp shareData, boolean iconColor, boolean show) {
            }

            @Override
            public void onPageFinish() {
            }


            @Override
            public void onShowTopbarButton(WebviewCore.TopbarButton button) {
            }

            @Override
            public void onHideNavShadow(boolean alpha) {
            }

            @Override
            public void showNavBar(final boolean hide) {
            }

            @Override
            public void onShowDownloadIocn() {
            }

            @Override
            public void onStartLoading() {
                LogUtils.e("WEBPB", "============onStartLoading progressView");
            }

            @Override
            public void onStopLoading() {
                // Loading has finished, so the progress bar is hidden and the content view is
                // shown.
                webProgress.hide();
                showContentView();
            }

            @Override
            public void onPageBack() {

            }


            @Override
            public void setPullDownRefresh(boolean enable, boolean hide) {
                super.setPullDownRefresh(enable, hide);
                // Also read by onRefresh and the scroll rule; unlike that rule, this line enables
                // the gesture at once, regardless of scroll position or the native argument.
                supportJsPullToRefresh = enable;
                if (supportJsPullToRefresh) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                if (hide) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void showCloseButton(boolean show) {
            }

            @Override
            public void showRightOptionButton(boolean show) {
                super.showRightOptionButton(show);
            }

            @Override
            public void showPopMenu(MenuConfig config) {
                super.showPopMenu(config);
            }

            @Override
            public void onSetRightOptionButton(RightMenuConfig config) {
            }

        };
        // webviewCore stays null until this point, which the refresh and visibility handlers check
        // for; the core is initialised before the start time is recorded and the URL opened.
        webviewCore = new WebviewCore(getActivity(), webview, webviewCoreCallBack);

        // 初始化webview
        webviewCore.init();

        mPageStartTime = System.currentTimeMillis();
        webviewCore.setPageStartTime(mPageStartTime);


        // 打开url
        webviewCore.openUrl(mUrl);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        webview = (ObserveWebView) mRootView.findViewById(R.id.webview);
        webProgress = (WebProgress) mRootView.findViewById(R.id.progressBar);
        barView = mRootView.findViewById(R.id.view_statebar_holder);
        swipeRefreshLayout = mRootView.findViewById(R.id.loading);
        webProgress.setColor("#FF6040");
        mContext = getContext();

        if (webview != null && webview.getX5WebViewExtension() != null) {
            webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        // Missing arguments leave mUrl null and keep native pull-to-refresh at its default of
        // true.
        if (getArguments() != null && getArguments().containsKey("url")) {
            mUrl = getArguments().getString("url");
        }
        if (getArguments() != null && getArguments().containsKey("pullRefresh")) {
            supportNativePullToRefresh = getArguments().getBoolean("pullRefresh");
        }

        // Must come after the view lookups above, because initUI and its callbacks use those
        // views.
        initUI();

        // Registered only after initUI has created the core, so events reaching onEvent find
        // webviewCore set; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    private void showTopLayout(boolean show) {
        // The refresh layout's parent must be a RelativeLayout for this cast to hold.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        if (!show) {//隐藏native bar
            p.setMargins(0, 0, 0, 0);//left, top, right, bottom
        } else {//显示naive bar
            p.setMargins(0, DisplayUtil.dip2px(44), 0, 0);//left, top, right, bottom
        }
        swipeRefreshLayout.setLayoutParams(p);
    }

    private void updateNavBarOnScroll(int dy) {
        if (autoScrollBarStyle && scrollBarStyle != null) {
            //启用自动透明逻辑，且传了scrollBarStyle参数
            try {
                final float offset = dy;
                final float max = DisplayUtil.dip2px(68.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 监听自定义的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GenericKeyValue event) {
        // Only the callJsSwitchEvent key is acted on; other keys are ignored.
        switch (event.key) {
            case "callJsSwitchEvent":
                callJsSwitchEvent(event.value);
                break;
        }
    }


    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHint) {
        // Each time the fragment becomes visible, the core resumes and the page script is
        // notified; becoming hidden triggers nothing here.
        if (isVisibleToUser && webviewCore != null) {
            webviewCore.onResume();

            webviewCore.callJsResume();

        }
    }


    private <T> void callJsSwitchEvent(T value) {
        try {
            // Values that are not KeyValue are ignored, and any failure in the core call is only
            // printed.
            if (value instanceof KeyValue) {
                webviewCore.callJsSwitchEvent((KeyValue) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
