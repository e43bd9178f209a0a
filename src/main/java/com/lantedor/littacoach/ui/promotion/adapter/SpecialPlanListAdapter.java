/*
 * Backs a list of special plans, each row showing a cover, name, course count, a price badge
 * chosen from the price type, and a label for authorized plans. The hosting Activity is kept so
 * that tapping a cover can start PlanDetailActivity for a result. Taps on edit and delete go to a
 * PlanActionListener as adapter positions. getList, removeItem, setList and swapItem let the
 * caller change the row data; setList keeps the given list by reference.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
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

public class SpecialPlanListAdapter extends RecyclerView.Adapter<SpecialPlanListAdapter.PlanViewHolder> {
    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();
    private final Activity mContext;

    public SpecialPlanListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Returns null rather than throwing for a position outside 0..size-1, e.g. -1 or size.
     */
    public SpecialPlanListRsp.SpecialPlanModel getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return  mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's ID is just its current index, so an item gets a new ID once a swap or removal
        // moves it.
        return position;
    }

    public List<SpecialPlanListRsp.SpecialPlanModel> getList() {
        return mList;
    }

    /**
     * position must lie within the list, or List.remove throws IndexOutOfBoundsException.
     * Afterwards every row is rebound, not only the ones that shifted.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<SpecialPlanListRsp.SpecialPlanModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private PlanActionListener mOnItemClickListener;

    public void setOnItemClickListener(PlanActionListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 交换两个条目的位置
     */
    public void swapItem(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two entries. For fromPosition 2 and toPosition 3 the
        // two items trade places, which matches the one-step move that notifyItemMoved animates
        // without rebinding.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        final SpecialPlanListRsp.SpecialPlanModel model = mList.get(position);
        if (model == null) {
            return;
        }
        holder.tv_plan_name.setText(TextUtils.isEmpty(model.getPlanName()) ? "" : model.getPlanName());
        // The course count is followed by " 节课程", e.g. 5 gives "5 节课程".
        holder.tv_plan_desc.setText(model.getCourseCount() + " 节课程");
        // Glide is given the application context, so the load isn't tied to the Activity's
        // lifecycle. The placeholder shows until the cover has loaded.
        Glide.with(LantedorApplication.sAppContext)
                .load(model.getPlanCover())
                .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                .into(holder.iv_plan_cover);
        // 价格类型 1:VIP图标; 2:VIP图标和售价; 3:免费图标; 其他:都不显示
        if (TextUtils.equals(model.getPriceType(), "1")) {
            // Every branch sets the visibility of both views because holders are reused. Without
            // that, a row bound as type 2 and later rebound as type 1 would keep showing the old
            // price text.
            holder.iv_price_type.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);
            holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
        } else if (TextUtils.equals(model.getPriceType(), "2")) {
            holder.iv_price_type.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
            // For a sale price of 99 this builds "99" followed by " 元" inside nested small tags,
            // so Html.fromHtml draws the unit smaller than the amount.
            String price = model.getSalePriceYuan() + "<font >" + "<small>" + "<small>" + " 元" + "<small>" + "</small>" + "</font>";
            holder.tv_price.setText(Html.fromHtml(price));
        } else if (TextUtils.equals(model.getPriceType(), "3")) {
            holder.iv_price_type.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.GONE);
            holder.iv_price_type.setImageResource(R.mipmap.icon_price_free);
        } else {
            holder.iv_price_type.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
        }

        holder.iv_plan_cover.setOnClickListener(view -> {
            // The plan opens with isTemplate false under REQUEST_CODE_EDIT, so its result comes
            // back to the hosting Activity's onActivityResult with that request code.
            Intent intent = new Intent(mContext, PlanDetailActivity.class);
            intent.putExtra("planId", model.getId());
            intent.putExtra("isTemplate", false);
            mContext.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // 授权计划显示授权标签
        if (model.getEmpowerPlan() != null && model.getEmpowerPlan()) {
            holder.tv_auth_state.setVisibility(View.VISIBLE);
            holder.tv_auth_state.setText(model.getEmpowerPlanLabel());
            // 授权过期时置灰
            holder.tv_auth_state.setEnabled(!model.getEmpowerPlanOverDue());
        } else {
            holder.tv_auth_state.setVisibility(View.GONE);
        }
        // getAdapterPosition is read at tap time rather than captured at bind, so the position
        // stays current after swaps or removals. It is RecyclerView.NO_POSITION (-1) if the row is
        // no longer in the adapter. With no listener set, the tap is still tracked but nothing
        // else happens.
        holder.tv_edit_plan.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tv_delete_plan.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeleteClicked(holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_plan_list, parent, false));
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_drag_sort;
        ImageView iv_plan_cover;
        TextView tv_plan_name;
        TextView tv_plan_desc;
        TextView tv_price;
        ImageView iv_price_type;
        TextView tv_auth_state;
        TextView tv_edit_plan;
        TextView tv_delete_plan;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_drag_sort = itemView.findViewById(R.id.iv_drag_sort);
            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_desc = itemView.findViewById(R.id.tv_plan_desc);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_price_type = itemView.findViewById(R.id.iv_price_type);
            tv_auth_state = itemView.findViewById(R.id.tv_auth_state);
            tv_edit_plan = itemView.findViewById(R.id.tv_edit_plan);
            tv_delete_plan = itemView.findViewById(R.id.tv_delete_plan);
        }
    }

    public interface PlanActionListener {
        void onEditClicked(int position);

        void onDeleteClicked(int position);
    }
}
