/*
 * Shows recommended plans in a RecyclerView, one row per TrainClassModel with its cover, name and
 * subtitle, and a price area chosen from the item's price type. The rows come from the list passed
 * to setList, kept by reference, and are drawn in onBindViewHolder. Price type "2" shows the
 * single-purchase block with the sale price. Types "1" and "3" show the member block with one of
 * its two labels, and any other value hides both blocks. A tap on a row passes that row's
 * TrainClassModel to the PlanItemClickListener, so the listener must be set before rows can be
 * tapped.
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

/**
 * 计划推荐列表
 */
public class ClassTemplatenNewAdapter extends RecyclerView.Adapter<ClassTemplatenNewAdapter.PlanViewHolder> {

    /**
     * Rows being shown; setList replaces this with the caller's own list object rather than a
     * copy.
     */
    private ArrayList<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();
    private final Activity mContext;
    /**
     * Called without a null check by every row click, so setOnItemClickListener must run before
     * the user can tap a row.
     */
    private PlanItemClickListener mOnItemClickListener;

    public ClassTemplatenNewAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns null for an index outside 0..size-1, for example -1 or size.
     */
    public SpecialPlanListRsp.TrainClassModel getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A list set to null through setList makes the adapter report zero rows.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public ArrayList<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    public void setList(ArrayList<SpecialPlanListRsp.TrainClassModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PlanItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Uses the index as the id, so ids follow position.
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        SpecialPlanListRsp.TrainClassModel bean = mList.get(position);
        if (bean != null) {
            holder.tv_plan_name.setText(StringUtils.getStrWithOutNull(bean.getCourseName()));
            holder.tv_plan_desc.setText(StringUtils.getStrWithOutNull(bean.getCourseSubTitle()));

            Glide.with(LantedorApplication.sAppContext)
                    .load(bean.getCoverUrl())
                    .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                    .into(holder.iv_plan_cover);


            // Type "1" shows the member block with the exclusive label and hides the free label.
            if (TextUtils.equals(bean.getPriceType(), "1")) {

                // Both blocks are always set in each branch because holders are recycled. A holder
                // last bound to a type-"2" row would otherwise keep its single-purchase block
                // visible.
                holder.cl_single_buy.setVisibility(View.GONE);
                holder.cl_member_free.setVisibility(View.VISIBLE);
                holder.tv_member_exclusive.setVisibility(View.VISIBLE);
                holder.tv_free_plan.setVisibility(View.GONE);

            } else if (TextUtils.equals(bean.getPriceType(), "2")) {

                holder.cl_single_buy.setVisibility(View.VISIBLE);
                holder.cl_member_free.setVisibility(View.GONE);

                // Only the price text changes here; the member block's labels are left as they
                // were, since their whole block is hidden.
                holder.tv_price.setText(StringUtils.getStrWithOutNull(bean.getSalePriceYuan()));

            } else if (TextUtils.equals(bean.getPriceType(), "3")) {

                // Type "3" uses the same member block as type "1" but shows the free label instead
                // of the exclusive one.
                holder.cl_single_buy.setVisibility(View.GONE);
                holder.cl_member_free.setVisibility(View.VISIBLE);
                holder.tv_member_exclusive.setVisibility(View.GONE);
                holder.tv_free_plan.setVisibility(View.VISIBLE);

            } else {

                // Any other price type, including null, hides both blocks, so no price area shows.
                holder.cl_member_free.setVisibility(View.GONE);
                holder.cl_single_buy.setVisibility(View.GONE);

            }

            // The handler captures this bind's bean and is reset on every bind, so a recycled
            // holder reports the plan it currently shows.
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onItemClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_inner_list, parent, false));
    }

    /**
     * tv_price_tag is looked up but not changed in onBindViewHolder, so its content comes from the
     * layout.
     */
    static class PlanViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_plan_cover;
        TextView tv_plan_name;
        TextView tv_plan_desc;

        //单次购买
        ConstraintLayout cl_single_buy;
        TextView tv_price_tag;
        TextView tv_price;

        //会员免费
        ConstraintLayout cl_member_free;
        TextView tv_member_exclusive;
        TextView tv_free_plan;


        public PlanViewHolder(@NonNull View itemView) {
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

        }
    }

    public interface PlanItemClickListener {
        // 查看专项方案
        void onItemClick(SpecialPlanListRsp.TrainClassModel item);
    }
}
