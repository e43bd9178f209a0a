/*
 * Backs a list of together classes. Each row shows a cover, title, training minutes and action
 * count, plus edit and delete buttons whose taps reach a TogetherActionListener as adapter
 * positions. The caller fills it with setList, which keeps the given list by reference. The caller
 * can read the list back with getList or drop one row with removeItem. The hosting Activity is
 * used only to inflate the rows.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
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
import com.lantedor.littacoach.ui.promotion.bean.TogetherClassListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TogetherClassListAdapter extends RecyclerView.Adapter<TogetherClassListAdapter.TogetherViewHolder> {
    private List<TogetherClassListRsp.TogetherClassModel> mList = new ArrayList<>();
    private final Activity mContext;

    public TogetherClassListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Out-of-range positions such as -1 or size return null instead of throwing.
     */
    public TogetherClassListRsp.TogetherClassModel getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return  mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row ID is its current index, so IDs follow positions rather than items.
        return position;
    }

    public List<TogetherClassListRsp.TogetherClassModel> getList() {
        return mList;
    }

    public void removeItem(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list. Afterwards
        // every row is rebound.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<TogetherClassListRsp.TogetherClassModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private TogetherActionListener mOnItemClickListener;

    public void setOnItemClickListener(TogetherActionListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TogetherViewHolder holder, int position) {
        final TogetherClassListRsp.TogetherClassModel model = mList.get(position);
        if (model == null) {
            return;
        }
        holder.tv_together_name.setText(TextUtils.isEmpty(model.getClassTitle()) ? "" : model.getClassTitle());
        // The field is checked before the unit is appended, so a blank or null value shows nothing
        // instead of a bare " 分钟". For "30" the row reads "30 分钟".
        holder.tv_together_duration.setText(TextUtils.isEmpty(model.getTrainingMinutes()) ? "" : model.getTrainingMinutes() + " 分钟");
        // Same pattern for the action count: "8" gives "8 组动作", while empty or null leaves the
        // text blank.
        holder.tv_together_action_num.setText(TextUtils.isEmpty(model.getTrainingActions()) ? "" : model.getTrainingActions() + " 组动作");
        // Loaded through the application context, so the request isn't bound to the Activity's
        // lifecycle. The placeholder shows until the cover arrives.
        Glide.with(LantedorApplication.sAppContext)
                .load(model.getCoverUrl())
                .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                .into(holder.iv_together_cover);
        // The position is read when the button is tapped, so it reflects removals made since bind.
        // It can be RecyclerView.NO_POSITION (-1) if the row has left the adapter. A null listener
        // only skips the callback; the tap is still tracked.
        holder.tv_edit_together.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.tv_delete_together.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeleteClicked(holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @NonNull
    @Override
    public TogetherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TogetherViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_together_class_list, parent, false));
    }

    static class TogetherViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_together_cover;
        TextView tv_together_name;
        TextView tv_together_duration;
        TextView tv_together_action_num;
        TextView tv_edit_together;
        TextView tv_delete_together;

        public TogetherViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_together_cover = itemView.findViewById(R.id.iv_together_cover);
            tv_together_name = itemView.findViewById(R.id.tv_together_name);
            tv_together_duration = itemView.findViewById(R.id.tv_together_duration);
            tv_together_action_num = itemView.findViewById(R.id.tv_together_action_num);
            tv_edit_together = itemView.findViewById(R.id.tv_edit_together);
            tv_delete_together = itemView.findViewById(R.id.tv_delete_together);
        }
    }

    public interface TogetherActionListener {
        void onEditClicked(int position);

        void onDeleteClicked(int position);
    }
}
