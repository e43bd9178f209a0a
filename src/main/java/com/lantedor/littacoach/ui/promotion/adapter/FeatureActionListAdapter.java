/*
 * Shows actions with a cover image, a short name and a select icon, and lets the user toggle
 * actions up to a limit supplied by the ActionSelectListener. On a click, if the listener's
 * current count has reached its limit and the item is not yet selected, a toast is shown and
 * nothing changes. Otherwise the item's flag flips, the listener is told the new state, and only
 * that row is redrawn. The listener owns the count, so it needs to update it in onActionSelected
 * for the limit to take effect. The list can be replaced, appended to, trimmed, or reordered with
 * swapItem, which animates a move instead of redrawing everything.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动作选择列表适配器
 */
public class FeatureActionListAdapter extends RecyclerView.Adapter<FeatureActionListAdapter.ActionViewHolder> {
    private Context mContext;
    /**
     * After setList this is the caller's list, so addItemList, removeItem and swapItem change that
     * list directly.
     */
    private List<SpecialPlanListRsp.TrainPhasesActionModel> mList = new ArrayList<>();

    /**
     * 动作选择回调
     */
    private ActionSelectListener mOnActionSelectListener;

    /**
     * 构造方法
     */
    public FeatureActionListAdapter(Context context) {
        this.mContext = context;
    }

    public void addItemList(List<SpecialPlanListRsp.TrainPhasesActionModel> list) {
        // Appends at the end and redraws the whole list.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SpecialPlanListRsp.TrainPhasesActionModel getItem(int position) {
        return (position < 0 || position >= mList.size()) ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<SpecialPlanListRsp.TrainPhasesActionModel> getList() {
        return mList;
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<SpecialPlanListRsp.TrainPhasesActionModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnActionSelectListener(ActionSelectListener listener) {
        this.mOnActionSelectListener = listener;
    }

    public void swapItem(int fromPosition, int toPosition) {
        // Exchanges just the two entries. For neighbours this matches the move notification:
        // swap(1, 2) on [a, b, c] gives [a, c, b], the same as moving row 1 to position 2.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder viewHolder, int i) {
        SpecialPlanListRsp.TrainPhasesActionModel item = mList.get(i);
        if (item != null) {
            // Loads with the application context rather than mContext, so Glide ties the request
            // to the application's lifecycle, not the screen's.
            Glide.with(LantedorApplication.sAppContext).load(item.getActionCover()).into(viewHolder.iv_action);
            viewHolder.tv_action_name.setText(TextUtils.isEmpty(item.getShortName()) ? "" : item.getShortName());
            // This adapter always hides the drag and delete icons and shows the select icon,
            // setting them on each bind.
            viewHolder.iv_drag_sort.setVisibility(View.GONE);
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_select.setVisibility(View.VISIBLE);
            viewHolder.iv_select.setImageResource(item.isSelected() ? R.mipmap.ic_select : R.mipmap.ic_unselect);

            viewHolder.itemView.setOnClickListener(v -> {
                // The limit is checked only when selecting, and deselecting always works. With a
                // limit of 3 and 3 selected, tapping an unselected action shows the toast, while
                // tapping a selected one unselects it.
                if (mOnActionSelectListener.getSelectActionNum() >= mOnActionSelectListener.getLimitActionNum() && !item.isSelected()) {
                    ToastUtils.showMessage("动作选择达到上限 ");
                } else {
                    item.setSelected(!item.isSelected());
                    mOnActionSelectListener.onActionSelected(item.isSelected(), item);
                    // Only this row is redrawn, to refresh its select icon.
                    notifyItemChanged(i);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 动作选择回调
     */
    public interface ActionSelectListener {
        /**
         * Limit and current count both come from the listener; the adapter keeps no count of its
         * own.
         */
        int getLimitActionNum();

        int getSelectActionNum();

        void onActionSelected(boolean isSelected, SpecialPlanListRsp.TrainPhasesActionModel actionModel);
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_action_feature_class_list, parent, false);
        return new ActionViewHolder(itemView);
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_action;
        ImageView iv_drag_sort;
        TextView tv_action_name;
        ImageView iv_delete;
        ImageView iv_select;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_action = itemView.findViewById(R.id.iv_action);
            iv_drag_sort = itemView.findViewById(R.id.iv_drag_sort);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
