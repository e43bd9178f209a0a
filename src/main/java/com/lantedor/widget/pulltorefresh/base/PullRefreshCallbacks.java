package com.lantedor.widget.pulltorefresh.base;

import android.view.View;

/**
 * Callbacks of the pull-to-refresh views: a pull down from the top asks for a refresh, reaching the
 * bottom asks for the next page. Each gets the view that holds the content.
 */
public interface PullRefreshCallbacks {

    interface OnRefreshListener<V extends View> {
        void onRefresh(V refreshView);
    }

    interface OnLoadListener<V extends View> {
        void onLoad(V refreshView);
    }
}
