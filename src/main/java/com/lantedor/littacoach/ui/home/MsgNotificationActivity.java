/*
 * onCreate reuses the MsgFragment that the fragment manager already restored into fl_container and
 * creates one only when none is there, so a recreated activity does not stack a second copy. A new
 * fragment gets the all-messages page key in its arguments before it is added.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.constants.HomeConstants;

/**
 * 消息通知: the full message list (MsgFragment with the interaction header), opened from the home
 * tab's message entry and from a message push.
 */
public class MsgNotificationActivity extends LantedorBaseActivity {

    private MsgFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notification);
        setTitleWithStatusBar("消息通知", false);
        mFragment = (MsgFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (mFragment == null) {
            initFragment();
        }
    }

    private void initFragment() {
        mFragment = new MsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HomeConstants.BUNDLE_MSG_PAGE_KEY, HomeConstants.MSG_TYPE_PAGE_ALL);
        mFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the add being lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }
}
