/*
 * Shows a single-choice list of training classes in a RecyclerView, binding each class model's
 * name, duration, action count, cover image and an on/off tick icon. Tapping a row clears the
 * selected flag on every model, sets it on the tapped model, rebinds all rows and passes the model
 * to the registered listener. The selection is therefore stored in the models of the list handed
 * to setList, not in the adapter. A listener must be registered before the first tap.
 */
package com.lantedor.littacoach.ui.course.adapter;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectClassListDialogAdapter extends RecyclerView.Adapter<SelectClassListDialogAdapter.ClassViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so the count is 0 before setList is called. setList stores the caller's
     * reference rather than copying it, so selection flags are written straight into the caller's
     * models.
     */
    private List<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(SpecialPlanListRsp.TrainClassModel item);
    }

    public SelectClassListDialogAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only resets the flags; it does not notify the view, so a redraw must follow for the icons to
     * change.
     */
    public void clearDefaultStatus() {
        for (SpecialPlanListRsp.TrainClassModel item : mList) {
            item.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    /**
     * Returns the live backing list, so a caller can scan it for the model whose flag is set.
     */
    public List<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    /**
     * Replaces the whole list and rebinds every row. A null list makes getItemCount report 0.
     */
    public void setList(List<SpecialPlanListRsp.TrainClassModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        SpecialPlanListRsp.TrainClassModel item = mList.get(position);
        if (item != null) {
            holder.tv_class_name.setText(TextUtils.isEmpty(item.getCourseName()) ? "" : item.getCourseName());
            // A course type of 12 hides the duration line. Any other type shows the minutes string
            // with the minutes suffix, using "0" when it is null or empty; for example "45" gives
            // "45分钟".
            if (item.getCourseType() == 12) {
                holder.tv_class_duration.setVisibility(View.GONE);
            } else {
                holder.tv_class_duration.setVisibility(View.VISIBLE);
                holder.tv_class_duration.setText((TextUtils.isEmpty(item.getCourseMinutes()) ? "0" : item.getCourseMinutes()) + "分钟");
            }
            // The action count uses the same fallback: an empty value shows "0组动作".
            holder.tv_class_action_num.setText((TextUtils.isEmpty(item.getCourseActions()) ? "0" : item.getCourseActions()) + "组动作");
            // Loads through the application context rather than mContext, so the image request is
            // not bound to the hosting screen's lifecycle.
            Glide.with(LantedorApplication.sAppContext).load(item.getCourseCover()).into(holder.iv_class_cover);
            // Both branches set an icon, so a recycled holder never keeps the previous row's tick.
            if (item.isSelected()) {
                holder.iv_class_select.setImageResource(R.mipmap.login_ic_action_comment_on);
            } else {
                holder.iv_class_select.setImageResource(R.mipmap.login_ic_action_comment_off);
            }
            // The lambda captures this row's model. Clearing every flag before setting the tapped
            // one leaves exactly that model selected. A full refresh is needed because the
            // previously ticked row can be anywhere in the list.
            holder.itemView.setOnClickListener(v -> {
                clearDefaultStatus();
                item.setSelected(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    @NonNull
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_class_list_dialog, parent, false));
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class ClassViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_class_cover;
        TextView tv_class_name;
        TextView tv_class_duration;
        TextView tv_class_action_num;
        ImageView iv_class_select;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_class_cover = itemView.findViewById(R.id.iv_class_cover);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_duration = itemView.findViewById(R.id.tv_class_duration);
            tv_class_action_num = itemView.findViewById(R.id.tv_class_action_num);
            iv_class_select = itemView.findViewById(R.id.iv_class_select);
        }
    }

    /**
     * Position-based IDs identify a slot, not a model, and shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
