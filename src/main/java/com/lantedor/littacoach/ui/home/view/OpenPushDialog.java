/*
 * Shows a bottom dialog asking the user to turn on phone notifications, at most once per calendar
 * day. The show override reads the year and day-of-year of the last display from a private
 * preferences file. It returns early when both match today; otherwise it shows the dialog and
 * stores today. Because showSuspend calls show, suspended displays are limited in the same way.
 * Confirm opens the notification permission screen without closing the dialog, while the close
 * icon and outside touches dismiss it.
 */
package com.lantedor.littacoach.ui.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.business.dialog2.DialogSuspendListener;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

public class OpenPushDialog extends Dialog implements DialogSuspendListener {
    /**
     * Private preferences file that holds the shownyear and shownday keys written by show.
     */
    private static final String PREFS_FILE = "OneDayOpenPushDialog";
    private static final String PREFS_SHOWN = "shown";

    private TextView tv_price_tips;
    private ImageView iv_close;
    private String tipText = "请开启手机\"通知\"设置，不错过重要提醒";
    private Activity activity;
    /**
     * Opened on the first call to show and reused afterwards.
     */
    private SharedPreferences sharedPref;

    public OpenPushDialog(@NonNull Activity context) {
        super(context, R.style.CommonBottomDialog);
        activity = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_open_push);
        setCanceledOnTouchOutside(true);
        tv_price_tips = (TextView) findViewById(R.id.tv_price_tips);
        tv_price_tips.setText(tipText);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog stays open after jumping to the notification settings.
                AppNavigator.jumpToOpenPushPer(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showSuspend() {
        show();
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }

    @Override
    public void show() {
        // Opens the preferences lazily, so nothing is read until the dialog is first shown.
        if (StringUtils.isNull(sharedPref)) {
            sharedPref = activity.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        }

        // One Calendar snapshot serves both the check and the stored values, so they describe the
        // same day.
        Calendar cal = Calendar.getInstance();

        // Both keys default to 0 when nothing has been stored. DAY_OF_YEAR starts at 1, so the
        // first ever call always shows the dialog.
        int shownYear = sharedPref.getInt("shownyear", 0);
        int shownDay = sharedPref.getInt("shownday", 0);

        // 每天只显示一次
        if (shownYear==cal.get(Calendar.YEAR) && shownDay==cal.get(Calendar.DAY_OF_YEAR))
            return;

        super.show();

        // 仅在实际显示后记录当天日期
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("shownyear", cal.get(Calendar.YEAR));
        editor.putInt("shownday", cal.get(Calendar.DAY_OF_YEAR));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a second show right after this one is already blocked.
        editor.apply();
    }
}
