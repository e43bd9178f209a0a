/*
 * Base fragment that wraps a subclass layout in a shared shell holding a progress view, an
 * empty/error view and the content. onCreateView inflates the shell once, inserts the subclass
 * layout, wires retry taps to reloadData, shows progress and calls afterCreate. The subclass then
 * switches states with showContentView, showEmptyView and the error helpers. Because the root view
 * is kept, a later onCreateView returns the same tree and afterCreate does not run again.
 */
package com.common.business.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.common.business.R;

public abstract class AbsFragment extends BaseFragment {

    protected ViewGroup mProgressView;
    protected ViewGroup mEmptyView;
    protected ViewGroup mMainView;


    /**
     * Unlike the activity, the content is set INVISIBLE rather than GONE, so it keeps its layout
     * space while progress or the empty view shows.
     */
    private void hideAll() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mMainView != null) {
            mMainView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Looks up views in the kept root, so it works only after onCreateView has set mRootView; the
     * retry listeners below rely on this.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }
    public void hideProgressView(){
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    @LayoutRes
    protected abstract int getContentViewId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view; while mRootView is set, later calls go straight to
        // returning it.
        if (mRootView == null) {

            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(R.layout.fragment_abs, container, false);
            if (getContentViewId() != 0) {
                // The subclass layout goes in at child index 2 of content_view, which needs at
                // least two children already or addView throws; an id of 0 skips this and leaves
                // mMainView null.
                mMainView = $$(getContentViewId());
                ((ViewGroup) $(mRootView, R.id.content_view)).addView(mMainView, 2);
            }
            mProgressView = $(mRootView, R.id.progress_view);
            mEmptyView = $(mRootView, R.id.empty_view);
            findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
            findViewById(R.id.error_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
            findViewById(R.id.tv_desc_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
            findViewById(R.id.tv_desc_below).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });

            showProgressView();

            // This runs once per kept root, after the shell is built with progress showing.
            afterCreate(savedInstanceState);
        }
        return mRootView;
    }

    protected void reloadData(){}

    /**
     * Hides the progress and empty views directly instead of calling hideAll, then makes the
     * content visible.
     */
    protected void showContentView(){
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mMainView != null) {
            mMainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This short form has no second line and no retry button, because both are passed as null.
     */
    protected void showEmptyView(int img, CharSequence content) {
        showEmptyView(img, content,null,null);
    }

    /**
     * Unlike showEmptyView, this sets all four parts visible and fills in fixed net-error texts,
     * with no null or empty checks.
     */
    protected void showNetErrorView() {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView pic = $(mEmptyView, R.id.error_pic);
        pic.setVisibility(View.VISIBLE);
        TextView desc = $(mEmptyView, R.id.tv_desc_top);
        desc.setVisibility(View.VISIBLE);
        TextView desc2 = $(mEmptyView, R.id.tv_desc_below);
        desc2.setVisibility(View.VISIBLE);
        TextView retry = $(mEmptyView, R.id.tv_reload);
        retry.setVisibility(View.VISIBLE);
        pic.setImageResource(R.mipmap.net_error);
        desc.setText("你的网络开小差了");
        desc2.setText("过会儿试试吧");
        retry.setText("刷新");
    }

    protected void showPageErrorView(){
        showEmptyView(R.mipmap.no_error, "抱歉！页面好像度假去了",null,"重新加载");
    }

    protected void showEmptyView(int img, CharSequence content, CharSequence content2, CharSequence retryTxt) {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView pic = $(mEmptyView, R.id.error_pic);
        TextView desc = $(mEmptyView, R.id.tv_desc_top);
        TextView desc2 = $(mEmptyView, R.id.tv_desc_below);
        TextView retry = $(mEmptyView, R.id.tv_reload);
        // Each part is hidden when its value is 0 or empty; showPageErrorView, for instance,
        // passes null for content2.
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


    /**
     * mProgressView is read without a null check, so this needs onCreateView to have run;
     * showProgressViewNoHindAnything below has the same need but leaves the other views as they
     * are.
     */
    protected void showProgressView() {
        hideAll();
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void showProgressViewNoHindAnything() {
        mProgressView.setVisibility(View.VISIBLE);
    }

}
