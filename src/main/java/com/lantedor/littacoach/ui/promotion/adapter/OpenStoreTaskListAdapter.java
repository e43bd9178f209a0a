/*
 * Renders open-store tasks as a numbered vertical step list. Each row shows a title, a description
 * and its 1-based step number. A completed task swaps the number for a finished icon, and the
 * current task's number gets the accent style. Connector lines are hidden at the ends so the chain
 * runs from the first row to the last. Every bind also sends a show event to the analytics API
 * with the cached coach nickname and phone and the task's event name.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店任务列表适配器
 */

public class OpenStoreTaskListAdapter extends RecyclerView.Adapter<OpenStoreTaskListAdapter.TaskViewHolder> {
    /**
     * Used for inflation and for resolving drawables and colors.
     */
    private final Activity mContext;
    /**
     * Starts empty so the accessors work before setList is called.
     */
    private List<CoachTaskPageRsp.CoachTaskModel> mList = new ArrayList<>();

    public OpenStoreTaskListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns null for positions outside the list instead of throwing.
     */
    public CoachTaskPageRsp.CoachTaskModel getItem(int position) {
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
     * Returns the list instance being drawn; edits through it show after a notify call.
     */
    public List<CoachTaskPageRsp.CoachTaskModel> getList() {
        return mList;
    }

    /**
     * Replaces the reference and redraws all rows.
     */
    public void setList(List<CoachTaskPageRsp.CoachTaskModel> mMemberBeanList) {
        this.mList = mMemberBeanList;
        notifyDataSetChanged();
    }

    /**
     * The id is the position, so it moves with list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        CoachTaskPageRsp.CoachTaskModel taskModel = mList.get(position);
        if (taskModel != null) {
            holder.tv_task_title.setText(StringUtils.getStrWithOutNull(taskModel.getTaskTitle()));
            holder.tv_task_desc.setText(StringUtils.getStrWithOutNull(taskModel.getTaskDesc()));
            // Step numbers come from list order, e.g. position 0 shows "1", not from any task
            // field.
            holder.tv_task_number.setText(String.valueOf(position + 1));
            // A completed task hides the number and shows the finished icon in its place.
            if (taskModel.getTaskCompleted()) {
                holder.iv_task_finished.setVisibility(View.VISIBLE);
                holder.tv_task_number.setVisibility(View.GONE);
            } else {
                holder.iv_task_finished.setVisibility(View.GONE);
                holder.tv_task_number.setVisibility(View.VISIBLE);
            }
            // Styled independently of completion; because completed rows hide the number, this
            // style is visible only on unfinished tasks.
            if (taskModel.getCurrentTask()) {
                holder.tv_task_number.setBackground(mContext.getDrawable(R.drawable.bg_3aa7ff_r25_trans10_shape));
                holder.tv_task_number.setTextColor(mContext.getColor(R.color.color_accent));
            } else {
                holder.tv_task_number.setBackground(mContext.getDrawable(R.drawable.bg_999999_r25_stroke1_shape));
                holder.tv_task_number.setTextColor(mContext.getColor(R.color.color_999999));
            }
            // First row: no top line, and when it is the only row the bottom line and divider are
            // hidden too, so a single task shows no lines.
            if (position == 0) {
                holder.view_line_top.setVisibility(View.INVISIBLE);
                holder.view_line_bottom.setVisibility(getItemCount() == 1 ? View.INVISIBLE : View.VISIBLE);
                holder.view_line_divide.setVisibility(getItemCount() == 1 ? View.INVISIBLE : View.VISIBLE);
            } else if (position == mList.size() - 1) {
                holder.view_line_top.setVisibility(View.VISIBLE);
                holder.view_line_bottom.setVisibility(View.INVISIBLE);
                holder.view_line_divide.setVisibility(View.INVISIBLE);
            } else {
                holder.view_line_top.setVisibility(View.VISIBLE);
                holder.view_line_bottom.setVisibility(View.VISIBLE);
                holder.view_line_divide.setVisibility(View.VISIBLE);
            }
            // Sent on every bind, so rebinding on scroll or redraw sends the event again.
            LantedorSensorsDataApi.getInstance().trackShowGymGuide(
                    AppNavigator.getCacheCoachNickName(),
                    AppNavigator.getCacheCoachPhone(),
                    taskModel.getTaskEventName());
        }
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_open_task_list, viewGroup, false);
        return new TaskViewHolder(view);
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        View view_line_top;
        View view_line_bottom;
        View view_line_divide;
        TextView tv_task_number;
        ImageView iv_task_finished;
        TextView tv_task_title;
        TextView tv_task_desc;
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            view_line_top = itemView.findViewById(R.id.view_line_top);
            view_line_bottom = itemView.findViewById(R.id.view_line_bottom);
            tv_task_number = itemView.findViewById(R.id.tv_task_number);
            iv_task_finished = itemView.findViewById(R.id.iv_task_finished);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_desc = itemView.findViewById(R.id.tv_task_desc);
            view_line_divide = itemView.findViewById(R.id.view_line_divide);
        }
    }

}
