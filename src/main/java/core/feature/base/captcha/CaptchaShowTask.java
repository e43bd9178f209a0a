package core.feature.base.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

import app.login.CaptchaConfig;

/**
 * The resend countdown of the captcha screens: the time of the last code sent (and the phone it
 * went to) is kept in preferences, so a screen opened again within GET_CAPTCHA_DURATION seconds
 * goes on counting down instead of sending again.
 */
public class CaptchaShowTask {

    public interface CountDownListener {
        void onCountDown(int timeLeft);

        void onCountComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int left = secondsLeft();
            if (listener == null) {
                return;
            }
            if (left > 0) {
                listener.onCountDown(left);
                handler.postDelayed(this, 1000);
            } else {
                listener.onCountComplete();
            }
        }
    };

    public CaptchaShowTask(Context context, CountDownListener listener) {
        this.listener = listener;
    }

    /** True while the last code sent is younger than GET_CAPTCHA_DURATION seconds. */
    public boolean isGettingCaptcha() {
        return secondsLeft() > 0;
    }

    /**
     * Shows the countdown; with reset, a code was just sent to phone and the countdown starts over.
     */
    public void showCaptchaTime(boolean reset, String phone) {
        if (reset) {
            SharedPreferencesManager.getInstance().setLong(CaptchaConfig.KEY_LAST_CAPTCHA_TIME, System.currentTimeMillis());
            SharedPreferencesManager.getInstance().setString("capture_phone_write", phone);
        }
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void cancelTask() {
        handler.removeCallbacks(tick);
        listener = null;
    }

    private int secondsLeft() {
        long last = SharedPreferencesManager.getInstance().getLong(CaptchaConfig.KEY_LAST_CAPTCHA_TIME);
        long passed = (System.currentTimeMillis() - last) / 1000;
        return (int) Math.max(0, CaptchaConfig.GET_CAPTCHA_DURATION - passed);
    }
}
