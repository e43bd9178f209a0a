/*
 * Shows the actions of one phase as rows with a cover image, a name and a volume text, and opens
 * ActionDetailActivity for an action when its row is tapped. CustomMathAllActionAdapter uses it as
 * the nested list inside each phase row, creating a new instance on every bind and filling it once
 * through setList.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lantedor.littacoach.model.response.PhaseListResponse;
import com.lantedor.littacoach.ui.course.ActionDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CourseMathActionAdapter extends RecyclerView.Adapter<CourseMathActionAdapter.ActionViewHolder> {

    private Context mContext;
    /**
     * Starts empty and is only ever appended to; nothing in this adapter clears it.
     */
    private List<PhaseListResponse.Phase.PhaseAction> picList = new ArrayList<>();

    public CourseMathActionAdapter(Context context) {
        this.mContext = context;
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_action;    //动作图片
        TextView tv_action_name,    //动作名稱
                tv_action_des;      //动作描述

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_action = itemView.findViewById(R.id.iv_action);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_des = itemView.findViewById(R.id.tv_action_des);
        }

    }


    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    /**
     * Appends rather than replaces: two calls with 3 actions each give 6 rows. A null argument is
     * ignored and triggers no redraw.
     */
    public void setList(List<PhaseListResponse.Phase.PhaseAction> datas) {
        if (datas != null) {
            picList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_action, parent, false));
    }

    /**
     * Returns the position as the id, so ids follow row order, not action identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {


        PhaseListResponse.Phase.PhaseAction action = picList.get(position);

        // Loads the cover through Glide with the application context, so the load is not tied to
        // the hosting screen's lifecycle.
        Glide.with(LantedorApplication.sAppContext).load(action.getActionCover()).into(holder.iv_action);

        holder.tv_action_name.setText(action.getActionName());

        // The second text line shows the action volume.
        holder.tv_action_des.setText(action.getActionVolume());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Launches from the adapter's context and passes the action's id under the
                // task_action_id extra.
                Intent toActionDetail = new Intent(mContext, ActionDetailActivity.class);
                toActionDetail.putExtra("task_action_id", action.getActionId());
                mContext.startActivity(toActionDetail);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
