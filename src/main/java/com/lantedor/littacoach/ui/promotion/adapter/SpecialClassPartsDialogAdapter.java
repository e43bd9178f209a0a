/*
 * Shows special class parts in a dialog, one row per part, with a description and a check image
 * set from the model's selected flag. The caller passes rows in through setData and a listener
 * through setOnItemClickListener. Tapping a row marks that model selected and hands the model to
 * the listener. Every row is then redrawn so the check images match the models' current flags.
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
import com.lantedor.littacoach.ui.promotion.bean.SpecialClassPartsListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SpecialClassPartsDialogAdapter extends RecyclerView.Adapter<SpecialClassPartsDialogAdapter.SpecialClassPartsViewHolder> {
    private List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it appear at
     * the next bind. notifyDataSetChanged rebinds all rows, not just the changed ones.
     */
    public void setData(List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> data) {
        mList = data;
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialClassPartsViewHolder holder, int position) {
        final SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel model = mList.get(position);
        if (model == null) {
            return;
        }
        holder.tv_name.setText(model.getDesc());
        if (model.isSelected()) {
            holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_on);
        } else {
            holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_off);
        }
        // The listener is called without a null check, so it must be set before any row can be
        // tapped. Only the tapped model's flag is set here. The full refresh that follows repaints
        // every check image, so flags the listener changes on other models also show.
        holder.itemView.setOnClickListener(view -> {
            model.setSelected(true);
            mOnItemClickListener.onItemClick(model);
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public SpecialClassPartsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_comment_dialog, parent, false);
        return new SpecialClassPartsViewHolder(view);
    }

    static class SpecialClassPartsViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_check;

        public SpecialClassPartsViewHolder(View itemView) {
            super(itemView);
            // Both ids must resolve in item_action_comment_dialog.
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel model);
    }
}
