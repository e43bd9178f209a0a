/*
 * Shows plan types as a single-choice list of checkboxes and reports the chosen type to an
 * ItemClickListener. The selection lives in the models' isSelect flags, not in the adapter. A tap
 * clears every flag, sets the tapped one, rebinds all rows so the checkboxes follow the flags, and
 * only then calls the listener.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PlanTypeListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PlanTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlanTypeListRsp.PlanTypeModel> mList = new ArrayList<>();
    private final Activity mContext;
    private ItemClickListener mListener;

    /**
     * Must be set before the first tap, because the row click calls mListener with no null check.
     */
    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ItemClickListener {
        void onItemClick(PlanTypeListRsp.PlanTypeModel typeModel);
    }

    public PlanTypeListAdapter(Activity activity) {
        mContext = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_type_list, parent, false));
    }

    private void initItemData(PlanTypeViewHolder holder, int position) {
        final PlanTypeListRsp.PlanTypeModel typeModel = mList.get(position);
        if (typeModel == null) {
            return;
        }
        // Both states are set explicitly because a recycled holder keeps the checkbox state of its
        // previous row.
        if (typeModel.getIsSelect()) {
            holder.cb_plan_type_name.setChecked(true);
        } else {
            holder.cb_plan_type_name.setChecked(false);
        }

        holder.cb_plan_type_name.setText(StringUtils.getStrWithOutNull(typeModel.getPlanTypeName()));

        holder.itemView.setOnClickListener(v -> {
            //马上清除所有的状态为未选中
            clearAllSelect();
            // clearAllSelect has just made this flag false, so the toggle always selects: tapping
            // an already selected type keeps it selected, and tapping B after A leaves only B
            // selected.
            typeModel.setIsSelect(!typeModel.getIsSelect());
            // A full refresh is needed because the row that was checked before also changed.
            notifyDataSetChanged();

            mListener.onItemClick(typeModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 清除所有的状态为未选中
     */
    public void clearAllSelect() {
        // Changes only the flags on the shared model objects; a caller must notify the adapter
        // itself before the checkboxes update.
        for (PlanTypeListRsp.PlanTypeModel item : mList) {
            item.setIsSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        if (StringUtils.isNullOrZeroSize(mList)) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initItemData((PlanTypeViewHolder) holder, position);
    }

    public void setList(List<PlanTypeListRsp.PlanTypeModel> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // don't move rows, but the models and their isSelect flags stay shared.
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class PlanTypeViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_plan_type_name;

        public PlanTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_plan_type_name = itemView.findViewById(R.id.cb_plan_type_name);
        }
    }
}
