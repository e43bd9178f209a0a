package com.lantedor.littacoach.ui.home;

import android.os.CountDownTimer;

/**
 * 计时器帮助类
 */
public class CountdownTimerHelper {

    private CountDownTimer mTimer;

    private int interval = 1000;


    /**
     * Splits the remaining ms into day, hour, minute and second, given countInterval of 1000. For
     * example, 3,725,000 ms is 3725 s, giving minutes 62 and seconds 5, which becomes hour 1 and
     * minutes 2. Exactly 60 minutes or 24 hours are carried as well.
     */
    private CountDownTimer getTimer(long countdownInterval, long countInterval, CountdownCallback callBack) {
        return new CountDownTimer(countdownInterval, countInterval) {
            @Override
            public void onTick(long l) {
                int minutes = (int) (l / countInterval/ 60);
                int seconds = (int) (l / countInterval% 60);
                int hour = 0;
                int day =0;
                if(minutes>=60){
                    hour = minutes/60;
                    minutes = minutes%60;
                }

                if(hour>=24){
                    day = hour/24;
                    hour = hour%24;
                }
                if (callBack != null) {
                    callBack.onProcess(day, hour, minutes, seconds);
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * The owner should call this on destroy so no further ticks or finish callbacks arrive.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 以开始时间为中心、前后各 minutes 分钟开始计时器
     *
     * @param startTime 开始时间戳（秒或毫秒）
     * @param minutes   时长（分钟）
     * @param callBack  回调
     */
    public void start(long startTime, int minutes, CountdownCallback callBack) {
        // For example, 30 minutes is 1,800,000 ms.
        long period = minutes * 60 * interval;//单位：毫秒
        //比较当前时间和课程开始时间的间隔

        if(String.valueOf(startTime).length() !=13){   //将秒级转换成毫秒
            startTime =startTime*interval;
        }
        long endTime = startTime + period;
        long now = System.currentTimeMillis();
        //当前时间和结束时间的间隔
        long penid = endTime - now;
        // Assigned even when not started, so onDestroy can always cancel it.
        onDestroy();
        mTimer = getTimer(penid, interval, callBack);
        //当前时间和课程开始时间的间隔是否大于 period，大于则直接回调结束
        if (Math.abs(now - startTime) > period) {
            if (callBack != null) {
                callBack.onFinish();
            }
        } else {
            mTimer.start();
        }

    }


    /**
     * 倒计时到指定时间
     *
     * @param penid
     *                     结束时间戳（毫秒）
     * @param callBack     回调
     */
    public void start(long penid, CountdownCallback callBack) {

        long now = System.currentTimeMillis();
        //当前时间和结束时间的间隔
        onDestroy();
        mTimer = getTimer(penid - now, interval, callBack);
        //结束时间已过则直接回调结束
        if (penid < now) {
            if (callBack != null) {
                callBack.onFinish();
            }
        } else {
            mTimer.start();
        }

    }



    public interface CountdownCallback {

        void onProcess(int day, int hour, int minute, int second);

        void onFinish();
    }

}
