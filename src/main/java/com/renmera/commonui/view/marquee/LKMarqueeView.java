/*
 * Turns a list into one inflated child view per item inside a ViewFlipper. When there are two or
 * more items, it flips through them with bottom-in and top-out animations. Callers supply the
 * layout and a ViewDataBinder that fills each child, and each setData call rebuilds everything.
 */
package com.renmera.commonui.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.ViewDataBinder;

import java.util.List;

public class LKMarqueeView<T> extends ViewFlipper {

    private List<T> datas;
    /**
     * Duration in milliseconds applied to both animations, replacing whatever the animation
     * resources set.
     */
    private int animDuration = 1000;

    public LKMarqueeView(Context context) {
        super(context);
    }

    public LKMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @AnimRes
    private int inAnimResId = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimResId = R.anim.anim_top_out;

    /**
     * Loads both animations from resources and installs them on the flipper; it is called only
     * just before flipping starts.
     */
    private void setInAndOutAnimation(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        in.setDuration(animDuration);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        out.setDuration(animDuration);
        setOutAnimation(out);
    }

    public void setData(int layoutId, List<T> data, ViewDataBinder callback) {
        // Old children, animation and flipping are cleared before the null check, so null or empty
        // data leaves the flipper empty and still.
        clearAnimation();
        removeAllViews();
        stopFlipping();
        this.datas = data;
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Inflating with a null parent drops the layout root's layout parameters, and addView
            // then supplies default ones.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            if (callback != null) {
                // The binder gets the item, its view and its index; without a binder the views
                // stay as inflated.
                callback.bindData(datas.get(i), view, i);
            }
            addView(view);
        }
        // A single item is shown still, with no animations set.
        if (data.size() > 1) {
            setInAndOutAnimation(inAnimResId, outAnimResId);
            startFlipping();
        }
    }
}
