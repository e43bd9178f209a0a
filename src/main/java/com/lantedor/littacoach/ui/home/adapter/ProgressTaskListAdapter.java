/*
 * Draws a row of task progress markers from a list of Booleans. A finished entry shows a done
 * icon, and an unfinished one shows its 1-based step number. setList copies the flags and redraws
 * everything.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Boolean> mList = new ArrayList<>();
    private Context mContext;

    public ProgressTaskListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        if (StringUtils.isNullOrZeroSize(mList)) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initItemData((ProgressViewHolder) holder, position);
    }

    /**
     * Example: for [true, false, true] the rows show done, the number 2, then done. A null entry
     * skips both branches, so the recycled view keeps whatever it was last bound to.
     */
    private void initItemData(ProgressViewHolder holder, int position) {
        Boolean isFinish = mList.get(position);
        if (isFinish != null) {
            if (isFinish) {
                //完成
                holder.iv_progress_finish.setVisibility(View.VISIBLE);
                holder.rl_progress_num_ct.setVisibility(View.GONE);
            } else {
                //未完成
                holder.iv_progress_finish.setVisibility(View.GONE);
                holder.rl_progress_num_ct.setVisibility(View.VISIBLE);
                // The number is the position plus one, not a count of unfinished steps.
                holder.tv_progress_num.setText((position + 1) + "");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_progress_list, parent, false));
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {

        android.widget.ImageView iv_progress_finish;
        android.widget.RelativeLayout rl_progress_num_ct;
        android.widget.TextView tv_progress_num;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_progress_finish = itemView.findViewById(R.id.iv_progress_finish);
            rl_progress_num_ct = itemView.findViewById(R.id.rl_progress_num_ct);
            tv_progress_num = itemView.findViewById(R.id.tv_progress_num);

        }
    }

    /**
     * Copies into the adapter's own list; null or empty input clears all markers.
     */
    public void setList(List<Boolean> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
