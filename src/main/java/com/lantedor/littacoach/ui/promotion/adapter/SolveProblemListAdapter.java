/*
 * Shows option items for multiple selection, each toggled on tap. The selected flag lives on each
 * OptionItem: binding draws a stroked background and a checked box from it, and getSelectList
 * filters the list by it. After a toggle, the listener, if set, is told that something changed
 * without being given the item, and the whole list is redrawn.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.ConfigResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练解决的问题 适配器
 */

public class SolveProblemListAdapter extends RecyclerView.Adapter<SolveProblemListAdapter.SolveProblemViewHolder> {

    private Context mContext;

    /**
     * Owned by the adapter; setData copies entries into it, so later changes to the caller's list
     * are not reflected.
     */
    private List<ConfigResponse.OptionItem> mList = new ArrayList<>();

    private OnSelectItemListener mListener;

    public SolveProblemListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Carries no argument; callers read the current choice back with getSelectList.
     */
    public interface OnSelectItemListener {
        void onSelectItem();
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    /**
     * Builds a new list of the selected items in list order, and returns an empty list when
     * nothing is selected.
     */
    public List<ConfigResponse.OptionItem> getSelectList() {
        List<ConfigResponse.OptionItem> optionList = new ArrayList<>();
        if (StringUtils.isNotNullOrZeroSize(mList)) {
            for (final ConfigResponse.OptionItem itemOpt : mList) {
                if (itemOpt.isSelected()) {
                    optionList.add(itemOpt);
                }
            }
        }
        return optionList;
    }

    /**
     * Clears before copying, so passing null or an empty list empties the adapter.
     */
    public void setData(List<ConfigResponse.OptionItem> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnSelectItemListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public SolveProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_solve_problem_list, parent, false);
        return new SolveProblemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SolveProblemViewHolder holder, int position) {
        final ConfigResponse.OptionItem item = mList.get(position);
        if (item == null) return;

        holder.tv_title.setText(StringUtils.getStrWithOutNull(item.getTitle()));
        holder.tv_desc.setText(StringUtils.getStrWithOutNull(item.getDesc()));
        // Background and checkbox are set in both branches because recycled holders keep the last
        // row's state.
        if (item.isSelected()){
            holder.rl_container.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_shape_stroke));
            holder.cb_select.setChecked(true);
        }else {
            holder.rl_container.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_shape_strokee2));
            holder.cb_select.setChecked(false);
        }

        // Toggles rather than sets, so a second tap on the same row deselects it.
        holder.itemView.setOnClickListener((v) -> {
            //更新当前选中状态
            item.setSelected(!item.isSelected());
            //回调
            if (mListener != null){
                mListener.onSelectItem();
            }

            // A full redraw repaints this row's border and checkbox from the new flag.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    static class SolveProblemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_container;
        private TextView tv_title;
        private TextView tv_desc;
        private CheckBox cb_select;

        public SolveProblemViewHolder(View itemView) {
            super(itemView);

            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            tv_title = (TextView) itemView.findViewById(com.renmera.log.R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
        }
    }
}
