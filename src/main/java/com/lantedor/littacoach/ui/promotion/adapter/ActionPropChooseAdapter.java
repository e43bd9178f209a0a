/*
 * Shows special-class parts as checkboxes and reports the tapped part to a listener. The list is
 * shared by reference with the caller through setData and getData. Each model's selected flag is
 * the only selection state. A tap clears every flag, sets the tapped one and rebinds.
 * getSelectList then collects the flagged models, which after a tap is exactly the tapped part.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialClassPartsListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionPropChooseAdapter extends RecyclerView.Adapter<ActionPropChooseAdapter.ActionPropChooseViewHolder> {
    private List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> mActionDictList = new ArrayList<>();
    private ActionPropChooseAdapter.OnActionPropClickListener mOnItemClickListener;

    /**
     * Only resets the flags without notifying, so checkboxes on screen keep their old state until
     * the next rebind.
     */
    public void clearAllSelect() {
        for (SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel item : mActionDictList) {
            item.setSelected(false);
        }
    }

    public List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> getData() {
        return mActionDictList;
    }

    @Override
    public int getItemCount() {
        return mActionDictList.isEmpty() ? 0 : mActionDictList.size();
    }

    /**
     * Builds a new list of flagged models in list order. The source is walked only when the
     * StringUtils size check passes, otherwise the result is empty.
     */
    public List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> getSelectList() {
        List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> list = new ArrayList<>();
        if (StringUtils.isNotNullOrZeroSize(mActionDictList)) {
            for (SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel bean : mActionDictList) {
                if (bean.isSelected()) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Stored by reference, so selection made here is visible in the caller's list.
     */
    public void setData(List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> data) {
        this.mActionDictList = data;
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(ActionPropChooseAdapter.OnActionPropClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull ActionPropChooseAdapter.ActionPropChooseViewHolder holder, int position) {
        SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel bean = mActionDictList.get(position);
        if (bean != null) {
            holder.cb_name.setText(StringUtils.getStrWithOutNull(bean.getDesc()));
            if (bean.isSelected()) {
                holder.cb_name.setChecked(true);
            } else {
                holder.cb_name.setChecked(false);
            }

            // Because clearAllSelect has just set every flag to false, the toggle always ends at
            // true. Tapping an already checked part leaves it checked rather than unchecking it.
            holder.itemView.setOnClickListener(v -> {
                // 取消所有选中
                clearAllSelect();
                // 设置选中状态
                bean.setSelected(!bean.isSelected());
                notifyDataSetChanged();
                // Called without a null check, so setmOnItemClickListener must run before rows are
                // tapped.
                mOnItemClickListener.onClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public ActionPropChooseAdapter.ActionPropChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_prop_choose, parent, false);
        return new ActionPropChooseAdapter.ActionPropChooseViewHolder(view);
    }

    static class ActionPropChooseViewHolder extends RecyclerView.ViewHolder {

        /**
         * The checkbox only mirrors the model's flag, and the row's click listener does the
         * selecting.
         */
        private final CheckBox cb_name;

        public ActionPropChooseViewHolder(View itemView) {
            super(itemView);
            cb_name = itemView.findViewById(R.id.cb_name);
        }
    }

    public interface OnActionPropClickListener {
        void onClick(SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel item);
    }
}
