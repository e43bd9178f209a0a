/*
 * Feeds a RecyclerView with action cards, each showing a cover image loaded through Glide, an
 * optional side label, the short name and a "group unit" line. The adapter owns its list:
 * setNewData replaces the contents and redraws everything, and onBindViewHolder styles each card
 * from the bean's isSelected flag. A click is only reported to the registered listener, which
 * receives the bean. The adapter never changes isSelected itself, so the caller must update the
 * beans and call setNewData again to move the highlight.
 */
package com.lantedor.littacoach.ui.course.takesame.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TakeSameChooseActionAdapter extends RecyclerView.Adapter<TakeSameChooseActionAdapter.ItemViewHolder> {
    /**
     * A separate list from the caller's, filled by setNewData, so later changes to the caller's
     * list are not seen until the next call; the bean objects themselves are shared.
     */
    private final List<TakeSameActionRsp.ActionBean> mCourseActionBeanList;

    /**
     * Null until setOnItemClickListener is called; until then, clicks are still tracked but not
     * forwarded.
     */
    private TakeSameChooseActionAdapter.ChooseActionClickListener mOnItemClickListener;

    public TakeSameChooseActionAdapter() {
        this.mCourseActionBeanList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mCourseActionBeanList.size();
    }

    /**
     * Clears first, so a null or empty argument leaves the adapter empty rather than keeping the
     * old rows; the full notifyDataSetChanged rebinds every visible row.
     */
    public void setNewData(List<TakeSameActionRsp.ActionBean> actionBeanList) {
        mCourseActionBeanList.clear();
        if(actionBeanList != null && actionBeanList.size() > 0) {
            mCourseActionBeanList.addAll(actionBeanList);
        }
        notifyDataSetChanged();
    }

    public interface ChooseActionClickListener{
        void onItemClick(TakeSameActionRsp.ActionBean actionBean);
    }

    public void setOnItemClickListener(ChooseActionClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public TakeSameChooseActionAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params for inflation.
        return new TakeSameChooseActionAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_course_action,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TakeSameChooseActionAdapter.ItemViewHolder holder, int position) {
        final TakeSameActionRsp.ActionBean actionBean = mCourseActionBeanList.get(position);
        // Glide is given the application context, so the load is not tied to an activity's
        // lifecycle; the placeholder shows until the cover arrives.
        Glide.with(LantedorApplication.sAppContext).load(actionBean.coverUrl).placeholder(R.mipmap.bg_default_video_cover).into(holder.iv_action);

        // The side label is hidden when the name is empty or contains the marker text shown. Both
        // branches set visibility because a recycled holder keeps the previous row's state.
        if(StringUtils.isNullOrZeroLenght(actionBean.sideName) || actionBean.sideName.contains("未定义")) {
            holder.tv_side_name.setVisibility(View.GONE);
        }else{
            holder.tv_side_name.setVisibility(View.VISIBLE);
            holder.tv_side_name.setText(actionBean.sideName);
        }
        holder.tv_action_name.setText(actionBean.shortName);
        // Each branch sets the background and both text colors, since a recycled holder would
        // otherwise keep an earlier row's selected styling.
        if(actionBean.isSelected){
            holder.ll_background.setBackgroundResource(R.drawable.bg_3aa7ff_r5_shape);
            holder.tv_action_name.setTextColor(Color.WHITE);
            holder.tv_group_count.setTextColor(0xFFBADEFF);
        }else {
            holder.ll_background.setBackgroundResource(R.drawable.bg_ffffff_r5_shape_strokef0);
            holder.tv_action_name.setTextColor(0xFF333333);
            holder.tv_group_count.setTextColor(0xFF999999);
        }
        // For example, group 3 with unit "sets" shows "3 sets"; %s prints a null field as "null".
        holder.tv_group_count.setText(String.format("%s %s", actionBean.group, actionBean.unit));
        // A new listener on each bind captures this row's bean, so a tap reports the bean shown
        // now, not one bound before recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(actionBean);
                }
                // Records the click for the analytics SDK after the callback has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_background;
        ImageView iv_action;
        TextView tv_side_name;
        TextView tv_action_name;
        TextView tv_group_count;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_background = itemView.findViewById(R.id.ll_background);
            iv_action = itemView.findViewById(R.id.iv_action);
            tv_side_name = itemView.findViewById(R.id.tv_side_name);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_group_count = itemView.findViewById(R.id.tv_group_count);
        }
    }
}
