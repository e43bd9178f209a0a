/*
 * Shows a single-choice list of special plans in a RecyclerView, with each row binding a plan's
 * name, lesson count, cover and an on/off tick icon. Tapping a row clears the flag on every plan
 * model, sets it on the tapped one, rebinds all rows and passes the model to the listener. The
 * selection therefore lives in the models of the list handed to setList, so reading that list
 * later reveals the choice. The listener must be set before the first tap.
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

public class SelectPlanListDialogAdapter extends RecyclerView.Adapter<SelectPlanListDialogAdapter.PlanListViewHolder> {
    private Context mContext;
    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();
    private PlanListClickListener mOnItemClickListener;

    public interface PlanListClickListener {
        void onItemClick(SpecialPlanListRsp.SpecialPlanModel item);
    }

    public SelectPlanListDialogAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Private helper for the tap handler. It resets flags only, and the caller then redraws.
     */
    private void clearDefaultStatus() {
        for (SpecialPlanListRsp.SpecialPlanModel item : mList) {
            item.setIsSelect(false);
        }
    }

    /**
     * Reports 0 rows when setList was given null.
     */
    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    /**
     * Returns the live list, so a caller can find the flagged plan.
     */
    public List<SpecialPlanListRsp.SpecialPlanModel> getList() {
        return mList;
    }

    /**
     * Stores the caller's reference without copying, so flag changes reach the caller's models.
     */
    public void setList(List<SpecialPlanListRsp.SpecialPlanModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PlanListClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanListViewHolder holder, int position) {
        SpecialPlanListRsp.SpecialPlanModel item = mList.get(position);
        if (item != null) {
            holder.tv_plan_name.setText(TextUtils.isEmpty(item.getPlanName()) ? "" : item.getPlanName());
            // The lesson count is a string; null or empty shows as "0", so "12" gives "12节课" and
            // "" gives "0节课".
            holder.tv_plan_class_num.setText((TextUtils.isEmpty(item.getCourseNum()) ? "0" : item.getCourseNum()) + "节课");
            // Loads through the application context, not mContext, so the request is not tied to
            // the screen's lifecycle.
            Glide.with(LantedorApplication.sAppContext).load(item.getPlanCover()).into(holder.iv_plan_cover);
            // Both branches set an icon, so recycled holders switch cleanly between the on and off
            // images.
            if (item.getIsSelect()) {
                holder.iv_plan_select.setImageResource(R.mipmap.login_ic_action_comment_on);
            } else {
                holder.iv_plan_select.setImageResource(R.mipmap.login_ic_action_comment_off);
            }
            // The lambda captures this row's plan. Clearing before setting leaves exactly that
            // plan selected, and the full refresh redraws the previously ticked row wherever it
            // sits.
            holder.itemView.setOnClickListener(v -> {
                clearDefaultStatus();
                item.setIsSelect(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    @NonNull
    public PlanListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row receives RecyclerView layout
        // params.
        return new PlanListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_plan_list_dialog, parent, false));
    }

    /**
     * Caches the four child views once per inflated row for reuse across binds.
     */
    static class PlanListViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_plan_cover;
        TextView tv_plan_name;
        TextView tv_plan_class_num;
        ImageView iv_plan_select;

        public PlanListViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_class_num = itemView.findViewById(R.id.tv_plan_class_num);
            iv_plan_select = itemView.findViewById(R.id.iv_plan_select);
        }
    }

    /**
     * Position-based IDs identify slots, not plans.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
