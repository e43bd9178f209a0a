/*
 * Screen reachable by route path that hosts the action library fragment in fl_container. onCreate
 * sets the layout, then initView reads the select-mode flag from the intent, then initFragment
 * either reuses a fragment restored into the container or creates one with that flag. Activity
 * results are forwarded to that fragment by hand.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;

@Route(path = "/promotion/actionLibrary")
public class ActionLibraryActivity extends LantedorBaseActivity {

    /**
     * Read from the intent extra bundle_is_select_action_mode and defaults to false when the extra
     * is missing.
     */
    private boolean mIsSelectMode = false;// true-选中动作库模式

    private ClassActionFragment mClassActionFragment;

    private void initFragment() {
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added a second time.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (existing instanceof ClassActionFragment) {
            mClassActionFragment = (ClassActionFragment) existing;
            return;
        }
        // Gets the mode from initView, so initView must run before this.
        mClassActionFragment = ClassActionFragment.newInstance(mIsSelectMode, "独立动作库页");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mClassActionFragment);
        // commitAllowingStateLoss does not throw if state has already been saved; the add may then
        // be lost.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        setTitleWithStatusBar("动作库", false);
        mIsSelectMode = getIntent().getBooleanExtra("bundle_is_select_action_mode", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the fragment by hand. The fragment is created or restored in onCreate, so it is
        // non-null by the time results arrive.
        mClassActionFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_library);
        initView();
        // Runs after initView so mIsSelectMode is set before a new fragment is created.
        initFragment();
    }

}
