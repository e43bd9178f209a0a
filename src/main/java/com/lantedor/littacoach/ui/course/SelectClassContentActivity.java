/*
 * Lets the user pick class content in one of four modes and returns the choice to the caller as an
 * activity result. Each mode has its own tab and fragment. Intent extras set the starting mode and
 * the earlier selections. When a tab is chosen, mCurrentType is set and showFragmentByType either
 * creates that mode's fragment on its first visit or shows and refreshes the cached one, hiding
 * the previous fragment in the same transaction. Each fragment reports through one of the four
 * callbacks, which pack mCurrentType plus the chosen data into a RESULT_OK intent and finish.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.ui.course.bean.CourseItem;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上课内容
 */
public class SelectClassContentActivity extends LantedorBaseActivity implements SelectGuideActionFragment.GuideActionSelectListener,
        SelectTrainMethodFragment.TrainMethodCallback, SelectCustomActionFragment.CustomActionSelectListener, SelectSpecialClassFragment.SelectClassCallback {

    private String mUserId = "";
    /**
     * Tab tag of the visible mode: 1 platform actions, 2 platform courses, 3 custom actions, 4
     * custom courses; it is also sent back in every result.
     */
    private int mCurrentType = 1;
    /**
     * Both selection lists are overwritten in initIntent and become null when their extra is
     * absent; showFragmentByType passes an empty list in that case.
     */
    private ArrayList<ActionRsp.DataBean> mSelectGuideList = new ArrayList<>();
    private ArrayList<ActionRsp.DataBean> mSelectGuideCustomList = new ArrayList<>();
    private int mIsAutoRecommend;
    private int mCurrentTrainMode;
    private TabLayout tl_class_type;
    /**
     * Fragment currently shown in fl_container; addFragment and swapFragment hide it before
     * showing the next one.
     */
    private Fragment mLastVisibleFragment;
    private SelectGuideActionFragment mGuideActionFragment;
    private SelectTrainMethodFragment mTrainMethodFragment;
    private SelectCustomActionFragment mCustomActionFragment;
    /**
     * Opened by showFragmentByType and only filled by addFragment and swapFragment, so those
     * helpers are valid only between its begin and commit.
     */
    private FragmentTransaction mTransaction;
    private SelectSpecialClassFragment mSpecialClassFragment;
    private int mCurrentClassId; //当前课程id

    @Override
    public void onSelectTrainMethod(CourseItem courseItem) {
        Intent intent = new Intent();
        intent.putExtra("bundle_promotion_class_type", mCurrentType);
        // Written under the same key that initIntent reads, so the caller can reopen this screen
        // with the chosen mode preselected.
        intent.putExtra("bundle_training_mode", courseItem.getSubCategory());
        intent.putExtra("bundle_training_mode_name", courseItem.getMethodName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectCustomActions(List<ActionRsp.DataBean> list) {
        Intent intent = new Intent();
        intent.putExtra("bundle_promotion_class_type", mCurrentType);
        // Copying into a new ArrayList makes the extra a Serializable ArrayList whatever List type
        // the fragment passed.
        intent.putExtra("bundle_select_custom_action_list", new ArrayList<>(list));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectActions(int isAutoRecommend, List<ActionRsp.DataBean> list) {
        Intent intent = new Intent();
        intent.putExtra("bundle_promotion_class_type", mCurrentType);
        intent.putExtra("bundle_is_auto_recommend", isAutoRecommend);
        intent.putExtra("bundle_select_action_list", new ArrayList<>(list));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectClass(FeaturedClassListRsp.FeaturedClassModel classModel) {
        Intent intent = new Intent();
        intent.putExtra("bundle_promotion_class_type", mCurrentType);
        // Matches the "bundle_special_class_id" extra read in initIntent, letting a later launch
        // start with this class selected.
        intent.putExtra("bundle_special_class_id", classModel.getId());
        intent.putExtra("bundle_special_class_ident", classModel.getCourseIdent());
        intent.putExtra("bundle_special_class_name", classModel.getCourseName());
        intent.putExtra("bundle_special_class_course_type", classModel.getClassCourseType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class_content);

        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("bundle_promotion_user_id");
        // A missing extra gives type 1, and a value of 0 is mapped to 4, so a caller that passes 0
        // opens the custom-course tab.
        mCurrentType = intent.getIntExtra("bundle_promotion_class_type", 1);
        if (mCurrentType == 0) {
            mCurrentType = 4;
        }
        mCurrentTrainMode = intent.getIntExtra("bundle_training_mode", 0);
        mIsAutoRecommend = intent.getIntExtra("bundle_is_auto_recommend", 0);
        // Unchecked casts; the result is null when the extra was not supplied.
        mSelectGuideList = (ArrayList<ActionRsp.DataBean>) intent.getSerializableExtra("bundle_select_action_list");
        mSelectGuideCustomList = (ArrayList<ActionRsp.DataBean>) intent.getSerializableExtra("bundle_select_custom_action_list");
        mCurrentClassId = intent.getIntExtra("bundle_special_class_id", 0);
    }

    private void initListener() {
        tl_class_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was set as an Integer in initView; for example tag 3 becomes "3" and
                // then 3, which picks the custom-action case.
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
        // Tabs are added in the order 4, 3, 2, 1, and the flag selects only the tab whose tag
        // equals mCurrentType. The listener is registered later, in initListener, so this initial
        // selection does not reach onTabSelected; initData shows the first fragment itself.
        tl_class_type.addTab(tl_class_type.newTab().setText("自定义课程").setTag(4), mCurrentType == 4);
        tl_class_type.addTab(tl_class_type.newTab().setText("自定义动作").setTag(3), mCurrentType == 3);
        tl_class_type.addTab(tl_class_type.newTab().setText("平台课程").setTag(2), mCurrentType == 2);
        tl_class_type.addTab(tl_class_type.newTab().setText("平台动作").setTag(1), mCurrentType == 1);
    }


    private void initData() {
        // Fragments restored by the system after recreation have no callback, so they are removed
        // before the current one is added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container) {
                transaction.remove(fragment);
            }
        }
        // commitNow finishes the removals synchronously, so they are complete before
        // showFragmentByType adds a fresh fragment to the same container.
        transaction.commitNow();
        showFragmentByType();
    }

    private void showFragmentByType() {
        mTransaction = getSupportFragmentManager().beginTransaction();
        // Only values 1 to 4 are handled; any other value creates nothing and commits an empty
        // transaction.
        switch (mCurrentType) {
            case 1:
                // 平台动作
                if (mGuideActionFragment == null) {
                    // newInstance receives the intent's earlier selections only here, on first
                    // creation; later visits reuse this instance.
                    mGuideActionFragment = SelectGuideActionFragment.newInstance(mUserId, mIsAutoRecommend, mSelectGuideList == null ? new ArrayList<>() : mSelectGuideList);
                    mGuideActionFragment.setCallBack(this);
                    addFragment(mGuideActionFragment);
                } else {
                    swapFragment(mGuideActionFragment);
                    // A cached fragment is shown again and asked to reload, rather than rebuilt
                    // with the initial arguments.
                    mGuideActionFragment.refreshData();
                }
                break;
            case 2:
                // 平台课程
                if (mTrainMethodFragment == null) {
                    mTrainMethodFragment = SelectTrainMethodFragment.newInstance(mCurrentTrainMode);
                    mTrainMethodFragment.setCallBack(this);
                    addFragment(mTrainMethodFragment);
                } else {
                    swapFragment(mTrainMethodFragment);
                    mTrainMethodFragment.refreshData();
                }
                break;
            case 3:
                // 自定义动作
                if (mCustomActionFragment == null) {
                    mCustomActionFragment = SelectCustomActionFragment.newInstance(mUserId, mSelectGuideCustomList == null ? new ArrayList<>() : mSelectGuideCustomList);
                    mCustomActionFragment.setCallBack(this);
                    addFragment(mCustomActionFragment);
                } else {
                    swapFragment(mCustomActionFragment);
                    mCustomActionFragment.refreshData();
                }
                break;
            case 4:
                // 自定义课程
                if (mSpecialClassFragment == null) {
                    // The trailing false is passed to the custom-course fragment unchanged; its
                    // meaning lies in that fragment.
                    mSpecialClassFragment = SelectSpecialClassFragment.newInstance(mCurrentClassId, mUserId, false);
                    mSpecialClassFragment.setCallBack(this);
                    addFragment(mSpecialClassFragment);
                } else {
                    swapFragment(mSpecialClassFragment);
                    mSpecialClassFragment.refreshData();
                }
                break;
        }
        // The commit still runs if the activity state has already been saved, instead of throwing;
        // such a change is not kept across a later restore.
        mTransaction.commitAllowingStateLoss();
    }


    /**
     * 增加fragment
     */
    private void addFragment(Fragment fragment) {
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        // Adding to fl_container is what lets initData find and remove these fragments after
        // recreation.
        mTransaction.add(R.id.fl_container, fragment);
        mLastVisibleFragment = fragment;
    }

    private void swapFragment(Fragment fragment) {
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        // Unlike addFragment, this shows a fragment already attached to the container, so no
        // second copy is added.
        mTransaction.show(fragment);
        mLastVisibleFragment = fragment;
    }
}
