/*
 * Lists training-option actions as tappable rows, each showing a thumbnail, a short name, a
 * description and a new-action badge. Tapping a row opens ActionDetailActivity for that action.
 * Callers replace the whole list with setList or empty it with clearData, and each of these calls
 * redraws every row.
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
import com.lantedor.littacoach.model.response.TrainingOptionsResponse2;
import com.lantedor.littacoach.ui.course.ActionDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomMathActionAdapter extends RecyclerView.Adapter<CustomMathActionAdapter.CustomActionViewHolder> {

    /**
     * Owned by the adapter: setList copies the caller's items into it, so later changes to the
     * caller's list are not seen until setList is called again.
     */
    private List<TrainingOptionsResponse2.TrainingOptions.ActionInfo> mList = new ArrayList<>();
    private final Context mContext;

    public CustomMathActionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Clears before adding, so each call replaces the contents; for example, 5 items followed by a
     * call with 2 leaves 2 rows. datas must be non-null because addAll is called on it directly.
     */
    public void setList(List<TrainingOptionsResponse2.TrainingOptions.ActionInfo> datas) {
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Leaves an empty list, so getItemCount returns 0 and every row is removed.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CustomActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_math_action, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomActionViewHolder holder, int position) {

        // The position indexes mList directly, since this adapter has no header row.
        TrainingOptionsResponse2.TrainingOptions.ActionInfo action = mList.get(position);

        // Uses the thumbnail cover, not the full cover, loaded with the application context.
        Glide.with(LantedorApplication.sAppContext).load(action.getActionCoverThumbNail()).into(holder.img_action);
        holder.tv_action_name.setText(action.getShortName());
        // tv_action_time receives the action description text.
        holder.tv_action_time.setText(action.getActionDesc());
        // The badge uses GONE rather than INVISIBLE, so rows without a new action take no space
        // for it.
        holder.tv_isnew.setVisibility(action.isNewAction() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Opens ActionDetailActivity from the adapter's context, with the action id under
                // the task_action_id extra.
                Intent toActionDetail = new Intent(mContext, ActionDetailActivity.class);
                toActionDetail.putExtra("task_action_id", action.getActionId());
                mContext.startActivity(toActionDetail);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holds the four views of one action row, looked up once when the row is created.
     */
    static class CustomActionViewHolder extends RecyclerView.ViewHolder {

        ImageView img_action;   //动作
        TextView tv_isnew,      //新动作
                tv_action_name,     //动作名称
                tv_action_time;     //动作描述

        public CustomActionViewHolder(@NonNull View itemView) {
            super(itemView);

            img_action = itemView.findViewById(R.id.img_action);
            tv_isnew = itemView.findViewById(R.id.tv_isnew);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_time = itemView.findViewById(R.id.tv_action_time);

        }
    }
}
