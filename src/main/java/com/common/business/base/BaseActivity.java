/*
 * Base activity that subclasses extend for view lookup shortcuts, loading and progress dialogs,
 * toasts, runtime permission requests and cleanup tied to the lifecycle. Network calls handed to
 * pend and RxJava disposables handed to pendDisposable are collected in fields and released in
 * onDestroy, along with both dialogs and, in debug builds, the debug window that onCreate added.
 * onResume and onPause report page start and end to PageTracker and post auto-login and logout
 * events on the shared event bus. requestPermission stores success and failure runnables under a
 * request code, and onRequestPermissionsResult later runs the matching one.
 */
package com.common.business.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.business.R;
import com.common.business.dialog.CustomDialog;
import com.common.business.model.AuthEvents;
import com.common.business.ui.PageTracker;
import com.renmera.sdk.common.DebugWindowHelper;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so addOnClickListeners can register the activity itself;
 * subclass overrides of onClick that do not call super skip the click tracking call.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every activity and holds the simple class name of whichever one
     * ran onCreate last.
     */
    public static String TAG;
    /**
     * Holds the application context, not the activity, so it outlives this screen without holding
     * it.
     */
    Context mContext;
    /**
     * Created on the first showLoadingDialog and then reused for later calls.
     */
    CustomDialog customDialog;
    ProgressDialog dialog;
    protected SharedPreferencesManager mSP;
    /**
     * Keyed by request code; a second request with the same code replaces the stored runnable.
     */
    private SparseArray<Runnable> allowablePermissionRunnables = new SparseArray<>();
    /**
     * Only written when a disallowable runnable is given, so a runnable stored earlier for the
     * same code stays in place.
     */
    private SparseArray<Runnable> disallowablePermissionRunnables = new SparseArray<>();
    protected boolean isSetStatusBar = true;
    protected Set<Call> callSet = new HashSet<Call>();

    /**
     * Unchecked cast: the caller's variable type decides T, so a mismatched view type fails with
     * ClassCastException at the call site, and a missing id gives null.
     */
    public <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Inflated with a null parent, so layout_ attributes on the XML root are not applied until the
     * view is added to a parent.
     */
    public <T extends View> T $$(@LayoutRes int id) {
        return (T) getLayoutInflater().inflate(id, null);
    }

    public <T extends View> T $(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Must run after setContentView; an id not found in the content view makes $ return null and
     * setOnClickListener throw NullPointerException.
     */
    protected void addOnClickListeners(@IdRes int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            $(id).setOnClickListener(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the screen underneath; only this activity's exit is
        // animated.
        overridePendingTransition(0, R.anim.out_left_right);
    }

    public void showLoadingDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 7);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    public void showLoadingDialog(String message) {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 7);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    /**
     * Skipped once the activity is finishing; onDestroy dismisses the dialog then.
     */
    public void hideLoadingDialog() {
        if (customDialog != null && !isFinishing()) {
            customDialog.dismiss();
        }
    }

    public void showProgressDialog(String message) {
        // Posted to the UI thread so background callbacks can call it; each call replaces any
        // dialog still showing with a new one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Null title, indeterminate false and cancelable false, so the back key does
                    // not close it; only hideProgressDialog or onDestroy do.
                    dialog = ProgressDialog.show(BaseActivity.this, null, message,
                            false, false);
                    dialog.show();
                }
            }
        });
    }

    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window;
     * runOnUiThread lets worker threads call it.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Null calls are ignored, and because callSet is a set, pending the same call twice keeps one
     * entry.
     */
    public void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callSet.size() > 0)
            for (Call call : callSet) {
                // Only calls whose isExecuted is true are cancelled.
                if (call.isExecuted()) call.cancel();
            }
        // clear disposes every added disposable but leaves the composite usable, unlike dispose.
        mDisposables.clear();
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (AppConfig.isDebug()) {
            DebugWindowHelper.get(this).removeWindow(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so TAG changes as activities are created.
        TAG = this.getClass().getSimpleName();
        this.mContext = this.getApplicationContext();
        mSP = SharedPreferencesManager.getInstance();
        if (AppConfig.isDebug()) {
            DebugWindowHelper.get(this).addWindow(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported once.
        PageTracker.onPageStart(this, null);
        EventBusHolder.getInstance().post(new AuthEvents.AutoLoginEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, null);
        // Posted on every pause, including when another activity covers this one, so it comes
        // before the next onResume posts the auto-login event again.
        EventBusHolder.getInstance().post(new AuthEvents.LogoutEvent());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
    }

    protected void setStatusColor(int id) {
    }

    protected void setStatusColor(int color, boolean blackVersion) {
    }

    protected void closeChangeStatusBar() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Subclasses registered through addOnClickListeners reach this tracking call only if their
        // onClick calls super.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Read once in onAttachedToWindow; override to return false for screens that should not get
     * the white status bar.
     */
    public boolean needWhiteStatusBar() {
        return true;
    }

    protected void setWhiteStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
            ImmersiveWindowHelper.setWindowLightBar(this, true);
        }
    }

    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            ImmersiveWindowHelper.setWindowLightBar(this, false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs when the window is attached, after onCreate, so subclasses cannot change
        // needWhiteStatusBar after this point.
        ImmersiveWindowHelper.fitImmersionAndCutoutScreen(this, needWhiteStatusBar());
    }

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected final void pendDisposable(Disposable disposable) {
        // Kept until onDestroy; add it here only if it should stop when the activity is destroyed.
        mDisposables.add(disposable);
    }

    public interface TouchEventListener {

        /**
         * Called when a touch event has occurred.
         *
         * @param me The touch event.
         */
        public void onTouchEvent(MotionEvent me);
    }

    /**
     * Example: with code 100 and a permission already granted, allowable runs synchronously inside
     * this call; if it is not granted, the system dialog is shown and onRequestPermissionsResult
     * later receives code 100.
     */
    public void requestPermission(int code, String permission,
                                  Runnable allowable, Runnable disallowable) {
        if (allowable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }

        allowablePermissionRunnables.put(code, allowable);
        if (disallowable != null) {
            disallowablePermissionRunnables.put(code, disallowable);
        }

        // Before API 23, permissions are granted at install time, so allowable runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission}, code);
            } else {
                allowable.run();
            }
        } else {
            allowable.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the system interrupts the request, and then neither runnable
        // runs.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Only the first result is checked because requestPermission always asks for one
        // permission; stored runnables are not removed after they run.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Runnable runnable = allowablePermissionRunnables.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        } else {
            Runnable runnable = disallowablePermissionRunnables.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
