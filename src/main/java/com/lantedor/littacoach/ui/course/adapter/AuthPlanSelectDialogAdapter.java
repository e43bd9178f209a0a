/*
 * Lists plans as selectable rows with a cover, a name and a course count, and keeps the choice in
 * each model's select flag. A row tap clears the flag on every model, sets it on the tapped one,
 * redraws the list and passes the model to the listener; binding then marks each row's select icon
 * from its flag. Item ids are the row positions.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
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
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AuthPlanSelectDialogAdapter extends RecyclerView.Adapter<AuthPlanSelectDialogAdapter.PlanViewHolder> {

    private Context mContext;
    /**
     * Replaced by reference in setList, so flag changes made here are visible through getList and
     * in the caller's list.
     */
    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();

    public interface OnPlanSelectListener {
        void onItemClick(SpecialPlanListRsp.SpecialPlanModel rate);
    }

    private OnPlanSelectListener mOnItemClickListener;

    public AuthPlanSelectDialogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears the select flag on every model. It runs before a tapped model is marked, so only that
     * one stays selected.
     */
    private void clearDefaultStatus() {
        for (SpecialPlanListRsp.SpecialPlanModel model : mList) {
            model.setIsSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<SpecialPlanListRsp.SpecialPlanModel> getList() {
        return mList;
    }

    public void setList(List<SpecialPlanListRsp.SpecialPlanModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPlanSelectListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {

        final SpecialPlanListRsp.SpecialPlanModel model = mList.get(position);
        if (model != null) {
            // A null or empty plan name is shown as an empty string.
            holder.tv_plan_name.setText(TextUtils.isEmpty(model.getPlanName()) ? "" : model.getPlanName());
            holder.tv_plan_class_num.setText(model.getCourseCountDesc());
            Glide.with(LantedorApplication.sAppContext)
                .load(model.getPlanCover())
                .into(holder.iv_plan_cover);

            //选中状态
            holder.iv_plan_select.setSelected(model.getIsSelect());

            // Flags are updated and the list redrawn before the listener runs, so the listener
            // already sees the new selection through getList. The listener is called without a
            // null check, so it has to be set before any row can be tapped.
            holder.itemView.setOnClickListener(v -> {
                clearDefaultStatus();

                //更改选中状态
                model.setIsSelect(true);
                notifyDataSetChanged();

                mOnItemClickListener.onItemClick(model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PlanViewHolder holder = new PlanViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_auth_plan_select_dialog, parent, false)
        );
        return holder;
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_plan_cover, iv_plan_select;
        TextView tv_plan_name, tv_plan_class_num;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_class_num = itemView.findViewById(R.id.tv_plan_class_num);
            iv_plan_select = itemView.findViewById(R.id.iv_plan_select);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when items move; RecyclerView only uses them when stable
        // ids are enabled.
        return position;
    }
}
