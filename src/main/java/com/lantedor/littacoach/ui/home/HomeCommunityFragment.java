/*
 * Shows the community area as tabs over a pager, plus an add-note button whose visibility depends
 * on a permission request. The status-bar placeholder is shown only when the creation argument
 * allows it. After the views are bound, the tab list is requested. On success the views are bound
 * again, a new adapter is created and filled with the tabs, and then the note permission is
 * requested, whether or not tabs arrived. setUserVisibleHint retries the tab request when the
 * fragment becomes visible with no tabs loaded.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.SubmitPermission;
import com.lantedor.littacoach.ui.home.adapter.CommunityTabViewPageAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.CommunityTabBean;
import com.lantedor.littacoach.ui.community.api.CommunityApiRequest;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程教练-莱塔社区-fragment
 */
public class HomeCommunityFragment extends LantedorBaseFragment implements View.OnClickListener {

    public static final String HOME_COMMUNITY_ROUTE_CODE = "1005";

    private TabLayout tl_community_type;
    private ViewPager vp_community_page;
    private TextView tv_add_note;
    private CommunityTabViewPageAdapter mAdapter;
    private FragmentActivity mActivity;
    private boolean isInit = false;
    private View mContentView;
    private boolean mIsVisibleToUser;
    private List<CommunityTabBean.CommunityTabItem> mTabList = new ArrayList<>();
    private boolean mIsHasNotePermission = false;
    /**
     * Stays false when the fragment has no arguments, but becomes true when arguments exist
     * without the key, because of the default passed on the read below.
     */
    private boolean mIsShowStatusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsShowStatusBar = getArguments().getBoolean("bundle_is_show_status_bar", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        mContentView = view;
        isInit = true;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // A tap is tracked with the button's current text and then forwarded to the adapter's note
        // page if one exists. Otherwise the tap does nothing more.
        tv_add_note.setOnClickListener(v -> {
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_community), tv_add_note.getText().toString());
            if (mAdapter.getCommunityNoteFragment() != null) {
                mAdapter.getCommunityNoteFragment().gotoAddNote();
            }
        });

        vp_community_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mAdapter is set in initView, which onViewCreated runs before initListener, so it
                // is non-null here. Only the item at the position is checked.
                if (null != mAdapter.getItemModel(position)) {
                    LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_community), mAdapter.getItemModel(position).getName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        View statusBar = mContentView.findViewById(R.id.v_status_bar);
        if (statusBar != null) {
            // When the argument turns the placeholder off, it is removed from the layout entirely.
            // When it is on, the placeholder takes the measured status bar height.
            if (mIsShowStatusBar) {
                statusBar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = statusBar.getLayoutParams();
                params.height = ImmersiveWindowHelper.getStatusBarHeight(mActivity);
            } else {
                statusBar.setVisibility(View.GONE);
            }
        }
        tv_add_note = (TextView) mContentView.findViewById(R.id.tv_add_note);
        tl_community_type = (TabLayout) mContentView.findViewById(R.id.tl_community_type);
        vp_community_page = (ViewPager) mContentView.findViewById(R.id.vp_community_page);
        // Keeps up to three pages on each side of the current one attached.
        vp_community_page.setOffscreenPageLimit(3);
        tl_community_type.setupWithViewPager(vp_community_page);

        // Pages live in this fragment's child fragment manager, and they receive visibility through
        // setUserVisibleHint.
        mAdapter = new CommunityTabViewPageAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // initData's success path calls initView, so each successful load replaces the adapter
        // with a new one before showData fills it.
        vp_community_page.setAdapter(mAdapter);
    }

    /**
     * 创建HomeCommunityFragment
     *
     * @param isShowStatusBar 是否展示状态栏高度占位条
     */
    public static HomeCommunityFragment newInstance(boolean isShowStatusBar) {
        HomeCommunityFragment fragment = new HomeCommunityFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads, or the default applies.
        bundle.putBoolean("bundle_is_show_status_bar", isShowStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestSubmitPermission() {
        pend(CommunityApiRequest.getSubmitPermission(new ApiCallback<SubmitPermission>() {
            @Override
            public void onSuccess(SubmitPermission response) {
                if (response != null) {
                    // The button shows when getData is true. When it is false, or the response is
                    // null, the button is invisible but still takes up its space.
                    tv_add_note.setVisibility(response.getData() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    tv_add_note.setVisibility(View.INVISIBLE);
                }
            }
        }));
    }

    private void showData(List<CommunityTabBean.CommunityTabItem> list) {
        mTabList.clear();
        // The caller passes only non-null data, which addAll requires.
        mTabList.addAll(list);
        // Tabs are rebuilt only for a non-empty list. For an empty list the strip is left as it
        // was and the adapter gets the empty list.
        if (StringUtils.isNotNullOrZeroSize(mTabList)) {
            tl_community_type.removeAllTabs();
            for (int i = 0; i < mTabList.size(); i++) {
                CommunityTabBean.CommunityTabItem communityTabItem = mTabList.get(i);

                // Each tab carries the item's type as its tag, and only the first tab is selected.
                tl_community_type.addTab(tl_community_type.newTab().setText(communityTabItem.getName()).setTag(communityTabItem.getType()), i == 0);
            }
        }
        mAdapter.setList(mTabList);
    }

    public void initData() {
        pend(PromotionApi.getCommunityTabs(new ApiCallback<CommunityTabBean>() {
            @Override
            public void onSuccess(CommunityTabBean response) {
                // Only a non-null response with non-null data updates the tabs. The permission
                // request below runs after every success either way.
                if (response != null && response.getData() != null) {
                    initView();
                    showData(response.getData());
                }
                requestSubmitPermission();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        // A reload happens only when the fragment is visible, initialised and has no tabs, so tabs
        // already loaded are not refreshed.
        if (mIsVisibleToUser && isInit && (null == mTabList || mTabList.size() == 0)) {
            initData();
        }
    }
}
