package com.lantedor.littacoach.ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;

/**
 * @description 课程教练-作业管理
 */
public class HomeWorkActivity extends LantedorBaseActivity {

    private HomeWorkFragment mHomeWorkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);

        initFragment();
    }

    /**
     * A new fragment is added unless one was restored into the container. commitAllowingStateLoss
     * does not throw if state was already saved, but the add can then be lost.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentById(R.id.fl_container);
        if (existing instanceof HomeWorkFragment) {
            mHomeWorkFragment = (HomeWorkFragment) existing;
            return;
        }
        mHomeWorkFragment = new HomeWorkFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, mHomeWorkFragment);
        transaction.commitAllowingStateLoss();
    }
}
