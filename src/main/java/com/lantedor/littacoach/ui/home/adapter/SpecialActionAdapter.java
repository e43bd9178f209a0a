/*
 * Shows a list of action summaries, each row loading the action cover with Glide and showing the
 * action name and volume text. Items only ever accumulate through setList, and tapping a row only
 * reports the click to Sensors analytics. SpecialAllActionAdapter builds a fresh instance of this
 * adapter for every course phase it binds.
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
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SpecialActionAdapter extends RecyclerView.Adapter<SpecialActionAdapter.ActionViewHolder> {
    /**
     * Rows only grow: this list starts empty and setList appends to it.
     */
    private List<PromotionCourseResponse.ActionSummary> picList = new ArrayList<>();
    private Context mContext;



    public SpecialActionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_action, parent, false));
    }

    /**
     * Appends instead of replacing, so calling this twice with the same list shows each action
     * twice; a null list is ignored and no redraw happens.
     */
    public void setList(List<PromotionCourseResponse.ActionSummary> list) {
        if (list != null) {
            picList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        final PromotionCourseResponse.ActionSummary item = picList.get(position);
        // Loads through the application context, so the image request is tied to the application
        // rather than to this adapter's context.
        com.bumptech.glide.Glide.with(LantedorApplication.sAppContext)
                .load(item.getActionCover())
                .into(holder.iv_action);
        holder.tv_action_name.setText(item.getActionName());
        holder.tv_action_des.setText(item.getActionVolumePlus());
        // The arrow from the shared row layout is always hidden in this list.
        holder.iv_right_arrow.setVisibility(View.GONE);

        // The listener only records the click for analytics and starts no navigation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action;
        TextView tv_action_name,tv_action_des;
        ImageView iv_right_arrow;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_action = itemView.findViewById(R.id.iv_action);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_des = itemView.findViewById(R.id.tv_action_des);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
        }
    }
}
