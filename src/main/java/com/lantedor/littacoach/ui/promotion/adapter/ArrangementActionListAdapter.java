/*
 * Lists the actions of a course preview, each with a cover image, its name and its set and rep
 * text. Rows are read from the list given to setmList, and getItem gives callers bounds-checked
 * access to the same list. The context from the constructor, or from setmContext, is used only to
 * inflate rows. Covers load through the application context.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustPlanCourseListRsp;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ArrangementActionListAdapter extends RecyclerView.Adapter<ArrangementActionListAdapter.ArrangementViewHolder> {

    private List<CalculatorAdjustPlanCourseListRsp.CourseActionPreviewModel> mList = new ArrayList<>();

    private Context mContext;

    public ArrangementActionListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns null instead of throwing when the list is null or the index is outside 0..size-1.
     * For example, position 3 on a three-item list returns null.
     */
    public CalculatorAdjustPlanCourseListRsp.CourseActionPreviewModel getItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a row.
        return mList == null ? 0 : mList.size();
    }

    public Context getmContext() {
        return mContext;
    }

    public List<CalculatorAdjustPlanCourseListRsp.CourseActionPreviewModel> getmList() {
        return mList;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the reference without notifying the adapter, so the caller must call a notify method
     * afterwards for the rows to change.
     */
    public void setmList(List<CalculatorAdjustPlanCourseListRsp.CourseActionPreviewModel> mList) {
        this.mList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull ArrangementViewHolder holder, int position) {
        final CalculatorAdjustPlanCourseListRsp.CourseActionPreviewModel courseActionPreviewModel = mList.get(position);
        if (courseActionPreviewModel == null)
            return;
        //封面
        Glide.with(LantedorApplication.sAppContext).load(courseActionPreviewModel.getCover()).into(holder.rv_action);
        //动作名称
        String action_name = TextUtils.isEmpty(courseActionPreviewModel.getActionName()) ? "" : courseActionPreviewModel.getActionName();
        // An empty or null name falls back to an empty string, so a reused row's old text is
        // always overwritten.
        holder.tv_action_name.setText(action_name);
        //训练组数与每组次数
        String group_str = TextUtils.isEmpty(courseActionPreviewModel.getActionGroup()) ? "" : courseActionPreviewModel.getActionGroup();
        // The set and rep text uses the same empty-string fallback.
        holder.tv_action_group.setText(group_str);
    }

    @NonNull
    @Override
    public ArrangementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with mContext rather than the parent's context, so mContext has to be set
        // before the first row is created.
        return new ArrangementViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_training_action_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ActionClickListener {
        void onClick();
    }

    /**
     * Caches the three views once per row, so binding does no view lookups.
     */
    static class ArrangementViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView rv_action; //封面
        TextView tv_action_name; //动作名称
        TextView tv_action_group; //训练组数与每组次数

        public ArrangementViewHolder(@NonNull View itemView) {
            super(itemView);

            rv_action = itemView.findViewById(R.id.rv_action);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_group = itemView.findViewById(R.id.tv_action_group);
        }
    }
}
