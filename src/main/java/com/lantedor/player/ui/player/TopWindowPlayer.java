/*
 * Builds the small-window video controller: it inflates a layout with a title bar, bottom bar with
 * play/pause, time labels, seek bar, fullscreen button, a speed button with a selection grid,
 * replay and back-to-live views, and routes taps, gestures and seek-bar drags to
 * mControllerCallback as resume, pause, seek, speed and mode-switch requests. The player pushes
 * state in through updatePlayState, updatePlayType and updateVideoProgress, which store the
 * current state, type, progress and duration that later seek math reads. Taps toggle the controls,
 * double taps toggle playback, and horizontal or vertical drags go through VideoGestureDetector
 * for seek, brightness and volume. For live and time-shift streams a position is mapped onto at
 * most the last 2 * 3600 time units of the stream. Each touch-down cancels mHideViewRunnable and
 * each finger-up reposts it after 7000 ms.
 */
package com.lantedor.player.ui.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.player.R;
import com.lantedor.player.SuperPlayerDef.PlayerMode;
import com.lantedor.player.SuperPlayerDef.PlayerState;
import com.lantedor.player.SuperPlayerDef.PlayerType;
import com.lantedor.player.model.utils.VideoGestureDetector;
import com.lantedor.player.ui.view.PointSeekBar;
import com.lantedor.player.ui.view.VideoProgressLayout;
import com.lantedor.player.ui.view.VolumeBrightnessProgressLayout;

public class TopWindowPlayer extends AbsPlayer implements View.OnClickListener, PointSeekBar.PointSeekBarChangeListener {
    /**
     * Speeds the speed button cycles through and the grid shows, one cell per entry;
     * RATE_CONTENT_TEXT is the matching button label at the same index.
     */
    private static final Float[] RATE_CONTENT = {0.5f, 1.0f, 2.0f};
    private static final String[] RATE_CONTENT_TEXT = {"0.5x", "倍速", "2x"};

    private Bitmap mBackgroundBmp;            // 视频的背景图
    private Bitmap mWaterMarkBmp;             // 视频水印
    private float mWaterMarkBmpX;             // 视频水印位置的百分比
    private float mWaterMarkBmpY;
    private long mProgress;                   // 视频的当前进度
    private long mDuration;                   // 视频的总时长
    /**
     * Largest progress seen while playing live or time-shift, reset to 0 whenever progress is 0;
     * it is the length that live seek positions are scaled against.
     */
    private long mLivePushDuration;           // 直播offset
    private long mLastClickTime;              // 上次点击的时间

    private boolean isShowing;                 // 提示：控制 control view 是否显示，（false：隐藏，true：显示）
    /**
     * Set by a seek drag on the video surface and cleared on finger-up, so updateVideoProgress
     * does not move the seek bar under the finger meanwhile.
     */
    private boolean mIsChangingSeekBarProgress; // 提示：是否正在拖动进度条

    private ImageView mIvBack;
    private LinearLayout mLayoutTop;
    private LinearLayout mLayoutBottom;
    private TextView mTvTitle;
    private ImageView mIvPause;
    private TextView mTvCurrent;
    private TextView mTvDuration;
    private PointSeekBar mSeekBarProgress;
    private ImageView mIvFullScreen;
    private LinearLayout mLayoutReplay;
    private TextView mTvBackToLive;

    private ProgressBar mPbLiveLoading;

    private ImageView mBackground;
    private ImageView mIvWatermark;

    private VolumeBrightnessProgressLayout mGestureVolumeBrightnessProgressLayout;
    private VideoProgressLayout mGestureVideoProgressLayout;
    private VideoGestureDetector mVideoGestureDetector;
    private GestureDetector mGestureDetector;

    private PlayerType mPlayType = PlayerType.VOD;
    private PlayerState mCurrentPlayState = PlayerState.END;
    private TextView tvRate;
    /**
     * Starts at 2.0, so the first press of the speed button wraps round to 0.5.
     */
    private float currRate = 2.0f;
    private FrameLayout flRateContent;
    private RecyclerView rvRateContent;
    private RateAdapter rateAdapter;

    public TopWindowPlayer(Context context) {
        super(context);
        initialize(context);
    }

    public TopWindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TopWindowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Advances the speed button one step and reports the new speed. From 2.0 the index is 2, next
     * is 3, which wraps to 0 and gives 0.5, then 1.0, then 2.0 again.
     */
    private void checkNextRate() {
        int position = getNextRatePosition();
        // Subtracting the length wraps the last index back to the first.
        int nextRatePosition = position + 1;
        if (nextRatePosition >= RATE_CONTENT.length) {
            nextRatePosition -= RATE_CONTENT.length;
        }
        tvRate.setText(RATE_CONTENT_TEXT[nextRatePosition]);//倍速
        currRate = RATE_CONTENT[nextRatePosition];
        if (null != mControllerCallback) {
            mControllerCallback.onSpeedChange(currRate);
        }
    }

    /**
     * Returns the index of currRate in RATE_CONTENT, or 0 when it matches none; exact float
     * comparison works because currRate is only ever assigned from that array.
     */
    private int getNextRatePosition(){
        for (int i = 0; i < RATE_CONTENT.length; i++) {
            if (currRate == RATE_CONTENT[i]) {
                return i;
            }
        }
        return 0;
    }

    private void initRateView() {
        // Grid selections report the chosen rate to the callback and close the grid without
        // changing currRate, so the speed button keeps cycling from its own last value.
        rateAdapter = new RateAdapter(getContext(), new RateAdapter.RateSelectListener() {
            @Override
            public void onClick(float rate) {
                if (null != mControllerCallback) {
                    mControllerCallback.onSpeedChange(rate);
                }
                tvRate.setText(getResources().getString(R.string.superplayer_vod_player_rate, rate+""));
                flRateContent.setVisibility(GONE);
                tvRate.setVisibility(VISIBLE);
            }

            @Override
            public void onDismiss() {
                flRateContent.setVisibility(GONE);
                tvRate.setVisibility(VISIBLE);
            }
        });
        rvRateContent.setAdapter(rateAdapter);
        // One column per speed, so all choices sit in a single row.
        rvRateContent.setLayoutManager(new GridLayoutManager(getContext(), RATE_CONTENT.length));
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_top_vod_player_window, this);
        mIvBack = findViewById(R.id.superplayer_iv_back);
        mIvBack.setOnClickListener(this);
        mLayoutTop = findViewById(R.id.superplayer_rl_top);
        mLayoutTop.setOnClickListener(this);
        mLayoutBottom = findViewById(R.id.superplayer_ll_bottom);
        mLayoutBottom.setOnClickListener(this);
        mLayoutReplay = findViewById(R.id.superplayer_ll_replay);
        tvRate = findViewById(R.id.tv_rate);

        mTvTitle = findViewById(R.id.superplayer_tv_title);
        mIvPause = findViewById(R.id.superplayer_iv_pause);
        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);
        mSeekBarProgress = findViewById(R.id.superplayer_seekbar_progress);
        mSeekBarProgress.setProgress(0);
        mSeekBarProgress.setMax(100);
        mIvFullScreen = findViewById(R.id.superplayer_iv_fullscreen);
        mTvBackToLive = findViewById(R.id.superplayer_tv_back_to_live);
        mPbLiveLoading = findViewById(R.id.superplayer_pb_live);
        flRateContent = findViewById(R.id.fl_rate_content);
        rvRateContent = findViewById(R.id.rv_rate_content);

        mTvBackToLive.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);

        mLayoutTop.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);
        tvRate.setOnClickListener(this);

        mSeekBarProgress.setOnSeekBarChangeListener(this);

        //手势
        mGestureVolumeBrightnessProgressLayout = findViewById(R.id.superplayer_gesture_progress);
        mGestureVideoProgressLayout = findViewById(R.id.superplayer_video_progress_layout);

        mBackground = findViewById(R.id.superplayer_small_iv_background);
        // Applies a bitmap that setBackground stored while mBackground was still unset; a null
        // bitmap is ignored.
        setBackground(mBackgroundBmp);
        mIvWatermark = findViewById(R.id.superplayer_small_iv_water_mark);

        initRateView();
    }

    private void initialize(Context context) {
        initView(context);

        // Taps, double taps and scrolls on the whole view are routed here from onTouchEvent.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mVideoGestureDetector != null) {
                    // Gives the detector the view width and the seek bar's current progress, which
                    // later scrolls are measured from.
                    mVideoGestureDetector.reset(getWidth(), mSeekBarProgress.getProgress());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Either event can be null when the down event was not seen, so the scroll is
                // ignored then.
                if (e1 == null || e2 == null) {
                    return false;
                }
                if (mVideoGestureDetector != null && null != mGestureVolumeBrightnessProgressLayout) {
                    mVideoGestureDetector.check(mGestureVolumeBrightnessProgressLayout.getHeight(), e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single tap only fires once the detector has ruled out a double tap, so the
                // controls do not flash on double taps.
                toggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap plays or pauses, keeps the controls visible, and restarts the 7000 ms
                // hide countdown.
                togglePlayState();
                show();
                if (mHideViewRunnable != null) {
                    removeCallbacks(mHideViewRunnable);
                    postDelayed(mHideViewRunnable, 7000);
                }
                return true;
            }
        });
        // With long press on, GestureDetector stops sending scrolls after a hold, so a slow drag
        // would no longer seek or adjust volume and brightness.
        mGestureDetector.setIsLongpressEnabled(false);

        mVideoGestureDetector = new VideoGestureDetector(getContext());
        mVideoGestureDetector.setVideoGestureListener(new VideoGestureDetector.VideoGestureListener() {
            @Override
            public void onBrightnessGesture(float newBrightnessPercentage) {
                if (null != mGestureVolumeBrightnessProgressLayout) {
                    // Brightness arrives as a fraction and is scaled to a percentage, while volume
                    // below is passed on as it comes.
                    mGestureVolumeBrightnessProgressLayout.setProgress((int) (newBrightnessPercentage * 100));
                    mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.superplayer_ic_light_max);
                    mGestureVolumeBrightnessProgressLayout.show();
                }
            }

            @Override
            public void onVolumeGesture(float volumePercentage) {
                if (null != mGestureVolumeBrightnessProgressLayout) {
                    mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.superplayer_ic_volume_max);
                    // Volume gesture shows the volume icon and its value in the shared progress
                    // overlay.
                    mGestureVolumeBrightnessProgressLayout.setProgress((int) volumePercentage);
                    mGestureVolumeBrightnessProgressLayout.show();
                }
            }

            @Override
            public void onSeekGesture(int progress) {
                // Marks a drag in progress; onTouchEvent does the actual seek and clears the flag
                // on finger-up.
                mIsChangingSeekBarProgress = true;
                if (mGestureVideoProgressLayout != null) {
                    if (progress > mSeekBarProgress.getMax()) {
                        progress = mSeekBarProgress.getMax();
                    }
                    if (progress < 0) {
                        progress = 0;
                    }
                    mGestureVideoProgressLayout.setProgress(progress);
                    mGestureVideoProgressLayout.show();
                    // Progress is clamped to 0..max above, so the ratio is 0..1; with max 100,
                    // progress 40 and mDuration 250, target is 100.
                    float seekTRatio = 1.0f * progress / (mSeekBarProgress.getMax());
                    float target = mDuration * seekTRatio;

                    if (mPlayType == PlayerType.LIVE || mPlayType == PlayerType.LIVE_SHIFT) {
                        float offset = seekTRatio;
                        // Live streams longer than 2 * 3600 map the bar onto the last 2 * 3600
                        // units: with mLivePushDuration 10000 and ratio 0.5 the label time is
                        // 10000 - 7200 * 0.5 = 6400, while a 3000 push gives 1500.
                        if (mLivePushDuration > 2 * 3600) {
                            offset = (int) (mLivePushDuration - 2 * 3600 * (1.0f - offset));
                        } else {
                            offset *= mLivePushDuration;
                        }
                        mGestureVideoProgressLayout.setTimeText(formattedTime((long) offset));
                    } else {
                        mGestureVideoProgressLayout.setTimeText(formattedTime((long) target) + " / " + formattedTime(mDuration));
                    }
                }
                if (mSeekBarProgress != null) {
                    mSeekBarProgress.setProgress(progress);
                }
            }
        });
    }

    /**
     * Draws the bitmap as the view's background rather than its image; a null view or bitmap
     * leaves it unchanged.
     */
    private void setBitmap(ImageView target, Bitmap bitmap) {
        if (target == null || bitmap == null) {
            return;
        }
        // setBackground exists from API 16; older versions use the older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
        } else {
            target.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    /**
     * 切换 control view 的显示与隐藏
     */
    private void toggle() {
        // Showing starts a fresh 7000 ms hide countdown; hiding needs none.
        if (isShowing) {
            hide();
        } else {
            show();
            // 开始隐藏 control view 的倒计时
            if (mHideViewRunnable != null) {
                removeCallbacks(mHideViewRunnable);
                postDelayed(mHideViewRunnable, 7000);
            }
        }
    }

    /**
     * 切换播放和暂停的状态
     */
    private void togglePlayState() {
        // Only asks the callback to act; the play icon changes later when the player calls
        // updatePlayState, which also sets mCurrentPlayState read here.
        switch (mCurrentPlayState) {
            case PAUSE:
            case END:
                if (null != mControllerCallback) {
                    mControllerCallback.onResume();
                }
                break;
            case PLAYING:
            case LOADING:
                if (null != mControllerCallback) {
                    mControllerCallback.onPause();
                }
                // Pausing from playing or loading hides the replay view.
                mLayoutReplay.setVisibility(GONE); //离开end状态隐藏replay
                break;
            default:
                break;
        }
        show();
    }

    /**
     * 隐藏 control view
     */
    @Override
    public void hide() {
        // The speed grid and speed button are hidden with the bars so no control stays on screen.
        isShowing = false;

        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
        flRateContent.setVisibility(GONE);
        tvRate.setVisibility(GONE);

        // Back-to-live appears only in time-shift mode, so only that mode hides it here.
        if (mPlayType == PlayerType.LIVE_SHIFT) {
            mTvBackToLive.setVisibility(GONE);
        }
    }

    @Override
    public void hideBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                // Nothing to fade when the background is already hidden.
                if (mBackground.getVisibility() != VISIBLE) {
                    return;
                }
                // Fades alpha from 1 to 0 over 500 ms and sets the view GONE on the final frame.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        mBackground.setAlpha(value);
                        // The last animated value is exactly the end value 0.0f, so this runs once
                        // the fade finishes.
                        if (value == 0.0f) {
                            mBackground.setVisibility(GONE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks within 300 ms of the previous accepted click are dropped, so a quick double press
        // sends one request.
        if (System.currentTimeMillis() - mLastClickTime < 300) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        int id = v.getId();
        // The top bar has a click listener yet does nothing here beyond the debounce update above.
        if (id == R.id.superplayer_rl_top) {

        } else if (id == R.id.superplayer_iv_pause) {
            togglePlayState();

        } else if (id == R.id.superplayer_iv_fullscreen) {
            if (null != mControllerCallback) {
                mControllerCallback.onSwitchPlayMode(PlayerMode.FULLSCREEN);
            }
        } else if (id == R.id.superplayer_ll_replay) {
            if (null != mControllerCallback) {
                mControllerCallback.onResume();
            }
        } else if (id == R.id.superplayer_tv_back_to_live) {
            if (null != mControllerCallback) {
                mControllerCallback.onResumeLive();
            }
        } else if (id == R.id.superplayer_iv_back) {
            if (null != mControllerCallback) {
                mControllerCallback.onBackPressed(PlayerMode.WINDOW);
            }
        } else if (id == R.id.tv_rate) {
            // Speed button cycles to the next speed rather than opening the grid.
            checkNextRate();
        }
    }

    @Override
    public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the overlay; programmatic setProgress calls from
        // updateVideoProgress are ignored.
        if (mGestureVideoProgressLayout != null && fromUser) {
            mGestureVideoProgressLayout.show();
            float seekTRatio = 1.0f * progress / (seekBar.getMax());
            float target = mDuration * seekTRatio;
            if (mPlayType == PlayerType.LIVE || mPlayType == PlayerType.LIVE_SHIFT) {
                float offset = seekTRatio;
                // Same live mapping as the surface seek gesture, so the drag label and the seek
                // position match.
                if (mLivePushDuration > 2 * 3600) {
                    offset = (int) (mLivePushDuration - 2 * 3600 * (1.0f - offset));
                } else {
                    offset = mLivePushDuration * offset;
                }
                mGestureVideoProgressLayout.setTimeText(formattedTime((long) offset));
            } else {
                mGestureVideoProgressLayout.setTimeText(formattedTime((long) target) + " / " + formattedTime(mDuration));
            }
            mGestureVideoProgressLayout.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(PointSeekBar seekBar) {
        // Keeps the controls up while the seek bar is held; onStopTrackingTouch reposts the
        // countdown.
        removeCallbacks(mHideViewRunnable);
    }

    @Override
    public void onStopTrackingTouch(PointSeekBar seekBar) {
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        // VOD seeks by fraction of the full duration and resumes; live seeks by fraction of the
        // pushed length and shows the loading spinner until the player reports a new state.
        switch (mPlayType) {
            case VOD:
                if (progress >= 0 && progress <= max) {
                    toggleView(mLayoutReplay, false); // 拖动的时候隐藏掉重播
                    float ratio = progress * 1.0f / max;
                    // With max 100, progress 40 and mDuration 250, this seeks to 100.
                    int position = (int) (mDuration * ratio);
                    if (null != mControllerCallback) {
                        mControllerCallback.onSeekTo(position);
                        mControllerCallback.onResume();
                    }
                }
                break;
            case LIVE:
            case LIVE_SHIFT:
                // Spinner stays until updatePlayState receives a state other than LOADING.
                toggleView(mPbLiveLoading, true);
                float css = progress * 1.0f;
                float all = max * 1.0f;
                int position = (int) (mLivePushDuration * css / all);
                if (mLivePushDuration > 2 * 3600) {
                    // Equivalent to the 2 * 3600 window mapping used elsewhere: (all - css) / all
                    // is 1 - ratio.
                    position = (int) (mLivePushDuration - 2 * 3600 * (all - css) / all);
                }
                if (null != mControllerCallback) {
                    mControllerCallback.onSeekTo(position);
                }
                break;
        }

        // seek结束，继续隐藏 control view 的倒计时
        postDelayed(mHideViewRunnable, 7000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so taps and scrolls are recognised, then finger-up
        // is handled below.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a drag classified as a progress gesture seeks; brightness and volume drags end
            // without a seek.
            if (mVideoGestureDetector != null && mVideoGestureDetector.isVideoProgressModel()) {
                int progress = mVideoGestureDetector.getVideoProgress();
                if (progress > mSeekBarProgress.getMax()) {
                    progress = mSeekBarProgress.getMax();
                }
                if (progress < 0) {
                    progress = 0;
                }
                // Seek bar, position formula and clamping match onSeekGesture, so the jump lands
                // where the overlay showed.
                mSeekBarProgress.setProgress(progress);
                int position;
                float ratio = 1.0f * progress / (mSeekBarProgress.getMax());
                if (mPlayType == PlayerType.LIVE || mPlayType == PlayerType.LIVE_SHIFT) {
                    // Live: ratio 0.5 with mLivePushDuration 10000 gives 6400; with 3000 gives
                    // 1500. VOD: ratio times mDuration.
                    if (mLivePushDuration > 2 * 3600) {
                        position = (int) (mLivePushDuration - 2 * 3600 * (1.0f - ratio));
                    } else {
                        position = (int) (mLivePushDuration * ratio);
                    }
                } else {
                    position = (int) (ratio * mDuration);
                }
                if (null != mControllerCallback) {
                    mControllerCallback.onSeekTo(position);
                }
                // Lets updateVideoProgress drive the seek bar again.
                mIsChangingSeekBarProgress = false;
            }
        }

        // Touch-down holds the controls up; finger-up restarts the 7000 ms countdown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mHideViewRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 手势操作结束，继续隐藏 control view 的倒计时
            postDelayed(mHideViewRunnable, 7000);
        }
        // Always consuming the event keeps the move and up events of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public void setBackground(final Bitmap bmp) {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs after pending layout work, so a bitmap set during construction reaches the
                // view once it exists.
                if (bmp == null) {
                    return;
                }
                // With no view yet, the bitmap is kept in mBackgroundBmp for initView to apply.
                if (mBackground == null) {
                    mBackgroundBmp = bmp;
                } else {
                    setBitmap(mBackground, bmp);
                }
            }
        });
    }

    /**
     * Sets the speed label and grid highlight to 2.0 without telling the callback and without
     * changing currRate.
     */
    public void setDoubleRate(){
        tvRate.setText(getResources().getString(R.string.superplayer_vod_player_rate, "2.0"));
        if (null != rateAdapter) {
            rateAdapter.setDoubleRate();
        }
    }

    @Override
    public void setWatermark(Bitmap bmp, float x, float y) {
        mWaterMarkBmp = bmp;
        mWaterMarkBmpX = x;
        mWaterMarkBmpY = y;
        if (bmp != null) {
            // Posted so getWidth and getHeight are read after layout rather than as zero.
            post(new Runnable() {
                @Override
                public void run() {
                    int layoutWidth = getWidth();
                    int layoutHeight = getHeight();
                    // x and y are fractions of the view size marking the watermark centre: width
                    // 1000, x 0.9 and a 100 px bitmap give left 850.
                    int left = (int) (layoutWidth * mWaterMarkBmpX) - bmp.getWidth() / 2;
                    int top = (int) (layoutHeight * mWaterMarkBmpY) - bmp.getHeight() / 2;
                    mIvWatermark.setX(left);
                    mIvWatermark.setY(top);
                    mIvWatermark.setVisibility(VISIBLE);
                    setBitmap(mIvWatermark, bmp);
                }
            });
        } else {
            mIvWatermark.setVisibility(GONE);
        }
    }

    /**
     * 显示 control view
     */
    @Override
    public void show() {
        isShowing = true;

        mLayoutTop.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
        // The grid is not reopened; only the speed button returns.
        tvRate.setVisibility(VISIBLE);

        // Mirrors hide, which hides back-to-live only in time-shift mode.
        if (mPlayType == PlayerType.LIVE_SHIFT) {
            mTvBackToLive.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                // Fades alpha from 0 to 1 over 500 ms and sets the view VISIBLE on the final
                // frame.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        mBackground.setAlpha(value);
                        if (value == 1.0f) {
                            mBackground.setVisibility(VISIBLE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    @Override
    public void updatePlayState(PlayerState state) {
        // Play icon for PAUSE and END, pause icon for PLAYING and LOADING; the spinner shows only
        // in LOADING and the replay view only in END.
        switch (state) {
            case PAUSE:
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_play_normal);
                toggleView(mPbLiveLoading, false);
                toggleView(mLayoutReplay, false);
                break;
            case END:
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_play_normal);
                toggleView(mPbLiveLoading, false);
                toggleView(mLayoutReplay, true);
                break;
            case PLAYING:
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
                toggleView(mPbLiveLoading, false);
                toggleView(mLayoutReplay, false);
                break;
            case LOADING:
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
                toggleView(mPbLiveLoading, true);
                toggleView(mLayoutReplay, false);
                break;
            default:
                break;
        }
        // Stored after the views change; togglePlayState reads it to pick resume or pause.
        mCurrentPlayState = state;
    }

    @Override
    public void updatePlayType(PlayerType playType) {
        mPlayType = playType;
        // Only VOD shows the total duration label; live modes show the current time alone.
        switch (playType) {
            case VOD:
                mTvBackToLive.setVisibility(GONE);
                mTvDuration.setVisibility(VISIBLE);
                break;
            case LIVE:
                mTvBackToLive.setVisibility(GONE);
                mTvDuration.setVisibility(GONE);
                // Plain live pins the seek bar at its max, matching updateVideoProgress, which
                // keeps it there in LIVE.
                mSeekBarProgress.setProgress(100);
                break;
            case LIVE_SHIFT:
                // Back-to-live follows the bottom bar's visibility so switching type does not show
                // it over hidden controls.
                if (mLayoutBottom.getVisibility() == VISIBLE) {
                    mTvBackToLive.setVisibility(VISIBLE);
                }
                mTvDuration.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        // Negative times are treated as 0.
        if (current < 0) {
            current = 0;
        }

        if (duration < 0) {
            duration = 0;
        }

        mProgress = current;
        mDuration = duration;

        mTvCurrent.setText(formattedTime(mProgress));

        // With no duration the bar is treated as full.
        float progress;
        if (mDuration > 0) {
            progress = 1.0f * mProgress / mDuration;
        } else {
            progress = 1;
        }

        // Progress 0 restarts the live length tracking and puts the bar at the start.
        if (mProgress == 0) {
            mLivePushDuration = 0;
            progress = 0.0f;
        }
        // Live: the bar shows how far behind the newest point playback is within at most 2 * 3600.
        // Duration 10000 and current 9000 give offset 1000, mDuration capped to 7200, and progress
        // 1 - 1000/7200, about 0.86, so 86 of 100.
        if (mPlayType == PlayerType.LIVE || mPlayType == PlayerType.LIVE_SHIFT) {
            mLivePushDuration = mLivePushDuration > mProgress ? mLivePushDuration : mProgress;
            long offset = mDuration - mProgress;
            // 时移总时长最多按两小时计算
            mDuration = mDuration > 2 * 3600 ? 2 * 3600 : mDuration;
            // mDuration now holds the capped window, and that value is shown in the duration
            // label.
            progress = 1 - offset * 1.0f / mDuration;
        }

        // Out-of-range ratios, such as a live offset beyond the window, leave the bar and duration
        // label untouched.
        if (progress < 0 || progress > 1) {
            return;
        }
        int seekToPosition = Math.round(progress * mSeekBarProgress.getMax());

        // During a surface seek drag the bar keeps the finger's position; the current-time label
        // above still updates.
        if (!mIsChangingSeekBarProgress) {
            if (mPlayType == PlayerType.LIVE) {
                mSeekBarProgress.setProgress(mSeekBarProgress.getMax());
            } else {
                mSeekBarProgress.setProgress(seekToPosition);
            }
        }
        // Reached only when the ratio is in range.
        mTvDuration.setText(formattedTime(mDuration));
    }

    /**
     * Speed grid adapter: one cell per RATE_CONTENT entry, the current rate highlighted, with
     * clicks sent to RateSelectListener.
     */
    static class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateViewHolder> {

        /**
         * Highlighted rate; starts at 1 and changes only on a click on a different cell or through
         * setDoubleRate.
         */
        private float currentRate = 1f;

        private Context context;
        private RateAdapter.RateSelectListener onItemClick;

        public RateAdapter(Context context, RateAdapter.RateSelectListener onItemClick) {
            this.context = context;
            this.onItemClick = onItemClick;
        }

        @Override
        public int getItemCount() {
            return RATE_CONTENT.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RateAdapter.RateViewHolder holder, int i) {
            float rate = RATE_CONTENT[i];
            // Exact float comparison works because currentRate is only assigned values taken from
            // RATE_CONTENT or the literal 2f, which is in it.
            if (rate == currentRate) {
                holder.tv_rate.setBackgroundResource(R.drawable.superplayer_bg_r17_5dp_3a77ff);
            } else {
                holder.tv_rate.setBackgroundResource(R.drawable.superplayer_bg_r17_5dp_6b000000);
            }
            holder.tv_rate.setText(context.getResources().getString(R.string.superplayer_vod_player_rate, rate+""));
            holder.tv_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick == null) {
                        return;
                    }
                    // Choosing the rate already active just closes the grid, without a speed
                    // change.
                    if (currentRate == rate) {
                        onItemClick.onDismiss();
                    } else {
                        currentRate = rate;
                        onItemClick.onClick(rate);
                        // Rebinds every cell so the old highlight clears and the new one shows.
                        notifyDataSetChanged();
                    }

                }
            });
        }

        @NonNull
        @Override
        public RateAdapter.RateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RateViewHolder(LayoutInflater.from(context).inflate(R.layout.superplayer_item_rate_select, viewGroup, false));
        }

        /**
         * Highlights the 2.0 cell without notifying the listener.
         */
        public void setDoubleRate() {
            currentRate = 2f;
            notifyDataSetChanged();
        }

        interface RateSelectListener {
            void onClick(float rate);
            void onDismiss();
        }

        static class RateViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_rate;

            public RateViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_rate = itemView.findViewById(R.id.tv_rate);
            }
        }

    }
}
