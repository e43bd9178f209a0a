/*
 * Renders one crop-ratio choice as an icon, a title and a corner badge inflated into this layout,
 * all driven by a CropTypeBean. setData fills every part from the bean, and setSelect dims the
 * view when it is not selected. getAspectRatio turns the bean's two ratio parts into one number
 * for callers.
 */
package com.renmera.photoselector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.CropTypeBean;

import java.util.Locale;

public class CropTypeView extends RelativeLayout {
    private ImageView ivContent, ivRightTop;
    private TextView tvTitle;

    public CropTypeView(Context context) {
        this(context, null);
    }

    public CropTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.photoselect_item_crop_type, this, true);
        ivContent = (ImageView) root.findViewById(R.id.iv_crop_content);
        tvTitle = (TextView) root.findViewById(R.id.tv_crop_type);
        ivRightTop = (ImageView) root.findViewById(R.id.iv_crop_type_suggest);
    }

    private CropTypeBean data;

    /**
     * Truncates each ratio part to an int, so 16.0 and 9.0 give "16:9"; Locale.US keeps the digits
     * ASCII whatever the device locale.
     */
    private String buildTitle() {
        return String.format(Locale.US, "%d:%d", (int) data.getmAspectRatioX(), (int) data.getmAspectRatioY());
    }

    /**
     * Returns 1 when no bean is set and 0 when the Y part is 0, which avoids dividing by zero;
     * otherwise X/Y, e.g. 4 and 3 give about 1.333.
     */
    public float getAspectRatio() {
        if (data != null) {
            return data.getmAspectRatioY() == 0 ? 0 : data.getmAspectRatioX() / data.getmAspectRatioY();
        }
        return 1;
    }

    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setData(CropTypeBean data) {
        this.data = data;
        // A null bean is stored but leaves the icon, title and alpha showing whatever they were
        // before.
        if (data != null) {
            // A bean title wins; only an empty or null title falls back to the "X:Y" text.
            setTitle(TextUtils.isEmpty(data.getTitle()) ? buildTitle() : data.getTitle());
            setResId(data.getIconId());
            setSelect(data.isSelected());
            ivRightTop.setVisibility(data.isShowRightTopImage() ? View.VISIBLE : View.GONE);
        }
    }

    public void setResId(int resId) {
        ivContent.setImageResource(resId);
    }

    public void setSelect(boolean select) {
        isSelect = select;
        // Unselected items fade both icon and title to 40% opacity; selected ones are fully
        // opaque.
        if (!select) {
            ivContent.setAlpha(0.4f);
            tvTitle.setAlpha(0.4f);
        } else {
            ivContent.setAlpha(1f);
            tvTitle.setAlpha(1f);
        }
    }

    public void setTitle(String title) {
        // An empty or null title is ignored, so the previous text stays on screen.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
}
