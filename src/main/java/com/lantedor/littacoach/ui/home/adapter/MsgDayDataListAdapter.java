/*
 * Lists day-data message models as key/value rows and reports taps back by row index. setList
 * adopts the caller's list object itself, so getList, removeItem and the caller all work on the
 * same list. Each change ends with notifyDataSetChanged, so every row is rebound. A tap passes the
 * row's current adapter position to the listener, which can look the model up with getItem.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MsgDayDataListAdapter extends RecyclerView.Adapter<MsgDayDataListAdapter.MsgDayDataViewHolder> {

    private List<HomeMsgListResponse.HitMsgModel> mList = new ArrayList<>();
    private final Activity mContext;
    private MsgDayDataItemClickListener mOnItemClickListener;

    public MsgDayDataListAdapter(Activity context) {
        mContext = context;
    }

    public HomeMsgListResponse.HitMsgModel getItem(int position) {
        // Returns null instead of throwing for an index outside 0..size-1, such as the -1 that
        // getAdapterPosition gives when a row has no position yet.
        return position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<HomeMsgListResponse.HitMsgModel> getList() {
        return mList;
    }

    /**
     * Removes by index, so a position outside the list throws. Rebinding every row afterwards
     * keeps the positions reported by clicks in step with the shorter list.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<HomeMsgListResponse.HitMsgModel> list) {
        // Keeps the reference rather than copying it, so changes the caller makes later appear
        // after the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MsgDayDataItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgDayDataViewHolder holder, int position) {
        HomeMsgListResponse.HitMsgModel hitMsgModel = mList.get(position);
        if (hitMsgModel != null) {
            holder.tv_msg_day_data_title.setText(TextUtils.isEmpty(hitMsgModel.getKey()) ? "" : hitMsgModel.getKey() + "：");
            holder.tv_msg_day_data_content.setText(TextUtils.isEmpty(hitMsgModel.getVal()) ? "" : hitMsgModel.getVal());
            // The position is read at click time instead of using the bound position, so after
            // removeItem shifts rows the listener still gets the row's current index. A listener
            // must be set before the first tap, because it is called without a null check.
            holder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public MsgDayDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgDayDataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_day_data_list, parent, false));
    }

    static class MsgDayDataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg_day_data_title;
        TextView tv_msg_day_data_content;

        public MsgDayDataViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_msg_day_data_title = itemView.findViewById(R.id.tv_msg_day_data_title);
            tv_msg_day_data_content = itemView.findViewById(R.id.tv_msg_day_data_content);
        }
    }

    public interface MsgDayDataItemClickListener {
        void onEditClicked(int position);
    }
}
