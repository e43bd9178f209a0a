/*
 * Base activity that wraps a subclass layout in a shared shell holding a progress view, an
 * empty/error view and the content. onCreate builds the shell, inserts the subclass layout, wires
 * retry taps to reloadData, shows progress and then calls afterCreate. After that, the subclass
 * switches states with showContentView, showEmptyView, showProgressView and the error helpers;
 * those three each hide the other states first. The show methods need onCreate to have run,
 * because the progress and empty views are read from the shell there.
 */
package com.common.business.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.common.business.R;

public abstract class AbsActivity extends BaseActivity {

    protected ViewGroup mProgressView;
    protected ViewGroup mEmptyView;
    protected ViewGroup mMainView;

    /**
     * Sets all three parts to GONE, and the null checks let it run even when no subclass layout
     * was added.
     */
    private void hideAll() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mMainView != null) {
            mMainView.setVisibility(View.GONE);
        }
    }

    public void hideProgressView(){
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Hook that runs before setContentView, for work that must happen before the layout is
     * attached.
     */
    protected void beforeSetContentView() {

    }

    @LayoutRes
    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(R.layout.activity_abs);
        // A content id of 0 means there is no subclass layout, so mMainView stays null and
        // showContentView shows nothing.
        if (getContentViewId() != 0) {
            // The subclass layout is added at child index 2, so content_view must already have at
            // least two children or addView throws.
            mMainView = $$(getContentViewId());
            ((ViewGroup) $(R.id.content_view)).addView(mMainView, 2);
        }
        mProgressView = $(R.id.progress_view);
        mEmptyView = $(R.id.empty_view);
        // All four parts of the empty view call reloadData, so a tap on the image or on either
        // text line retries just like the button.
        $(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        $(R.id.error_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        $(R.id.tv_desc_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        $(R.id.tv_desc_below).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        // Progress shows first, and the subclass must later call showContentView or an error view
        // when its data arrives.
        showProgressView();

        afterCreate(savedInstanceState);
    }


    protected void reloadData(){}

    public void showContentView(){
        hideAll();
        if (mMainView != null) {
            mMainView.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyView(int img, CharSequence content, CharSequence content2, CharSequence retryTxt) {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView pic = $(mEmptyView, R.id.error_pic);
        TextView desc = $(mEmptyView, R.id.tv_desc_top);
        TextView desc2 = $(mEmptyView, R.id.tv_desc_below);
        TextView retry = $(mEmptyView, R.id.tv_reload);
        // Each part is hidden when its value is 0 or empty; for example, showPageErrorView passes
        // null for content2, so the second line stays GONE.
        if (img != 0) {
            pic.setImageResource(img);
            pic.setVisibility(View.VISIBLE);
        } else {
            pic.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            desc.setText(content);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content2)) {
            desc2.setText(content2);
            desc2.setVisibility(View.VISIBLE);
        } else {
            desc2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(retryTxt)) {
            retry.setText(retryTxt);
            retry.setVisibility(View.VISIBLE);
        } else {
            retry.setVisibility(View.GONE);
        }
    }

    protected void showNetErrorView() {
        showEmptyView(R.mipmap.net_error, "你的网络开小差了", "过会儿试试吧", "刷新");
    }

    protected void showPageErrorView(){
        showEmptyView(R.mipmap.no_error, "抱歉！页面好像度假去了",null,"重新加载");
    }

    protected void showProgressView() {
        hideAll();
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows progress over the current state without hiding the content or the empty view.
     */
    public void showProgressViewNoHindAnything() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    protected void showNetErrorView(String content) {
        showEmptyView(R.mipmap.net_error, content, "过会儿试试吧", "刷新");

    }
}
