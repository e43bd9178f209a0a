/*
 * Builds a horizontally scrolling strip of day cells from a schedule response, each cell one
 * seventh of this view's width, and keeps one day highlighted as the selection. setScheduleData
 * rebuilds every cell and picks the selected index. It then restyles the cells, reports the
 * selected day to the listener and scrolls that day into view after a short delay. Cell clicks
 * write the same selectedPosition field and reuse the restyle-and-report path. Cells are matched
 * to list entries only by child index, so children must be added in list order.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 首页课表
 */
public class HomeScheduleView extends RelativeLayout {
    public static final String TAG = "HomeScheduleView";

    private Context mContext;

    private LinearLayout llayout_content;
    HorizontalScrollView hScrollView;

    public HomeScheduleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeScheduleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeScheduleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // addView then gives it this view's default parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_schedule, null);
        llayout_content = view.findViewById(R.id.llayout_content);
        hScrollView = view.findViewById(R.id.hScrollView);

        this.addView(view);
    }

    /**
     * Sizes each cell from this view's current size, so the view must already be laid out; before
     * layout getWidth() is 0 and cells end up zero wide. Example: a width of 700 px gives cells
     * 100 px wide and as tall as this view.
     */
    private void onDrawItem(View childView) {
        // 每屏显示7天
        int w = getWidth() / 7;
        int h = getHeight();

        ViewGroup.LayoutParams lp = childView.getLayoutParams();
        // Items inflated with a null parent carry no layout params, so defaults are created here
        // and then overwritten with the computed size.
        if (lp == null) {
            lp = this.generateDefaultLayoutParams();
        }
        lp.width = w;
        lp.height = h;
        llayout_content.addView(childView, lp);
    }

    List<ClassScheduleResponse.DaySchedule> scheduleList;
    int todayPosition = 0;
    int selectedPosition = -1;

    HomeScheduleItemClickListener onItemClickListenr;

    public void setOnItemClickListenr(HomeScheduleItemClickListener onItemClickListenr) {
        this.onItemClickListenr = onItemClickListenr;
    }

    /**
     * A null response is ignored. The selected index survives reloads; today is looked up only
     * while nothing has been selected yet or the selected index is past the new list.
     */
    public void setScheduleData(ClassScheduleResponse scheduleResponse) {
        if (scheduleResponse == null) {
            return;
        }
        scheduleList = scheduleResponse.getData();

        // Old cells are dropped first so child index j keeps matching list entry j, which
        // reloadSelected relies on.
        llayout_content.removeAllViews();
        for (int i = 0; i < scheduleList.size(); i++) {
            ClassScheduleResponse.DaySchedule daySchedule = scheduleList.get(i);
            View itemView = View.inflate(mContext, R.layout.item_home_schedule, null);
            onDrawItem(itemView);
            bindItemData(itemView, daySchedule, i);
        }

        // Example: with index 2 selected, a reload of seven days keeps index 2, while a reload of
        // two days falls back to today's index. An empty list makes getTodayPosition return 0, so
        // selectedPosition becomes 0.
        if (selectedPosition == -1 || selectedPosition >= scheduleList.size()) {
            todayPosition = getTodayPosition();
            selectedPosition = todayPosition;
        }

        reloadSelected();
        // The size check skips the callback for an empty list, where selectedPosition is 0 with no
        // entry behind it.
        if (onItemClickListenr != null && selectedPosition < scheduleList.size()) {
            onItemClickListenr.onItemClick(scheduleList.get(selectedPosition));
        }
        // 延迟滚动到选中的位置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms later on the looper of the thread that called setScheduleData, so
                // the width is read then. selectedPosition * w is computed before dividing, e.g.
                // width 700 and index 3 give 3 * 700 / 7 - 10 = 290.
                int w = getWidth();
                hScrollView.scrollTo(selectedPosition * w / 7 - 10, 0);
            }
        }, 100);
    }

    private void bindItemData(View itemView, ClassScheduleResponse.DaySchedule dataDTO, int i) {
        LinearLayout llayout_item = itemView.findViewById(R.id.llayout_item);
        TextView tvWeek = itemView.findViewById(R.id.tvWeek);
        TextView tvDay = itemView.findViewById(R.id.tvDay);
        TextView tvClassCount = itemView.findViewById(R.id.tvClassCount);


        tvWeek.setText(DateTimeUtils.stampToWeek(dataDTO.getDateIndex()));
        tvDay.setText(DateTimeUtils.timeFormat(dataDTO.getDateIndex(), "dd"));
        // The count label shows only when the classroom list is non-empty and the class count is
        // non-zero.
        tvClassCount.setText(dataDTO.getClassCount() + "节课");
        tvClassCount.setVisibility(dataDTO.getClassRoomList() == null || dataDTO.getClassRoomList().size() == 0 ||
                dataDTO.getClassCount() == 0 ? GONE : VISIBLE);

        llayout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // i and dataDTO are captured per cell, so the click selects that cell's index and
                // reports that cell's day; unlike setScheduleData, no scroll follows.
                selectedPosition = i;
                reloadSelected();
                if (onItemClickListenr != null) {
                    onItemClickListenr.onItemClick(dataDTO);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Restyles every cell from selectedPosition alone, so it must run after each change to that
     * field; cells hold no selection state of their own.
     */
    private void reloadSelected() {
        for (int j = 0; j < llayout_content.getChildCount(); j++) {
            View childView = llayout_content.getChildAt(j);
            TextView tvWeek = childView.findViewById(R.id.tvWeek);
            TextView tvDay = childView.findViewById(R.id.tvDay);
            TextView tvClassCount = childView.findViewById(R.id.tvClassCount);
            LinearLayout llayout_item = childView.findViewById(R.id.llayout_item);

            if (j == selectedPosition) {
                llayout_item.setBackgroundResource(R.drawable.bg_home_schedule_selected);
                tvWeek.setTextColor(Color.WHITE);
                tvDay.setTextColor(Color.WHITE);
                tvClassCount.setTextColor(Color.WHITE);
            } else {
                llayout_item.setBackgroundResource(R.drawable.bg_home_schedule_normal);
                tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                tvClassCount.setTextColor(Color.parseColor("#3AA7FF"));
            }
        }
    }

    /**
     * Compares only month and day, so the year is ignored and the first matching entry wins; with
     * no match the first entry is chosen. Example: entries from Dec 30 to Jan 5 with today Jan 2
     * give index 3.
     */
    private int getTodayPosition() {
        for (int i = 0; i < scheduleList.size(); i++) {
            String time = DateTimeUtils.timeFormat(scheduleList.get(i).getDateIndex(), "MM-dd");
            if (time.equals(DateTimeUtils.timeFormat(System.currentTimeMillis(), "MM-dd"))) {
                return i;
            }
        }
        return 0;
    }

    public interface HomeScheduleItemClickListener {
        void onItemClick(ClassScheduleResponse.DaySchedule daySchedule);
    }
}
