/*
 * Lists dictionary entries in a dialog, showing each name with a checked or unchecked icon chosen
 * from the entry's selected flag. setData keeps the caller's list by reference. Tapping a row sets
 * that entry's flag, reports it to the listener and rebinds every row. The view holder caches the
 * name text and check icon from the row layout.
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
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionConfigDialogAdapter extends RecyclerView.Adapter<ActionConfigDialogAdapter.ActionConfigDialogViewHolder> {
    private List<CustomActionDetailRsp.ActionDictModel> mActionDictList = new ArrayList<>();
    private OnActionDictItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        return mActionDictList.isEmpty() ? 0 : mActionDictList.size();
    }


    /**
     * Stored by reference, so the flags set on tap end up on the caller's own objects.
     */
    public void setData(List<CustomActionDetailRsp.ActionDictModel> data) {
        this.mActionDictList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnActionDictItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionConfigDialogViewHolder holder, int position) {
        CustomActionDetailRsp.ActionDictModel bean = mActionDictList.get(position);
        if (bean != null) {
            holder.tv_name.setText(bean.getDictName());
            if (bean.isSelected()) {
                holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_on);
            } else {
                holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_off);
            }

            holder.itemView.setOnClickListener(v -> {
                // A tap only ever sets the flag to true. It clears nothing on this entry or on
                // others, so a second tap leaves the icon checked.
                bean.setSelected(true);
                // The listener is called without a null check, so it has to be set before any row
                // can be tapped.
                mOnItemClickListener.onItemClick(bean);

                // A full rebind redraws the icon from the changed flag.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public ActionConfigDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_comment_dialog, parent, false);
        return new ActionConfigDialogViewHolder(view);
    }

    static class ActionConfigDialogViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_check;

        public ActionConfigDialogViewHolder(View itemView) {
            super(itemView);
            // item_action_comment_dialog must declare tv_name.
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * Receives the tapped entry after its selected flag has been set to true.
     */
    public interface OnActionDictItemClickListener {
        void onItemClick(CustomActionDetailRsp.ActionDictModel item);
    }
}
