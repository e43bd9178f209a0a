/*
 * Shows a web page in a WebView, taking the address and an optional title from intent extras and
 * appending a channel parameter before loading. Setup turns on JavaScript and DOM storage, adds a
 * suffix to the user agent, and exposes a JsBridge whose pushWindow hands strings from page
 * scripts to UrlRouter. When no title extra is given, the title bar follows the page's own title.
 * The title back button, taps on the WebView and the hardware back key all go through onBack,
 * which steps back through WebView history before closing. onActivityResult can open an address
 * returned by a child screen in an external viewer.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.router.UrlRouter;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.webview.bridge.WebviewCore;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.util.H5RouteWebViewClient;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Method;

@Route(path = "/base/webView")
public class LantedorWebviewActivity extends LantedorBaseActivity {
	/**
	 * When true, onBack always closes the activity instead of stepping back through WebView
	 * history; read from the "bundle_webview_tuxiaocao" extra.
	 */
	private boolean			   isTuxiaocao			= false;


	private WebView			    wv_container;
	private ImageView		    img_title_back;
	private String			    mTitle;
	private String			    mWebUrl;
	private WebviewCore		    webviewCore			= null;
	private LinearLayout		ll_title;

	/**
	 * Used as both the request code and the expected result code in onActivityResult.
	 */
	public static final int RESULT_CODE_START_DOUYIN_FAILED = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Must run before initView, which reads mTitle and mWebUrl to set the title and load the
		// page.
		initIntent();
		initView();
	}

	private void initIntent() {
		if (getIntent() != null) {
			mTitle = getIntent().getStringExtra("bundle_webview_title");
			mWebUrl = getIntent().getStringExtra("bundle_webview_url");
			isTuxiaocao = getIntent().getBooleanExtra("bundle_webview_tuxiaocao", false);
			// Without a URL extra, mWebUrl stays null and appendParams is skipped.
			if (mWebUrl != null) {
				mWebUrl = UrlUtils.appendParams(mWebUrl, "channel", "1");
			}

		}
	}

	private void initView() {
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		// An empty title leaves the bar blank until onReceivedTitle supplies the page title.
		if (TextUtils.isEmpty(mTitle)) {
			ll_title.setVisibility(View.VISIBLE);
			setTitleBar("", false);
		} else {
			ll_title.setVisibility(View.VISIBLE);
			setTitleBar(mTitle, false);
		}
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		img_title_back.setOnClickListener(view -> {
			onBack();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
		wv_container = (WebView) findViewById(R.id.wv_container);
		wv_container.setOnClickListener(view -> {
			onBack();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});
		WebSettings webSettings = wv_container.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Page scripts reach the bridge as littacoach.pushWindow(...); only methods marked
		// @JavascriptInterface are callable from JavaScript.
		wv_container.addJavascriptInterface(new JsBridge(), "littacoach");
		// 自定义UA标识
		String userAgent = wv_container.getSettings().getUserAgentString();
		// Every request from this WebView carries the default user agent followed by
		// "/littacoach/".
		wv_container.getSettings().setUserAgentString(userAgent + "/littacoach/");
		webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setSupportZoom(true);// 设置出现缩放工具
		webSettings.setDomStorageEnabled(true);
		// Mixed content modes exist only from API 21; compatibility mode lets an https page load
		// some http subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		try {
			// setWebContentsDebuggingEnabled is static, so it is invoked with a null receiver. The
			// flag test passes true only for debuggable builds: FLAG_DEBUGGABLE set gives a
			// nonzero bitwise AND.
			Class clazz = Class.forName("android.webkit.WebView");
			Method method = clazz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
			if (method != null) {
				method.setAccessible(true);
				method.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
		} catch (Exception e) {
			// Ignored: WebView debugging just stays disabled.
		}
		wv_container.setWebViewClient(new H5RouteWebViewClient(this, mWebUrl));
		wv_container.setWebChromeClient(new WebChromeClient() {
			@Override public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Page titles are used only when no title extra was given, and a title starting
				// with "http", such as a bare address, is never shown.
				if (TextUtils.isEmpty(mTitle)) {
					String currentTitle = view.getTitle();
					if (!TextUtils.isEmpty(currentTitle) && !currentTitle.startsWith("http")) {
						setTitleBar(currentTitle, false);
					}
				}

			}
		});
		wv_container.loadUrl(mWebUrl);
		SensorsDataAutoTrackHelper.loadUrl2(wv_container, mWebUrl);

	}

	/**
	 * The WebView calls these methods on its own background thread, not the UI thread.
	 */
	private final class JsBridge {
		@JavascriptInterface public void pushWindow(String params) {
			//暴露内部连接给 h5, pushWindow('address://name?k1=v1&k2=v2')
			new UrlRouter(LantedorWebviewActivity.this).router(params);
		}
	}

	private void onBack() {
		// All three conditions must hold to go back one page; otherwise the activity finishes.
		if (wv_container.getVisibility() == View.VISIBLE && wv_container.canGoBack() && !isTuxiaocao) {
			wv_container.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean needWhiteStatusBar() {
		return false;
	}

	@Override protected void closeChangeStatusBar() {
		super.closeChangeStatusBar();
		// Runs after the base class so the flag stays false once the status bar change is closed.
		isSetStatusBar = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when both codes equal 1 and the result carries a "bundle_web_url" extra, which
		// is then opened with ACTION_VIEW.
		if (requestCode == RESULT_CODE_START_DOUYIN_FAILED && resultCode == RESULT_CODE_START_DOUYIN_FAILED && data != null
				&& data.hasExtra("bundle_web_url")) {
			String webUrl = StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url"));
			Uri content_url = Uri.parse(webUrl);
			Intent intent = new Intent("android.intent.action.VIEW", content_url);
			startActivity(intent);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		ImmersiveWindowHelper.setWindowLightBar(this, true);
	}

	@Override
	public void onBackPressed() {
		// Routes the hardware back key through onBack so WebView history is walked first.
		onBack();
	}
}
