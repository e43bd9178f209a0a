/*
 * Wraps an EasyPlayerView from an inflated layout so a screen can play an action's video and later
 * free the player. Every constructor runs initView, so superPlayerView is looked up before
 * setCurrAction or release can be called.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.player.EasyPlayerView;

public class ActionPlayerView extends LinearLayout {
    Context mContext;

    EasyPlayerView superPlayerView;
    public ActionPlayerView(Context context) {
        super(context);
        initView(context);
    }


    public ActionPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ActionPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;

        // Inflated without a parent, so when added the root gets this LinearLayout's default
        // layout params instead of those in its XML.
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_action_player, null);
        superPlayerView = mRootView.findViewById(R.id.superPlayerView);
        addView(mRootView);
    }

    public void release(){
        // Hands cleanup to the player; call it once the host screen no longer needs playback.
        superPlayerView.onDestory();
    }

    public void setCurrAction(TakeSameActionRsp.ActionBean actionBean){
        // Plays the bean's video URL, not its local file; actionBean must not be null.
        superPlayerView.play(actionBean.getVideoUrl());
    }
}
