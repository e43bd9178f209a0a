/*
 * Shows course cards with a cover, name, subtitle and price badge, and reports card taps to a
 * listener. The caller supplies the listener through setOnItemClickListener and the courses
 * through setList. onBindViewHolder picks the badge from the price type and attaches the tap
 * handler. The badge area has two containers: one for a price, and one holding either a
 * member-exclusive label or a free label. Each bind sets their visibility, so recycled rows do not
 * keep another course's badge.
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

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassListViewHolder> {

    /**
     * Replaced as a whole by setList. getList returns this same list, so edits made through it
     * show only after a notify call.
     */
    private ArrayList<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();

    private final Activity mContext;

    private OnItemClickListener mOnItemClickListener;

    public ClassListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Returns null for an index outside 0..size-1, such as -1 or size, instead of throwing.
     */
    public SpecialPlanListRsp.TrainClassModel getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public ArrayList<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    public void setList(ArrayList<SpecialPlanListRsp.TrainClassModel> list) {
        // Keeps the caller's list itself rather than a copy before refreshing all rows.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassListViewHolder holder, int position) {
        final SpecialPlanListRsp.TrainClassModel item = mList.get(position);
        // A null entry resets every part of the row instead of returning straight away, because
        // the holder may be recycled from a real course. Clearing the Glide target cancels a
        // pending cover load, so a late image cannot land here. Removing the listener makes a tap
        // do nothing.
        if (item == null) {
            holder.tv_plan_name.setText("");
            holder.tv_plan_desc.setText("");
            Glide.with(LantedorApplication.sAppContext).clear(holder.iv_plan_cover);
            holder.iv_plan_cover.setImageDrawable(null);
            holder.cl_single_buy.setVisibility(View.GONE);
            holder.cl_member_free.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.tv_plan_name.setText(StringUtils.getStrWithOutNull(item.getCourseName()));
        holder.tv_plan_desc.setText(StringUtils.getStrWithOutNull(item.getCourseSubTitle()));
        // The placeholder shows until the cover arrives. Loading through the application context
        // keeps the request independent of the activity.
        Glide.with(LantedorApplication.sAppContext).load(item.getCoverUrl())
                .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                .into(holder.iv_plan_cover);

        // 课程付费类型 1：会员免费 2：单独购买 3:平台免费
        if (TextUtils.equals(item.getPriceType(), "1")) {
            //会员专享
            holder.cl_single_buy.setVisibility(View.GONE);
            // Type "1" shows the free container with only the member-exclusive label. Both labels
            // are set here because type "3" reuses the same container with the other label
            // visible.
            holder.cl_member_free.setVisibility(View.VISIBLE);
            holder.tv_member_exclusive.setVisibility(View.VISIBLE);
            holder.tv_free_plan.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getPriceType(), "2")) {
            //单独购买
            holder.cl_single_buy.setVisibility(View.VISIBLE);
            holder.cl_member_free.setVisibility(View.GONE);
            // Type "2" shows the price container and hides the free one. The sale price text is
            // shown exactly as the model returns it, so a value "19.9" appears as 19.9.
            holder.tv_price.setText(StringUtils.getStrWithOutNull(item.getSalePriceYuan()));
        } else if (TextUtils.equals(item.getPriceType(), "3")) {
            //平台免费
            holder.cl_single_buy.setVisibility(View.GONE);
            holder.cl_member_free.setVisibility(View.VISIBLE);
            holder.tv_member_exclusive.setVisibility(View.GONE);
            // Type "3" shows the free container with only the free label, the reverse of type "1".
            holder.tv_free_plan.setVisibility(View.VISIBLE);
        } else {
            // Any other type, including null, hides both containers, so the card shows no badge.
            holder.cl_member_free.setVisibility(View.GONE);
            holder.cl_single_buy.setVisibility(View.GONE);
        }

        // The listener is attached on every bind and captures this row's item. It is called
        // without a null check, so setOnItemClickListener has to run before rows can be tapped.
        // The tracking call runs after the listener.
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(item);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public ClassListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity passed to the constructor.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_plan_inner_list, parent, false);
        return new ClassListViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialPlanListRsp.TrainClassModel item);
    }

    /**
     * Looks up all badge and text views once per row, so binding only toggles and fills them.
     */
    static class ClassListViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_plan_cover;
        TextView tv_plan_name;
        TextView tv_plan_desc;
        ConstraintLayout cl_single_buy;
        TextView tv_price_tag;
        TextView tv_price;
        ConstraintLayout cl_member_free;
        TextView tv_member_exclusive;
        TextView tv_free_plan;

        public ClassListViewHolder(@NonNull View itemView) {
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
}
