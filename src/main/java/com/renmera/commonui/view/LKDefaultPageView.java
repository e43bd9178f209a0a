/*
 * Shows a placeholder page for empty or failed content. The constructor inflates a fixed layout
 * and keeps its image, two text lines and the empty_view container, and every public method fills
 * some of those views and then makes empty_view visible. The other setEmptyContent overloads build
 * on the image-and-top-text form and then add bottom text.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.R;

/**
 * 默认页面
 */
public class LKDefaultPageView extends LinearLayout {


    private ImageView error_pic;
    private TextView tv_desc_top, tv_desc_below;

    private View empty_view;//空白
    public LKDefaultPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.commonui_default_page_view, this);
        error_pic=(ImageView) findViewById(R.id.error_pic);
        tv_desc_top=(TextView) findViewById(R.id.tv_desc_top);
        tv_desc_below=(TextView) findViewById(R.id.tv_desc_below);
        empty_view=findViewById(R.id.empty_view);
    }

    /**
     * Sets only the image and top line; the bottom line keeps whatever text an earlier call left
     * in it.
     */
    public void setEmptyContent(int pic_id,String text_top)
    {
        error_pic.setImageResource(pic_id);
        tv_desc_top.setText(text_top);
        empty_view.setVisibility(VISIBLE);
    }
    public void showNetError() {
        error_pic.setImageResource(R.mipmap.commonui_net_error);
        tv_desc_top.setText("页面暂时无法显示");
        tv_desc_below.setText("请稍后再试");
        empty_view.setVisibility(VISIBLE);
    }
    public void setEmptyContent(int pic_id,String text_top,String text_below)
    {

        setEmptyContent(pic_id,text_top);
        tv_desc_below.setText(text_below);
        empty_view.setVisibility(VISIBLE);

    }

    public void setEmptyContent(String text_top,String text_below)
    {

        // Falls back to the library's default picture when the caller gives no image id.
        setEmptyContent(R.mipmap.commonui_default_page_pic,text_top);
        tv_desc_below.setText(text_below);
        empty_view.setVisibility(VISIBLE);

    }
}
