/*
 * Shows a read-only RecyclerView list of course actions. Each row has a cover image, an optional
 * side label, a short name and a count with its unit. setNewData refills the owned list and
 * triggers a full rebind. Each view holder caches its four views once, and onBindViewHolder fills
 * them for a position.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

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
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;

import java.util.ArrayList;
import java.util.List;

public class AcquireCustomerVideoActionAdapter extends RecyclerView.Adapter<AcquireCustomerVideoActionAdapter.AcquireCustomerVideoActionViewHolder> {
    /**
     * The rows are owned by the adapter. The field is final, so the list is never swapped, only
     * cleared and refilled through setNewData.
     */
    private final List<CourseActionRsp.CourseActionBean> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A null argument keeps the current rows but still redraws, while an empty list clears them.
     * The elements are copied in, so later changes to the caller's list are not seen until the
     * next call.
     */
    public void setNewData(List<CourseActionRsp.CourseActionBean> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AcquireCustomerVideoActionViewHolder holder, int position) {
        CourseActionRsp.CourseActionBean item = mList.get(position);
        // Null entries are skipped, so a recycled holder keeps whatever the previous row left in
        // its views.
        if (item != null) {
            // 动作封面
            String url = item.getActionWebpModel() != null && !TextUtils.isEmpty(item.getActionWebpModel().getQvgaUrl()) ? item.getActionWebpModel().getQvgaUrl() : item.coverUrl;
            // Prefers the QVGA URL of the webp model and falls back to coverUrl when that model is
            // null or its URL is empty. The request is tied to the application context rather than
            // the screen.
            Glide.with(LantedorApplication.sAppContext).load(url).into(holder.iv_action);

            // 正背面
            if (item.sideName == null || item.sideName.contains("未定义")) {
                // Hidden when sideName is null or contains 未定义, so only a real side name takes up
                // space in the row.
                holder.tv_side_name.setVisibility(View.GONE);
            } else {
                holder.tv_side_name.setVisibility(View.VISIBLE);
                holder.tv_side_name.setText(item.sideName);
            }

            // 动作名称
            holder.tv_action_name.setText(TextUtils.isEmpty(item.shortName) ? "" : item.shortName);

            // 个数标记
            holder.tv_action_num.setText(String.format("%s %s", item.group, item.unit));
        }
    }

    @NonNull
    @Override
    public AcquireCustomerVideoActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new AcquireCustomerVideoActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acquire_customer_video_action, parent, false));
    }

    /**
     * Looks up the row views once per holder, so binding does not repeat findViewById.
     */
    static class AcquireCustomerVideoActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action;
        TextView tv_side_name;
        TextView tv_action_name;
        TextView tv_action_num;

        public AcquireCustomerVideoActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_action = itemView.findViewById(R.id.iv_action);
            tv_side_name = itemView.findViewById(R.id.tv_side_name);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_num = itemView.findViewById(R.id.tv_action_num);
        }
    }
}
