/*
 * Base activity for screens with text input. It hides the soft keyboard when a touch goes down
 * outside the focused EditText and reports keyboard show and hide through two abstract callbacks.
 * It also shows a toast when an EditText reaches a length limit. It registers with the event bus
 * in onCreate and unregisters in onDestroy, where it also deletes the files in the temp directory.
 */
package com.common.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.common.business.ui.KeyboardStatusListener;
import com.common.business.ui.MaxLengthWatcher;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.CacheFileUtils;
import com.renmera.sdk.common.utils.AppPathUtils;

public abstract class UploadBaseActivity extends BaseActivity {

    /**
     * Example: an EditText at window position (40, 200) that is 300 by 60 covers x 40 to 340 and y
     * 200 to 260, so a touch at (50, 300) returns true; points on the edge count as inside. A null
     * or non-EditText view returns false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            //获取输入框宽度高度
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture before normal
        // dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view in the window consumed the event, so the activity's own
        // onTouchEvent still gets it.
        return onTouchEvent(ev);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHolder.getInstance().register(this);

        // The listener is not kept in a field; the keyboard height is dropped and only the pop and
        // close events reach subclasses.
        KeyboardStatusListener displayHelper = new KeyboardStatusListener(this);
        displayHelper.onCreate();
        displayHelper.setOnKeyBoardStatusChangeListener(new KeyboardStatusListener.KeyboardStatusCallback() {
            @Override
            public void OnKeyBoardPop(int keyboardHeight) {
                onKeyBoardPop();
            }

            @Override
            public void OnKeyBoardClose(int oldKeyboardHeight) {
                onKeyBoardClose();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);

        hideLoadingDialog();
        // Runs each time any such activity is destroyed, so temp files from one screen do not
        // survive it.
        CacheFileUtils.deleteFilesByDirectory(AppPathUtils.getTempPathFile());
    }

    // 键盘已弹出的回调
    abstract public void onKeyBoardPop();

    // 键盘已关闭的回调
    abstract public void onKeyBoardClose();


    /**
     * Each call adds another watcher, so calling it twice on one EditText shows the toast twice.
     * Example: with maxlength 20, the toast reports the limit of 20 characters.
     */
    public void showMaxLengthText(final int maxlength, EditText mText) {
        MaxLengthWatcher watcher = new MaxLengthWatcher(maxlength, mText);
        watcher.setmaxlistener(new MaxLengthWatcher.MaxLengthListener() {
            @Override
            public void callBack() {
                showToast("您最多可输入" + maxlength + "个字哦");
            }
        });
        mText.addTextChangedListener(watcher);
    }
}
