/*
 * Hosts the photo step for finishing a class: it shows the class duration, lets the coach override
 * it with a minute picker, and finishes the class once a photo is saved. TakePhotoInClassFragment
 * does the photo work and calls back through mTakePhotoCallback, which reads the duration and
 * toggles the submit button. Pressing submit asks the fragment to save, the fragment's save
 * success calls signComplete, and a successful sign-complete opens CompleteGuideClassActivity. Two
 * fields hold the duration in seconds: a user-chosen value, when non-zero, takes precedence over
 * the value counted from the intent.
 */
package com.lantedor.littacoach.ui.home.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.OfflineClassingActivity;
import com.lantedor.littacoach.ui.home.api.ClassRoomApi;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.widget.wheelview.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

/**
 * 完课拍照页面
 */
public class TakePhotoInClassActivity extends LantedorBaseActivity implements View.OnClickListener {


    private LinearLayout ll_sport_time;
    private TextView tv_class_time;
    private ImageView iv_sport_time_arrow;

    private RelativeLayout rl_next_step;
    private Button btn_submit;
    //需要上传的数据
    private TakePhotoInClassFragment.DataBean dataBean;

    /**
     * Each show or hide builds a fresh transaction, so this only holds the transaction last begun.
     */
    private FragmentTransaction mTransaction;
    /**
     * Remembers the fragment currently shown so the next add or swap can hide it first.
     */
    private Fragment mLastVisibleFragment;
    private TakePhotoInClassFragment mTakePhotoInClassFragment;

    private String mUserId;
    private String mRoomId;

    /**
     * Seconds counted from the intent's keepTime, capped at 7200 by initView before display or
     * upload.
     */
    private long mCurrentCountSportTime = 0L;
    /**
     * Seconds picked by the user, where 0 means nothing picked; it is set only after the upload of
     * that choice succeeds.
     */
    private long mCurrentDefineSportTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_in_class);
        setTitleBar("完课拍照", false);
        // Must run before initData, because initView reads the counted time and the fragment is
        // built with mRoomId and mUserId.
        initIntent();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("userId");
        mRoomId = getIntent().getStringExtra("roomId");
        dataBean = (TakePhotoInClassFragment.DataBean) getIntent().getSerializableExtra("ImagesBean");
        // keepTime arrives in milliseconds and integer division turns it into whole seconds, e.g.
        // 4,500,500 ms becomes 4500 s; a missing extra gives 0.
        mCurrentCountSportTime = getIntent().getLongExtra("keepTime", 0) / 1000;
    }

    private void initData() {
        // Views are bound first because changeTakePhotoFrag touches rl_next_step and btn_submit.
        initView();
        initFragment();
        initLisenter();
    }


    private void initFragment() {
        changeTakePhotoFrag();
    }

    private void changeTakePhotoFrag() {
        CodeStatusPoller.getInstance().destroy();
        rl_next_step.setVisibility(View.VISIBLE);
        btn_submit.setText("确认完课");
        //拍照
        if (mTakePhotoInClassFragment == null) {
            // On first use the fragment is created and given the callback; on later calls it is
            // re-shown and refreshed instead of added again.
            mTakePhotoInClassFragment = TakePhotoInClassFragment.newInstance(mRoomId, mUserId);
            mTakePhotoInClassFragment.setTakePhotoCallback(mTakePhotoCallback);
            addFragment(mTakePhotoInClassFragment);
        } else {
            swapFragment(mTakePhotoInClassFragment);
            mTakePhotoInClassFragment.refreshData();
        }
        // Hands over the DataBean from the intent on every call, which is null if the extra was
        // absent.
        mTakePhotoInClassFragment.setCurrData(dataBean);
    }

    private void addFragment(Fragment fragment) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.add(R.id.fl_guide_container, fragment);
        mLastVisibleFragment = fragment;
        // commitAllowingStateLoss lets the change go through even after state was saved, at the
        // cost that it may not survive a restore.
        mTransaction.commitAllowingStateLoss();
    }

    private void swapFragment(Fragment fragment) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.show(fragment);
        mLastVisibleFragment = fragment;
        mTransaction.commitAllowingStateLoss();

    }

    private void initLisenter() {
        btn_submit.setOnClickListener(this);
    }

    private void initView() {
        ll_sport_time = (LinearLayout) findViewById(R.id.ll_sport_time);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        iv_sport_time_arrow = (ImageView) findViewById(R.id.iv_sport_time_arrow);
        rl_next_step = (RelativeLayout) findViewById(R.id.rl_next_step);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        ll_sport_time.setOnClickListener(this);

        iv_sport_time_arrow.setVisibility(View.VISIBLE);
        rl_next_step.setVisibility(View.VISIBLE);
        //更新上课时长
        if (mCurrentDefineSportTime != 0) {
            tv_class_time.setText(DateTimeUtils.formattedTime(mCurrentDefineSportTime));
        } else {
            // Caps the counted time at 7200 seconds (two hours), e.g. 9000 becomes 7200; the
            // capped value is also what signComplete later sends.
            mCurrentCountSportTime = mCurrentCountSportTime > 7200 ? 7200 : mCurrentCountSportTime;
            tv_class_time.setText(DateTimeUtils.formattedTime(mCurrentCountSportTime));
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit does not finish the class directly; the fragment saves its data and then
                // calls onSavaSuccess, which runs signComplete.
                if (mTakePhotoInClassFragment != null) {
                    mTakePhotoInClassFragment.requestSaveData();
                }
                break;
            case R.id.ll_sport_time:
                showTimeSelectorDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void showTimeSelectorDialog() {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.MINS, 5, 5, 120);
        timePickerView.setCyclic(false);
        timePickerView.setTitle("设置时长");
        timePickerView.setCancelable(true);
        timePickerView.setOnOnlyMinuteSelectListener(new TimePickerView.OnMinuteSelectListener() {
            @Override
            public void onMinuteSelect(final String minute) {
                // The chosen minutes go to the server as seconds, e.g. "30" sends 1800; if the
                // request fails, the previous duration and label stay unchanged.
                pend(ClassRoomApi.uploadSportTime(mRoomId, Integer.parseInt(minute) * 60, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        mCurrentDefineSportTime = 60L * Integer.parseInt(minute);
                        // The label shows minutes as two digits followed by ":00", e.g. "05:00"
                        // for 5 minutes.
                        tv_class_time.setText(DateTimeUtils.asTwoDigit(Long.parseLong(minute)) + ":00");
                    }
                }));
            }
        });
        long mins;
        // The picker opens at 5 when nothing has been chosen yet, otherwise at the previous
        // choice, e.g. 1800 s opens at 30.
        if (mCurrentDefineSportTime == 0) {
            mins = 5;
        } else {
            mins = mCurrentDefineSportTime / 60;
        }
        timePickerView.setOnlyMinuteTime(Integer.parseInt(String.valueOf(mins)), 5, 5, 120);
        timePickerView.show();
    }

    private TakePhotoCallback mTakePhotoCallback = new TakePhotoCallback() {
        @Override
        public long getSportTime() {

            // This value is what signComplete submits, so a manual choice overrides the counted
            // time.
            return mCurrentDefineSportTime == 0 ? mCurrentCountSportTime : mCurrentDefineSportTime;
        }

        @Override
        public void onCompletePhotoChange(String url) {
            // The button is enabled only while the fragment reports a non-empty photo URL, and its
            // text tells the coach to upload first otherwise.
            btn_submit.setEnabled(!TextUtils.isEmpty(url));
            btn_submit.setText(TextUtils.isEmpty(url) ? "请上传照片后再完课" : "确认完课");
        }

        @Override
        public void onSavaSuccess() {
            signComplete();
        }
    };

    private void signComplete() {
        showLoading(false);
        // The loading indicator is hidden on error, on failure and on success alike; only success
        // moves on to the completion page.
        pend(ClassRoomApi.signComplete(mRoomId, mTakePhotoCallback.getSportTime(), new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback call, Request error) {
                super.onFailure(request, call, error);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                goToCompletePage();
            }
        }));
    }

    /**
     * 训练完成界面监听器
     */
    private SaveCallback mTrainArrangeCallback = () -> {
        signComplete();
    };

    private void goToCompletePage() {
        Intent intent = new Intent(this, CompleteGuideClassActivity.class);
        intent.putExtra("bundle_room_id", mRoomId);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back does not return to an already
        // completed class.
        finish();
    }

    private SignInCallback mSingInCallback = new SignInCallback() {
        @Override
        public void onPermissionDenied() {
            showDialog(getString(R.string.permission_location_storage_remind_title),
                    getString(R.string.permission_location_storage_remind_desc), "去开启",
                    "取消", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            DeviceUtils.jumpToAppDetail(TakePhotoInClassActivity.this);
                            finish();
                        }
                    });
        }

        @Override
        public void onSingInComplete() {
            //签到成功跳转到上课中 Activity
            Intent intent = getIntent();
            intent.setClass(TakePhotoInClassActivity.this, OfflineClassingActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the fragment regardless of request code, so it can handle
        // results for requests it started through this activity.
        if (mTakePhotoInClassFragment != null) {
            mTakePhotoInClassFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
