/*
 * Shows an editable, reorderable list of training actions. Each row has a cover image, an optional
 * side label, a short name, and either a repeat count or a duration. Callers fill the adapter's
 * list with addItemList or replace it with setList. swapItem reorders the list for drag sorting,
 * and removeItem drops a row, after which the delete listener is told. Tapping the count opens a
 * number picker that writes its result straight into the model object, so getList reflects every
 * edit without a separate copy step.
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
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.view.ActionNumPickerDialog;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeaturedClassListAdapter extends RecyclerView.Adapter<FeaturedClassListAdapter.ActionViewHolder> {
    /**
     * Backing list. setList replaces it with the caller's own list object, so edits made here and
     * through the caller's reference act on the same list.
     */
    private ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> mList = new ArrayList<>();
    private Context mContext;
    private OnDeleteClickListener mOnItemClickListener;
    private int mType;


    public FeaturedClassListAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Opens the picker preset to the model's current value. For REPEAT it passes the repeat count
     * in the first slot and 0 in the second; for any other type it passes 0 and the duration. The
     * chosen type comes back as dialogType and overwrites the model's capacity type, so a row can
     * switch between count and time display after an edit.
     */
    private void showSelectNumberDialog(String setType, SpecialPlanListRsp.TrainPhasesActionModel model) {
        ActionNumPickerDialog numPickerDialog = new ActionNumPickerDialog(mContext, 12, setType, "");
        if (setType.equals("REPEAT")) {
            numPickerDialog.setCurrentSelect(setType, model.getActionRepeat(), 0);
        } else {
            numPickerDialog.setCurrentSelect(setType, 0, model.getActionDuration());
        }
        numPickerDialog.setOnDialogClickListener((dialogType, number1, number2) -> {
            if (dialogType.equals("REPEAT")) {
                model.setActionRepeat(number1);
            } else {
                // A zero duration is rejected with a toast, and the method returns before any
                // field, including the capacity type, is changed.
                if (number2 == 0) {
                    ToastUtils.showMessage("训练时长需要大于 0");
                    return;
                }
                model.setActionDuration(number2);
            }
            model.setCapacityType(dialogType);
            // Refreshes the whole list, because the edited model's row position is not tracked
            // here.
            notifyDataSetChanged();
        });
        numPickerDialog.show();

    }


    /**
     * Appends rather than replaces, so adding the same list twice shows each action twice.
     */
    public void addItemList(List<SpecialPlanListRsp.TrainPhasesActionModel> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1, such as -1 or size.
     */
    public SpecialPlanListRsp.TrainPhasesActionModel getItem(int position) {
        if (position >= 0 && position < mList.size())
            return mList.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> getList() {
        return mList;
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnDeleteClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps two entries and reports a move, so drag sorting animates instead of rebinding
     * everything. Both indices must lie inside the list, or Collections.swap throws
     * IndexOutOfBoundsException.
     */
    public void swapItem(int fromIndex, int toIndex) {
        Collections.swap(mList, fromIndex, toIndex);
        notifyItemMoved(fromIndex, toIndex);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        SpecialPlanListRsp.TrainPhasesActionModel model = mList.get(position);
        if (model != null) {
            // Prefers the webp model's QCIF url. It falls back to getActionCover() when there is
            // no webp model or its url is empty.
            String action_cover_url = model.getActionWebpModel() == null || TextUtils.isEmpty(model.getActionWebpModel().getQcifUrl()) ? model.getActionCover() : model.getActionWebpModel().getQcifUrl();
            Glide.with(mContext)
                    .load(action_cover_url)
                    .into(holder.iv_action);

            // The side label is shown only when it is present and lacks the marker text. Otherwise
            // it is collapsed with GONE, so no gap is left.
            if (model.getSideName() != null && !model.getSideName().contains("未定义")) {
                holder.tv_side_name.setVisibility(View.VISIBLE);
                holder.tv_side_name.setText(model.getSideName());
            } else {
                holder.tv_side_name.setVisibility(View.GONE);
            }

            holder.tv_action_name.setText(TextUtils.isEmpty(model.getShortName()) ? "" : model.getShortName());
            // REPEAT rows show the count with a 次 suffix, so 12 becomes "12次". Every other
            // capacity type passes the duration to formatSecondToMinStr.
            if (model.getCapacityType().equals("REPEAT")) {
                holder.tv_action_num.setText(model.getActionRepeat() + "次");
            } else {
                holder.tv_action_num.setText(DateTimeUtils.formatSecondToMinStr(model.getActionDuration()));
            }


            holder.iv_drag_sort.setVisibility(View.VISIBLE);

            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(v -> {
                // The holder's current position is read at click time, so a row moved by swapItem
                // removes the action it now shows.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    removeItem(currentPosition);
                    mOnItemClickListener.onDeleteClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The listener is set again on every bind, so it edits the model last bound to this
            // holder. The dialog opens with that row's current capacity type.
            holder.tv_action_num.setOnClickListener(v -> {
                showSelectNumberDialog(model.getCapacityType(), model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_action_special_class_list, parent, false);
        return new ActionViewHolder(inflate);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_drag_sort;
        ImageView iv_action;
        TextView tv_side_name;
        TextView tv_action_name;
        TextView tv_action_num;
        ImageView iv_delete;


        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_drag_sort = itemView.findViewById(R.id.iv_drag_sort);
            iv_action = itemView.findViewById(R.id.iv_action);
            tv_side_name = itemView.findViewById(R.id.tv_side_name);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_action_num = itemView.findViewById(R.id.tv_action_num);
            iv_delete = itemView.findViewById(R.id.iv_delete);

        }

    }

    public interface OnDeleteClickListener {
        void onDeleteClicked();
    }
}
