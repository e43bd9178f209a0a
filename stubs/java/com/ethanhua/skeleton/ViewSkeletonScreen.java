// Stand-in for com.ethanhua:skeleton (ViewSkeletonScreen), not served by Maven Central: shows a
// placeholder layout in the place of a view while its data loads, and puts the view back on hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen {
    private final View mActualView;
    private final int mLayoutId;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mLayoutId = builder.mLayoutId;
    }

    private void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || mLayoutId == 0) {
            return;
        }
        int index = parent.indexOfChild(mActualView);
        // The layout goes in as inflated, with no shimmer; the library's builder wraps it in an
        // animated shimmer unless shimmer(false) is called.
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mLayoutId, parent, false);
        parent.removeViewAt(index);
        parent.addView(mSkeletonView, index, mActualView.getLayoutParams());
    }

    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            parent.removeViewAt(index);
            parent.addView(mActualView, index, mSkeletonView.getLayoutParams());
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mLayoutId;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
