/*
 * Hosts a two-page login screen in which a ViewPager shows a captcha-login page at position 0 and
 * a password-login page at position 1, and both pages get the phone number passed to newInstance.
 * newInstance puts the phone in the argument bundle and onCreate reads it into mPhone.
 * onCreateView then inflates the layout and calls initView, which hands mPhone to the pager
 * adapter, so it must run after onCreate. The tab layout is bound to the pager and gets fixed
 * titles, and the back image forwards to the host activity's back handling.
 */
package com.lantedor.login.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseFragment;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.login.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 登录切换Fragment
 */
public class LoginFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = "LoginFragment";
    /**
     * Used both as the adapter's page count and as the number of tabs shown; getItem maps every
     * position other than 0 to the password page, so raising this alone only adds more password
     * pages.
     */
    public static final int FRAGMENT_COUNT = 2;
    private static final String ARG_PHONE = "arg_phone";

    ImageView img_back;
    private XTabLayout tabLayout;
    ViewPager viewpager;

    private FragmentInteractionListener mListener;

    private String mPhone;

    private void initView(View view) {

        img_back = view.findViewById(R.id.img_back);
        tabLayout = view.findViewById(R.id.xtablayout);
        viewpager = view.findViewById(R.id.viewpager);

        // Lets this fragment's onPageSelected log each page switch.
        viewpager.addOnPageChangeListener(this);

        // The child fragment manager is used because the pages live inside this fragment; mPhone
        // was set in onCreate, or is null if no arguments were given.
        viewpager.setAdapter(new LoginPagerAdapter(this.getChildFragmentManager(), mPhone));
        viewpager.setCurrentItem(0);

        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        // setupWithViewPager builds the tabs from the adapter, so getTabAt(0) and getTabAt(1) only
        // return tabs after this call and while the count is at least 2.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(0).setText("验证码登录");
        tabLayout.getTabAt(1).setText("密码登录");
        tabLayout.setxTabDisplayNum(FRAGMENT_COUNT);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Runs the activity's normal back handling, the same as the system back key; the
                // click is tracked after it.
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String phone) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        // A null phone is stored as is, and onCreate later reads it back as null.
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance, and then mPhone
        // stays null.
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_fragment_login, container, false);
        // Autofill exists from API 26 on; this flag keeps the whole login view tree, input fields
        // included, out of autofill.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        initView(view);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    /**
     * Callback interface for interactions in this fragment to be
     * communicated to the containing activity.
     */
    public interface FragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //当viewpager的Item切换的时候，调用这个方法
        LogUtils.d(TAG, "onPageSelected: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //content这个Item需要继承FragmentStatePagerAdapter
    private static class LoginPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the phone passed in at construction; later changes to the fragment's mPhone do not
         * reach it.
         */
        private String mPhone;
        public LoginPagerAdapter(FragmentManager fm, String phone) {
            super(fm);
            mPhone = phone;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtils.d(TAG, "PagerAdapter getItem: " + position);
            // Position 0 gives the captcha page and any other position gives the password page,
            // for example position 1.
            if (position == 0) {
                return InputCaptchaFragment.newInstance(mPhone, 0, 0);
            }
            return InputPwdFragment.newInstance(mPhone, 0);
        }
        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }
    }
}
