/*
 * Shows a list of schedule days. Each row holds the day's date and weekday labels, an add-course
 * button and a nested vertical list of that day's courses, driven by
 * PersonalizedScheduleDayAdapter. On bind, the outer adapter feeds each day's course list into the
 * row's nested adapter, and the nested list supports long-press drag to reorder. Reorders and
 * deletions inside a day, and add-course taps, are reported back through a single
 * OnScheduleItemClickListener so the host learns that the schedule was edited.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.PersonalizedScheduleDayAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.bean.ScheduleRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedScheduleAdapter extends RecyclerView.Adapter<PersonalizedScheduleAdapter.ScheduleViewHolder> {
    /**
     * Held by reference from setList, not copied, so changes the caller makes to that same list
     * appear on the next bind; null means no rows.
     */
    private List<ScheduleRsp.ScheduleData.ScheduleDay> mList;
    private final Activity mContext;
    private OnScheduleItemClickListener onItemClickListener;

    public PersonalizedScheduleAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns null instead of throwing for a null list or a position outside 0..size-1; for
     * example getItem(3) on a 3-day list gives null.
     */
    public ScheduleRsp.ScheduleData.ScheduleDay getItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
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

    /**
     * Replaces the whole list and redraws every row; passing null empties the adapter because
     * getItemCount then returns 0.
     */
    public void setList(List<ScheduleRsp.ScheduleData.ScheduleDay> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Set this before rows are created. Each holder copies the listener once in
     * onCreateViewHolder, so holders built earlier keep reporting drag and delete changes to the
     * old listener (or to none). Add-course taps read this field at click time instead.
     */
    public void setOnItemClickListener(OnScheduleItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        ScheduleRsp.ScheduleData.ScheduleDay scheduleData = mList.get(position);
        // A new click listener is set on every bind because holders are recycled. It reads the
        // position when tapped, which can be RecyclerView.NO_POSITION while the row is being
        // removed or an update is pending.
        holder.tv_add_course.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onAddCourseClick(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_date_1.setText(scheduleData.getDateIndexDesc());
        holder.tv_date_2.setText(scheduleData.getWeekIndexDesc());
        // Hands the day's courses to the row's own nested adapter, so a recycled row swaps its
        // inner data rather than building a new RecyclerView.
        holder.mAdapter.setData(scheduleData.getCourseInfos());
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personalized_schedule, parent, false), onItemClickListener);
    }

    private void initTouchRecyclerView(Activity context, RecyclerView rv_list, ArrayList<FeaturedClassListRsp.FeaturedClassModel> list, int position) {

    }

    static class ScheduleViewHolder extends RecyclerView.ViewHolder {

        android.widget.RelativeLayout rl_container;
        android.widget.TextView tv_date_1, tv_date_2, tv_add_course;
        // 表单
        androidx.recyclerview.widget.RecyclerView rv_touch_list;
        PersonalizedScheduleDayAdapter mAdapter;

        /**
         * Copied once at construction; the nested drag and delete callbacks use this copy, not the
         * outer adapter's field.
         */
        private OnScheduleItemClickListener onItemClickListener;

        public ScheduleViewHolder(@NonNull View itemView, OnScheduleItemClickListener listener) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.rl_container);
            tv_date_1 = itemView.findViewById(R.id.tv_date_1);
            tv_date_2 = itemView.findViewById(R.id.tv_date_2);

            rv_touch_list = itemView.findViewById(R.id.rv_touch_list);

            tv_add_course = itemView.findViewById(R.id.tv_add_course);

            this.onItemClickListener = listener;
            initRecyclerView();
        }

        /**
         * Builds the nested course list once per holder. Its adapter, layout manager and drag
         * handling survive recycling, and only the data changes in onBindViewHolder.
         */
        private void initRecyclerView() {

            mAdapter = new PersonalizedScheduleDayAdapter(itemView.getContext());
            // Any delete inside the day is forwarded as changed(), whatever the flag's value, so
            // the host can treat the schedule as edited.
            mAdapter.setOnItemClickListener(new PersonalizedScheduleDayAdapter.OnItemDeleteListener() {
                @Override
                public void onDeleteListener(boolean del) {
                    if (null != onItemClickListener) {
                        onItemClickListener.changed();
                    }
                }
            });
            rv_touch_list.setAdapter(mAdapter);
            rv_touch_list.setHasFixedSize(true);
            rv_touch_list.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off so the inner list does not scroll on its own and the outer
            // list takes the gesture.
            rv_touch_list.setNestedScrollingEnabled(false);
            rv_touch_list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;  // 拖拽
                    // Swipe flags of 0 mean rows can't be swiped away, so onSwiped is never
                    // reached; only vertical dragging moves rows.
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcHoder, @NonNull RecyclerView.ViewHolder targetHoder) {
                    int fromPosition = srcHoder.getAdapterPosition();
                    int toPosition = targetHoder.getAdapterPosition();
                    mAdapter.swapItem(fromPosition, toPosition);
                    if (null != onItemClickListener) {
                        onItemClickListener.changed();
                    }
                    return true;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return true;
                    //如果想自己触发长按的事件则return false
                }
            });
            itemTouchHelper.attachToRecyclerView(rv_touch_list);
        }
    }

    /**
     * Callbacks to the host. onAddCourseClick receives the outer day position, and changed()
     * carries no data: it signals any reorder or delete inside a day's course list.
     */
    public interface OnScheduleItemClickListener {
        void onItemClick(int position);

        void onAddCourseClick(int position);

        void changed();
    }

}
