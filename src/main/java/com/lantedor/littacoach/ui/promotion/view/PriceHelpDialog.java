/*
 * Shows a bottom help dialog with a close button and an image that Glide loads from a URL. Once
 * the image arrives, the ImageView's height is resized to keep the image's aspect ratio. The
 * constructor inflates the layout and starts the load at once, so the request is made before the
 * dialog is shown.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * describe: 价格帮助dialog
 */
public class PriceHelpDialog extends Dialog {

    private ImageView iv_help;
    private Context mContext;
    /**
     * Image address given to Glide. It is set before initView runs, because setData reads it
     * during construction.
     */
    private String url;

    public PriceHelpDialog(Context context,String url) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.url=url;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_plan_price_help);
        iv_help = findViewById(R.id.iv_help);
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
            // The close tap is sent to analytics after the dialog is dismissed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
    public void setData(){
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //拿到图片的宽高

                        if (resource != null && resource.getIntrinsicWidth() > 0) {
                            int height = resource.getIntrinsicHeight();
                            int width = resource.getIntrinsicWidth();
                            ViewGroup.LayoutParams lp = iv_help.getLayoutParams();
                            // An explicit positive layout width is preferred. Otherwise the view's
                            // current measured width is used.
                            int viewWidth = lp.width > 0 ? lp.width : iv_help.getWidth();
                            // The multiply comes before the divide so integer truncation happens
                            // only once. Example: a 750×1500 image in a 360px-wide view gives 1500
                            // × 360 / 750 = 720px.
                            lp.height = height * viewWidth / width;
                            iv_help.setLayoutParams(lp);
                        }
                        // Returning false lets Glide still place the drawable into iv_help after
                        // the resize.
                        return false;
                    }
                })
                .into(iv_help);
    }
}
