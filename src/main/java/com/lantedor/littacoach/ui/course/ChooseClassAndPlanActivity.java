/*
 * Shows two course fragments in one container and switches between them with two tabs: the plan
 * tab (showAppointment 0, scheduling) and the class tab (1, adding a class). onCreate loads the
 * layout, caches the fragment manager and binds views. initData then reads the intent extras,
 * restores or creates both fragments, and applies the current tab through selectTab (tab styling)
 * and selectFragment (fragment visibility). A tab click changes showAppointment and repeats that
 * pair of calls. onSaveInstanceState stores the added fragments under the keys initData reads
 * back, so a recreated activity reuses them instead of adding second copies.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.view.OpenPushDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程（排课、加课）选择
 */
public class ChooseClassAndPlanActivity extends LantedorBaseActivity {

    private TextView tvPlan;
    private TextView tvClass;
    private ImageView img_title_back;
    private View vLineAppointment;
    private View vLineAddClass;
    private FragmentManager fragmentManager;
    private SelectCourseFragment selectCourseFragment;
    private SelectPlanFragment selectPlanFragment;
    /**
     * Starts at 0, so the plan tab is shown first; selectTab and selectFragment act only on 0 and
     * 1.
     */
    private int showAppointment; // 0预约-排课   1添加-加课
    private String mUserId;
    private OpenPushDialog mOpenPushDialog;
    /**
     * Optional room id passed on to the plan fragment; stays null when the intent has no "roomId"
     * extra.
     */
    private String mRoomId;

    /**
     * 初始化数据
     */
    private void initData(Bundle savedInstanceState) {
        if (getIntent().hasExtra("roomId")) {
            mRoomId = getIntent().getStringExtra("roomId");
        }
        mUserId = getIntent().getStringExtra("mUserId");
        // Restores through fragmentManager, which onCreate assigns before calling this; the keys
        // match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            selectCourseFragment = (SelectCourseFragment) fragmentManager.getFragment(savedInstanceState, "selectCourseFragment");
            selectPlanFragment = (SelectPlanFragment) fragmentManager.getFragment(savedInstanceState, "selectPlanFragment");
        }
        // Built only when nothing was restored: the arguments are the intent extras, or an empty
        // Bundle if there are none, plus mUserId.
        if (selectCourseFragment == null) {
            selectCourseFragment = new SelectCourseFragment();
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("mUserId", mUserId);
            selectCourseFragment.setArguments(bundle);
        }
        if (selectPlanFragment == null) {
            selectPlanFragment = new SelectPlanFragment();
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The room id may be null here when the intent did not carry it.
            bundle.putString("BUNDLE_ADD_CLASS_ROOMID", mRoomId);
            selectPlanFragment.setArguments(bundle);
        }
        // selectTab uses views bound in initView, so onCreate must call initView before initData.
        selectTab();
        selectFragment();
    }

    /**
     * Sizes the status bar placeholder to the real status bar height so content sits below it, and
     * routes the back and tab clicks to onClick.
     */
    private void initView() {
        View statusBarView = findViewById(R.id.view_status_bar); // 状态栏
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ImmersiveWindowHelper.getStatusBarHeight(this);
        statusBarView.setLayoutParams(params);
        img_title_back = findViewById(R.id.img_title_back);
        img_title_back.setOnClickListener(this);
        tvPlan = findViewById(R.id.tvPlan);
        tvPlan.setOnClickListener(this);
        tvClass = findViewById(R.id.tvClass);
        tvClass.setOnClickListener(this);
        vLineAppointment = findViewById(R.id.vLineAppointment);
        vLineAddClass = findViewById(R.id.vLineAddClass);
    }

    /**
     * Each fragment is added to fl_content only once, guarded by isAdded, so later tab switches
     * only hide and show them and both keep their state. If showAppointment is neither 0 nor 1,
     * the transaction is never committed. commitAllowingStateLoss does not throw when the commit
     * happens after state has been saved.
     */
    private void selectFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!selectCourseFragment.isAdded()) {
            ft.add(R.id.fl_content, selectCourseFragment);
        }
        if (!selectPlanFragment.isAdded()) {
            ft.add(R.id.fl_content, selectPlanFragment);
        }
        if (showAppointment == 0) { // 预约-排课
            ft.hide(selectCourseFragment);
            ft.show(selectPlanFragment);
            ft.commitAllowingStateLoss();
        } else if (showAppointment == 1) { // 添加-加课
            ft.hide(selectPlanFragment);
            ft.show(selectCourseFragment);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * The active tab gets the accent color and a visible underline; the other tab gets
     * color_333333 and its underline is removed with GONE.
     */
    private void selectTab() {
        if (showAppointment == 0) { // 预约-排课
            tvPlan.setTextColor(getColor(R.color.color_accent));
            tvClass.setTextColor(getColor(R.color.color_333333));
            vLineAppointment.setVisibility(View.VISIBLE);
            vLineAddClass.setVisibility(View.GONE);
        } else if (showAppointment == 1) { // 添加课程
            tvPlan.setTextColor(getColor(R.color.color_333333));
            tvClass.setTextColor(getColor(R.color.color_accent));
            vLineAppointment.setVisibility(View.GONE);
            vLineAddClass.setVisibility(View.VISIBLE);
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.tvPlan:
                // Tapping the tab that is already active returns early, but still reports the
                // click to analytics, so every path is tracked once.
                if (showAppointment == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showAppointment = 0;
                selectTab();
                selectFragment();
                break;
            case R.id.tvClass:
                if (showAppointment == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showAppointment = 1;
                selectTab();
                selectFragment();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class_plan);
        fragmentManager = getSupportFragmentManager();
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment accepts only fragments currently added to the manager, hence the isAdded
        // checks.
        if (selectCourseFragment.isAdded()) {
            fragmentManager.putFragment(outState, "selectCourseFragment", selectCourseFragment);
        }
        if (selectPlanFragment.isAdded()) {
            fragmentManager.putFragment(outState, "selectPlanFragment", selectPlanFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
