/*
 * Plays one template video and lets the coach turn it into a promotional video. onCreate reads the
 * template bean, plan and course fields and the display flags from the launching intent. It then
 * runs initView, initListener and initData in that order, because each step relies on fields the
 * step before it set. Tapping the use-template row either shows a paid-feature dialog or starts
 * one of two chooser screens. A RESULT_OK coming back from that chooser is passed up and closes
 * this screen too, and the player view is paused in onPause and released in onDestroy.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.renmera.log.R;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.player.EasyStopPlayerView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AcquireCustomerTemplateVideoActivity extends LantedorBaseActivity {

    private RelativeLayout rl_use_template_video;
    private EasyStopPlayerView pv_template_video;
    private ImageView iv_pro_flag;

    /**
     * Template chosen on the previous screen. onClickUserTemplate reads it without a null check,
     * so any launch that shows the use-template row must pass the videoBean extra.
     */
    private AcquireCustomerVideoRsp.AcquireCustomerVideoBean mAcquireCustomerVideoBean;
    private String mPlanId;
    private String mCourseIdent;
    private String mCourseType;
    private String mCourseName;
    private String mVideoUrl;
    /**
     * When true, the use-template row and the title are hidden, so the screen only plays the
     * video.
     */
    private boolean mIsOnlyPlay = false;
    private boolean mIsPro = false;

    private void initData() {
        // A missing or empty videoUrl extra leaves the player idle instead of handing it an empty
        // address.
        if (StringUtils.isNotNullOrZeroLenght(mVideoUrl)) {
            showVideo(mVideoUrl);
        }
    }

    private void initListener() {
        // iv_close and tv_title resolve through the imported com.renmera.log.R, while the other
        // ids use the fully qualified app R; onClick matches each id against the same class it was
        // looked up with.
        findViewById(R.id.iv_close).setOnClickListener(this);
        rl_use_template_video.setOnClickListener(this);
    }

    private void initView() {
        setStatusBarHeight();

        rl_use_template_video = findViewById(com.lantedor.littacoach.R.id.rl_use_template_video);
        pv_template_video = findViewById(com.lantedor.littacoach.R.id.pv_template_video);
        iv_pro_flag = findViewById(com.lantedor.littacoach.R.id.iv_pro_flag);

        // Runs after onCreate has read the extras, so these flags set visibility once, at
        // creation.
        if (mIsOnlyPlay) {
            rl_use_template_video.setVisibility(View.GONE);
            findViewById(R.id.tv_title).setVisibility(View.GONE);
        }
        if (mIsPro) {
            iv_pro_flag.setVisibility(View.VISIBLE);
        }
    }

    private void onClickUserTemplate() {

        // 根据教练权限
        if (mAcquireCustomerVideoBean.isPro && !AppNavigator.getCacheCoachRights()) {
            // This label serves both as the dialog title and as the unit reported to analytics.
            showProDialog("生成推广视频");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("planId", mPlanId);
        bundle.putString("templateId", mAcquireCustomerVideoBean.templateId);
        bundle.putString("videoCoverUrl", mAcquireCustomerVideoBean.coverUrl);
        bundle.putString("templateTips", mAcquireCustomerVideoBean.doingTips);
        bundle.putString("videoUrl", mAcquireCustomerVideoBean.videoUrl);
        bundle.putString("unit", mAcquireCustomerVideoBean.unit);
        bundle.putString("group", mAcquireCustomerVideoBean.group);
        // 动作数量上限取自模板
        bundle.putInt("limitActionCount", mAcquireCustomerVideoBean.actionNum);

        Intent intent;
        // Both the course identity and the course type must be non-empty to pick actions inside
        // that course. For example, courseIdent "c1" with an empty courseType falls back to
        // ChooseSingleCourseActivity, and no course fields are forwarded.
        if (StringUtils.isNotNullOrZeroLenght(mCourseIdent) && StringUtils.isNotNullOrZeroLenght(mCourseType)) {
            bundle.putString("courseIdent", mCourseIdent);
            bundle.putString("courseType", mCourseType);
            bundle.putString("courseName", mCourseName);
            intent = new Intent(this, ChooseCourseActionActivity.class);
        } else {
            intent = new Intent(this, ChooseSingleCourseActivity.class);
        }
        intent.putExtras(bundle);

        // Request code 0 is not checked in onActivityResult, so any OK result from either chooser
        // finishes this screen.
        startActivityForResult(intent, 0);
    }


    private void showProDialog(String unitNow) {

        // The show event is tracked before the dialog appears, and the click event only when the
        // dialog's action is pressed, so the two counts can be compared per feature label.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(
                AppNavigator.getCacheCoachNickName()
                , AppNavigator.getCacheCoachPhone()
                , unitNow);

        CommonProDialog dialog = new CommonProDialog(this);
        dialog.setCancelable(true);
        dialog.setTitle(unitNow);
        dialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(
                    AppNavigator.getCacheCoachNickName()
                    , AppNavigator.getCacheCoachPhone()
                    , unitNow);

            AppNavigator.toDMOrder(this);
        });
        dialog.showSuspend();
    }

    private void showVideo(String videoUrl) {
        pv_template_video.play(videoUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result keeps this screen open so the coach can choose again; an OK result is
        // forwarded so the caller also learns that the flow completed.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case com.lantedor.littacoach.R.id.rl_use_template_video:
                onClickUserTemplate();
                break;
        }
        // Runs after the switch for every clicked view, including ids that no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantedor.littacoach.R.layout.activity_acquire_customer_template_video);

        // Extras are read before initView because the isOnlyPlay and isPro flags decide what
        // initView hides or shows.
        if (getIntent() != null) {
            Intent intent = getIntent();
            mAcquireCustomerVideoBean = (AcquireCustomerVideoRsp.AcquireCustomerVideoBean)intent.getSerializableExtra("videoBean");
            mPlanId = getIntent().getStringExtra("planId");
            mCourseIdent = getIntent().getStringExtra("courseIdent");
            mCourseType = getIntent().getStringExtra("courseType");
            mCourseName = getIntent().getStringExtra("courseName");
            mVideoUrl = intent.getStringExtra("videoUrl");
            mIsOnlyPlay = intent.getBooleanExtra("isOnlyPlay", false);
            mIsPro = intent.getBooleanExtra("isPro", false);
        }

        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        pv_template_video.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing here stops playback when the screen leaves the foreground; the player is
        // released only in onDestroy.
        pv_template_video.pause();
    }
}
