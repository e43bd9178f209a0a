/*
 * The constructor stores the clip path and makes the dialog non-cancelable, so only its two
 * buttons close it; onCreate starts looping playback once the VideoView is prepared and wires the
 * buttons. Each button stops playback and dismisses before calling the listener, so playback has
 * ended by the time the listener runs.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.lantedor.littacoach.R;

/**
 * Shown after each recorded action of the take-same recording: plays the recording back; "重拍"
 * records the action again (onCancel), "确认" keeps it (onConfirm, with whether the dialog is to be
 * skipped from now on).
 */
public class VideoConfirmDialog extends Dialog {
    private final String videoUrl;
    private DialogClickListener dialogClickListener;

    public VideoConfirmDialog(Context context, String videoUrl) {
        super(context, R.style.CustomDialogRoundDialog);
        this.videoUrl = videoUrl;
        // Back presses and outside taps do nothing, so the dialog only closes through a button,
        // which reports the choice when a listener is set.
        setCancelable(false);
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_confirm);
        VideoView videoView = findViewById(R.id.video_view);
        CheckBox cbNoShow = findViewById(R.id.cb_no_show);
        // With a null path nothing plays, but both buttons still work.
        if (videoUrl != null) {
            videoView.setVideoPath(videoUrl);
            // Looping is set on the prepared MediaPlayer, since VideoView has no looping setter of
            // its own.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                videoView.start();
            });
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            videoView.stopPlayback();
            dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            videoView.stopPlayback();
            dismiss();
            if (dialogClickListener != null) {
                // The check box is read when the button is tapped, so the caller gets its last
                // state.
                dialogClickListener.onConfirm(cbNoShow.isChecked());
            }
        });
    }

    public interface DialogClickListener {
        void onCancel();

        void onConfirm(boolean noShowAgain);
    }
}
