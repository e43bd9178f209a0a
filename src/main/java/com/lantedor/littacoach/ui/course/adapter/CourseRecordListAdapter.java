/*
 * Shows class records in a RecyclerView. Each row has the title, a start-end time as HH:mm, the
 * date as MM-dd taken from the start time, the plan name, the class type and the coach comment.
 * Callers can replace the whole list with setList, which redraws every row, or append a page with
 * addList, which notifies only the inserted range. onCreateViewHolder inflates a row and the view
 * holder looks up its text views once, so onBindViewHolder only fills them for the record at the
 * given position.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.HomeClassListResponse;
import com.lantedor.littacoach.model.bean.ClassRecordListResponse;
import com.lantedor.littacoach.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseRecordListAdapter extends RecyclerView.Adapter<CourseRecordListAdapter.CourseRecordViewHolder> {
    private final Context mContext;
    /**
     * Created once and only changed in place by setList and addList, so the adapter keeps its own
     * copy of the records rather than the caller's list.
     */
    private List<ClassRecordListResponse.ClassRecord> mList = new ArrayList<>();
    CourseRecordClickListener onInterBtnClickListener;

    public CourseRecordListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Delegates to DateTimeUtils.timeFormat with an hour:minute pattern; the input format expected
     * is whatever that utility parses.
     */
    private String timeFormatHH_mm(String timeStr) {
        return DateTimeUtils.timeFormat(timeStr, "HH:mm");
    }

    private String timeFormatMM_dd(String timeStr) {
        return DateTimeUtils.timeFormat(timeStr, "MM-dd");
    }

    public void addList(List<ClassRecordListResponse.ClassRecord> classList) {
        if (classList != null) {
            mList.addAll(classList);
            // The start index is computed after the append. For example, 10 existing rows plus 5
            // new ones gives a size of 15, a start of 15 - 5 = 10 and a count of 5, so rows 10 to
            // 14 are announced as inserted. A null page is ignored, and an empty page notifies a
            // zero-length range.
            notifyItemRangeInserted(mList.size() - classList.size(), classList.size());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The argument must not be null, because ArrayList.addAll throws on null. Its elements are
     * copied, so later changes to the caller's list do not reach the adapter until setList is
     * called again.
     */
    public void setList(List<ClassRecordListResponse.ClassRecord> classList) {
        mList.clear();
        mList.addAll(classList);
        notifyDataSetChanged();
    }

    public void setOnInterBtnClickListener(CourseRecordClickListener onInterBtnClickListener) {
        this.onInterBtnClickListener = onInterBtnClickListener;
    }

    /**
     * 将列表项数据绑定到视图
     *
     * @param holder 视图缓存
     * @param position 列表索引值
     */
    @Override
    public void onBindViewHolder(@NonNull CourseRecordViewHolder holder, int position) {
        ClassRecordListResponse.ClassRecord classRecord = mList.get(position);
        holder.tv_class_name.setText(classRecord.getTitle());
        // For a record running from 09:00 to 10:30, this produces "09:00-10:30".
        String timeRange = timeFormatHH_mm(classRecord.getStartTime()) + "-" + timeFormatHH_mm(classRecord.getEndTime());
        holder.tv_time.setText(timeRange);
        holder.tv_date.setText(timeFormatMM_dd(classRecord.getStartTime()));
        holder.tv_class_plan.setText(classRecord.getPlanName());
        // Visibility is set on every bind because holders are recycled: a row hidden for an empty
        // plan would otherwise stay hidden when it is reused for a record that has one. The same
        // applies to the class type below.
        holder.tv_class_plan.setVisibility(TextUtils.isEmpty(classRecord.getPlanName()) ? View.GONE : View.VISIBLE);
        holder.tv_class_type.setText(classRecord.getClassTypeName());
        holder.tv_class_type.setVisibility(TextUtils.isEmpty(classRecord.getClassTypeName()) ? View.GONE : View.VISIBLE);
        holder.tv_coach_comment.setText(classRecord.getComment());

    }

    /**
     * 根据列表项的xml创建对应的view
     *
     * @param parent   父级空间
     * @param viewType 列表项类型（只有一种时不用考虑）
     * @return 列表项的视图缓存
     */
    @NonNull
    @Override
    public CourseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载列表项布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_record_list, parent, false);

        return new CourseRecordViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it follows the position rather than the record.
        return position;
    }

    // 自定义子类继承RecyclerView的ViewHolder
    // 用于缓存列表项的视图对象
    static class CourseRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once in the constructor, so binding does no view lookups.
         */
        TextView tv_time, tv_date, tv_class_name, tv_class_plan, tv_class_type, tv_coach_comment;

        public CourseRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_plan = itemView.findViewById(R.id.tv_class_plan);
            tv_class_type = itemView.findViewById(R.id.tv_class_type);
            tv_coach_comment = itemView.findViewById(R.id.tv_coach_comment);
        }
    }

    /**
     * Callbacks for edit, cancel and share on HomeClassListResponse.DataBean items; an instance is
     * stored through setOnInterBtnClickListener.
     */
    public interface CourseRecordClickListener {
        void onEditClick(HomeClassListResponse.DataBean item);

        void onCancelClick(HomeClassListResponse.DataBean item);

        void onShareClick(HomeClassListResponse.DataBean item);
    }
}
