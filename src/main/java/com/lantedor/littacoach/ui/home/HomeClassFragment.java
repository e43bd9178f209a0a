/*
 * Shows a tabbed pager of course pages built from a server menu. onViewCreated marks the fragment
 * initialised, binds views, requests the menu and then adds listeners. setUserVisibleHint repeats
 * the request when the fragment becomes visible while no tabs are loaded. On success the views are
 * bound again, and showData keeps only the modules flagged as course tabs, rebuilds the tab strip
 * and hands the filtered list to one shared adapter. A create button opens a type-choice dialog,
 * page selections are reported to the analytics tracker, and activity results are passed to the
 * visible page.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.home.adapter.ClassTabViewPageAdapter;
import com.lantedor.littacoach.ui.promotion.ClassActionFragment;
import com.lantedor.littacoach.ui.promotion.ClassPlanFragment;
import com.lantedor.littacoach.ui.promotion.ClassSpecialFragment;
import com.lantedor.littacoach.ui.promotion.ClassTogetherFragment;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.PromotionTabRsp;
import com.lantedor.littacoach.ui.promotion.view.CreateTypeDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程教练-课程-fragment
 */
public class HomeClassFragment extends LantedorBaseFragment implements View.OnClickListener {

    public static final String HOME_CLASS_ROUTE_CODE = "1003";

    private ImageView iv_create;
    private TabLayout tl_class_type;
    private ViewPager vp_class_page;
    private ClassTabViewPageAdapter mAdapter;
    private ListContentResponse.ListContentDTO pageRouteBean = null;
    private FragmentActivity mActivity;
    /**
     * Set in onViewCreated. It keeps setUserVisibleHint from requesting data before the views are
     * bound, since the hint can arrive before the view exists.
     */
    private boolean isInit = false;
    private View mContentView;
    /**
     * Holds only the course-tab modules from the last successful load. An empty list is what
     * triggers a reload on becoming visible. This same list object is passed to the adapter's
     * setList on every load.
     */
    private List<PromotionTabRsp.ModuleItem> mTabList = new ArrayList<>();
    private boolean mIsVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_page, container, false);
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
        iv_create.setOnClickListener(this);
        vp_class_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both the adapter and the item at this position are null-checked before the page
                // title is tracked under the plan tab label.
                if (null != mAdapter && null != mAdapter.getItemModel(position)) {
                    LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_plan), mAdapter.getItemModel(position).getTitle());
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
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            // The placeholder height is set to the status bar height from ImmersiveWindowHelper,
            // but only when the layout contains the placeholder.
            params.height = ImmersiveWindowHelper.getStatusBarHeight(mActivity);
        }
        tl_class_type = (TabLayout) mContentView.findViewById(R.id.tl_class_type);
        vp_class_page = (ViewPager) mContentView.findViewById(R.id.vp_class_page);
        // Keeps up to three pages on each side of the current one attached, so switching between
        // nearby tabs does not rebuild them.
        vp_class_page.setOffscreenPageLimit(3);
        // Links the tab strip and the pager, so selecting a tab changes the page and swiping
        // changes the selected tab.
        tl_class_type.setupWithViewPager(vp_class_page);
        iv_create = (ImageView) mContentView.findViewById(R.id.iv_create);
    }

    private void showCreateDialog() {
        CreateTypeDialog createTypeDialog = new CreateTypeDialog(mActivity);
        createTypeDialog.show();
    }

    private void showData(PromotionTabRsp.MogulTab mogulTab) {
        // getModules may return null or an empty list. In that case mTabList is still cleared and
        // the tabs are left as they were, but the adapter still receives the empty list.
        List<PromotionTabRsp.ModuleItem> moduleItems = mogulTab.getModules();
        mTabList.clear();
        if (moduleItems != null && moduleItems.size() > 0) {
            for (PromotionTabRsp.ModuleItem moduleItem : moduleItems) {
                // Only modules flagged as course tabs are kept. For example, five modules with two
                // flagged give two tabs, and the first of them is selected.
                if (moduleItem.getIsCourseTab()) {
                    mTabList.add(moduleItem);
                }
            }
            tl_class_type.removeAllTabs();
            for (int i = 0; i < mTabList.size(); i++) {
                PromotionTabRsp.ModuleItem tabModuleItem = mTabList.get(i);
                // Each tab carries its module's route path as its tag, and only index 0 is
                // selected.
                tl_class_type.addTab(tl_class_type.newTab().setText(tabModuleItem.getTitle()).setTag(tabModuleItem.getRoutePath()), i == 0);
            }
        }
        // The adapter is created once and reused; later loads swap its list and attach it to a
        // recreated pager.
        if (null == mAdapter) {
            // Pages are held by this fragment's child fragment manager, and they receive visibility
            // through setUserVisibleHint.
            mAdapter = new ClassTabViewPageAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        }
        // setAdapter is called only when the pager is not already using this adapter, so repeated
        // loads do not set it a second time.
        if (vp_class_page.getAdapter() != mAdapter) {
            vp_class_page.setAdapter(mAdapter);
        }

        mAdapter.setList(mTabList);
    }

    public void initData() {
        // The request is handed to pend. Only onSuccess is handled, and it acts only when both the
        // data and its mogul tab are non-null. initView runs again before showData, so the views
        // are looked up afresh.
        pend(PromotionApi.getClassBigPersonMenuList(new ApiCallback<PromotionTabRsp>() {
            @Override
            public void onSuccess(PromotionTabRsp response) {
                if (response.getData() != null && response.getData().getMogulTab() != null) {
                    initView();
                    showData(response.getData().getMogulTab());
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are forwarded only to the page currently shown, and only when it is one of the
        // four known page types.
        if (mAdapter != null && vp_class_page != null && mTabList != null && mTabList.size() > 0) {
            // The page is looked up through the adapter's getItem at the pager's current index.
            Fragment fragment = mAdapter.getItem(vp_class_page.getCurrentItem());
            if (fragment instanceof ClassActionFragment) {
                ((ClassActionFragment) fragment).onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof ClassPlanFragment) {
                ((ClassPlanFragment) fragment).onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof ClassSpecialFragment) {
                ((ClassSpecialFragment) fragment).onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof ClassTogetherFragment) {
                ((ClassTogetherFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        // A reload happens only when the fragment is visible, already initialised and has no tabs.
        // Once tabs exist, becoming visible again does not refresh them.
        if (mIsVisibleToUser && isInit && (null == mTabList || mTabList.size() == 0)) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_create) {
            // The dialog is created with the host activity captured in onViewCreated.
            showCreateDialog();
        }
    }
}
