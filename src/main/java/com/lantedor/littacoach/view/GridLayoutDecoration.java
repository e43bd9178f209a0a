/*
 * Adds spacing between the cells of a GridLayoutManager grid; other layout managers get only the
 * base offsets. Single-span cells share the gaps across the span axis so every cell gives up the
 * same space, with a full divider on the scrolling axis. Items spanning several spans get a full
 * divider on their right and bottom. DecorationBuilder supplies the divider size and the
 * orientation, which defaults to vertical.
 */
package com.lantedor.littacoach.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * describe: GridLayout 间距
 */

public class GridLayoutDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used directly as outRect offsets, which RecyclerView treats as pixels; the builder's default
     * of 0 produces no spacing.
     */
    private int dividerSize;//分割的宽度
    /**
     * Only HORIZONTAL selects the horizontal branch; any other value is handled as vertical,
     * whatever the layout manager uses.
     */
    private int orientation;

    public GridLayoutDecoration(DecorationBuilder builder) {
        this.dividerSize = builder.dividerSize;
        this.orientation = builder.orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // A span count of zero or less becomes 1, which keeps the divisions below from
            // dividing by zero.
            int spanCount = gridLayoutManager.getSpanCount() <= 0 ? 1 : gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int position = parent.getChildAdapterPosition(view);
            //获取当前view所在的列
            int column = spanSizeLookup.getSpanIndex(position, spanCount);
            //获取当前view所占的行数
            int spanSize = spanSizeLookup.getSpanSize(position);

            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            if (orientation != GridLayoutManager.HORIZONTAL) {
                //竖直方向的布局
                if (spanSize == 1) {
                    //平均分配剩余空间后，剩余空间就是分割线
                    int remainSpace = (spanCount - 1) * dividerSize;
                    int averageWidth = remainSpace / spanCount;
                    // With 3 spans and divider 30: remainSpace 60 and average 20, so the columns
                    // get left/right offsets of 0/20, 10/10 and 20/0. Each gap sums to 30 and
                    // every cell loses 20.
                    left = column % spanCount * (dividerSize - averageWidth);
                    right = averageWidth - left;
                    //设置下间距
                    bottom = dividerSize;
                } else {
                    //子View跨多列时，右侧和下方都设置分割线
                    right = dividerSize;
                    bottom = dividerSize;
                }
            } else {
                //横向的GridLayout
                if (spanSize == 1) {
                    //平均分配剩余空间后，剩余空间就是分割线
                    int remainSpace = (spanCount - 1) * dividerSize;
                    int averageWidth = remainSpace / spanCount;
                    // The same split as the vertical case, applied along the vertical axis, where
                    // the spans of a horizontal grid lie.
                    top = column % spanCount * (dividerSize - averageWidth);
                    bottom = averageWidth - top;
                    //设置右间距
                    right = dividerSize;
                } else {
                    //子View跨多行时，右侧和下方都设置分割线
                    right = dividerSize;
                    bottom = dividerSize;
                }
            }
            outRect.set(left, top, right, bottom);
        }
    }

    public static class DecorationBuilder {
        private int dividerSize;
        /**
         * Defaults to vertical, so a builder that never sets an orientation spaces a vertical
         * grid.
         */
        private int orientation = GridLayoutManager.VERTICAL;

        public DecorationBuilder setDividerSize(int dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public DecorationBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public GridLayoutDecoration create() {
            return new GridLayoutDecoration(this);
        }
    }

}
