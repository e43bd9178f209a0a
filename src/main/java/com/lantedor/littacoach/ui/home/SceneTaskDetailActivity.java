/*
 * Shows a scene task's detail screen. It fetches the task by the id passed in the intent, then
 * lays out the video player either landscape above a scroll of description images or portrait
 * filling the space above the bottom bar. It starts the video when a URL exists and builds one
 * button per operating button. Tapping a button records an analytics event, may tell the server
 * the task is done, and routes to a promotion page chosen by jump type. Player callbacks toggle
 * the window's fullscreen flags and the bottom bar, and the lifecycle methods pause, resume and
 * release the player along with the activity.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.bean.TaskDetailResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.SuperPlayerDef;
import com.lantedor.player.SuperPlayerView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SceneTaskDetailActivity extends LantedorBaseActivity implements SuperPlayerView.PlayModeCallback {
    /**
     * Task data from the last successful load. It is null until then, so the player callbacks
     * check it before tracking.
     */
    private TaskDetailResponse.TaskDetail mDataDTO;
    SuperPlayerView   spv_video;
    ScrollView        sv_image_list;
    LinearLayout      ll_image_list;
    LinearLayout      ll_bottom;
    /**
     * Video orientation taken from the response after the default is applied. A value of 2 picks
     * the portrait layout and any other value picks the landscape one.
     */
    private Integer mVideoDirection;

    //点击竖屏时的「返回按钮」
    @Override
    public void onClickSmallReturnBtn() {
        finish();
    }

    @Override
    public void onStartFullScreenPlay() {
        // Entering fullscreen sets the window fullscreen and no-limits flags so the player can
        // cover the status bar area, and hides the bottom buttons so they don't overlay the video.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        // Reverses onStartFullScreenPlay: it clears both flags, reapplies the immersive status bar
        // setup with light bar icons, and then shows the bottom bar again.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveWindowHelper.fitImmersionAndCutoutScreen(this, false);
        ImmersiveWindowHelper.setWindowLightBar(this, true);

        ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_task_detail);
        // Keeps the screen on while this activity is shown, so playback isn't cut off by the
        // screen timeout.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters here: views must be found before listeners attach to spv_video, and both
        // must happen before loadData, whose callback uses them.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        setTitleWithStatusBar("", false);
        spv_video = findViewById(R.id.spv_video);
        sv_image_list = findViewById(R.id.sv_image_list);
        ll_image_list = findViewById(R.id.ll_image_list);
        ll_bottom = findViewById(R.id.ll_bottom);
    }

    private void initListener() {
        // The activity itself is registered as the play-mode callback, which receives fullscreen
        // and return button events. The next call registers a separate state callback that only
        // does analytics.
        spv_video.setPlayerViewCallback(this);
        spv_video.setPlayerViewCallback(new SuperPlayerView.PlayerStateCallback() {
            @Override
            public void onPlayerFirstInflate() {
                if (mDataDTO != null) {//开始播放视频 记录神策埋点
                    LantedorSensorsDataApi.getInstance().trackSceneTaskVideoPlay(StringUtils.getStrWithOutNull(mDataDTO.getTaskEventName()));
                }
            }

            @Override
            public void onPlayerStart() {

            }

            @Override
            public void onPlayerResume() {

            }

            @Override
            public void onPlayerPause() {

            }

            @Override
            public void onPlayerStop(boolean isDone) {
                if (isDone) {//结束播放视频 记录神策埋点
                    if (mDataDTO != null) {
                        LantedorSensorsDataApi.getInstance().trackSceneTaskVideoFinish(StringUtils.getStrWithOutNull(mDataDTO.getTaskEventName()));
                    }
                }
            }

            @Override
            public void onPlayProgress(long current, long duration) {

            }
        });
    }

    private void loadData() {

        // The task id comes from the "bundle_task_id" extra and the coach id from shared
        // preferences. The request is handed to pend, and a null or unsuccessful response leaves
        // the screen empty.
        pend(HomeApi.sceneTaskDetail(getIntent().getStringExtra("bundle_task_id"), SpUtils.getObject(
                this,
                AppConstants.SP_KEY_COACHID).toString(), new ApiCallback<TaskDetailResponse>() {
            @Override
            public void onSuccess(final TaskDetailResponse response) {
                if (response != null && response.isSuccess()) {
                    mDataDTO = response.getData();
                    mVideoDirection = mDataDTO.getVideoDirection();
                    // Null is checked first so that unboxing in the == 0 comparison can't throw.
                    // Only an explicit 2 therefore reaches the portrait branch.
                    if (mVideoDirection == null || mVideoDirection == 0) {
                        //默认值为横屏
                        mVideoDirection = 1;
                    }
                    //请求数据成功 记录神策埋点
                    LantedorSensorsDataApi.getInstance().trackShowScenesTaskDetail(UserInfoManager.getInstance().getUserInfo().getPhone(), StringUtils.getStrWithOutNull(mDataDTO.getTaskEventName()));
                    // The title is set only once data arrives, replacing the empty title from
                    // initView.
                    setTitleWithStatusBar(response.getData().getTaskTitle(), false);
                    // Portrait mode hides the description images entirely; only the landscape
                    // branch calls showDetail.
                    if (mVideoDirection == 2) {
                        initPortraitPlayView();
                    } else {
                        initLandPlayView();
                        showDetail(response.getData().getDescPic());
                    }
                    // With no video URL the player is hidden, so in portrait mode the screen then
                    // shows only the bottom buttons.
                    if (!TextUtils.isEmpty(response.getData().getVideoUrl())) {
                        spv_video.setVisibility(View.VISIBLE);
                        spv_video.play(response.getData().getVideoUrl());
                    } else {
                        spv_video.setVisibility(View.GONE);
                    }
                    showBottomButton(response.getData().getOperatingButton());
                }
            }
        }));
    }

    private void initLandPlayView() {
        sv_image_list.setVisibility(View.VISIBLE);
        // Height follows a 16:9 ratio from the screen width. For example, a width of 1080 gives
        // 1080*720/1280 = 607 px after integer division.
        int w = StringUtils.getScreenW_H(this)[0];
        int h = w * 720 / 1280;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spv_video.getLayoutParams();
        params.height = h;
        spv_video.setLayoutParams(params);
    }

    private void initPortraitPlayView() {
        sv_image_list.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spv_video.getLayoutParams();
        // The player fills the parent's height but is anchored above ll_bottom, so the buttons
        // stay visible beneath it.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ABOVE, ll_bottom.getId());
        spv_video.setLayoutParams(params);
    }

    private void showBottomButton(List<TaskDetailResponse.TaskDetail.TaskButton> list) {
        for (int i = 0; i < list.size(); i++) {
            final TaskDetailResponse.TaskDetail.TaskButton taskButton = list.get(i);
            // The view is inflated with no parent, so it has no layout params until addView
            // assigns default LinearLayout ones. This is why its params are read only after it is
            // added.
            TextView button = (TextView) View.inflate(this, R.layout.button_bottom_task, null);
            button.setText(taskButton.getButtonText());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTo(taskButton);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_bottom.addView(button);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            // Width 1 with weight 1 lets the LinearLayout split the row evenly among the buttons,
            // whatever their count. The params are changed in place before the next layout pass.
            params.width = 1;
            params.height = DisplayUtil.dip2px(50);
            params.weight = 1;
            params.leftMargin = DisplayUtil.dip2px(10);
            params.rightMargin = DisplayUtil.dip2px(10);
            // A lone button is filled with white text. With several buttons, even indexes (0, 2,
            // …) are outlined in the accent colour and odd ones are filled, so two buttons give
            // outlined then filled.
            if (list.size() == 1) {
                button.setBackgroundResource(R.drawable.bg_1890ff_r8);
                button.setTextColor(getResources().getColor(R.color.white));
            } else if (i % 2 == 0) {
                button.setBackgroundResource(R.drawable.bg_1890ff_r8_stroke1_shape);
                button.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                button.setBackgroundResource(R.drawable.bg_1890ff_r8);
                button.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void jumpTo(TaskDetailResponse.TaskDetail.TaskButton item) {

        // The click is tracked only when a user with a non-empty phone is known. mDataDTO can be
        // used here because buttons are created only after it has been set.
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())) {//记录神策埋点 点击按钮
            LantedorSensorsDataApi.getInstance().trackClickScenesTaskDetail(UserInfoManager.getInstance().getUserInfo().getPhone(), StringUtils.getStrWithOutNull(mDataDTO.getTaskEventName()), item.getButtonText());
        }

        String type = "";
        // The completion request is sent before navigating and regardless of jump type, even when
        // no route matches.
        requestCompleteTask();
        // Maps the server jump type to the router type string: 1→3, 2→1, 3→5, 4→2, 5→4, 6→6. Any
        // other value leaves type empty, and nothing is opened.
        switch (item.getJumpType()) {
            case 1:
                type = String.valueOf(3);
                break;
            case 2:
                type = String.valueOf(1);
                break;
            case 3:
                type = String.valueOf(5);
                break;
            case 4:
                type = String.valueOf(2);
                break;
            case 5:
                type = String.valueOf(4);
                break;
            case 6:
                type = String.valueOf(6);
                break;
        }
        if (!TextUtils.isEmpty(type)) {
            AppNavigator.promotionRouterJump(this, type, item.getJumpUrl());
        }
    }

    /**
     * 通知后台该任务已完成
     */
    private void requestCompleteTask() {

        // Only three specific task codes report completion; other codes and a missing code send
        // nothing. The callback ignores the result, so a failed request goes unnoticed.
        if (mDataDTO == null || TextUtils.isEmpty(mDataDTO.getTaskCode())) {
            return;
        }

        if (mDataDTO.getTaskCode().equals("understand_platform_settlement_rules") || mDataDTO.getTaskCode().equals("understand_invite_activity") || mDataDTO.getTaskCode()
                .equals("understand_drainage_class")) {
            pend(HomeApi.completeTask(mDataDTO.getTaskCode(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                }
            }));
        }
    }

    private void showDetail(List<String> list) {
        // Rebuilds the image column from scratch. When the list check fails, the column is left as
        // it was.
        if (StringUtils.isNotNullOrZeroSize(list)) {
            ll_image_list.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                final ImageView imageView = (ImageView) View.inflate(this, R.layout.item_dm_image, null);
                ll_image_list.addView(imageView);
                // Each URL is loaded as a bitmap with a placeholder, and the target requests a
                // size of 1080 by 1920. Image views are added in list order before their loads
                // finish, so the order on screen matches the list.
                Glide.with(LantedorApplication.sAppContext).asBitmap().load(url).placeholder(R.mipmap.icon_class_comment_pic).into(new CustomTarget<Bitmap>(1080, 1920) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = DisplayUtil.getDisplayWidth();
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        Log.i("tmz=====:", "onResourceReady: " + w + "    " + h);
                        // Scales the view to the display width while keeping the bitmap's aspect
                        // ratio. For example, a 540x960 bitmap on a 1080-wide display gets a
                        // height of 960*1080/540 = 1920.
                        int height = h * width / w;
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the web page reports that it could not start the external app, the URL it returns
        // in "bundle_web_url" is opened with a plain ACTION_VIEW intent instead.
        if (requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
            if (data != null && data.hasExtra("bundle_web_url")) {
                String strUri = StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url"));
                Uri uri = Uri.parse(strUri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (spv_video.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) //不是悬浮窗模式则需要执行 onPause
        {
            spv_video.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that was playing or paused is resumed, and a player in float mode is
        // brought back into the window.
        if (spv_video.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                || spv_video.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            spv_video.onResume();
            //返回前台，如果是悬浮窗模式则转为窗口模式
            if (spv_video.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                spv_video.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);

            }
        }
        // If the player is still fullscreen on return, the system bars are hidden again. API 12–18
        // use hide-navigation plus fullscreen, and API 19 and later add the sticky immersive flag;
        // API 11 and below are left alone.
        if (spv_video.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            // 隐藏NavBar和状态栏
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            int uiOptions;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release always runs, while the reset after it is skipped for a floating player.
        spv_video.release();
        if (spv_video.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) //不是悬浮窗模式需要重置
        {
            spv_video.resetPlayer();
        }
    }

}
