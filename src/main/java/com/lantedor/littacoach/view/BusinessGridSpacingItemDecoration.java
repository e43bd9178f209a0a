/*
 * RecyclerView grid decoration that spaces items evenly across spanCount columns, skipping the
 * first headerNum adapter positions, which get no offsets. With includeEdge the outer left, right,
 * top and bottom edges get full spacing as well; without it, spacing appears only between items.
 */
package com.lantedor.littacoach.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BusinessGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int     spanCount;
    private int     spacing;
    private boolean includeEdge;
    private int     headerNum;

    public BusinessGridSpacingItemDecoration(int spanCount, int padding, boolean includeEdge,int headerNum) {
        this.spanCount = spanCount;
        this.spacing = padding;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {



        // getChildAdapterPosition returns -1 for a view that has no adapter position; after the
        // header shift it is negative, so it falls into the zero-offset branch.
        int position = parent.getChildAdapterPosition(view); // item position
        position = position - headerNum;

        if(position<0){
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }else{
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Splitting the spacing this way gives every column the same total inset; e.g.
                // spanCount 3, spacing 30: columns get left/right of 30/10, 20/20 and 10/30, each
                // summing to 40. Integer division truncates when spacing is not a multiple of
                // spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row after the headers gets a top inset; later rows get their gap
                // from the bottom inset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges: spanCount 3, spacing 30 gives left/right of 0/20, 10/10 and 20/0,
                // so each inner gap is 20+10 = 30 and the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }

    }
}
