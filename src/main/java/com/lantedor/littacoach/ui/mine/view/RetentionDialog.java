/*
 * Centered retention dialog that loads a background image, shows a countdown in hours, minutes and
 * seconds, and offers close and confirm buttons. The constructor builds the views and attaches
 * listeners at once, but the countdown starts only in showSuspend, after show. When a countdown
 * ends it restarts with a full day, so the text keeps running while the dialog is open. Dismissing
 * by any path runs the dismiss listener, which releases the timer. Confirm reports the click,
 * calls the listener and then dismisses.
 */
package com.lantedor.littacoach.ui.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.dialog2.DialogSuspendListener;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.CountdownTimerHelper;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 挽留弹窗，带过期倒计时
 */
public class RetentionDialog extends Dialog implements View.OnClickListener, DialogSuspendListener {

    private final Activity mContext;
    private String mBgImage;
    /**
     * Milliseconds left. 0 means use one day in initData, and it is set to one day after each
     * finish.
     */
    private long mRemainTime;

    private ImageView iv_bg_pic;
    private TextView tv_count_down;
    private Button btn_confirm;

    /**
     * Holds at most one timer: startCountDown releases the old one before creating a new one, and
     * dismiss releases it too.
     */
    private CountdownTimerHelper mCountdownTimer;

    /**
     * onClick calls this with no null check, so setListener must be called before confirm can be
     * clicked.
     */
    private OnConfirmListener mListener;

    /**
     * Views and listeners are set up here, so findViewById works before show; no countdown runs
     * until showSuspend.
     */
    public RetentionDialog(Activity context, long remainMillis, String bgImage) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mRemainTime = remainMillis;
        mBgImage = bgImage;
        initView();
        initListener();
    }

    /**
     * The null guard lets this run from dismiss even if no countdown ever started, and clearing
     * the field makes repeat calls do nothing.
     */
    private void destroyCountDown() {
        if (mCountdownTimer != null) {
            mCountdownTimer.onDestroy();
            mCountdownTimer = null;
        }
    }

    private void initData() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, computed as an int (well under 2,147,483,647) and
        // widened to long. Example: mRemainTime 0 gives a one-day countdown, and 90,000 gives 90
        // seconds.
        startCountDown(mRemainTime == 0 ? (24 * 60 * 60 * 1000) : mRemainTime);
    }

    private void initListener() {
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Stops the timer on any dismiss, so callbacks stop updating a view that is no longer
        // shown.
        setOnDismissListener(dialog -> destroyCountDown());
    }

    private void initView() {
        setContentView(R.layout.dialog_retention_dm_popup);

        iv_bg_pic = findViewById(R.id.iv_bg_pic);
        tv_count_down = findViewById(R.id.tv_count_down);
        btn_confirm = findViewById(R.id.btn_confirm);

        // Uses the application context rather than the activity; if the load fails, the bundled
        // bg_dm_popup image is shown instead.
        Glide.with(LantedorApplication.sAppContext)
                .load(StringUtils.getStrWithOutNull(mBgImage)).error(R.mipmap.bg_dm_popup).into(iv_bg_pic);

    }

    private void startCountDown(long remainMillis) {
        // Releasing first keeps only one timer alive, including when this is reached again from
        // onFinish.
        destroyCountDown();
        mCountdownTimer = new CountdownTimerHelper();
        // Passes an absolute deadline: at time T with 90,000 ms left, the countdown ends at T + 90
        // s.
        mCountdownTimer.start(System.currentTimeMillis() + remainMillis, new CountdownTimerHelper.CountdownCallback() {
            @Override
            public void onFinish() {
                // restart with a full day once the countdown ends
                mRemainTime = 24 * 60 * 60 * 1000;
                // initData reads the one-day value just set and calls startCountDown, which
                // releases this finished timer before starting the next.
                initData();
            }

            @Override
            public void onProcess(int days, int hours, int minutes, int seconds) {
                // The days value is not shown; each of hours, minutes and seconds is formatted to
                // two digits through asTwoDigit.
                tv_count_down.setText(String.format("%s : %s : %s 后过期", DateTimeUtils.asTwoDigit(hours), DateTimeUtils.asTwoDigit(minutes), DateTimeUtils.asTwoDigit(seconds)));
            }
        });

    }

    @Override
    public void dismissSuspend() {
        // Goes through dismiss, so the dismiss listener stops the countdown here too.
        this.dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close dismisses without calling the confirm listener.
        if (viewId == com.renmera.log.R.id.iv_close) {
            this.dismiss();
        } else if (viewId == R.id.btn_confirm) {
            // On confirm, the click is reported first, then the listener runs, then the dialog
            // closes.
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), "挽留弹窗");
            mListener.onConfirm();
            this.dismiss();
        }
        // Runs for every click, whichever view was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Converts 295 dp to pixels for this device and sets it on the window's layout parameters.
        lp.width = StringUtils.dp2px(mContext, 295.0f);
    }

    public void setListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showSuspend() {
        // Shows the dialog, records the display, then starts the countdown. Each call starts it
        // again from mRemainTime.
        this.show();
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), "挽留弹窗");
        initData();
    }

    public interface OnConfirmListener {

        void onConfirm();

    }
}
