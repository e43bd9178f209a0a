/*
 * Renders a plan's phases as cards, each with a phase title, an action count and a nested list of
 * that phase's actions. On every bind, initContentData builds a fresh AddCourseMathActionAdapter
 * from the phase's action list and attaches it to the card's inner RecyclerView. Scrolling is
 * turned off for that inner list, so the outer list does all the scrolling. setModelList only
 * stores the list, so the caller must notify the adapter after setting it.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustPlanCourseListRsp;

import java.util.List;

public class AddPlanAllActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CalculatorAdjustPlanCourseListRsp.UserCoursePhaseModel> modelList;
    private Context mContext;

    public AddPlanAllActionAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Runs on every bind, including for recycled cards, so the inner list's adapter and layout
     * manager are replaced each time rather than reused; a recycled card never keeps the previous
     * phase's rows.
     */
    private void initContentData(StageViewHolder holder, int position) {
        CalculatorAdjustPlanCourseListRsp.UserCoursePhaseModel model = modelList.get(position);
        AddCourseMathActionAdapter actionListAdapter = new AddCourseMathActionAdapter(mContext);
        actionListAdapter.setPicList(model.getActionList());
        // Vertical scrolling is disabled so that drags over the card move the outer list instead
        // of scrolling the card's own list.
        holder.rv_action_list.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        holder.rv_action_list.setNestedScrollingEnabled(false);
        holder.rv_action_list.setHasFixedSize(true);
        holder.rv_action_list.setAdapter(actionListAdapter);
        holder.tv_stage_name.setText(model.getPhaseName());
        // The count is the size of the phase's action list; for example, a phase with 4 actions
        // formats the course_detail_action_num string with 4.
        holder.tv_stage_count.setText(mContext.getResources().getString(R.string.course_detail_action_num, model.getActionList().size()));

    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    public List<CalculatorAdjustPlanCourseListRsp.UserCoursePhaseModel> getModelList() {
        return modelList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only StageViewHolder, so this cast always holds.
        initContentData((StageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_content, parent, false));
    }

    public void setModelList(List<CalculatorAdjustPlanCourseListRsp.UserCoursePhaseModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class StageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_stage_content;
        TextView tv_stage_name;
        TextView tv_stage_count;
        RecyclerView rv_action_list;

        public StageViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_stage_content = itemView.findViewById(R.id.ll_stage_content);
            tv_stage_name = itemView.findViewById(R.id.tv_stage_name);
            tv_stage_count = itemView.findViewById(R.id.tv_stage_count);
            rv_action_list=itemView.findViewById(R.id.rv_action_detail_list);
        }
    }
}
