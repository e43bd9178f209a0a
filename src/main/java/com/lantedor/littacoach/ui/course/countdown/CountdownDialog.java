/*
 * Shows a seconds countdown in a dialog, starting at the given value and drawn by
 * CircleProgressBar. A CountDownTimer lowers progress once per second, vibrates over the last ten
 * seconds, plays a finish sound at five and closes the dialog at zero. The add and reduce buttons
 * shift both progress and total by ten seconds, and jump closes early. Dismissing by any path
 * releases the player and cancels the timer.
 */
package com.lantedor.littacoach.ui.course.countdown;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Window;
import android.widget.TextView;

import com.lantedor.littacoach.R;

public class CountdownDialog extends Dialog {

    private CircleProgressBar progressBar;
    private TextView tv_add;
    private TextView tv_reduce;
    private TextView tv_jump;
    int total = 60;
    private static final int COUNTDOWN_INTERVAL = 1000;
    private CountDownTimer countDownTimer;

    int progress = 60;

    private MediaPlayer mediaPlayer;

    public CountdownDialog(Context context, int value) {
        super(context);
        total = value;
        progress = value;
        // requestWindowFeature has to run before onCreate sets the content view, so it is done
        // here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.countdown_finish);
    }


    private void playAudio() {
        // MediaPlayer.create returns null when no player can be created, and the dismiss listener
        // nulls the field after release, so both cases skip playback.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown);

        progressBar = findViewById(R.id.progressBar);
        tv_add = findViewById(R.id.tv_add);
        tv_reduce = findViewById(R.id.tv_reduce);
        tv_jump = findViewById(R.id.tv_jump);

        tv_add.setOnClickListener(v -> {
            total+=10;
            progress += 10;
            progressBar.setProgress(progress, total);
        });
        tv_reduce.setOnClickListener(v -> {
            // When ten or fewer seconds remain, the amount taken off is 10 + (progress - 10),
            // which equals progress: with progress 6 and total 60, the result is progress 0 and
            // total 54.
            if (progress - 10 <=0){
                total -= 10 + (progress - 10);
                progress -= 10 + (progress - 10);
            }else {
                total -= 10;
                progress -= 10;
            }

            progressBar.setProgress(progress, total);
        });
        tv_jump.setOnClickListener(v->{
            dismiss();
        });

        // The timer runs 60000 ms whatever value was passed in, so onFinish can close the dialog
        // before progress reaches zero when more than 60 seconds remain.
        countDownTimer = new CountDownTimer(60000, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress--;
                // After dismiss, the rest of this tick still runs, so the bar is updated once
                // more, and setProgress clamps a negative count to 0.
                if (progress <= 0) {
                    countDownTimer.cancel();
                    dismiss();
                }


                if (progress <= 10) {
                    vibrate(getContext());
                }
                if (progress == 5) {
                    playAudio();
                }

                progressBar.setProgress(progress, total);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        countDownTimer.start();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    public void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // 持续时间为 200 毫秒
            vibrator.vibrate(200);
        }
    }
}
