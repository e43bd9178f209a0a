package com.common.business.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the change of the visible
 * height of its window (a change above a fifth of the screen counts as the keyboard).
 */
public class KeyboardStatusListener {

    private final View decorView;
    private int lastVisibleHeight;
    private int keyboardHeight;
    private KeyboardStatusCallback callback;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            if (lastVisibleHeight == 0) {
                lastVisibleHeight = visibleHeight;
                return;
            }
            int threshold = decorView.getRootView().getHeight() / 5;
            int diff = lastVisibleHeight - visibleHeight;
            if (diff > threshold) {
                keyboardHeight = diff;
                lastVisibleHeight = visibleHeight;
                if (KeyboardStatusListener.this.callback != null) {
                    KeyboardStatusListener.this.callback.OnKeyBoardPop(keyboardHeight);
                }
            } else if (-diff > threshold) {
                lastVisibleHeight = visibleHeight;
                if (KeyboardStatusListener.this.callback != null) {
                    KeyboardStatusListener.this.callback.OnKeyBoardClose(keyboardHeight);
                }
            }
        }
    };

    public KeyboardStatusListener(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
    }

    /** Starts watching the window (call from the activity's onCreate). */
    public void onCreate() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Stops watching (call from the activity's onDestroy). */
    public void onDestory() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(KeyboardStatusCallback callback) {
        this.callback = callback;
    }

    public interface KeyboardStatusCallback {
        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int oldKeyboardHeight);
    }
}
