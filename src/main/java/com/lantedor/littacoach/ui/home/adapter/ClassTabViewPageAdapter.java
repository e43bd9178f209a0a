/*
 * Supplies the fragments for the home course tabs from a list of ModuleItem entries, picking the
 * fragment by each item's route path. Each of the four known routes creates its fragment once and
 * keeps it in a field; any other route or out-of-range position gets a new empty fragment.
 * getItemId gives the known routes fixed ids, and getItemPosition reports every page as changed.
 * After setList, the pager therefore rebuilds its pages and finds a cached route fragment by its
 * route id even if its tab has moved.
 */
package com.lantedor.littacoach.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.ClassActionFragment;
import com.lantedor.littacoach.ui.promotion.ClassEmptyFragment;
import com.lantedor.littacoach.ui.promotion.ClassPlanFragment;
import com.lantedor.littacoach.ui.promotion.ClassSpecialFragment;
import com.lantedor.littacoach.ui.promotion.ClassTogetherFragment;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.bean.PromotionTabRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 课程部分 ViewPage 的Adapter
 */
public class ClassTabViewPageAdapter extends FragmentPagerAdapter {
    /**
     * Replaced as a whole by setList; getCount treats null as no tabs.
     */
    private List<PromotionTabRsp.ModuleItem> mList = new ArrayList<>();
    private ClassPlanFragment mClassPlanFragment;//学员自定义方案
    private ClassSpecialFragment mClassSpecialFragment;//小专题课程
    private ClassActionFragment mClassActionFragment;//单个动作
    private ClassTogetherFragment mClassTogetherFragment;//一起练

    public ClassTabViewPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions outside the list fall through to the empty fragment instead of throwing.
        if (position >= 0 && position < mList.size()) {
            switch (mList.get(position).getRoutePath()) {
                case "plan":
                    if (mClassPlanFragment == null) {
                        // Created with the tab title on the first request; later calls return the
                        // same instance even if the title has changed.
                        mClassPlanFragment = ClassPlanFragment.newInstance(mList.get(position).getTitle());
                    }
                    return mClassPlanFragment;
                case "repeatCourse":
                    if (mClassSpecialFragment == null) {
                        mClassSpecialFragment = ClassSpecialFragment.newInstance(mList.get(position).getTitle());
                    }
                    return mClassSpecialFragment;
                case "action":
                    if (mClassActionFragment == null) {
                        mClassActionFragment = ClassActionFragment.newInstance(false,mList.get(position).getTitle());
                    }
                    return mClassActionFragment;
                case PromotionConstants.ROUTER_PATH_TOGETHER:
                    if (mClassTogetherFragment == null) {
                        // Built from the coach user id stored under SP_KEY_COACH_USERNID and read
                        // through SpUtils.
                        mClassTogetherFragment = ClassTogetherFragment.newInstance(SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
                    }
                    return mClassTogetherFragment;
                default:
                    break;
            }
        }
        return ClassEmptyFragment.newInstance();
    }

    /**
     * 根据位置，获取 数据类 对象
     *
     * @param position 设置的位置
     */
    public PromotionTabRsp.ModuleItem getItemModel(int position) {
        // Returns null for positions outside the list.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Expects a valid position, since there is no range check here.
        return mList.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        // Known routes share one fragment each, so their id follows the route, not the position.
        switch (mList.get(position).getRoutePath()) {
            case "plan":
                return -1;
            case "repeatCourse":
                return -2;
            case "action":
                return -3;
            case PromotionConstants.ROUTER_PATH_TOGETHER:
                return -4;
            default:
                // Other routes keep position ids, which are zero or more and so never collide with
                // the negative ids above.
                return position;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as changed makes the pager drop and re-request all pages on
        // notifyDataSetChanged, which is how a new tab list takes effect.
        return POSITION_NONE;
    }

    public void setList(List<PromotionTabRsp.ModuleItem> list) {
        // Keeps the caller's list object, so later changes to it affect the tabs without any
        // notify.
        mList = list;
        notifyDataSetChanged();
    }
}
