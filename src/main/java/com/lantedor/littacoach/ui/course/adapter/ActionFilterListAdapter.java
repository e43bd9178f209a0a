/*
 * Shows filter options as toggleable labels whose selected state lives in each DictBean. A tap
 * flips that bean's flag, notifies the listener without arguments and redraws the list, so a
 * listener has to read the beans to learn what changed. reset clears every flag in the current
 * list.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.DictBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ActionFilterListAdapter extends RecyclerView.Adapter<ActionFilterListAdapter.FilterViewHolder> {
    private List<DictBean> mList = new ArrayList<>();
    OnFilterItemClickListener onItemClickListener;
    private Context mActivity;

    public ActionFilterListAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    public void reset() {
        for (DictBean dictBean : mList) {
            dictBean.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void setData(List<DictBean> itemList) {
        // Keeps the caller's list rather than copying it, so the selection flags set here show up
        // in the caller's beans.
        this.mList = itemList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnFilterItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        DictBean bean = mList.get(position);
        holder.tv_filter_name.setText(bean.getDictName());
        // Selection is applied on every bind, so a recycled label never keeps another row's state.
        holder.tv_filter_name.setSelected(bean.isSelected());
        holder.tv_filter_name.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The flag is flipped before the listener runs, so the listener sees the new
                // state; the full refresh then redraws the label.
                bean.setSelected(!bean.isSelected());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_filter_list, parent, false);
        return new FilterViewHolder(v);
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_filter_name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            tv_filter_name = itemView.findViewById(R.id.tv_filter_name);
        }
    }

    public interface OnFilterItemClickListener {
        void onItemClick();
    }
}
