/*
 * FrameLayout that inflates its own layout and gives image loaders the inner ImageView with id
 * iv_image.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renmera.commonui.R;

/**
 * 图片容器：内部 ImageView(id iv_image) 由图片加载器填充
 */
public class CustomImageView extends FrameLayout {

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root adds the layout's views directly into this frame.
        inflate(context, R.layout.commonui_custom_image_view, this);
    }

    /**
     * Looks the view up on each call instead of caching it.
     */
    public ImageView getImageView() {
        return findViewById(R.id.iv_image);
    }
}
