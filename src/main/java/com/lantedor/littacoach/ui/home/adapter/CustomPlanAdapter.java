/*
 * Shows a list of training-day entries, each row with a day title, a mode name and an on/off
 * switch. The entry's status flag sets both the switch position and the enabled state of the two
 * labels. setList replaces the backing list and redraws every row. onBindViewHolder reads the
 * entry for a row and wires the row tap and the switch callbacks. Flipping the switch writes the
 * new status into the bound entry object, so the caller's list items change in place, and then
 * only that row is rebound. Turning the switch on also reports the row to the registered listener,
 * just as a row tap does.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.TrainingPlanResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live2.widget.SwitchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomPlanAdapter extends RecyclerView.Adapter<CustomPlanAdapter.CustomPlanViewHolder> {
    /**
     * Backing list. It stays null until setList is called, and getItem and getItemCount both allow
     * for that.
     */
    private List<TrainingPlanResponse.TrainingDayModel> mList;
    private final Context mContext;
    private ItemClickListener onItemClickListener;

    public CustomPlanAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null instead of throwing when no list is set or the index is outside 0..size-1. For
     * example, with 3 entries, index 3 gives null.
     */
    public TrainingPlanResponse.TrainingDayModel getItem(int postion) {
        if (null == mList || postion < 0 || postion >= mList.size()) {
            return null;
        } else {
            return mList.get(postion);
        }
    }

    @Override
    public int getItemCount() {
        // StringUtils.isNullOrZeroSize treats a null list and an empty list alike, so the adapter
        // shows no rows before setList is called.
        if (StringUtils.isNullOrZeroSize(mList)) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Later edits to that list appear
     * only after another notify call.
     */
    public void setList(List<TrainingPlanResponse.TrainingDayModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomPlanViewHolder viewHolder, int positon) {
        TrainingPlanResponse.TrainingDayModel bean = mList.get(positon);
        viewHolder.tv_week.setText(bean.getDayTitle());
        // The one status flag drives both labels' enabled state and the switch position, so the
        // three stay in step.
        viewHolder.tv_week.setEnabled(bean.getStatus());
        viewHolder.tv_mode.setText(bean.getModeName());
        viewHolder.tv_mode.setEnabled(bean.getStatus());
        viewHolder.sv_open_arrange.toggleSwitch(bean.getStatus());
        // The listener is set again on every bind. The position is read at click time with
        // getAdapterPosition, not taken from positon, so it is still right after rows move.
        viewHolder.rl_container.setOnClickListener(view -> {
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The bean captured here is the model bound to this row. Each toggle updates that object,
        // and notifyItemChanged then rebinds the row so the labels follow the switch.
        viewHolder.sv_open_arrange.setOnStateChangedListener(new SwitchView.OnSwitchStateListener() {
            @Override
            public void toggleToOff(SwitchView switchView) {
                bean.setStatus(false);
                notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void toggleToOn(SwitchView switchView) {
                bean.setStatus(true);
                notifyItemChanged(viewHolder.getAdapterPosition());
                onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public CustomPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_custom_plan, parent, false);
        return new CustomPlanViewHolder(root);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal their positions, so an id names a slot, not a particular entry.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class CustomPlanViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_week;
        TextView tv_mode;
        SwitchView sv_open_arrange;

        public CustomPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.rl_container);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_mode = itemView.findViewById(R.id.tv_mode);
            sv_open_arrange = itemView.findViewById(R.id.sv_open_arrange);
        }
    }
}
