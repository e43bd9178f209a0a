/*
 * Wraps the SDK WebView so that one registered listener hears each scroll change, with the new
 * offsets and the step from the previous offsets. The constructors only pass through to the
 * matching parent constructors. onScrollChanged lets the parent handle the scroll first, then
 * calls the stored listener.
 */
package com.renmera.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class ObserveWebView extends WebView {

    /**
     * Holds one listener at a time. A new registration replaces the old one, and null turns
     * reporting off.
     */
    private OnScrollListener mOnScrollChangeListener;
    public ObserveWebView(Context context) {
        super(context);
    }

    public ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    public interface OnScrollListener{
        void onScrollChanged(int scrollx , int scrolly,int addX,int addY);
    }

    @Override
    protected void onScrollChanged(int scrollx, int scrolly, int oldx, int oldy) {
        super.onScrollChanged(scrollx, scrolly, oldx, oldy);
        if(mOnScrollChangeListener!=null){

            // Deltas are new minus old. For example, scrolling from y 100 to y 160 reports addY
            // 60, and scrolling back gives -60.
            mOnScrollChangeListener.onScrollChanged(scrollx,scrolly,scrollx-oldx,scrolly-oldy);
        }
    }

    public void setOnScrollListener(OnScrollListener listener){
        this.mOnScrollChangeListener = listener;

    }
}
