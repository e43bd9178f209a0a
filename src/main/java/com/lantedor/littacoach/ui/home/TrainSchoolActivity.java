/*
 * Hosts one HomeCommunityFragment in fl_container under a status-bar title, reusing the fragment
 * the manager restored after recreation instead of adding a second copy.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;

/**
 * 学堂
 */
@Route(path = "/community/main")
public class TrainSchoolActivity extends LantedorBaseActivity {


    private HomeCommunityFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_school);
        initView();
        initFragment();

    }

    private void initView() {
        setTitleWithStatusBar("学堂", false);
    }



    private void initFragment() {
        //加载指定的Fragment
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeCommunityFragment) {
            mFragment = (HomeCommunityFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return;
        }
        mFragment = HomeCommunityFragment.newInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mFragment);
        // commitAllowingStateLoss lets the add go through even if state was already saved, at the
        // cost that this transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }



}
