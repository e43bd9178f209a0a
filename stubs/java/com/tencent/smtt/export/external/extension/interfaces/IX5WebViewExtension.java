// Stand-in for the Tencent X5 (TBS) web view SDK: the X5 core's extension interface. The stand-in
// WebView runs on the platform web view, so it has no X5 core and getX5WebViewExtension() answers null.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;
import android.os.Bundle;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);

    Object invokeMiscMethod(String method, Bundle data);

    void snapshotWholePage(Canvas canvas, boolean a, boolean b);
}
