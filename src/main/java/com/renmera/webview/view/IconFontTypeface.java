/*
 * Loads web_iconfont.ttf from app assets on first call and caches it statically, so later calls
 * reuse one Typeface.
 */
package com.renmera.webview.view;

import android.content.Context;
import android.graphics.Typeface;

public class IconFontTypeface {
    public static Typeface typeFace;

    public static Typeface getTypeface(Context context){
        if(typeFace == null){
            typeFace = Typeface.createFromAsset(context.getAssets(), "iconfont/web_iconfont.ttf");
        }
        return typeFace;
    }
}
