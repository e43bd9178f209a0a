/*
 * Shows a read-only list of a phase's actions, each row with cover, short name and description
 * text, and opens ActionDetailActivity when a row is tapped. setList puts in the given list or an
 * empty one, getItemCount and onBindViewHolder read it, and nothing here adds, removes or reorders
 * entries.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.ActionDetailActivity;
import com.lantedor.littacoach.ui.promotion.bean.PhaseListBean;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PreviewActionListAdapter extends RecyclerView.Adapter<PreviewActionListAdapter.ActionViewHolder> {
    private final Activity mContext;

    /**
     * item对应的数据
     */
    private List<PhaseListBean.ActionInfo> mList = new ArrayList<>();


    public PreviewActionListAdapter(Activity activity) {
        mContext = activity;
    }


    /**
     * 获取数据对象根据position
     */
    public PhaseListBean.ActionInfo getItem(int position) {
        // Out-of-range positions give null, e.g. getItem(5) on a five-item list.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<PhaseListBean.ActionInfo> getList() {
        return mList;
    }

    public void setList(List<PhaseListBean.ActionInfo> list) {
        // Keeps the caller's list when StringUtils.isNotNullOrZeroSize accepts it, otherwise a new
        // empty ArrayList, so this method never leaves mList null.
        mList = StringUtils.isNotNullOrZeroSize(list) ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        final PhaseListBean.ActionInfo bean = mList.get(position);
        if (bean == null) {
            return;
        }
        // Glide.with(activity) ties the request to the activity's lifecycle, so loads stop once it
        // is destroyed.
        Glide.with(mContext)
                .load(bean.getActionCover())
                .into(holder.iv_action_cover);
        holder.tv_action_name.setText(StringUtils.getStrWithOutNull(bean.getShortName()));
        holder.tv_action_desc.setText(StringUtils.getStrWithOutNull(bean.getActionGroupNewPlus()));

        // The action id travels under the extra "task_action_id"; plain startActivity means no
        // result comes back here.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ActionDetailActivity.class);
            intent.putExtra("task_action_id", bean.getActionId());
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preview_action_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action_cover;//封面
        TextView tv_action_name, tv_action_desc;//name、描述

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_action_cover = itemView.findViewById(R.id.iv_action_cover);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_desc = itemView.findViewById(R.id.tv_action_desc);
        }
    }
}
