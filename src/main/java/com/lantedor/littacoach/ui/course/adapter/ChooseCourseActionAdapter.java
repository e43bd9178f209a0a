/*
 * Shows course actions as cards with a cover, an optional side label, a short name and a group
 * count line, and styles each card as selected or not from the bean's own flag. The adapter keeps
 * its own list and copies incoming items in setNewData, so later changes to the caller's list do
 * not show until the next call. Taps are only passed on to the listener and the adapter never
 * changes a selection flag itself, so a caller that toggles one must refresh the adapter.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.text.TextUtils;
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
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseActionAdapter extends RecyclerView.Adapter<ChooseCourseActionAdapter.ItemViewHolder> {
    /**
     * Final and owned by the adapter: setNewData replaces its contents, never the list object.
     */
    private final List<CourseActionRsp.CourseActionBean> mCourseActionBeanList = new ArrayList<>();
    private ChooseCourseActionAdapter.OnItemClickListener mOnItemClickListener;

    public ChooseCourseActionAdapter() {
    }

    @Override
    public int getItemCount() {
        return mCourseActionBeanList.size();
    }

    public void setNewData(List<CourseActionRsp.CourseActionBean> courseActionBeans) {
        mCourseActionBeanList.clear();
        // A null or empty input leaves the list empty, giving zero rows.
        if (courseActionBeans != null && courseActionBeans.size() > 0) mCourseActionBeanList.addAll(courseActionBeans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ChooseCourseActionAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseCourseActionAdapter.ItemViewHolder holder, int position) {
        final CourseActionRsp.CourseActionBean actionBean = mCourseActionBeanList.get(position);
        // A null entry is left unbound, so its row keeps the views and the click listener from the
        // holder's earlier bind.
        if (actionBean == null) {
            return;
        }

        // The webp model's getQvgaUrl() value takes priority when the model exists and the URL is
        // non-empty; otherwise the plain cover URL is loaded.
        String coverUrl = actionBean.coverUrl;//动作封面
        if (actionBean.getActionWebpModel() != null && !TextUtils.isEmpty(actionBean.getActionWebpModel().getQvgaUrl())) {
            coverUrl = actionBean.getActionWebpModel().getQvgaUrl();
        }
        Glide.with(LantedorApplication.sAppContext)
            .load(coverUrl)
            .placeholder(R.mipmap.bg_default_video_cover)
            .into(holder.iv_action);

        // The side label is hidden when the name is null or empty or contains the text checked
        // here; any other side name is shown as it is.
        if (StringUtils.isNullOrZeroLenght(actionBean.sideName) || actionBean.sideName.contains("未定义")) {
            holder.tv_side_name.setVisibility(View.GONE);
        } else {
            holder.tv_side_name.setVisibility(View.VISIBLE);
            holder.tv_side_name.setText(actionBean.sideName);//左 右侧
        }

        holder.tv_action_name.setText(actionBean.shortName);

        // Each branch sets the background and both text colors, so a recycled card never keeps the
        // styling of the other state.
        if (actionBean.isSelected) {
            holder.ll_background.setBackgroundResource(R.drawable.bg_3aa7ff_r5_shape);
            holder.tv_action_name.setTextColor(0xFFFFFFFF);
            holder.tv_group_count.setTextColor(0xFFBADEFF);
        } else {
            holder.ll_background.setBackgroundResource(R.drawable.bg_ffffff_r5_shape_strokef0);
            holder.tv_action_name.setTextColor(0xFF333333);
            holder.tv_group_count.setTextColor(0xFF999999);
        }

        // Joins group and unit with one space, e.g. group "3" and unit "sets" give "3 sets";
        // String.format prints a null field as "null".
        holder.tv_group_count.setText(String.format("%s %s", actionBean.group, actionBean.unit));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional; without one a tap is only tracked.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(actionBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ChooseCourseActionAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChooseCourseActionAdapter.ItemViewHolder holder = new ChooseCourseActionAdapter.ItemViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_course_action, parent, false));
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(CourseActionRsp.CourseActionBean bean);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action;
        TextView tv_side_name, tv_action_name, tv_group_count;
        LinearLayout ll_background;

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
