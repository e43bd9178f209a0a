/*
 * Lists the actions configured in a course, one row per ClassAction with a cover image, short name
 * and description. Tapping a row opens ActionDetailActivity for that action. setList adds items
 * and nothing here removes them, so rows only accumulate.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.lantedor.littacoach.model.bean.CourseDetailResponse;
import com.lantedor.littacoach.ui.course.ActionDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程中动作配置列表
 */
public class CourseDetailActionAdapter extends RecyclerView.Adapter<CourseDetailActionAdapter.ActionViewHolder> {
    private Context mContext;
    /**
     * Grows with each setList call and is never cleared here.
     */
    private List<CourseDetailResponse.ClassAction> picList = new ArrayList<>();

    public CourseDetailActionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    /**
     * Appends rather than replaces: two calls with three actions each leave six rows. A null list
     * is ignored.
     */
    public void setList(List<CourseDetailResponse.ClassAction> list) {
        if (list != null) {
            picList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        CourseDetailResponse.ClassAction bean = picList.get(position);
        // A null item leaves the holder's views and click listener as they were.
        if (bean == null) {
            return;
        }
        // Starts from the static cover and switches to the webp model's qvga URL only when that
        // URL is non-empty.
        String coverUrl = bean.getActionCover();
        if (bean.getActionWebpModel() != null && !TextUtils.isEmpty(bean.getActionWebpModel().getQvgaUrl())) {
            coverUrl = bean.getActionWebpModel().getQvgaUrl();
        }
        Glide.with(LantedorApplication.sAppContext).load(coverUrl)
                .into(holder.iv_action);
        holder.tv_action_name.setText(bean.getShortName());
        holder.tv_action_des.setText(bean.getActionDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActionDetailActivity.class);
                // Passes the action id exactly as the model returns it, under task_action_id.
                intent.putExtra("task_action_id", bean.getActionId());
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_action, parent, false));
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action;//封面
        TextView tv_action_name;//名称
        TextView tv_action_des;//描述

        /**
         * Looks up the cover, name and description views once per holder.
         */
        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_action = itemView.findViewById(R.id.iv_action);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_des = itemView.findViewById(R.id.tv_action_des);
        }
    }
}
