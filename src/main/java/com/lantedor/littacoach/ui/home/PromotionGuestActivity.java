/*
 * Hosts an AppCenterFragment, created with argument 1, in the fl_container slot under a fixed
 * title. When a webview screen started with the webview request code returns its "start failed"
 * result code, this screen opens the URL it sent back through the system viewer. The fragment is
 * looked up first and reused if already present, so the screen is built only once per container.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;

@Route(path = "/home/promotionGuest")
public class PromotionGuestActivity extends LantedorBaseActivity {





    private AppCenterFragment mAppCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_guest);
        initView();
        initFragment();
    }

    private void initFragment(){
        // After a configuration change the fragment manager restores the earlier fragment into
        // fl_container, so this reuses it rather than stacking a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof AppCenterFragment) {
            mAppCenterFragment = (AppCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return;
        }
        mAppCenterFragment = AppCenterFragment.newInstance(1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mAppCenterFragment);
        // commitAllowingStateLoss lets the add go through even if state was already saved; in that
        // case the add may not survive a later restore.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        setTitleWithStatusBar("推广获客", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result from any other request is ignored here.
        if(requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED){
            if (data != null && data.hasExtra("bundle_web_url")) {  //携带跳转去那个页面的URL
                String webUrl = StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url"));
                Uri uri = Uri.parse(webUrl);
                // ACTION_VIEW hands the parsed URI to whichever installed app handles that scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

    }
}
