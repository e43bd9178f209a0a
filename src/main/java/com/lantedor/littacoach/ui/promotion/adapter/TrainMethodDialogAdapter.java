/*
 * Lists training methods in a dialog, each row with a description and a check image set from its
 * selected flag. Rows come in through setData, which keeps the list by reference. Tapping a row
 * marks that model selected and passes its ID, not the model, to the TrainMethodClickListener. All
 * rows are then redrawn so the check images follow the flags.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainMethodDialogAdapter extends RecyclerView.Adapter<TrainMethodDialogAdapter.TrainMethodViewHolder> {
    private List<SpecialPlanListRsp.TrainingMethodModel> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    public void setData(List<SpecialPlanListRsp.TrainingMethodModel> data) {
        mList = data;
        notifyDataSetChanged();
    }

    private TrainMethodClickListener mOnItemClickListener;

    public void setOnItemClickListener(TrainMethodClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainMethodViewHolder holder, int position) {
        final SpecialPlanListRsp.TrainingMethodModel model = mList.get(position);
        if (model == null) {
            return;
        }
        holder.tv_name.setText(model.getDesc());
        if (model.isSelected()) {
            holder.iv_check.setImageResource(R.mipmap.icon_action_comment_on);
        } else {
            holder.iv_check.setImageResource(R.mipmap.icon_action_comment_off);
        }
        // The listener is called without a null check, so it must be set before any row can be
        // tapped. Only the tapped model's flag changes here. notifyDataSetChanged then rebinds
        // every row, so flags the listener clears on other models show up as well.
        holder.itemView.setOnClickListener(view -> {
            model.setSelected(true);
            mOnItemClickListener.onItemClick(model.getId());
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public TrainMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_method_dialog, parent, false);
        return new TrainMethodViewHolder(view);
    }

    static class TrainMethodViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_check;

        public TrainMethodViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_train_method_dialog, or binding a row will fail when it
            // sets text or images.
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface TrainMethodClickListener {
        void onItemClick(String id);
    }
}
