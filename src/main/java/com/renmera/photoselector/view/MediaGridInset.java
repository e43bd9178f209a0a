/*
 * Sets RecyclerView item offsets so that items in a grid with a fixed column count are evenly
 * spaced. Each item's column comes from its adapter position. The spacing is then split between
 * its left and right sides so that every gap between neighbors adds up to the full spacing.
 */
package com.renmera.photoselector.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MediaGridInset extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes items fill columns in order, e.g. with 3 columns position 7 is column 1.
        int column = position % mSpanCount;
        if(mIncludeEdge) {
            // With 3 columns and spacing 12, columns 0, 1, 2 get left/right offsets of 12/4, 8/8
            // and 4/12, so the outer edges and inner gaps are all 12.
            outRect.left = this.mSpacing - column * this.mSpacing / this.mSpanCount;
            outRect.right = (column + 1) * this.mSpacing / this.mSpanCount;
            // Only the first row gets top spacing here; each row adds bottom spacing below.
            if(position < this.mSpanCount) {
                outRect.top = this.mSpacing;
            }

            outRect.bottom = this.mSpacing;
        } else {
            // Without edges the same example gives 0/8, 4/4 and 8/0, so inner gaps are 12 and the
            // outer edges 0; integer division can leave a pixel off when spacing does not divide
            // evenly.
            outRect.left = column * this.mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * this.mSpacing / this.mSpanCount;
            if(position >= this.mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
