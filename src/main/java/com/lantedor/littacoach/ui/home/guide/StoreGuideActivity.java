/*
 * Runs a three-step in-store class guide for one room: QR-code sign-in, in-class photos, then the
 * training arrangement. Each step is a fragment in one container, under a numbered step header.
 * Startup fetches the room's QR code status, picks the starting step from it and derives the
 * elapsed or preset sport time. It then builds views, fragment and listeners in that order,
 * whether the request succeeds or fails. The submit button asks the current fragment to save, and
 * the callbacks handed to those fragments move the guide forward, ending with a sign-complete
 * request that opens the class report. Back goes from step 3 to step 2 but leaves the screen from
 * steps 1 and 2, and a one-second Rx counter shows elapsed sport time up to 7200 seconds unless a
 * fixed duration is chosen.
 */
package com.lantedor.littacoach.ui.home.guide;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.lantedor.littacoach.ui.course.TrainArrangeFragment;
import com.lantedor.littacoach.ui.home.api.ClassRoomApi;
import com.lantedor.littacoach.ui.home.bean.QrCodeStatusRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.widget.wheelview.TimePickerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public class StoreGuideActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * Room and user ids and the scheduled start come from intent extras; mStartTime is only shown,
     * formatted, while at step 1.
     */
    private String mUserId, mRoomId, mStartTime;

    private ImageView iv_sport_time_arrow;
    private LinearLayout ll_sport_time;
    private RelativeLayout rl_next_step;
    private TextView tv_guide_no_step1, tv_guide_no_step2, tv_guide_no_step3, tv_guide_text_step1, tv_guide_text_step2, tv_guide_text_step3, tv_class_time;
    private Button btn_submit;
    private FragmentTransaction mTransaction;
    private Fragment mLastVisibleFragment;
    private SignInQrCodeFragment mSignInQrCodeFragment;
    private TakePhotoInClassFragment mTakePhotoInClassFragment;
    private TrainArrangeFragment mTrainArrangeFragment;
    /**
     * Current step, 1 to 3; set by initData from the server and afterwards only by the
     * change...Frag methods, and read by submit, back and activity-result handling.
     */
    private int mCurrentStep = 1;
    /**
     * Elapsed sport seconds since the real start time; overwritten by the counter on every tick.
     */
    private long mCurrentCountSportTime = 0;
    /**
     * Duration in seconds, either the server default or minutes picked by the coach times 60; when
     * nonzero it replaces the counted time for display and for getSportTime.
     */
    private long mCurrentDefineSportTime = 0;

    /**
     * Handle of the running counter; disposed by stopTimeCount (also from onDestroy) and when a
     * picked duration is saved.
     */
    private Disposable mTimeDisposable;
    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_guide);
        setTitleBar(getResources().getString(R.string.store_guide_title), false);
        initIntent();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the counter before teardown so no later tick writes to this activity's views.
        stopTimeCount();
        super.onDestroy();
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("userId");
        mRoomId = getIntent().getStringExtra("roomId");
        mStartTime = getIntent().getStringExtra("mStartTime");
    }

    private void initData() {
        showLoadingDialog();
        // Views are only looked up once this request returns, so no view field is touched before
        // one of the three callbacks runs.
        ClassRoomApi.getQrCodeStatus(mRoomId, new ApiCallback<QrCodeStatusRsp>() {
            @Override
            public void onSuccess(QrCodeStatusRsp qrCodeStatusRsp) {
                hideLoadingDialog();
                if (qrCodeStatusRsp != null && qrCodeStatusRsp.getData() != null) {
                    QrCodeStatusRsp.DataBean data = qrCodeStatusRsp.getData();
                    // Status "1" keeps step 1; "2" picks step 3 only when both flags parse as
                    // true, otherwise step 2. For example "2" with "true" and "false" gives step
                    // 2. Any other status leaves the default step 1.
                    switch (data.getRoomStatus()) {
                        case "1":
                            mCurrentStep = 1;
                            break;
                        case "2":
                            if (Boolean.parseBoolean(data.getFinishSportSelf()) && Boolean.parseBoolean(data.getFinishTrainingPlan())) {
                                mCurrentStep = 3;
                            } else {
                                mCurrentStep = 2;
                            }
                            break;
                    }
                    // The real start is taken as epoch milliseconds, so the difference is divided
                    // by 1000 to get seconds; a start 90000 ms ago gives 90.
                    mCurrentCountSportTime = (System.currentTimeMillis() - Long.parseLong(data.getRealStartTime())) / 1000;

                    mCurrentDefineSportTime = Long.parseLong(data.getDefaultTrainDuration());
                }
                // All three callbacks end with the same three init calls, so the screen is still
                // built after a failed request, with step 1 and both times left at 0.
                initView();
                initFragment();
                initLisenter();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoadingDialog();
                initView();
                initFragment();
                initLisenter();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
                initView();
                initFragment();
                initLisenter();
            }
        });

    }

    private void initView() {
        tv_guide_no_step1 = findViewById(R.id.tv_guide_no_step1);
        tv_guide_no_step2 = findViewById(R.id.tv_guide_no_step2);
        tv_guide_no_step3 = findViewById(R.id.tv_guide_no_step3);
        tv_guide_text_step1 = findViewById(R.id.tv_guide_text_step1);
        tv_guide_text_step2 = findViewById(R.id.tv_guide_text_step2);
        tv_guide_text_step3 = findViewById(R.id.tv_guide_text_step3);

        ll_sport_time = findViewById(R.id.ll_sport_time);
        tv_class_time = findViewById(R.id.tv_class_time);
        iv_sport_time_arrow = findViewById(R.id.iv_sport_time_arrow);

        rl_next_step = findViewById(R.id.rl_next_step);
        btn_submit = findViewById(R.id.btn_submit);
        // At step 1 there is no sport time yet: the time row is not clickable, the arrow and the
        // submit area are hidden, and the scheduled start is shown instead.
        if (mCurrentStep == 1) {
            ll_sport_time.setOnClickListener(null);
            iv_sport_time_arrow.setVisibility(View.GONE);
            rl_next_step.setVisibility(View.GONE);
            tv_class_time.setText(String.format(getString(R.string.store_guide_class_time), DateTimeUtils.timeFormat(mStartTime, "yyyy-MM-dd HH:mm")));
        } else {
            ll_sport_time.setOnClickListener(this);
            iv_sport_time_arrow.setVisibility(View.VISIBLE);
            rl_next_step.setVisibility(View.VISIBLE);
            // A nonzero preset duration is shown as static text and no counter is started;
            // otherwise the counter resumes from the elapsed seconds.
            if (mCurrentDefineSportTime != 0) {
                tv_class_time.setText(String.format(getString(R.string.store_guide_sport_time), DateTimeUtils.formattedTimeMMSS(mCurrentDefineSportTime)));
            } else {
                // elapsed time is capped at two hours (in seconds)
                mCurrentCountSportTime = mCurrentCountSportTime > 7200 ? 7200 : mCurrentCountSportTime;
                tv_class_time.setText(String.format(getString(R.string.store_guide_sport_time), DateTimeUtils.formattedTimeMMSS(mCurrentCountSportTime)));
                // Starting from the capped value means a start of 7200 emits 7200 at once, which
                // shows the timeout toast and stops.
                refreshCountDownTimer(mCurrentCountSportTime);
            }
        }
    }

    /**
     * Only the current step's fragment is created here; later ones are created when the guide
     * advances to them.
     */
    private void initFragment() {
        switch (mCurrentStep) {
            case 1:
                changeSignInFrag();
                break;
            case 2:
                changeTakePhotoFrag();
                break;
            case 3:
                changeTrainArrangeFrag();
                break;
            default:
                break;
        }
    }

    private void initLisenter() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        btn_submit.setOnClickListener(this);
    }

    /**
     * First display of a fragment: hides the previously visible one, adds the new one and records
     * it, so only one fragment is visible at a time. commitAllowingStateLoss lets this commit run
     * after the state is saved, such as from a late network callback, without throwing.
     */
    private void addFragment(Fragment fragment) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.add(R.id.fl_guide_container, fragment);
        mLastVisibleFragment = fragment;
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Re-shows a fragment with show rather than add, so it must only be given a fragment that
     * addFragment has already added.
     */
    private void swapFragment(Fragment fragment) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.show(fragment);
        mLastVisibleFragment = fragment;
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                checkBackStep();
                break;

            case R.id.btn_submit:
                // Step 1 does nothing, since its submit area is hidden. Steps 2 and 3 only ask
                // their fragment to save, and moving on happens in the callbacks given to those
                // fragments.
                switch (mCurrentStep) {
                    case 1:
                        break;
                    case 2:
                        if (mTakePhotoInClassFragment != null) {
                            mTakePhotoInClassFragment.requestSaveData();
                        }
                        break;
                    case 3:
                        if (mTrainArrangeFragment != null) {
                            mTrainArrangeFragment.requestSaveData();
                        }
                        break;
                    default:
                        break;
                }
                break;

            case R.id.ll_sport_time:
                showTimeSelectorDialog();
                break;
        }
    }

    /**
     * Header styling: steps reached get the filled shape and white number, later steps an outlined
     * grey one. Each change method sets all nine views, so moving in either direction leaves a
     * consistent header.
     */
    private void changeSignInFrag() {
        mCurrentStep = 1;
        tv_guide_no_step1.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_shape));
        tv_guide_no_step1.setTextColor(getColor(R.color.white));
        tv_guide_no_step2.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_stroke_shape_solid));
        tv_guide_no_step2.setTextColor(getColor(R.color.color_999999));
        tv_guide_no_step3.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_stroke_shape_solid));
        tv_guide_no_step3.setTextColor(getColor(R.color.color_999999));
        tv_guide_text_step1.setTextColor(getColor(R.color.color_accent));
        tv_guide_text_step2.setTextColor(getColor(R.color.color_999999));
        tv_guide_text_step3.setTextColor(getColor(R.color.color_999999));
        // Created once with its callback; later visits reuse the instance and refresh it.
        if (mSignInQrCodeFragment == null) {
            mSignInQrCodeFragment = SignInQrCodeFragment.newInstance(mRoomId);
            mSignInQrCodeFragment.setSignInCallback(mSingInCallback);
            addFragment(mSignInQrCodeFragment);
        } else {
            swapFragment(mSignInQrCodeFragment);
            mSignInQrCodeFragment.refreshData(true);
        }
    }

    private void changeTakePhotoFrag() {
        // Calls destroy on the CodeStatusPoller singleton when entering the photo step;
        // checkBackStep does the same before leaving from steps 1 and 2.
        CodeStatusPoller.getInstance().destroy();
        mCurrentStep = 2;
        // Shown explicitly here because initView hides the submit area when the guide starts at
        // step 1.
        rl_next_step.setVisibility(View.VISIBLE);
        tv_guide_no_step1.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_shape));
        tv_guide_no_step1.setTextColor(getColor(R.color.white));
        tv_guide_no_step2.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_shape));
        tv_guide_no_step2.setTextColor(getColor(R.color.white));
        tv_guide_no_step3.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_stroke_shape_solid));
        tv_guide_no_step3.setTextColor(getColor(R.color.color_999999));
        tv_guide_text_step1.setTextColor(getColor(R.color.color_accent));
        tv_guide_text_step2.setTextColor(getColor(R.color.color_accent));
        tv_guide_text_step3.setTextColor(getColor(R.color.color_999999));
        // Step 3 sets another label, and going back from 3 to 2 passes through here, which
        // restores this one.
        btn_submit.setText("下一步");
        if (mTakePhotoInClassFragment == null) {
            mTakePhotoInClassFragment = TakePhotoInClassFragment.newInstance(mRoomId, mUserId);
            mTakePhotoInClassFragment.setTakePhotoCallback(mTakePhotoCallback);
            addFragment(mTakePhotoInClassFragment);
        } else {
            swapFragment(mTakePhotoInClassFragment);
            mTakePhotoInClassFragment.refreshData();
        }
    }

    private void changeTrainArrangeFrag() {
        mCurrentStep = 3;
        tv_guide_no_step1.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_shape));
        tv_guide_no_step1.setTextColor(getColor(R.color.white));
        tv_guide_no_step2.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_shape));
        tv_guide_no_step2.setTextColor(getColor(R.color.white));
        tv_guide_no_step3.setBackground(getDrawable(R.drawable.bg_3aa7ff_r12_shape));
        tv_guide_no_step3.setTextColor(getColor(R.color.white));
        tv_guide_text_step1.setTextColor(getColor(R.color.color_accent));
        tv_guide_text_step2.setTextColor(getColor(R.color.color_accent));
        tv_guide_text_step3.setTextColor(getColor(R.color.color_accent));
        btn_submit.setText("完课");
        // The callback set here is mTrainArrangeCallback, which runs signComplete.
        if (mTrainArrangeFragment == null) {
            mTrainArrangeFragment = TrainArrangeFragment.newInstance(mUserId, mRoomId);
            mTrainArrangeFragment.setCallBack(mTrainArrangeCallback);
            addFragment(mTrainArrangeFragment);
        } else {
            swapFragment(mTrainArrangeFragment);
            mTrainArrangeFragment.refreshData();
        }
    }

    /**
     * Shared by the toolbar back button and the hardware back key: step 3 returns to the photo
     * step, while steps 1 and 2 close the screen.
     */
    private void checkBackStep() {
        switch (mCurrentStep) {
            case 1:
            case 2:
                CodeStatusPoller.getInstance().destroy();
                finish();
                break;
            case 3:
                changeTakePhotoFrag();
                break;
            default:
                break;
        }
    }

    /**
     * intervalRange emits 7200 values starting at count, one per second with no initial delay,
     * observed on the main thread; onBackpressureLatest keeps only the newest tick if the main
     * thread lags. With count 100 it would run to 7299, but the check below stops it at 7200. With
     * count 0 it emits 0 to 7199 and completes, so only doOnComplete shows the timeout toast.
     */
    private void refreshCountDownTimer(long count) {
        // Disposing any previous counter first keeps two counters from writing the same text.
        stopTimeCount();
        mTimeDisposable = Flowable.intervalRange(count, 7200, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (tv_class_time != null) {
                        mCurrentCountSportTime = aLong;
                        tv_class_time.setText(String.format(getString(R.string.store_guide_sport_time), DateTimeUtils.formattedTimeMMSS(aLong)));
                    }
                    // Reaching 7200 seconds ends the count with the timeout toast.
                    if (aLong >= 7200) {
                        ToastUtils.showMessage("训练已超时");
                        stopTimeCount();
                    }
                })
                .doOnComplete(() -> {
                    ToastUtils.showMessage("训练已超时");
                })
                .subscribe();
    }

    private void showTimeSelectorDialog() {
        TimePickerView selector = new TimePickerView(this, TimePickerView.Type.MINS, 5, 5, 120);
        selector.setCyclic(false);
        selector.setTitle("设置时长");
        selector.setCancelable(true);
        selector.setOnOnlyMinuteSelectListener(new TimePickerView.OnMinuteSelectListener() {
            @Override
            public void onMinuteSelect(String minute) {
                // Picked minutes are sent as seconds, so "25" becomes 1500. Local state changes
                // only on success, so a failed upload leaves the counter running.
                pend(ClassRoomApi.uploadSportTime(mRoomId, Integer.parseInt(minute) * 60, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mCurrentDefineSportTime = Integer.parseInt(minute) * 60L;
                        // Once a duration is saved, the counter stops and the text shows the
                        // picked minutes followed by ":00"; mCurrentCountSportTime no longer
                        // changes.
                        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
                            mTimeDisposable.dispose();
                        }
                        tv_class_time.setText(String.format(getString(R.string.store_guide_sport_time), (DateTimeUtils.asTwoDigit(Long.parseLong(minute)) + ":00")));
                    }
                }));

            }
        });
        // Preselects 5 minutes unless a duration is set; 1800 seconds preselects 30.
        long time = 5;
        if (mCurrentDefineSportTime != 0) {
            time = mCurrentDefineSportTime / 60;
        }
        selector.setOnlyMinuteTime(Integer.parseInt(String.valueOf(time)), 5, 5, 120);
        selector.show();
    }

    /**
     * Final step: posts sign completion with the time from getSportTime, then opens the class
     * report and closes the guide. On error or failure it only hides the loading view, leaving
     * step 3 open for another submit.
     */
    private void signComplete() {
        showLoading(false);
        pend(ClassRoomApi.signComplete(mRoomId, mTakePhotoCallback.getSportTime(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                AppNavigator.toStoreClassReport(StoreGuideActivity.this, mRoomId);
                finish();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }
        }));
    }

    private void stopTimeCount() {
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }
    }

    /**
     * The hardware back key is always consumed and goes through checkBackStep, like the toolbar
     * back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkBackStep();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On sign-in, this activity's own intent is reused with its extras (userId, roomId,
     * mStartTime) but retargeted to OfflineClassingActivity, and the guide closes.
     */
    private SignInCallback mSingInCallback = new SignInCallback() {
        @Override
        public void onSingInComplete() {
            Intent intent = getIntent();
            intent.setClass(StoreGuideActivity.this, OfflineClassingActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onPermissionDenied() {
            showDialog(getString(R.string.permission_location_storage_remind_title),
                    getString(R.string.permission_location_storage_remind_desc),
                    "去开启", "取消", false,
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            DeviceUtils.jumpToAppDetail(StoreGuideActivity.this);
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
            });
        }

    };

    private TakePhotoCallback mTakePhotoCallback = new TakePhotoCallback() {
        @Override
        public void onCompletePhotoChange(String url) {
        }

        @Override
        public void onSavaSuccess() {
            changeTrainArrangeFrag();
        }

        @Override
        public long getSportTime() {
            // A nonzero picked or default duration wins over the elapsed count; signComplete sends
            // this value.
            return mCurrentDefineSportTime == 0 ? mCurrentCountSportTime : mCurrentDefineSportTime;
        }
    };

    /**
     * Given to the step 3 fragment; its save ends the class through signComplete.
     */
    private SaveCallback mTrainArrangeCallback = () -> {
        signComplete();
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the photo fragment, and only while at step 2.
        if (mCurrentStep == 2) {
            if (mTakePhotoInClassFragment != null) {
                mTakePhotoInClassFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
