/*
 * Shows a short image cue on the take-same screen. showTips maps a type number to one of nine
 * mipmap icons, makes the ImageView visible, and posts a hide to the Handler 500 ms later. Every
 * constructor runs initView, so img_tips is set before any showTips call can reach it.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;

public class TipsView extends LinearLayout {
    Context mContext;

    public TipsView(Context context) {
        super(context);
        initView(context);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public TipsView(Context context, AttributeSet attrs,
                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    ImageView img_tips;

    private void initView(Context context) {

        mContext = context;
        // The layout is inflated without attaching it, so the returned View is the layout's root,
        // and addView then places it inside this LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_take_same_tips, this, false);
        img_tips = view.findViewById(R.id.img_tips);
        addView(view);
    }

    /**
     * It is created without a Looper argument, so posted work runs on the thread that built the
     * view, normally the main thread where visibility changes are allowed.
     */
    Handler handler = new Handler();

    public void showTips(int type) {
        // Types 1 to 8 pick the numbered icons. Zero, negatives and anything above 8 fall through
        // the switch and keep this ready icon; for example, showTips(9) shows the ready image.
        int rid = R.mipmap.icon_take_same_ready;
        switch (type) {
            case 1:
                rid = R.mipmap.icon_take_same_1;
                break;
            case 2:
                rid = R.mipmap.icon_take_same_2;
                break;
            case 3:
                rid = R.mipmap.icon_take_same_3;
                break;
            case 4:
                rid = R.mipmap.icon_take_same_4;
                break;
            case 5:
                rid = R.mipmap.icon_take_same_5;
                break;
            case 6:
                rid = R.mipmap.icon_take_same_6;
                break;
            case 7:
                rid = R.mipmap.icon_take_same_7;
                break;
            case 8:
                rid = R.mipmap.icon_take_same_8;
                break;
        }
        img_tips.setImageResource(rid);
        img_tips.setVisibility(VISIBLE);
        // After 500 ms the Runnable sets the tip to GONE, which also frees its layout space.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img_tips.setVisibility(GONE);
            }
        }, 500);
        Log.i("lly=====:", "showTips: " + type);
    }
}
