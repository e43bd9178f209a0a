/*
 * Adds fixed spacing between RecyclerView items laid out in one direction, with separate spacing
 * allowed before the first item and after the last. A Builder collects the orientation, gap and
 * edge sizes (from dimension resources, dp or pixels) and passes them to the private constructor,
 * where an edge size of 0 falls back to the gap size. getItemOffsets then puts the gap on the
 * leading side of every item after the first.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Copied from the Builder; firstOrLastSize already holds size when no edge size was given.
     */
    private int orientation;
    private boolean isVisibleFirst;
    private boolean isVisibleLast;
    private int size;
    private int firstOrLastSize;

    public static class Builder {

        private Context context;
        /**
         * Defaults are vertical, edge space shown before the first item, and none after the last.
         */
        private int orientation = LinearLayoutManager.VERTICAL;
        private int size;
        private int firstOrLastSize;
        private boolean isVisibleFirst = true;
        private boolean isVisibleLast = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 构建出SpaceItemDecoration
         */
        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }

        public Builder firstOrLastSize(@DimenRes int firstOrLastSize) {
            this.firstOrLastSize = context.getResources().getDimensionPixelSize(firstOrLastSize);
            return this;
        }

        public Builder firstOrLastSizePX(int firstOrLastSize) {
            this.firstOrLastSize = firstOrLastSize;
            return this;
        }

        /**
         * 第一个item时间距是否显示
         */
        public Builder isVisibleFirst(boolean isVisibleFirst) {
            this.isVisibleFirst = isVisibleFirst;
            return this;
        }

        /**
         * 最后一个item时间距是否显示
         */
        public Builder isVisibleLast(boolean isVisibleLast) {
            this.isVisibleLast = isVisibleLast;
            return this;
        }

        /**
         * 设置间的方向
         */
        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 设置间距
         */
        public Builder size(@DimenRes int size) {
            // Resolves a dimension resource to pixels; the context is kept only for these lookups.
            this.size = context.getResources().getDimensionPixelSize(size);
            return this;
        }

        /**
         * 设置间距
         */
        public Builder sizeDp(int size) {
            this.size = dp2px(size);
            return this;
        }

        /**
         * 设置间距
         */
        public Builder sizePX(int size) {
            this.size = size;
            return this;
        }
    }


    /**
     * dip转为PX
     */
    private static int dp2px(float dipValue) {
        // Uses the system display density, so the result does not depend on the builder's context.
        // For example, 8 dp at density 2.75 gives (int)(22 + 0.5) = 22 px.
        float fontScale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; only
        // its item count is used, to find the last position.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // With size 10 and no edge size, position 0 gets left 10 when isVisibleFirst is set. Each
        // later item gets left 10, and the last item also gets right 10 if isVisibleLast is set.
        if (orientation == LinearLayoutManager.HORIZONTAL) {//横向的间隔
            if (parent.getChildAdapterPosition(view) == 0) {
                if (isVisibleFirst) {
                    outRect.left = firstOrLastSize;
                } else {
                    outRect.left = 0;
                }
            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.left = size;
                if (isVisibleLast) {
                    outRect.right = firstOrLastSize;
                }
            } else {
                outRect.left = size;//设置了这个如果循环，以后每一项的左边则插入这个值
            }
        } else {//竖向的间隔
            // Mirrors the horizontal case, using top and bottom in place of left and right. A
            // one-item list takes the position-0 branch, so it never receives the trailing edge
            // space.
            if (parent.getChildAdapterPosition(view) == 0) {
                if (isVisibleFirst) {
                    outRect.top = firstOrLastSize;
                } else {
                    outRect.top = 0;
                }
            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.top = size;
                if (isVisibleLast) {
                    outRect.bottom = firstOrLastSize;
                }
            } else {
                outRect.top = size;//设置了这个如果循环，以后每一项的上边则插入这个值
            }
        }

    }

    private SpaceItemDecoration(Builder builder) {
        this.orientation = builder.orientation;
        this.size = builder.size;
        this.isVisibleFirst = builder.isVisibleFirst;
        this.isVisibleLast = builder.isVisibleLast;
        // An edge size of 0 means none was set, so the edges use the gap size; an explicit edge
        // size of 0 therefore cannot be chosen.
        if (builder.firstOrLastSize == 0) {
            this.firstOrLastSize = size;
        } else {
            this.firstOrLastSize = builder.firstOrLastSize;
        }
    }

}
