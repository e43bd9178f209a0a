/*
 * Switches between a booking tab and an add-class tab, backed by an AppointmentClassFragment and
 * an AddClassFragment that share one container. onCreate takes the fragment manager and binds the
 * header views. initData then restores or creates both fragments and shows the tab held in
 * showAppointment. Tab clicks change that index and rerun selectTab and selectFragment, which
 * react only to 0 and 1. Each resume rechecks notification permission to show or hide a prompt
 * dialog, and the added fragments are saved so they can be reused after recreation.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.ui.NotificationUtil;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.view.OpenPushDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 约课
 */
@Route(path = "/class/appointment")
public class AppointmentClassActivity extends LantedorBaseActivity {

    private FragmentManager fragmentManager;
    private AppointmentClassFragment appointmentClassFragment;
    private AddClassFragment addClassFragment;

    private ImageView img_title_back;
    private TextView tvAppointment;
    private TextView tvAddClass;
    private View vLineAppointment;
    private View vLineAddClass;

    /**
     * 0 selects booking and 1 selects add-class. It starts at 0 and is not saved, so a recreated
     * activity opens on the booking tab again.
     */
    private int showAppointment;
    /**
     * Stays null when no roomId extra is passed, and is forwarded as null in that case.
     */
    private String mRoomId;
    private OpenPushDialog mOpenPushDialog;

    private void initData(Bundle savedInstanceState) {
        if(getIntent().hasExtra("roomId")){
            mRoomId = getIntent().getStringExtra("roomId");
        }
        if (savedInstanceState != null) {
            // 重建时取回之前保存的Fragment，直接使用，不再新建
            appointmentClassFragment = (AppointmentClassFragment) fragmentManager.getFragment(savedInstanceState, "appointmentClassFragment");
            addClassFragment = (AddClassFragment) fragmentManager.getFragment(savedInstanceState, "addClassFragment");
        }

        if (appointmentClassFragment == null) {
            appointmentClassFragment = new AppointmentClassFragment();
            // The booking fragment receives all of the launch extras, or an empty bundle when
            // there are none.
            Bundle bundle = getIntent().getExtras();
            if(bundle == null){
                bundle = new Bundle();
            }
            appointmentClassFragment.setArguments(bundle);
        }
        if (addClassFragment == null) {
            addClassFragment = new AddClassFragment();
            Bundle bundle = getIntent().getExtras();
            if(bundle == null){
                bundle = new Bundle();
            }
            // The add-class fragment reads the room under this key, so the roomId extra is copied
            // in alongside the other extras.
            bundle.putString("BUNDLE_ADD_CLASS_ROOMID", mRoomId);
            addClassFragment.setArguments(bundle);
        }

        // Both calls read showAppointment, which is still 0 at creation.
        selectTab();
        selectFragment();
    }

    private void initView() {
        View statusView = findViewById(R.id.status_view);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // The status view is sized to the status bar height so the custom title row sits below the
        // bar.
        params.height = ImmersiveWindowHelper.getStatusBarHeight(this);
        statusView.setLayoutParams(params);

        img_title_back = findViewById(R.id.img_title_back);
        img_title_back.setOnClickListener(this);

        tvAppointment = findViewById(R.id.tvAppointment);
        tvAppointment.setOnClickListener(this);

        tvAddClass = findViewById(R.id.tvAddClass);
        tvAddClass.setOnClickListener(this);

        vLineAppointment = findViewById(R.id.vLineAppointment);
        vLineAddClass = findViewById(R.id.vLineAddClass);
    }

    @SuppressLint("CommitTransaction")
    private void selectFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Each fragment is added at most once; later switches only hide and show it, so each tab
        // keeps its state.
        if (!appointmentClassFragment.isAdded()) {
            transaction.add(R.id.fl_content, appointmentClassFragment);
        }
        if (!addClassFragment.isAdded()) {
            transaction.add(R.id.fl_content, addClassFragment);
        }

        // Only 0 and 1 are ever assigned to showAppointment, and each value matches one branch
        // here and one in selectTab.
        if (showAppointment == 0) {
            // commitAllowingStateLoss lets the switch proceed even after state has been saved.
            transaction.hide(addClassFragment).show(appointmentClassFragment).commitAllowingStateLoss();
        } else if (showAppointment == 1) {
            transaction.hide(appointmentClassFragment).show(addClassFragment).commitAllowingStateLoss();
        }
    }

    private void selectTab() {
        if (showAppointment == 0) {
            // 选中预约tab
            tvAppointment.setTextColor(getColor(R.color.color_accent));
            tvAddClass.setTextColor(getColor(R.color.color_333333));
            vLineAppointment.setVisibility(View.VISIBLE);
            vLineAddClass.setVisibility(View.GONE);
        } else if (showAppointment == 1) {
            // 选中添加上课tab
            tvAppointment.setTextColor(getColor(R.color.color_333333));
            tvAddClass.setTextColor(getColor(R.color.color_accent));
            vLineAddClass.setVisibility(View.VISIBLE);
            vLineAppointment.setVisibility(View.GONE);

        }
    }

    private void showPushDialog() {
        if (mOpenPushDialog == null) {
            mOpenPushDialog = new OpenPushDialog(this);
        }
        mOpenPushDialog.show();
    }

    /**
     * 检测是否开启通知权限，没有则弹窗
     */
    private void checkNotifySetting() {
        if(!NotificationUtil.areNotificationsEnabled(this)){
            showPushDialog();
        } else {
            hidePushDialog();
        }
    }

    private void hidePushDialog() {
        if(mOpenPushDialog != null){
            mOpenPushDialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.tvAppointment:
                // Tapping the tab that is already shown still records the click, but skips redoing
                // the tab and fragment switch.
                if (showAppointment == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showAppointment = 0;
                selectTab();
                selectFragment();
                break;
            case R.id.tvAddClass:
                if (showAppointment == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showAppointment = 1;
                selectTab();
                selectFragment();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_class);

        // Must be set before initData, which uses it to restore and add the fragments.
        fragmentManager = getSupportFragmentManager();
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidePushDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on each resume closes the prompt once the coach has enabled notifications and
        // returned.
        checkNotifySetting();
    }

    /**
     * 保存已添加的Fragment，供重建时取回
     * @param outState outState
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment requires the fragment to be attached to this manager, so only added
        // fragments are saved; initData creates any that are missing.
        if (appointmentClassFragment.isAdded()){
            // 保存预约课程Fragment
            fragmentManager.putFragment(outState,"appointmentClassFragment", appointmentClassFragment);
        }

        if (addClassFragment.isAdded()){
            // 保存添加课程Fragment
            fragmentManager.putFragment(outState,"addClassFragment", addClassFragment);
        }
    }
}
