/*
 * Shows one row per time-slot string, with each row's height taken from the static
 * ArrangeScheduleActivity.sItemHeight so the time column matches the schedule grid's row height.
 * The list passed to setList replaces the current one and redraws every row.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.ArrangeScheduleActivity;

import java.util.ArrayList;
import java.util.List;

public class SchduleTimeListAdapter extends RecyclerView.Adapter<SchduleTimeListAdapter.TimeViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public SchduleTimeListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_schdule_time_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        String timeStr = mList.get(position);
        if(timeStr == null)
            return;
        // Setting the height on the existing LayoutParams does not relayout the view on its own,
        // hence the requestLayout call.
        holder.itemView.getLayoutParams().height = ArrangeScheduleActivity.sItemHeight;
        holder.itemView.requestLayout();
        holder.tv_schdule_time.setText(TextUtils.isEmpty(timeStr) ? "" : timeStr);
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    public String getItem(int pos) {
        return pos >=0 && pos < mList.size() ? mList.get(pos) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since setList stores whatever reference it is given.
        return mList == null ? 0 : mList.size();
    }

    public List<String> getList() {
        return mList;
    }

    /**
     * Stores the caller's list reference rather than copying it, then redraws all rows.
     */
    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 时间 items
     */
    static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_schdule_time;
        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_schdule_time = itemView.findViewById(R.id.tv_schdule_time);
        }
    }

}
