/*
 * A dialog shown at full width along the bottom of the screen that keeps the OkHttp calls it
 * starts. Subclasses register each call with pend and call releasePend, for example when the
 * dialog closes, so replies do not arrive after it is gone.
 */
package com.lantedor.littacoach;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;

/**
 * 称责：底部弹框,悬挂Call,可统一取消
 */

public class PendingCallDialog extends Dialog {
    /**
     * Calls are held strongly in this set and are never removed from it, so each one stays
     * referenced for as long as the dialog lives.
     */
    protected Set<Call> callSet = new HashSet<>();


    public PendingCallDialog(Activity context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists only after super.onCreate, so the layout params are set after that
        // call; getWindow() returning null throws NullPointerException here.
        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Null calls are ignored, and a Call added twice is stored once because the set uses equality.
     */
    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }

    }

    /**
     * isExecuted is true once a call was run or enqueued, so only those calls are cancelled and
     * calls that never started are left alone.
     */
    protected void releasePend() {
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
    }
}
