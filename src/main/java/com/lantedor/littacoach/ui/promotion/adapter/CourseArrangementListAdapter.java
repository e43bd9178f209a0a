/*
 * Shows a numbered list of courses. Each row fills its text fields from a course model and hosts
 * its own non-scrolling nested list of action previews. setmList replaces the backing list and
 * redraws everything, and removeItem drops one entry and redraws. Tapping a row's "view all
 * actions" text passes that course's phase list to the CourseClickListener, which is called
 * without a null check, so a listener needs to be set before rows can be tapped.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustPlanCourseListRsp;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseArrangementListAdapter extends RecyclerView.Adapter<CourseArrangementListAdapter.CourseViewHolder> {
    private final Activity mContext;

    /**
     * setmList keeps the caller's list object itself rather than a copy, so removeItem and later
     * changes to that list affect the caller's list too.
     */
    private ArrayList<CalculatorAdjustPlanCourseListRsp.CourseModel> mList = new ArrayList<>();
    private CourseClickListener mOnItemClickListener;

    public CourseArrangementListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CalculatorAdjustPlanCourseListRsp.CourseModel getItem(int position) {
        // Positions outside the list, including -1, give null instead of throwing.
        return (position < 0 || position >= mList.size()) ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        // The null check covers setmList(null), which would otherwise leave mList null.
        return mList == null ? 0 : mList.size();
    }

    public ArrayList<CalculatorAdjustPlanCourseListRsp.CourseModel> getmList() {
        return mList;
    }

    public CourseClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void removeItem(int position) {
        // Removes by index, shifting later items left. A full redraw is used so every row's number
        // is recomputed: removing position 1 of 4 makes the row that showed "03" show "02".
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CourseClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmList(ArrayList<CalculatorAdjustPlanCourseListRsp.CourseModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(CourseClickListener courseClickListener) {
        this.mOnItemClickListener = courseClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder viewHolder, int i) {
        CalculatorAdjustPlanCourseListRsp.CourseModel item = mList.get(i);
        if (item != null) {
            // The row number is the position plus one, passed through DateTimeUtils.asTwoDigit.
            viewHolder.tv_course_num.setText(DateTimeUtils.asTwoDigit(i + 1));
            viewHolder.tv_course_name.setText(TextUtils.isEmpty(item.getCourseName()) ? "" : item.getCourseName());
            // The minutes suffix is added only when a value is present, so an empty value leaves
            // the field blank instead of showing " 分钟" alone.
            viewHolder.tv_course_minutes.setText(TextUtils.isEmpty(item.getTrainingMinutes()) ? "" : item.getTrainingMinutes() + " 分钟");
            viewHolder.tv_instruments.setText(TextUtils.isEmpty(item.getInstruments()) ? "" : item.getInstruments());
            viewHolder.tv_training_parts_name.setText(!TextUtils.isEmpty(item.getTrainingPartsName()) ? item.getTrainingPartsName() : "");
            // A fresh child adapter is made on each bind, so a recycled row does not keep the
            // previous course's actions.
            ArrangementActionListAdapter courseArrangementActionListAdapter = new ArrangementActionListAdapter(mContext);
            // The layout manager refuses vertical scrolling, so vertical drags go to the outer
            // list rather than the nested one.
            viewHolder.rv_action_phase_list.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            viewHolder.rv_action_phase_list.setNestedScrollingEnabled(false);
            viewHolder.rv_action_phase_list.setHasFixedSize(true);
            viewHolder.rv_action_phase_list.setAdapter(courseArrangementActionListAdapter);
            // Only a non-empty preview list is handed to the child adapter; otherwise the adapter
            // is left as constructed.
            if (StringUtils.isNotNullOrZeroSize(item.getCourseActionPreviewModels())) {
                courseArrangementActionListAdapter.setmList(item.getCourseActionPreviewModels());
            }
            // The count falls back to 0 when previews are null, giving "共0个动作 查看全部"; with 5
            // previews it reads "共5个动作 查看全部".
            viewHolder.tv_all_actions.setText("共" + (item.getCourseActionPreviewModels() == null ? 0 : item.getCourseActionPreviewModels().size()) + "个动作 查看全部");
            // The lambda captures this bind's item, and the click sends getUserCoursePhases, not
            // the preview list shown in the row.
            viewHolder.tv_all_actions.setOnClickListener(v -> {
                mOnItemClickListener.clickAllAction(item.getUserCoursePhases());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Callbacks for row actions; clickAllAction receives the phases of the tapped course.
     */
    public interface CourseClickListener {
        void clickAllAction(List<CalculatorAdjustPlanCourseListRsp.UserCoursePhaseModel> list);

        void onDeleteClicked(int position);
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_course_arrangement_list, parent, false);
        return new CourseViewHolder(itemView);
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_action_phase_list;
        TextView tv_all_actions;
        TextView tv_course_minutes;
        TextView tv_course_name;
        TextView tv_course_num;
        TextView tv_instruments;
        TextView tv_training_parts_name;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_course_num = itemView.findViewById(R.id.tv_course_num);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_course_minutes = itemView.findViewById(R.id.tv_course_minutes);
            tv_instruments = itemView.findViewById(R.id.tv_instruments);
            tv_training_parts_name = itemView.findViewById(R.id.tv_training_parts_name);
            rv_action_phase_list = itemView.findViewById(R.id.rv_action_phase_list);
            tv_all_actions = itemView.findViewById(R.id.tv_all_actions);
        }
    }
}
