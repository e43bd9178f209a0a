/*
 * Lists homework orders that still await a comment, each with its end time, plan, class type tag,
 * a comment button and a countdown. Binding records which CountDownView currently shows which
 * order id in countDownMap. setCountDown later uses that map to start the timer for an order, and
 * routes its timeout to the listener. Countdowns can only start for orders whose rows have already
 * been bound. Comment taps report the order id and class type to the same listener.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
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
import com.lantedor.littacoach.view.CountDownView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待评课适配器
 */
public class HomeWorkListAdapter extends RecyclerView.Adapter<HomeWorkListAdapter.WorkViewHolder> {
    /**
     * Only needed to inflate row layouts.
     */
    private final Context mContext;
    /**
     * Owned by the adapter; setList and addList copy items into it rather than keeping the
     * caller's list.
     */
    private List<HomeworkOrderItem> mList = new ArrayList<>();
    /**
     * Receives both comment taps and countdown timeouts; while it is null, both are ignored.
     */
    OnWorkActionListener onInterListener;
    /**
     * Maps an order id to the countdown view last bound for it. An entry is removed when its view
     * is bound to another order, but never by setList or clearData.
     */
    private HashMap<String, CountDownView> countDownMap = new HashMap<>();

    public HomeWorkListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * A null list simply empties the adapter.
     */
    public void setList(List<HomeworkOrderItem> list) {
        this.mList.clear();
        if (null != list) {
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends and then redraws every row, not only the new ones.
     */
    public void addList(List<HomeworkOrderItem> list){
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnInterListener(OnWorkActionListener onInterListener) {
        this.onInterListener = onInterListener;
    }

    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        // There is no null check, so every entry must be non-null.
        HomeworkOrderItem bean = mList.get(position);
        holder.tv_class_name.setText(bean.getTitle());
        holder.tv_class_plan.setText(bean.getPlanName());
        holder.tv_class_type.setText(bean.getClassTypeName());
        // The same end time is shown twice, as clock time and as month-day.
        holder.tv_time.setText(DateTimeUtils.timeFormat(bean.getEndTime(), "HH:mm"));
        holder.tv_date.setText(DateTimeUtils.timeFormat(bean.getEndTime(), "MM-dd"));
        // A recycled view is mapped only under the order id it currently shows.
        countDownMap.values().remove(holder.countDownView);
        // Since a view is first removed from any old key, each view sits under one key at most. If
        // two orders share an id, the one bound last owns the entry.
        countDownMap.put(bean.getOrderId(), (holder.countDownView));
        // Only the official class type gets the first background; every other value, null
        // included, gets the second.
        if (String.valueOf(ClassType.CLASS_TYPE_OFFICIAL.getValue()).equals(bean.getClassType())) {
            //正式课
            holder.tv_class_type.setBackgroundResource(R.drawable.bg_3aa7ff_r1_shape);
        } else {
            holder.tv_class_type.setBackgroundResource(R.drawable.bg_9ce446_r1_shape);
        }
        // The listener is replaced on every bind and captures this bind's order.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != onInterListener) {
                    onInterListener.onCommentClick(bean.getOrderId(), bean.getClassType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reparses a full "yyyy-MM-dd HH:mm:ss" timestamp into hour and minute only.
     */
    private String timeFormatHH_mm(String timeStr) {
        return DateTimeUtils.timeFormat(timeStr, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    /**
     * Reparses a full "yyyy-MM-dd HH:mm:ss" timestamp into month and day only.
     */
    private String timeFormatMM_dd(String timeStr) {
        return DateTimeUtils.timeFormat(timeStr, "yyyy-MM-dd HH:mm:ss", "MM-dd");
    }

    /**
     * Caches the child views found once per inflated row, including the countdown view that
     * countDownMap points at.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder {
        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_class_plan = itemView.findViewById(R.id.tv_class_plan);
            tv_class_type = itemView.findViewById(R.id.tv_class_type);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            countDownView = itemView.findViewById(R.id.cdv_time);
            btn_comment = itemView.findViewById(R.id.btn_comment);
        }

        TextView tv_time;
        TextView tv_date;
        TextView tv_class_plan;
        TextView tv_class_type;
        TextView tv_class_name;
        CountDownView countDownView;
        Button btn_comment;
    }

    /**
     * Does nothing when the order's row was never bound or its view has since been rebound to
     * another order. Otherwise the timer starts on that view and its timeout is forwarded.
     */
    public void setCountDown(String orderId, long endTime) {
        CountDownView countDownView = countDownMap.get(orderId);
        if (countDownMap.containsKey(orderId) && (countDownView != null)) {
            countDownView.startCountDown(endTime);
            countDownView.setTimeWatcher(new CountDownView.TimeWatcher() {
                @Override
                public void timeOut() {
                    // The listener is checked when the timer expires, not when it was started.
                    if (onInterListener != null) {
                        onInterListener.onTimeFinish();
                    }
                }
            });
        }

    }

    /**
     * Implemented by the hosting screen to open commenting and to react when a countdown runs out.
     */
    public interface OnWorkActionListener {
        void onCommentClick(String orderId, String classType);

        void onTimeFinish();
    }

    /**
     * Ids are positions, not order identities.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
