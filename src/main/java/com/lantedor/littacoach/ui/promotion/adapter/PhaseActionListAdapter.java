/*
 * Lists training-phase actions by short name, one text row each, and forwards every row click to a
 * listener whose callback takes no argument. The callback therefore cannot tell which row was
 * tapped. setList keeps the caller's list by reference and redraws everything. getItem gives
 * bounds-checked access to the same list.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhaseActionListAdapter extends RecyclerView.Adapter<PhaseActionListAdapter.PhaseActionViewHolder>{

    private Context mContext;

    private List<SpecialPlanListRsp.TrainPhasesActionModel> mList = new ArrayList<>();

    private OnPhaseActionClickListener mOnItemClickListener;


    public PhaseActionListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public SpecialPlanListRsp.TrainPhasesActionModel getItem(int position){
        // Returns null outside 0..size-1; with three items, getItem(3) and getItem(-1) are both
        // null.
        return (0 <= position && position < this.mList.size()) ? this.mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public List<SpecialPlanListRsp.TrainPhasesActionModel> getList() {
        return mList;
    }



    public void setList(List<SpecialPlanListRsp.TrainPhasesActionModel> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPhaseActionClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseActionViewHolder holder, int position) {
        final SpecialPlanListRsp.TrainPhasesActionModel action = mList.get(position);
        if(action != null){
            // A null or empty short name is shown as an empty string, so a recycled row never
            // keeps the previous action's text.
            holder.tv_action_name.setText(TextUtils.isEmpty(action.getShortName())?"":action.getShortName());

            holder.itemView.setOnClickListener(v->{

                // The listener is called without a null check, so it must be set before rows are
                // clickable.
                mOnItemClickListener.onClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public PhaseActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor instead of the parent's context.
        return new PhaseActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_phase_action_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the row position, so an item's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    static class PhaseActionViewHolder extends RecyclerView.ViewHolder {

        TextView tv_action_name;

        public PhaseActionViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_action_name = itemView.findViewById(R.id.tv_action_name);
        }
    }

    public interface OnPhaseActionClickListener {

        void onClick();

    }
}
