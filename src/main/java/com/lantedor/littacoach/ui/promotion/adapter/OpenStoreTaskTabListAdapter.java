/*
 * Draws the left-hand tab column of task groups, each tab showing a 1-based step number and the
 * group title. A group whose tasks are all completed shows a finished icon instead of the number.
 * Otherwise, the number's background and the title colour follow the group's selected flag.
 * Selection is stored on the models: a tap clears every flag, sets the tapped group, redraws all
 * tabs and then reports the position and group to the OnTabItemClickListener.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店任务左侧Tab列表适配器
 */

public class OpenStoreTaskTabListAdapter extends RecyclerView.Adapter<OpenStoreTaskTabListAdapter.TabViewHolder> {
    /**
     * Used for inflation and for resolving drawables and colors.
     */
    private final Activity mContext;
    /**
     * The selection state shown by the tabs is stored on these models.
     */
    private List<OpenStoreTaskRsp.TaskGroupModel> mList = new ArrayList<>();
    private OnTabItemClickListener mOnItemClickListener;

    /**
     * Receives the adapter position and the tapped group after its selected flag has been set and
     * a redraw requested.
     */
    public interface OnTabItemClickListener {
        void onItemClicked(int position, OpenStoreTaskRsp.TaskGroupModel taskGroupModel);
    }

    public OpenStoreTaskTabListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Changes only the models and does not notify; the click handler follows it with
     * notifyDataSetChanged.
     */
    public void clearAllSelect() {
        for (OpenStoreTaskRsp.TaskGroupModel groupModel : mList) {
            groupModel.setSelected(false);
        }
    }

    /**
     * Returns null for positions outside the list instead of throwing.
     */
    public OpenStoreTaskRsp.TaskGroupModel getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the models the adapter draws from; selection flags changed through it are drawn on
     * the next bind.
     */
    public List<OpenStoreTaskRsp.TaskGroupModel> getList() {
        return mList;
    }

    /**
     * After the swap, the selection shown comes from the flags already on the new models.
     */
    public void setList(List<OpenStoreTaskRsp.TaskGroupModel> mMemberBeanList) {
        this.mList = mMemberBeanList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnTabItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private int mItemWidth;//item宽度
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {

        OpenStoreTaskRsp.TaskGroupModel taskGroupModel = mList.get(position);
        if (taskGroupModel != null) {
            // The number comes from list order, e.g. position 2 shows "3".
            holder.tv_open_task_step_title.setText(String.valueOf(position + 1));
            holder.tv_open_task_step_desc.setText(StringUtils.getStrWithOutNull(taskGroupModel.getTaskTitle()));
            // A fully completed group shows the dark title whether or not it is selected.
            if (taskGroupModel.getIfAllCompleted()) {
                holder.tv_open_task_step_title.setVisibility(View.GONE);
                holder.iv_task_finished.setVisibility(View.VISIBLE);
                holder.tv_open_task_step_desc.setTextColor(mContext.getColor(R.color.color_333333));
            } else {
                holder.tv_open_task_step_title.setVisibility(View.VISIBLE);
                holder.iv_task_finished.setVisibility(View.GONE);
                // Selected: blue number background and dark title. Unselected: pale blue
                // background and pale blue title.
                if (taskGroupModel.isSelected()) {
                    holder.tv_open_task_step_title.setBackground(mContext.getDrawable(R.drawable.bg_1890ff_r25_shape));
                    holder.tv_open_task_step_desc.setTextColor(mContext.getColor(R.color.color_333333));
                } else {
                    holder.tv_open_task_step_title.setBackground(mContext.getDrawable(R.drawable.bg_97bcde_r25_shape));
                    holder.tv_open_task_step_desc.setTextColor(Color.parseColor("#97BCDE"));
                }
            }

            // First tab: no start line, and the end line is hidden too when it is the only tab.
            if (position == 0) {
                holder.view_line_start.setVisibility(View.GONE);
                holder.view_line_end.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
            } else if (position == mList.size() - 1) {
                holder.view_line_start.setVisibility(View.VISIBLE);
                holder.view_line_end.setVisibility(View.GONE);
            } else {
                holder.view_line_start.setVisibility(View.VISIBLE);
                holder.view_line_end.setVisibility(View.VISIBLE);
            }

            // The captured position comes from this bind; notifyDataSetChanged in the handler
            // rebinds every row, refreshing it.
            holder.itemView.setOnClickListener(view -> {
                // Clearing before setting leaves exactly one group selected after the tap.
                clearAllSelect();
                taskGroupModel.setSelected(true);
                // The redraw is requested before the callback, so the listener sees the selection
                // already updated on the models.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClicked(position, taskGroupModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_open_task_tab_list, viewGroup, false);
        return new TabViewHolder(view);
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tv_open_task_step_title;
        ImageView iv_task_finished;
        TextView tv_open_task_step_desc;
        View view_line_start;
        View view_line_end;
        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_open_task_step_title = itemView.findViewById(R.id.tv_open_task_step_title);
            iv_task_finished = itemView.findViewById(R.id.iv_task_finished);
            tv_open_task_step_desc = itemView.findViewById(R.id.tv_open_task_step_desc);
            view_line_start = itemView.findViewById(R.id.view_line_start);
            view_line_end = itemView.findViewById(R.id.view_line_end);
        }
    }

}
