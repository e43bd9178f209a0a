/*
 * Hosts the app-center fragment with promotion type 2 under a title bar. It also reopens a URL in
 * an external viewer when a webview screen reports one specific failure result.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;

@Route(path = "/home/moreApp")
public class AllAppActivity extends LantedorBaseActivity {

    private AppCenterFragment mAppCenterFragment;

    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // If the container already holds an AppCenterFragment, such as one the FragmentManager
        // restored after the activity was recreated, it is reused so that a second copy is not
        // stacked on top.
        if (mFragmentManager.findFragmentById(R.id.fl_container) instanceof AppCenterFragment) {
            mAppCenterFragment = (AppCenterFragment) mFragmentManager.findFragmentById(R.id.fl_container);
            return;
        }
        mAppCenterFragment = AppCenterFragment.newInstance(2);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fl_container, mAppCenterFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the transaction may not be kept if the activity is then restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void initView() {
        setTitleWithStatusBar("全部", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this pair of request code and result code is handled; every other result is left to
        // the superclass.
        if (requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
            if (data != null && data.hasExtra("bundle_web_url")) {
                // The returned "bundle_web_url" goes through StringUtils before parsing, and the
                // generic VIEW action lets the system choose the app that opens it.
                Uri uri = Uri.parse(StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url")));
                startActivity(new Intent("android.intent.action.VIEW", uri));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);

        initView();
        initFragment();
    }

}
