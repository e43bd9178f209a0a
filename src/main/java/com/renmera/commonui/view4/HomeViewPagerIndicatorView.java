/*
 * Draws a row of bar-shaped page indicators for a pager, one ImageView per page, each backed by
 * its own copy of a shape drawable. setPageSize builds the row with the first bar selected.
 * setCurrentPosition then resizes and recolors every bar so that only the bar at the given index
 * is wide and uses the selected color. The width and color setters only change fields, so they
 * take effect on bars built or updated by later calls to setPageSize or setCurrentPosition.
 */
package com.renmera.commonui.view4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renmera.commonui.R;
import com.renmera.sdk.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerIndicatorView extends LinearLayout {
    /**
     * Holds the bars in page order; setCurrentPosition indexes into this list, so it has to match
     * the children that setPageSize added.
     */
    private List<ImageView> dotViewLists = new ArrayList<>();
    /**
     * Defaults in pixels: the selected bar is 18dp wide and the others 10dp, all 3dp tall with
     * 1.5dp on each side. Both colors default to white, so by default the selected bar stands out
     * only by its width.
     */
    private int selectedWidth = DisplayUtil.dip2px(18);
    private int unselectedWidth = DisplayUtil.dip2px(10);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.WHITE;
    private int indicatorHeight = DisplayUtil.dip2px(3);
    private int marginLeft = (int) DisplayUtil.dip2px(1.5f);
    private int marginRight = (int) DisplayUtil.dip2px(1.5f);

    public HomeViewPagerIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public HomeViewPagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeViewPagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    private GradientDrawable getDrawable(int color) {
        // mutate() gives this bar its own drawable state, so setColor here does not recolor other
        // bars loaded from the same resource. The cast requires that resource to be a gradient
        // shape.
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.commonui_home4_bg_inditcor).mutate();
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public void setColorSetting(String color){
        // One color string sets both states. Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse.
        selectedColor = Color.parseColor(color);
        unselectedColor = Color.parseColor(color);
    }

    public void setCurrentPosition(int position) {
        // With zero or one bar there is nothing to switch. A position outside 0..size-1 matches no
        // bar, so every bar becomes unselected.
        if (dotViewLists == null || dotViewLists.size() <= 1) {
            return;
        }
        for (int i = 0; i < dotViewLists.size(); i++) {
            // Example: after setPageSize(3), setCurrentPosition(2) gives widths of 10dp, 10dp and
            // 18dp.
            if (i == position) {
                ImageView currentInditcor = dotViewLists.get(position);
                ViewGroup.LayoutParams layoutParams = currentInditcor.getLayoutParams();
                layoutParams.width = selectedWidth;
                layoutParams.height = indicatorHeight;
                currentInditcor.setLayoutParams(layoutParams);
                // A fresh drawable is created for every bar on each call, whether or not its state
                // changed.
                currentInditcor.setBackground(getDrawable(selectedColor));
            } else {
                ImageView unselectedInditcor = dotViewLists.get(i);
                ViewGroup.LayoutParams layoutParams = unselectedInditcor.getLayoutParams();
                layoutParams.width = unselectedWidth;
                layoutParams.height = indicatorHeight;
                unselectedInditcor.setLayoutParams(layoutParams);
                unselectedInditcor.setBackground(getDrawable(unselectedColor));
            }
        }
    }


    public void setPageSize(int pageSize) {
        // Old bars are removed first, so for zero or one page the row stays empty.
        removeAllViews();
        if (pageSize <= 1) {
            return;
        }
        setGravity(Gravity.CENTER);
        dotViewLists.clear();
        for (int i = 0; i < pageSize; i++) {
            ImageView dotView = new ImageView(getContext());
            // Page 0 starts selected, which matches the result of setCurrentPosition(0).
            if (i == 0) {
                LayoutParams layoutParams = new LayoutParams(selectedWidth, indicatorHeight);
                layoutParams.setMargins(marginLeft, 0, marginRight, 0);
                dotView.setLayoutParams(layoutParams);
                dotView.setBackground(getDrawable(selectedColor));
            } else {
                LayoutParams layoutParams = new LayoutParams(unselectedWidth, indicatorHeight);
                layoutParams.setMargins(marginLeft, 0, marginRight, 0);
                dotView.setLayoutParams(layoutParams);
                dotView.setBackground(getDrawable(unselectedColor));
            }

            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            addView(dotView);
            dotViewLists.add(dotView);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public void setUnselectedWidth(int unselectedWidth) {
        this.unselectedWidth = unselectedWidth;
    }


}
