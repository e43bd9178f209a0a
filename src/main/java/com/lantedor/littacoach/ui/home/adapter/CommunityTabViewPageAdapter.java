/*
 * Supplies the community tab fragments from CommunityTabItem entries, choosing by type. Type "1"
 * gives a notes fragment built from the tab name, and type "2" gives a training-task fragment
 * built from the tab id and name; each is created once and then reused. Any other type, or a
 * position outside the list, gets a fresh empty fragment. The notes fragment is exposed to callers
 * and stays null until the pager first requests that tab.
 */
package com.lantedor.littacoach.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantedor.littacoach.ui.community.CommunityNoteFragment;
import com.lantedor.littacoach.ui.community.CommunityTrainFragment;
import com.lantedor.littacoach.ui.promotion.ClassEmptyFragment;
import com.lantedor.littacoach.ui.promotion.bean.CommunityTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 tab ViewPage 的Adapter
 */
public class CommunityTabViewPageAdapter extends FragmentPagerAdapter {
    private List<CommunityTabBean.CommunityTabItem> mList = new ArrayList<>();
    private CommunityNoteFragment mCommunityNoteFragment;//刻意练习笔记
    private CommunityTrainFragment mCommunityTrainFragment;//练习任务

    public CommunityTabViewPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Null until getItem has built the notes tab.
     */
    public CommunityNoteFragment getCommunityNoteFragment() {
        return mCommunityNoteFragment;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions outside the list fall through to the empty fragment.
        if (position >= 0 && position < mList.size()) {
            switch (mList.get(position).getType()) {
                case "1":
                    if (mCommunityNoteFragment == null) {
                        mCommunityNoteFragment = CommunityNoteFragment.newInstance(mList.get(position).getName());
                    }
                    return mCommunityNoteFragment;
                case "2":
                    if (mCommunityTrainFragment == null) {
                        mCommunityTrainFragment = CommunityTrainFragment.newInstance(mList.get(position).getId(),mList.get(position).getName());
                    }
                    return mCommunityTrainFragment;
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
    public CommunityTabBean.CommunityTabItem getItemModel(int position) {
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
        return mList.get(position).getName();
    }

    public void setList(List<CommunityTabBean.CommunityTabItem> list) {
        // Stores the caller's list and notifies; getItemId and getItemPosition keep the library
        // defaults, so existing fragments stay matched to pages by position.
        mList = list;
        notifyDataSetChanged();
    }
}
