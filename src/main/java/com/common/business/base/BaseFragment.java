/*
 * Base fragment giving view lookup helpers that search a given parent view, a loading dialog, and
 * collection of network calls and RxJava disposables that are released in onDestroyView. It
 * forwards lifecycle, visibility and click callbacks to the analytics tracking helpers. It also
 * turns onResume, onPause and setUserVisibleHint into one onVisibilityChangedToUser hook for
 * fragments in a ViewPager.
 */
package com.common.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.business.dialog.CustomDialog;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected CustomDialog customDialog;
    protected View mRootView;
    protected SharedPreferencesManager mSP;
    protected Set<Call> callSet = new HashSet<Call>();

    public <T extends View> T $(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Uses the host activity's inflater, so it needs the fragment to be attached; with a null
     * parent, root layout_ attributes are ignored.
     */
    public <T extends View> T $$(@LayoutRes int id) {
        return (T) LayoutInflater.from(getActivity()).inflate(id, null);
    }

    /**
     * Parent is usually the root view; an id missing from it makes $ return null and
     * setOnClickListener throw NullPointerException.
     */
    protected void addOnClickListeners(View parent, @IdRes int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            $(parent, id).setOnClickListener(this);
        }
    }

    public void showLoadingDialog() {
        // Each call dismisses any previous dialog before building a new one, so
        // hideLoadingDialog reaches the only one shown.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        // getActivity must be non-null here, so call only while the fragment is attached.
        customDialog = new CustomDialog(getActivity(), 7);
        customDialog.show();
    }

    /**
     * Unlike the activity version, there is no finishing check; the dialog is dismissed whenever
     * it exists.
     */
    public void hideLoadingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    public void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callSet.size() > 0)
            for (Call call : callSet) {
                if (call.isExecuted()) call.cancel();
            }
        mDisposables.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSP = SharedPreferencesManager.getInstance();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Default reports the key as not handled; subclasses override it to consume keys.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // getUserVisibleHint defaults to true, so fragments outside a ViewPager also get this
        // callback on every pause and resume, with isHappenOnCreate false.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, nothing is reported here; onResume reports it later if the hint is still
        // true. Example: swiping from page A to page B gives A (false, true) and B (true, true)
        // when both are resumed.
        if (isResumed()) {  // fragment已经初始化完成了，即onResume()执行完了
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * ViewPager中fragment是否可见的回调方法
     *
     * @param isVisibleToUser true显示了，false隐藏了
     * @param isHappenOnCreate true是由setUserVisibleHint()触发的
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenOnCreate){}


    /**
     * viewpager滚动到当前的fragment的回调函数
     */
    public void onSelectFrament(){

    }

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected final void pendDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
