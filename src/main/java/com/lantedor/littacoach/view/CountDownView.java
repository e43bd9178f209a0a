/*
 * Shows a countdown as formatted text beside a clock icon, switching icon and background to a red
 * style once the remaining seconds reach redStyleTime. startCountDown disposes any earlier run and
 * starts an RxJava interval that ticks once per second on the main thread. Each tick renders time
 * minus the tick value, and completion notifies the TimeWatcher and, in detail style, shows a
 * timeout dialog. The subscription is disposed on detach.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountDownView extends RelativeLayout {

    private ImageView mIvClock;
    private TextView mTvTime;
    private RelativeLayout mRlContainer;

    private Context mContext;
    private Disposable mTimeDisposable;

    private TimeWatcher mTimeWatcher;

    private boolean mIsChangedStyleToRed;
    private boolean mIsDetailStyle;

    /**
     * Threshold in seconds at or below which the red style is used.
     */
    private int  redStyleTime =10 ;

    public CountDownView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void changeStyle(boolean isRedStyle) {
        mIvClock.setImageResource(isRedStyle ? R.mipmap.icon_clock_red : R.mipmap.icon_clock_blue);
        if (mIsDetailStyle) {
            // Detail style uses quarter-round shape backgrounds; the other style uses image
            // backgrounds.
            mTvTime.setBackgroundResource(isRedStyle ? R.drawable.shape_bg_quarter_round_red : R.drawable.shape_bg_quarter_round_blue);
        } else {
            mTvTime.setBackgroundResource(isRedStyle ? R.mipmap.bg_countdown_red : R.mipmap.bg_countdown_blue);
        }
    }

    private String getStringRes(int resId) {
        return mContext.getResources().getString(resId);
    }

    private void initView(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_count_down, null);
        mTvTime = inflate.findViewById(R.id.tv_count_down_time);
        mIvClock = inflate.findViewById(R.id.iv_count_down_clock);
        mRlContainer = inflate.findViewById(R.id.rl_container);
        addView(inflate);

        // Detail style is the default here, but the one-argument startCountDown resets it to
        // false.
        mIsDetailStyle = true;
        mIsChangedStyleToRed = false;
    }

    private void showRemindDialog() {
        // Only a LantedorBaseActivity context can show the dialog; any other context gets nothing.
        // Confirming goes back to the main screen.
        if (mContext != null && mContext instanceof LantedorBaseActivity) {
            ((LantedorBaseActivity) mContext).showDialog(getStringRes(R.string.comment_work_order_time_out)
                    , "", getStringRes(R.string.comment_back_to_main), "", false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ContextUtils.goToMain(mContext);
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing on detach stops ticks and the completion callback for a view that is no longer
        // shown.
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }
    }

    public void setTimeWatcher(TimeWatcher timeWatcher) {
        mTimeWatcher = timeWatcher;
    }

    public void startCountDown(long time) {
        // Non-detail style, so completion does not show the timeout dialog.
        startCountDown(time, false);
    }

    public void startCountDown(long time, boolean isDetailStyle) {
        mIsDetailStyle = isDetailStyle;
        mIsChangedStyleToRed = false;
        // Starts in red right away when the whole duration is already within the threshold.
        changeStyle(time <= redStyleTime);

        mRlContainer.setVisibility(VISIBLE);
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            // Disposing a previous run keeps two timers from writing to the same text.
            mTimeDisposable.dispose();
        }
        // Emits 1..time, the first at once and then one per second, then completes after the last
        // value. For example, time = 3 shows 2, 1, 0 at 0 s, 1 s and 2 s, and then completes.
        mTimeDisposable = Flowable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(newTime -> {
                    if (mTvTime != null) {
                        mTvTime.setText(String.format(mContext.getString(R.string.comment_count_down_time), StringUtils.getMsBySecond(time - newTime)));
                        // The flag makes the switch to red happen at most once per run.
                        if (!mIsChangedStyleToRed && time - newTime <= redStyleTime) {
                            mIsChangedStyleToRed = true;
                            changeStyle(true);
                        }
                    }
                })
                .doOnComplete(() -> {
                    if (mTimeWatcher != null) {
                        mTimeWatcher.timeOut();
                    }
                    // The timeout dialog appears only in detail style.
                    if (mIsDetailStyle) {
                        showRemindDialog();
                    }
                })
                .subscribe();
    }

    public interface TimeWatcher {
        void timeOut();
    }
}
