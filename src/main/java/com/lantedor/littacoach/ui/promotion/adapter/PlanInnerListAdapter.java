/*
 * Renders special-plan cards showing a name, subtitle and cover image, a price area picked by the
 * plan's price type, and an authorization label. Price types "1" and "3" both show the member
 * panel and differ only in which of its two labels is visible. Type "2" shows the single-purchase
 * panel with the sale price, and any other value hides both panels. A card click passes the bound
 * plan model to OnPlanInnerItemClickListener. PlanOuterListAdapter creates one of these adapters
 * for each section's nested grid.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PlanInnerListAdapter extends RecyclerView.Adapter<PlanInnerListAdapter.PlanInnerViewHolder>{

    private final Activity mContext;

    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();

    private OnPlanInnerItemClickListener mOnItemClickListener;


    public PlanInnerListAdapter(Activity mContext) {
        this.mContext = mContext;
    }


    /**
     * Bounds-checked access: any position outside 0..size-1 yields null rather than an exception.
     */
    public SpecialPlanListRsp.SpecialPlanModel getItem(int position){
        return (0 <= position && position < this.mList.size()) ? this.mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public List<SpecialPlanListRsp.SpecialPlanModel> getList() {
        return mList;
    }


    /**
     * Keeps the caller's list by reference and redraws every card.
     */
    public void setList(List<SpecialPlanListRsp.SpecialPlanModel> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPlanInnerItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanInnerViewHolder holder, int position) {
        final SpecialPlanListRsp.SpecialPlanModel planModel = mList.get(position);
        if(planModel != null){

            // Both texts pass through StringUtils.getStrWithOutNull before setText, so a missing
            // name or subtitle replaces the text a recycled card showed before.
            holder.tv_plan_name.setText(StringUtils.getStrWithOutNull(planModel.getPlanName()));
            holder.tv_plan_desc.setText(StringUtils.getStrWithOutNull(planModel.getPlanSubTitle()));
            // Loading through the application context ties the Glide request to the application
            // lifecycle, not to the Activity. Loading into the same ImageView replaces any earlier
            // request made for a recycled holder, and the placeholder shows until the cover
            // arrives.
            Glide.with(LantedorApplication.sAppContext).load(planModel.getPlanCover()).placeholder(R.mipmap.bg_default_mogu_photo_cover).into(holder.iv_plan_cover);

            // TextUtils.equals compares the strings safely when either side is null, so a null
            // price type falls through to the last branch.
            if(TextUtils.equals(planModel.getPriceType(),"1")){
                //会员专享

                holder.cl_single_buy.setVisibility(View.GONE);
                holder.cl_member_free.setVisibility(View.VISIBLE);

                holder.tv_member_exclusive.setVisibility(View.VISIBLE);
                holder.tv_free_plan.setVisibility(View.GONE);

            }
            else if(TextUtils.equals(planModel.getPriceType(),"2")){
                //单独购买

                holder.cl_single_buy.setVisibility(View.VISIBLE);
                holder.cl_member_free.setVisibility(View.GONE);
                // Only this branch sets the price text. The member labels keep their previous
                // state, but their container is hidden.
                holder.tv_price.setText(StringUtils.getStrWithOutNull(planModel.getSalePriceYuan()));
            }
            else if(TextUtils.equals(planModel.getPriceType(),"3")){
                //会员免费

                holder.cl_single_buy.setVisibility(View.GONE);
                holder.cl_member_free.setVisibility(View.VISIBLE);

                holder.tv_member_exclusive.setVisibility(View.GONE);
                holder.tv_free_plan.setVisibility(View.VISIBLE);
            }
            else {
                //其他情况

                holder.cl_member_free.setVisibility(View.GONE);
                holder.cl_single_buy.setVisibility(View.GONE);
            }

            // The flag is null-checked before unboxing, and null counts the same as false, which
            // hides the label.
            if(planModel.getEmpowerPlan() != null && planModel.getEmpowerPlan()){

                holder.tv_auth_state.setVisibility(View.VISIBLE);
                holder.tv_auth_state.setText(planModel.getEmpowerPlanLabel());

                // The label stays visible for an overdue authorization but is disabled, so any
                // enabled-state styling in its layout shows the expiry.
                holder.tv_auth_state.setEnabled(!planModel.getEmpowerPlanOverDue());
            }else {
                holder.tv_auth_state.setVisibility(View.GONE);
            }

            // The model captured at bind time is passed on click; the listener is called without a
            // null check.
            holder.itemView.setOnClickListener(v->{

                mOnItemClickListener.onItemClick(planModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public PlanInnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Activity given to the constructor, which is also what
        // PlanOuterListAdapter passes in.
        return new PlanInnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_inner_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class PlanInnerViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_plan_cover;
        TextView tv_plan_name;
        TextView tv_plan_desc;
        ConstraintLayout cl_single_buy;
        TextView tv_price_tag;
        TextView tv_price;
        ConstraintLayout cl_member_free;
        TextView tv_member_exclusive;
        TextView tv_free_plan;
        TextView tv_auth_state;

        public PlanInnerViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_desc = itemView.findViewById(R.id.tv_plan_desc);
            cl_single_buy = itemView.findViewById(R.id.cl_single_buy);
            tv_price_tag = itemView.findViewById(R.id.tv_price_tag);
            tv_price = itemView.findViewById(R.id.tv_price);
            cl_member_free = itemView.findViewById(R.id.cl_member_free);
            tv_member_exclusive = itemView.findViewById(R.id.tv_member_exclusive);
            tv_free_plan = itemView.findViewById(R.id.tv_free_plan);
            tv_auth_state = itemView.findViewById(R.id.tv_auth_state);
        }
    }

    public interface OnPlanInnerItemClickListener {

        void onItemClick(SpecialPlanListRsp.SpecialPlanModel model);

    }
}
