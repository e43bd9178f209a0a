/*
 * Shows a list of action dictionary entries as checkboxes in a dialog and lets the user tick
 * several of them. The selection lives in each model's selected flag rather than in the views. A
 * row click flips the flag and rebinds every row, and getSelectList later reads the flags back.
 * setData keeps the caller's list itself, so the flags changed here also show in that list.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionPropDialogAdapter extends RecyclerView.Adapter<ActionPropDialogAdapter.ActionPropViewHolder> {

    private List<CustomActionDetailRsp.ActionDictModel> mActionDictList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mActionDictList.isEmpty() ? 0 : mActionDictList.size();
    }

    /**
     * Builds a new list, in list order, of every entry whose selected flag is set, so the result
     * is never null and may be empty. For example, flags [true, false, true] return the first and
     * third entries.
     */
    public List<CustomActionDetailRsp.ActionDictModel> getSelectList() {
        List<CustomActionDetailRsp.ActionDictModel> rspList = new ArrayList<>();
        if (StringUtils.isNotNullOrZeroSize(mActionDictList)) {
            for (CustomActionDetailRsp.ActionDictModel item : mActionDictList) {
                if (item.isSelected()) {
                    rspList.add(item);
                }
            }
        }
        return rspList;
    }

    public void setData(List<CustomActionDetailRsp.ActionDictModel> actionDictList) {
        // Stores the reference without copying, so the dialog and the caller share the same model
        // objects and flags.
        mActionDictList = actionDictList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ActionPropViewHolder holder, int position) {
        final CustomActionDetailRsp.ActionDictModel actionDictModel = mActionDictList.get(position);
        if (actionDictModel == null)
            return;

        holder.cb_name.setText(StringUtils.getStrWithOutNull(actionDictModel.getDictName()));
        // Both branches set the checked state, so a recycled checkbox never keeps the previous
        // row's tick.
        if (actionDictModel.isSelected()) {
            holder.cb_name.setChecked(true);
        } else {
            holder.cb_name.setChecked(false);
        }

        // A tap anywhere on the row flips the model's flag. notifyDataSetChanged then rebinds all
        // rows so the checkbox shows the new flag.
        holder.itemView.setOnClickListener(v -> {
            actionDictModel.setSelected(!actionDictModel.isSelected());
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public ActionPropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_action_prop_dialog, parent, false);
        return new ActionPropViewHolder(view);
    }

    static class ActionPropViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cb_name;

        public ActionPropViewHolder(View itemView) {
            super(itemView);
            cb_name = itemView.findViewById(R.id.cb_name);
        }
    }
}
