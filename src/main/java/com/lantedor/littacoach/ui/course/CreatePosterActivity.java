/*
 * Hosts two tabs, each showing a CheckPosterFragment: tab 0 with video_type 2 and tab 1 with
 * video_type 1. posterType tracks the current tab. selectTab updates the tab headers, then swaps
 * fragments by hiding one and showing the other. Both fragment instances survive recreation
 * through the saved instance state. Activity results go to the fragment of the current tab, and an
 * AcquireVideoSwitchEvent from the event bus forces tab 1. On each resume, a dialog prompts the
 * user while notifications are off.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.ui.NotificationUtil;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.AcquireVideoSwitchEvent;
import com.lantedor.littacoach.ui.CheckPosterFragment;
import com.lantedor.littacoach.ui.home.view.OpenPushDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建海报(Tab:选择海报、计划分享)
 */
public class CreatePosterActivity extends LantedorBaseActivity implements View.OnClickListener {
    public static final String TAG = "CreatePosterActivity";

    private RelativeLayout rl_tab_check_poster;
    private TextView tv_check_poster;
    private View view_check_poster;
    private RelativeLayout rl_tab_plan_sharing;
    private TextView tv_plan_sharing;
    private View view_plan_sharing;

    /**
     * Also decides which fragment receives onActivityResult. It is set by tab taps, the
     * "posterType" extra and the switch event.
     */
    private int posterType = 0; // 0：选择海报，1：计划分享
    private OpenPushDialog mOpenPushDialog;
    private CheckPosterFragment mCheckPosterFragment; // 选择海报
    private CheckPosterFragment mPlanSharingFragment; // 计划分享
    private FragmentManager mFragmentManager;

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_tab_check_poster:
                // A tap updates posterType before selectTab, so later activity results go to the
                // fragment now being shown.
                posterType = 0;
                selectTab(posterType);
                break;
            case R.id.rl_tab_plan_sharing:
                posterType = 1;
                selectTab(posterType);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poster);
        // The fragment manager is fetched before initData, which restores fragments from it. Views
        // are found before initData because selectTab writes to them.
        mFragmentManager = getSupportFragmentManager();
        initView();
        initListener();
        initData(savedInstanceState);
        // Registration is paired with unregister in onDestroy. Events arriving in between switch
        // tabs through onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the current tab receives the result, so a result that comes back
        // after a tab switch goes to the newly selected fragment.
        if (posterType == 0) {
            if (mCheckPosterFragment != null) {
                mCheckPosterFragment.onActivityResultByActivity(requestCode, resultCode, data);
            }
        } else {
            if (mPlanSharingFragment != null) {
                mPlanSharingFragment.onActivityResultByActivity(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from system settings with notifications turned
        // on closes the prompt, and turning them off shows it again.
        checkNotifySetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the prompt if it was ever created, before the event bus registration is
        // dropped.
        hidePushDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments already added are saved, under the same keys initData reads back.
        // Recreation therefore reuses those instances instead of adding a second copy to
        // fl_content.
        if (mCheckPosterFragment.isAdded()) {
            mFragmentManager.putFragment(outState, "CheckPosterFragment", mCheckPosterFragment);
        }
        if (mPlanSharingFragment.isAdded()) {
            mFragmentManager.putFragment(outState, "PlanSharingFragment", mPlanSharingFragment);
        }
    }

    private void initView() {
        setTitleWithStatusBar("制作海报", false);
        rl_tab_check_poster = findViewById(R.id.rl_tab_check_poster);
        tv_check_poster = findViewById(R.id.tv_check_poster);
        view_check_poster = findViewById(R.id.view_check_poster);
        rl_tab_plan_sharing = findViewById(R.id.rl_tab_plan_sharing);
        tv_plan_sharing = findViewById(R.id.tv_plan_sharing);
        view_plan_sharing = findViewById(R.id.view_plan_sharing);
    }

    private void initListener() {
        rl_tab_check_poster.setOnClickListener(this);
        rl_tab_plan_sharing.setOnClickListener(this);
    }

    private void initData(Bundle savedInstanceState) {
        posterType = 0;
        if (getIntent() != null) {
            // Defaults to tab 0 when the extra is absent.
            posterType = getIntent().getIntExtra("posterType", 0);
        }
        if (savedInstanceState != null) {
            mCheckPosterFragment = (CheckPosterFragment) mFragmentManager.getFragment(savedInstanceState, "CheckPosterFragment");
            mPlanSharingFragment = (CheckPosterFragment) mFragmentManager.getFragment(savedInstanceState, "PlanSharingFragment");
        }
        // New fragments are created only when none were restored. video_type 2 goes with tab 0 and
        // video_type 1 with tab 1.
        if (mCheckPosterFragment == null) {
            mCheckPosterFragment = new CheckPosterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("video_type", 2);
            mCheckPosterFragment.setArguments(bundle);
        }
        if (mPlanSharingFragment == null) {
            mPlanSharingFragment = new CheckPosterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("video_type", 1);
            mPlanSharingFragment.setArguments(bundle);
        }
        selectTab(posterType);
    }

    private void selectTab(int tabType) {
        // Only 1 selects plan sharing. Any other value, such as 0 or an unexpected 3, selects the
        // first tab's header and fragment.
        if (tabType == 1) {
            tv_check_poster.setSelected(false);
            tv_plan_sharing.setSelected(true);
            view_check_poster.setVisibility(View.GONE);
            view_plan_sharing.setVisibility(View.VISIBLE);
        } else {
            tv_check_poster.setSelected(true);
            tv_plan_sharing.setSelected(false);
            view_check_poster.setVisibility(View.VISIBLE);
            view_plan_sharing.setVisibility(View.GONE);
        }
        selectFragment(tabType);
    }

    private void selectFragment(int tabType) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // On the first call both fragments are added to fl_content in one transaction; later calls
        // only change which one is hidden.
        if (!mCheckPosterFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_content, mCheckPosterFragment);
        }
        if (!mPlanSharingFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_content, mPlanSharingFragment);
        }
        if (tabType == 1) {
            // commitAllowingStateLoss lets the switch commit even after state has been saved, for
            // example when a bus event arrives after onSaveInstanceState. The cost is that such a
            // transaction may be lost on restore.
            fragmentTransaction
                    .hide(mCheckPosterFragment)
                    .show(mPlanSharingFragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentTransaction
                    .hide(mPlanSharingFragment)
                    .show(mCheckPosterFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void hidePushDialog() {
        if (mOpenPushDialog != null) {
            mOpenPushDialog.dismiss();
        }
    }

    private void showPushDialog() {
        // The dialog is created once and reused, so repeated resumes do not stack new dialogs.
        if (mOpenPushDialog == null) {
            mOpenPushDialog = new OpenPushDialog(this);
        }
        mOpenPushDialog.show();
    }

    private void checkNotifySetting() {
        if (!NotificationUtil.areNotificationsEnabled(this)) {
            showPushDialog();
        } else {
            hidePushDialog();
        }
    }

    /**
     * Runs on the main thread because it touches views and fragments. It accepts any event object
     * but reacts only to AcquireVideoSwitchEvent, always moving to tab 1 without reading the
     * event's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object eventMsg) {
        if (eventMsg instanceof AcquireVideoSwitchEvent) {
            posterType = 1;
            selectTab(posterType);
        }
    }

}
