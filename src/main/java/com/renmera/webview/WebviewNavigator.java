/*
 * Opens the WebView screens in two ways: a fragment that carries a URL in its arguments, or an
 * intent that starts WebviewActivity from a URL or from a JSON object of options. It also passes
 * WebView release through to WebviewHelper.
 */
package com.renmera.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.webview.analytics.WebviewHelper;
import com.renmera.webview.page.WebviewActivity;
import com.renmera.webview.page.WebviewFragment;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;

import org.json.JSONObject;

public class WebviewNavigator {

    public static WebviewFragment getWebviewFragment(String originUrl) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", originUrl);
        // Fragments made here always have pull-to-refresh off.
        bundle.putBoolean("pullRefresh", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void goToWebview(Context context, String url) {
        // A null context or a null or empty URL does nothing, with no error.
        if(context==null || TextUtils.isEmpty(url)){
            return;
        }

        Intent webIntent = new Intent(context, WebviewActivity.class);
        webIntent.putExtra("url", url);
        context.startActivity(webIntent);
    }

    public static void releaseWebView(WebView webView) {
        WebviewHelper.releaseWebView(webView);
    }

    public static void goToWebview(Context context, JSONObject actionInfo) {

        if(context==null || actionInfo == null){
            return;
        }

        Intent webIntent = new Intent(context, WebviewActivity.class);
        Iterator<String > keys = actionInfo.keys();
        while (keys.hasNext()){
            String key = keys.next();
            // These four keys become boolean extras through optBoolean, which gives false when it
            // cannot read the value as a boolean. Every other key is copied as a string, so the
            // number 3 arrives as "3".
            if (key.equals("pullRefresh") || key.equals("showProgress")||key.equals("prefetchLocation")|| key.equals("showOptionMenu")) {
                webIntent.putExtra(key,actionInfo.optBoolean(key) );
            }else{
                webIntent.putExtra(key,actionInfo.optString(key));
            }
        }
        context.startActivity(webIntent);
    }
}
