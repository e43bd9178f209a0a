/*
 * Shows an AddClassFragment under a fixed title and passes it the room id, plus whether the coach
 * status from the intent marks the class as waiting to be claimed. onCreate reads the extras
 * before it builds the fragment, so the fragment's arguments carry them.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.HomeClassStatus;

/**
 * 添加上课
 */
public class AddClassActivity extends LantedorBaseActivity {

    /**
     * These defaults apply when the matching extra is absent.
     */
    private String mRoomId = "";
    private String coachStatus ="";
    private Boolean isUnclaimed = false;


    private void initFragment() {
        Fragment appointmentClassFragment = new AddClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_ADD_CLASS_ROOMID", mRoomId);
        bundle.putBoolean("isUnclaimed",isUnclaimed);
        appointmentClassFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, appointmentClassFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initIntent() {
        if (getIntent().hasExtra("bundle_room_id")) {
            mRoomId = getIntent().getStringExtra("bundle_room_id");
        }
        if (getIntent().hasExtra("CoachStatus")){
            coachStatus = getIntent().getStringExtra("CoachStatus");
            // True only when CoachStatus equals the CLASS_STATUS_WAIT_FOR_GET value; any other
            // status, or no CoachStatus extra at all, leaves it false.
            isUnclaimed = TextUtils.equals(coachStatus,HomeClassStatus.CLASS_STATUS_WAIT_FOR_GET.getValue());
        }

    }

    private void initView() {
        setTitleBar("邀约上课", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);

        initIntent();
        initView();
        // After recreation the fragment manager restores the earlier fragment by itself, so adding
        // again would stack a second copy in fl_container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }
}
