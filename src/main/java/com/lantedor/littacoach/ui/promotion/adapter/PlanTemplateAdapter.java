/*
 * Shows plan templates as a RecyclerView list, each row with the plan name, a course count and a
 * cover image loaded through Glide. setList replaces the adapter's list of SpecialPlanModel items,
 * and getItem, swapItem and removeItem read or reorder that same list before telling RecyclerView
 * what changed. Tapping a cover starts PlanDetailActivity for a result from the hosting activity,
 * so the outcome reaches that activity's onActivityResult under
 * PromotionConstants.REQUEST_CODE_EDIT.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.PlanDetailActivity;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlanTemplateAdapter extends RecyclerView.Adapter<PlanTemplateAdapter.PlanTemplateViewHolder> {
    /**
     * Kept as an Activity rather than a plain Context because the cover click needs
     * startActivityForResult; it also inflates the rows.
     */
    private final Activity mContext;
    private ActionListener mOnItemClickListener;

    /**
     * item对应的数据
     */
    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();


    public PlanTemplateAdapter(Activity activity) {
        mContext = activity;
    }

    /**
     * 动作交换
     */
    public void swapItem(int fromPosition, int toPosition) {
        // For adjacent positions, as one drag step gives, swap(1, 2) turns [A, B, C] into [A, C,
        // B], the same order that notifyItemMoved(1, 2) animates.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 获取数据对象根据position
     */
    public SpecialPlanListRsp.SpecialPlanModel getItem(int position) {
        // Out-of-range positions give null instead of an exception: with three items, getItem(3)
        // and getItem(-1) both return null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<SpecialPlanListRsp.SpecialPlanModel> getList() {
        return mList;
    }

    public void removeItem(int position) {
        // List.remove(int) throws IndexOutOfBoundsException unless 0 <= position < size; the full
        // refresh then rebinds every row.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<SpecialPlanListRsp.SpecialPlanModel> list) {
        // Stores the caller's list object itself, so getList returns that object and later changes
        // the caller makes to it show on the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ActionListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanTemplateViewHolder holder, int position) {
        final SpecialPlanListRsp.SpecialPlanModel bean = mList.get(position);
        if (bean == null) {
            return;
        }
        holder.tv_plan_name.setText(TextUtils.isEmpty(bean.getPlanName()) ? "" : bean.getPlanName());
        // The int count is joined to a fixed suffix, e.g. 5 gives "5 节课程".
        holder.tv_desc.setText(bean.getCourseCount() + " 节课程");
        Glide.with(LantedorApplication.sAppContext)
                .load(bean.getPlanCover())
                .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                .into(holder.iv_plan_cover);
        // The lambda captures the bean bound here, and each bind sets a new listener, so a
        // recycled row opens its current plan with planId and isTemplate = true.
        holder.iv_plan_cover.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PlanDetailActivity.class);
            intent.putExtra("planId", bean.getId());
            intent.putExtra("isTemplate", true);
            mContext.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public PlanTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanTemplateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_template_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class PlanTemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_plan_cover;
        TextView tv_plan_name, tv_desc;

        public PlanTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }


    public interface ActionListener {
        void onDeleteClicked(int position);

        void onEditClicked(int position);
    }

}
