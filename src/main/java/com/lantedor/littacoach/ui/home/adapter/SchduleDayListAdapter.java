/*
 * Shows one row per schedule day, each with a weekday label and a day-of-month number styled by
 * whether the date is today, past or future. Rows come from the list handed to setList, and the
 * row width comes from the static ArrangeScheduleActivity.sItemWidth so the day columns line up
 * with the schedule grid that screen lays out.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.ArrangeScheduleActivity;
import com.lantedor.littacoach.ui.home.bean.CoachStockResponse;
import com.lantedor.littacoach.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SchduleDayListAdapter extends RecyclerView.Adapter<SchduleDayListAdapter.DayViewHolder> {

    /**
     * Weekday labels looked up by adapter position, so index 0 through 6 are the only valid
     * lookups.
     */
    private static String[] sWeekNums = new String[] {"一","二","三","四","五","六","日"};
    private Context mContext;
    private List<CoachStockResponse.StockDay> mList = new ArrayList<>();

    public SchduleDayListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_schdule_day_list, parent, false));
    }

    /**
     * Positions above 6 get an empty label instead of an array index error, so an eighth row
     * (position 7) shows no weekday text.
     */
    private String getWeekStrByNum(int weekNum) {
        return weekNum > 6 ? "" : sWeekNums[weekNum];
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        CoachStockResponse.StockDay bean = mList.get(position);
        if(bean == null)
            return;
        // The label comes from the row position, not from the date in the bean, so row 0 always
        // shows the first entry of sWeekNums whatever date it holds.
        holder.tv_schdule_week.setText(getWeekStrByNum(position));
        // Parses the stored "yyyy-MM-dd" string and keeps only the two-digit day of month for
        // display.
        holder.tv_schdule_day.setText(DateTimeUtils.timeFormat(bean.getStockDay(), "yyyy-MM-dd", "dd"));
        // Changing the existing LayoutParams in place does not trigger a relayout by itself, so
        // requestLayout follows to apply the shared width.
        holder.itemView.getLayoutParams().width = ArrangeScheduleActivity.sItemWidth;
        holder.itemView.requestLayout();
        // Every branch sets both text colours and the day background, so a recycled holder never
        // keeps the highlight or grey colour of the row it showed before.
        if(DateTimeUtils.isToday(bean.getStockDay())) {
            holder.tv_schdule_week.setTextColor(mContext.getColor(R.color.color_333333));
            holder.tv_schdule_day.setTextColor(mContext.getColor(R.color.white));
            holder.tv_schdule_day.setBackground(mContext.getDrawable(R.drawable.bg_3aa7ff_r18_shape));
        } else if(DateTimeUtils.isBeforeTime(bean.getStockDay(), "yyyy-MM-dd")) {
            holder.tv_schdule_week.setTextColor(mContext.getColor(R.color.color_90949D));
            holder.tv_schdule_day.setTextColor(mContext.getColor(R.color.color_90949D));
            holder.tv_schdule_day.setBackground(null);
        } else {
            holder.tv_schdule_week.setTextColor(mContext.getColor(R.color.color_333333));
            holder.tv_schdule_day.setTextColor(mContext.getColor(R.color.color_333333));
            holder.tv_schdule_day.setBackground(null);
        }
    }

    /**
     * Out-of-range positions, including negative ones, return null instead of throwing.
     */
    public CoachStockResponse.StockDay getItem(int pos) {
        return pos >=0 && pos < mList.size() ? mList.get(pos) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<CoachStockResponse.StockDay> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so getList returns that same object and
     * outside changes to it show up on the next bind.
     */
    public void setList(List<CoachStockResponse.StockDay> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 日期 items
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView tv_schdule_week, tv_schdule_day;
        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_schdule_week = itemView.findViewById(R.id.tv_schdule_week);
            tv_schdule_day = itemView.findViewById(R.id.tv_schdule_day);
        }
    }

}
