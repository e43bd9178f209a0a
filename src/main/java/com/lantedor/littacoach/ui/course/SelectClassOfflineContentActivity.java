/*
 * Lets the user pick class content from one of two tabs, each hosted by its own fragment in
 * fl_container. Both callbacks return the chosen class to the caller as a result intent and then
 * finish. Intent extras choose the starting tab, the preselected class and the user id.
 * showFragmentByType opens one transaction, which addFragment or swapFragment fill by hiding the
 * last visible fragment and adding or showing the next one, and then commits it. Fragments are
 * tagged with their class names so that onCreate can find and reuse them after recreation.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SelectClassOfflineContentActivity extends LantedorBaseActivity implements SelectPlatformClassFragment.OnPlatformClassSelectListener, SelectSpecialClassFragment.SelectClassCallback {
    private TabLayout tl_class_type;
    /**
     * Fragment on screen now; it is hidden before another one is added or shown.
     */
    private Fragment mLastVisibleFragment;
    /**
     * Opened by showFragmentByType and committed there; addFragment and swapFragment only use it
     * in between.
     */
    private FragmentTransaction mTransaction;
    /**
     * Tab type: 1 for the first tab, 2 for the second; it is also returned in the result.
     */
    private int mCurrentType = 1;
    private String mUserId = "";
    private int mCurrentClassId;
    private int mCurrentTrainMode;
    private int mIsAutoRecommend;
    private ArrayList<ActionRsp.DataBean> mSelectGuideList = new ArrayList<>();
    private ArrayList<ActionRsp.DataBean> mSelectGuideCustomList = new ArrayList<>();
    private SelectSpecialClassFragment mSpecialClassFragment;
    private SelectPlatformClassFragment mPlatformClassFragment;

    /**
     * Adds the fragment under its class name as tag, which is the tag onCreate later looks up.
     */
    private void addFragment(Fragment fragment) {
        if (null != mLastVisibleFragment) {
            mTransaction.hide(mLastVisibleFragment);
        }

        mTransaction.add(R.id.fl_container, fragment, fragment.getClass().getName());
        mLastVisibleFragment = fragment;
    }

    private void initData() {

        showFragmentByType();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("bundle_promotion_user_id");
        mCurrentType = intent.getIntExtra("bundle_promotion_class_type", 1);
        // An explicit 0 is treated as 1. Any value other than 1 or 2 matches no case in
        // showFragmentByType, so no fragment is added.
        if (mCurrentType == 0) {
            mCurrentType = 1;
        }
        mCurrentTrainMode = intent.getIntExtra("bundle_training_mode", 0);
        mIsAutoRecommend = intent.getIntExtra("bundle_is_auto_recommend", 0);
        mSelectGuideList = (ArrayList<ActionRsp.DataBean>) intent.getSerializableExtra("bundle_select_action_list");
        mSelectGuideCustomList = (ArrayList<ActionRsp.DataBean>) intent.getSerializableExtra("bundle_select_custom_action_list");
        mCurrentClassId = intent.getIntExtra("bundle_special_class_id", 0);
    }

    private void initListener() {
        tl_class_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags were set to 1 and 2 in initView, so parsing them gives the tab type.
                mCurrentType = Integer.parseInt(String.valueOf(tab.getTag()));
                showFragmentByType();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView() {

        setTitleBar("上课内容", false);
        tl_class_type = (TabLayout) findViewById(R.id.tl_class_type);
        // Each tab is preselected by comparing with mCurrentType; the listener is added only
        // later, so this initial selection does not trigger a second showFragmentByType.
        tl_class_type.addTab(tl_class_type.newTab().setText("自定义课程").setTag(1), mCurrentType == 1);
        tl_class_type.addTab(tl_class_type.newTab().setText("平台课程").setTag(2), mCurrentType == 2);
    }

    private void showFragmentByType() {
        mTransaction = getSupportFragmentManager().beginTransaction();
        switch (mCurrentType) {
            case 1:
                // Each fragment is created once; later tab switches show the existing one and call
                // refreshData on it.
                if (mSpecialClassFragment == null) {
                    mSpecialClassFragment = SelectSpecialClassFragment.newInstance(mCurrentClassId, mUserId, false);
                    mSpecialClassFragment.setCallBack(this);
                    addFragment(mSpecialClassFragment);
                } else {
                    swapFragment(mSpecialClassFragment);
                    mSpecialClassFragment.refreshData();
                }
                break;
            case 2:
                if (mPlatformClassFragment == null) {
                    mPlatformClassFragment = SelectPlatformClassFragment.newInstance(mCurrentClassId, mUserId, false);
                    mPlatformClassFragment.setCallBack(this);
                    addFragment(mPlatformClassFragment);
                } else {
                    swapFragment(mPlatformClassFragment);
                    mPlatformClassFragment.refreshData();
                }
                break;
        }
        // The commit still goes ahead if state was already saved, accepting that this change may
        // be lost.
        mTransaction.commitAllowingStateLoss();
    }

    private void swapFragment(Fragment fragment) {
        if (null != mLastVisibleFragment) {
            mTransaction.hide(mLastVisibleFragment);
        }

        mTransaction.show(fragment);
        mLastVisibleFragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class_content);

        // Fragments restored from saved state are reused, hidden and given the callback again.
        if (savedInstanceState != null) {
            mSpecialClassFragment = (SelectSpecialClassFragment) getSupportFragmentManager().findFragmentByTag(SelectSpecialClassFragment.class.getName());
            mPlatformClassFragment = (SelectPlatformClassFragment) getSupportFragmentManager().findFragmentByTag(SelectPlatformClassFragment.class.getName());
            FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
            if (mSpecialClassFragment != null) {
                mSpecialClassFragment.setCallBack(this);
                restoreTransaction.hide(mSpecialClassFragment);
            }
            if (mPlatformClassFragment != null) {
                mPlatformClassFragment.setCallBack(this);
                restoreTransaction.hide(mPlatformClassFragment);
            }
            restoreTransaction.commitAllowingStateLoss();
        }

        // initIntent must run first because initView selects a tab from mCurrentType; initListener
        // runs last for the reason given at the tabs.
        initIntent();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onSelectPlatformClass(FeaturedClassListRsp.FeaturedClassModel model) {
        Intent intent = new Intent();
        intent.putExtra("bundle_promotion_class_type", mCurrentType);
        intent.putExtra("bundle_special_class_id", model.getId());
        intent.putExtra("bundle_special_class_ident", model.getCourseIdent());
        intent.putExtra("bundle_special_class_name", model.getCourseName());
        intent.putExtra("bundle_special_class_course_type", model.getClassCourseType());
        // RESULT_OK is set before finish so the caller receives the extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectClass(FeaturedClassListRsp.FeaturedClassModel model) {
        Intent intent = new Intent();
        intent.putExtra("bundle_promotion_class_type", mCurrentType);
        intent.putExtra("bundle_special_class_id", model.getId());
        intent.putExtra("bundle_special_class_ident", model.getCourseIdent());
        intent.putExtra("bundle_special_class_name", model.getCourseName());
        intent.putExtra("bundle_special_class_course_type", model.getClassCourseType());
        setResult(RESULT_OK, intent);
        finish();
    }
}
