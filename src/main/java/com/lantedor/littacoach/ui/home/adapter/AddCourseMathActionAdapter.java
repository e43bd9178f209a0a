/*
 * Shows a plan's actions as rows, each with a cover image, a name and a line giving one set plus
 * the action's duration. setPicList stores the list by reference and each bind reads it by
 * position, so the adapter is only told about a change when the list's owner notifies it.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustPlanCourseListRsp;

import java.util.ArrayList;
import java.util.List;

public class AddCourseMathActionAdapter extends RecyclerView.Adapter<AddCourseMathActionAdapter.ActionViewHolder> {
    private Context mContext;
    /**
     * Starts empty rather than null, so a bind before setPicList shows no rows; setPicList may
     * still store null, which getItemCount turns into zero rows.
     */
    private List<CalculatorAdjustPlanCourseListRsp.ActionListDTO> picList=new ArrayList<>();

    public AddCourseMathActionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    public List<CalculatorAdjustPlanCourseListRsp.ActionListDTO> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list itself, not a copy, and sends no notify, so new items appear only
     * after the caller refreshes the adapter.
     */
    public void setPicList(List<CalculatorAdjustPlanCourseListRsp.ActionListDTO> picList) {
        this.picList = picList;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        CalculatorAdjustPlanCourseListRsp.ActionListDTO actionDetail = picList.get(position);

        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than the screen's.
        Glide.with(LantedorApplication.sAppContext).load(actionDetail.getActionCover()).into(holder.iv_action);
        holder.tv_action_name.setText(actionDetail.getActionName());
        // The set count is fixed at one; only the duration comes from the action.
        holder.tv_action_des.setText("1组  /  " + actionDetail.getActionDuration());
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_action_by_plan, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action;
        TextView tv_action_name,tv_action_des;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_action = itemView.findViewById(R.id.iv_action);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_des = itemView.findViewById(R.id.tv_action_des);
        }
    }
}
