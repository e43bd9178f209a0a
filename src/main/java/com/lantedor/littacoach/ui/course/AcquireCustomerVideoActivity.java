/*
 * Hosts two tabs, template videos and the coach's own videos, each backed by an
 * AcquireCustomerVideoFragment that learns which list to show from its video_type argument.
 * onCreate finds the views and wires the tab rows. It then builds or restores both fragments and
 * opens the tab named by the videoType extra. Tab clicks and an AcquireVideoSwitchEvent from
 * EventBus both go through selectTab, which restyles the tabs and then swaps the visible fragment.
 * Both fragments share one container and stay added, only hidden or shown, and each onResume
 * rechecks notification permission to show or hide a prompt dialog.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.ui.NotificationUtil;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.AcquireVideoSwitchEvent;
import com.lantedor.littacoach.ui.AcquireCustomerVideoFragment;
import com.lantedor.littacoach.ui.home.view.OpenPushDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 制作视频界面
 */
public class AcquireCustomerVideoActivity extends LantedorBaseActivity implements View.OnClickListener {

    public static final String TAG = "AcquireCustomerVideoActivity";

    private RelativeLayout rl_tab_template_video;
    private TextView tv_template_video;
    private View view_indicator_template_video;
    private RelativeLayout rl_tab_my_video;
    private TextView tv_my_video;
    private View view_indicator_my_video;

    // 模板视频Fragment
    private AcquireCustomerVideoFragment mTemplateVideoFragment;
    // 我的视频页Fragment
    private AcquireCustomerVideoFragment mMyVideoFragment;
    /**
     * Taken in onCreate before initData, which uses it to restore and add the fragments.
     */
    private FragmentManager mFragmentManager;

    /**
     * These start as empty strings, but getStringExtra replaces them with null for any key the
     * intent lacks.
     */
    private String mPlanId = "";
    private String mCourseIdent = "";
    private String mCourseType = "";
    private String mCourseName = "";

    /**
     * Created on first need and reused on later resumes.
     */
    private OpenPushDialog mOpenPushDialog;

    /**
     * 检测是否开启通知权限，没有则弹窗
     */
    private void checkNotifySetting() {
        // Checked on every resume, so a coach who enables notifications in system settings and
        // comes back sees the open prompt closed.
        if (!NotificationUtil.areNotificationsEnabled(this)) {
            showPushDialog();
        } else {
            hidePushDialog();
        }
    }

    private void hidePushDialog() {
        // The isShowing guard skips a dialog that was never shown or is already closed.
        if (mOpenPushDialog != null && mOpenPushDialog.isShowing()) {
            mOpenPushDialog.dismiss();
        }
    }

    private void initData(Bundle savedInstanceState) {

        // This is a tab index, not the fragment's video_type: 1 opens the my-video tab, and any
        // other value, including the default 0, opens the template tab.
        int currentShowVideoFragmentType = 0;
        Intent intent = getIntent();
        if (intent != null) {
            mPlanId = getIntent().getStringExtra("planId");
            mCourseIdent = getIntent().getStringExtra("courseIdent");
            mCourseType = getIntent().getStringExtra("courseType");
            mCourseName = getIntent().getStringExtra("courseName");
            currentShowVideoFragmentType = intent.getIntExtra("videoType", 0);
        }

        if (savedInstanceState != null) {
            // 重建时取回之前保存的Fragment，直接使用，不再新建
            mTemplateVideoFragment = (AcquireCustomerVideoFragment) mFragmentManager
                    .getFragment(savedInstanceState, "templateVideoFragment");

            mMyVideoFragment = (AcquireCustomerVideoFragment) mFragmentManager
                    .getFragment(savedInstanceState, "myVideoFragment");
        }

        // Null on first creation, or when a fragment was not added at save time; in both cases a
        // fresh one is built from the current extras.
        if (mTemplateVideoFragment == null) {
            mTemplateVideoFragment = new AcquireCustomerVideoFragment();

            Bundle bundle = new Bundle();
            // Argument values differ from tab indices: video_type 1 is the template list on tab 0,
            // and video_type 2 is the coach's list on tab 1.
            bundle.putInt("video_type", 1);   // 模板视频类型
            bundle.putString("planId", mPlanId);
            bundle.putString("courseIdent", mCourseIdent);
            bundle.putString("courseType", mCourseType);
            bundle.putString("courseName", mCourseName);
            mTemplateVideoFragment.setArguments(bundle);
        }
        if (mMyVideoFragment == null) {
            mMyVideoFragment = new AcquireCustomerVideoFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("video_type", 2);   // 我的视频类型
            // The coach's own list gets only the plan id; the course fields go to the template
            // list alone.
            bundle.putString("planId", mPlanId);
            mMyVideoFragment.setArguments(bundle);
        }
        // Needs the views from initView and both fragments above, so initData must run last in
        // onCreate.
        selectTab(currentShowVideoFragmentType);
    }

    private void initListener() {
        rl_tab_template_video.setOnClickListener(this);
        rl_tab_my_video.setOnClickListener(this);
    }

    private void initView() {
        setTitleWithStatusBar("制作视频", false);

        rl_tab_template_video = findViewById(R.id.rl_tab_template_video);
        tv_template_video = findViewById(R.id.tv_template_video);
        view_indicator_template_video = findViewById(R.id.view_indicator_template_video);
        rl_tab_my_video = findViewById(R.id.rl_tab_my_video);
        tv_my_video = findViewById(R.id.tv_my_video);
        view_indicator_my_video = findViewById(R.id.view_indicator_my_video);
    }

    @SuppressLint("CommitTransaction")
    private void selectFragment(int type) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // Each fragment is added to fl_content at most once. Later calls only change visibility,
        // so each list keeps its state across tab switches.
        if (!mTemplateVideoFragment.isAdded()) {
            transaction.add(R.id.fl_content, mTemplateVideoFragment);
        }
        if (!mMyVideoFragment.isAdded()) {
            transaction.add(R.id.fl_content, mMyVideoFragment);
        }

        // Type 1 shows the coach's videos and any other value shows templates, matching the
        // branches in selectTab.
        if (type == 1) {
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // for example when an event triggers it; a change made then may not survive
            // recreation.
            transaction.hide(mTemplateVideoFragment).show(mMyVideoFragment).commitAllowingStateLoss();
        } else {
            transaction.hide(mMyVideoFragment).show(mTemplateVideoFragment).commitAllowingStateLoss();
        }
    }

    private void selectTab(int type) {
        if (type == 1) {
            tv_template_video.setSelected(false);
            tv_my_video.setSelected(true);

            view_indicator_template_video.setVisibility(View.GONE);
            view_indicator_my_video.setVisibility(View.VISIBLE);
        } else {
            tv_template_video.setSelected(true);
            tv_my_video.setSelected(false);

            view_indicator_template_video.setVisibility(View.VISIBLE);
            view_indicator_my_video.setVisibility(View.GONE);
        }
        selectFragment(type);
    }

    private void showPushDialog() {
        if (mOpenPushDialog == null) {
            mOpenPushDialog = new OpenPushDialog(this);
        }
        mOpenPushDialog.show();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // super.onClick runs first, so the base activity's handling still applies to these views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_tab_template_video:
                selectTab(0);
                break;
            case R.id.rl_tab_my_video:
                selectTab(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acquire_customer_video);
        mFragmentManager = getSupportFragmentManager();
        initView();
        initListener();
        initData(savedInstanceState);
        // EventBus注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        hidePushDialog();
        // EventBus解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅EventBus事件
     *
     * @param object EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        // Because the parameter type is Object, EventBus delivers every posted event class here,
        // and the instanceof check keeps only the switch event.
        if (object instanceof AcquireVideoSwitchEvent) {
            // 进入到用户自己拍摄视频tab
            selectTab(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNotifySetting();
    }

    /**
     * 保存已添加的Fragment，供重建时取回
     *
     * @param outState outState
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment requires the fragment to be attached to this manager, so only added
        // fragments are saved; initData rebuilds any that are missing.
        if (mTemplateVideoFragment.isAdded()) {
            // 保存模板视频Fragment
            mFragmentManager.putFragment(outState, "templateVideoFragment", mTemplateVideoFragment);
        }

        if (mMyVideoFragment.isAdded()) {
            // 保存我的视频Fragment
            mFragmentManager.putFragment(outState, "myVideoFragment", mMyVideoFragment);
        }
    }
}
