/*
 * Lists homework orders that have been commented, grouped under month-day headers by comment date.
 * A row shows the header when it is first or when its comment day differs from the row above. The
 * comment button is hidden for status "7". Taps report the order id and the position at bind time.
 * Appended pages notify only the inserted range, so existing rows are not rebound.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderItem;
import com.lantedor.littacoach.ui.home.ClassType;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 已评课适配器
 */
public class HomeWorkedListAdapter extends RecyclerView.Adapter<HomeWorkedListAdapter.WorkedViewHolder> {
    private final Context mContext;
    /**
     * Owned by the adapter; items are copied in, and the caller's list is not kept.
     */
    private List<HomeworkOrderItem> mList = new ArrayList<>();
    /**
     * While it is null, button taps are only recorded by auto-track.
     */
    OnCommentClickListener onInterBtnClickListener;


    public HomeWorkedListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Unlike the tool adapters, an out-of-range position throws from List.get instead of returning
     * null.
     */
    public HomeworkOrderItem getItem(int position) {
        return mList.get(position);
    }

    /**
     * Always clears first, and copies items only when the given list passes the non-empty check.
     */
    public void setList(List<HomeworkOrderItem> list) {
        this.mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * With 10 rows present and 5 appended, this notifies an insert of 5 at start 10. Only the new
     * rows bind, and the first of them compares its date with the old last row.
     */
    public void addList(List<HomeworkOrderItem> list) {
        if (null != list) {
            mList.addAll(list);
            notifyItemRangeInserted(mList.size() - list.size(), list.size());
        }
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }


    public void setOnInterBtnClickListener(OnCommentClickListener onInterBtnClickListener) {
        this.onInterBtnClickListener = onInterBtnClickListener;
    }

    @Override
    public WorkedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_worked, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkedViewHolder holder, int position) {
        HomeworkOrderItem bean = mList.get(position);
        // A null entry skips binding entirely.
        if (bean == null) {
            return;
        }
        // 与上一条的评课日期不同时显示日期分组
        if (position == 0 || (position - 1 >= 0 && position - 1 < mList.size() && (mList.get(position - 1) == null
                || !TextUtils.equals(DateTimeUtils.timeFormat(mList.get(position - 1).getCommentTime(), "yyyy-MM-dd")
                , DateTimeUtils.timeFormat(bean.getCommentTime(), "yyyy-MM-dd"))))) {
            // The day is compared as yyyy-MM-dd while the label shows only MM-dd, so the same
            // month-day in different years still starts a new group. A null row above also starts
            // one.
            holder.tv_date_group.setVisibility(View.VISIBLE);
            holder.tv_date_group.setText(DateTimeUtils.timeFormat(bean.getCommentTime(), "MM-dd"));
        } else {
            holder.tv_date_group.setVisibility(View.GONE);
        }

        // The end time is shown twice, as clock time and as month-day.
        holder.tv_time.setText(DateTimeUtils.timeFormat(bean.getEndTime(), "HH:mm"));
        holder.tv_date.setText(DateTimeUtils.timeFormat(bean.getEndTime(), "MM-dd"));
        holder.tv_class_name.setText(bean.getTitle());
        holder.tv_class_plan.setText(bean.getPlanName());
        holder.tv_class_type.setText(bean.getClassTypeName());
        // Only the official class type gets the first background; every other value, null
        // included, gets the second.
        if (String.valueOf(ClassType.CLASS_TYPE_OFFICIAL.getValue()).equals(bean.getClassType())) {
            //正式课
            holder.tv_class_type.setBackgroundResource(R.drawable.bg_3aa7ff_r1_shape);
        } else {
            holder.tv_class_type.setBackgroundResource(R.drawable.bg_9ce446_r1_shape);
        }

        // Only the exact status "7" hides the button; any other status, null included, shows it.
        if (TextUtils.equals("7", bean.getStatus())) {
            holder.btn_comment.setVisibility(View.GONE);
        } else {
            holder.btn_comment.setVisibility(View.VISIBLE);
        }

        // The listener captures the position of this bind, which is passed back unchanged on a
        // tap.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != onInterBtnClickListener) {
                    onInterBtnClickListener.onCommentClick(bean.getOrderId(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Ids are positions, not order identities.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views found once per inflated row.
     */
    static class WorkedViewHolder extends RecyclerView.ViewHolder {
        public WorkedViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date_group = itemView.findViewById(R.id.tv_date_group);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_class_plan = itemView.findViewById(R.id.tv_class_plan);
            tv_class_type = itemView.findViewById(R.id.tv_class_type);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            btn_comment = itemView.findViewById(R.id.btn_comment);
        }

        TextView tv_date_group;
        TextView tv_date;
        TextView tv_time;
        TextView tv_class_plan;
        TextView tv_class_type;
        TextView tv_class_name;
        Button btn_comment;
    }


    /**
     * The position passed back is the row index at the time the row was bound.
     */
    public interface OnCommentClickListener {
        void onCommentClick(String orderId, int position);
    }
}
