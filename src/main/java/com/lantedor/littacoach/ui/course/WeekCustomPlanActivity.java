/*
 * Hosts TrainArrangeFragment for a member's weekly plan and wires the save button to it. The
 * fragment does the saving; when it invokes the callback set here, the activity shows a toast and
 * closes.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WeekCustomPlanActivity extends LantedorBaseActivity implements View.OnClickListener {
    private TrainArrangeFragment mTrainArrangeFragment;

    /**
     * 会员id
     */
    private String mUserId;

    private String mRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_custom_plan);
        initIntent();
        initView();
        initFragment();
        initListener();
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("userId");
        mRoomId = getIntent().getStringExtra("roomId");
    }

    private void initView() {
        setTitleBar("周训练安排", false);
    }

    private void initFragment() {
        // After recreation the fragment manager may already hold the fragment in fl_container, so
        // that instance is reused instead of building a second one from the intent's ids.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        mTrainArrangeFragment = restored instanceof TrainArrangeFragment
                ? (TrainArrangeFragment) restored
                : TrainArrangeFragment.newInstance(mUserId, mRoomId);
        // The callback is set on new and reused instances alike, so the fragment always calls back
        // into the current activity.
        mTrainArrangeFragment.setCallBack(() -> {
            showToast("保存成功");
            finish();
        });
        // A reused fragment is already added, and adding it again would throw, so only a new
        // instance goes through the transaction.
        if (restored == mTrainArrangeFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mTrainArrangeFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_save) {
            mTrainArrangeFragment.requestSaveData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
