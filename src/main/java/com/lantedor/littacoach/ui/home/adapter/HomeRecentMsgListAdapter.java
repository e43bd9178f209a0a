/*
 * Lists recent messages, showing each one's title and time text. A tap on a row passes that row's
 * message model to a listener. setList swaps in a new list and redraws; getList returns the same
 * list object the adapter holds. Binding puts empty text in place of a missing title and sets a
 * fresh click handler each time, so a recycled row reports its current message.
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
import com.lantedor.littacoach.ui.home.bean.HomeTaskCombineRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeRecentMsgListAdapter extends RecyclerView.Adapter<HomeRecentMsgListAdapter.MsgViewHolder> {

    /**
     * Starts as an empty list, so getItem and getItemCount work before any data arrives.
     */
    private List<HomeTaskCombineRsp.HomeRecentMsgModel> mList = new ArrayList();
    private final Activity mContext;
    private ItemClickListener mOnItemClickListener;

    public HomeRecentMsgListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null for an index below 0 or at or beyond the list size.
     */
    public HomeTaskCombineRsp.HomeRecentMsgModel getItem(int postion) {
        if (postion < 0 || postion >= mList.size()) {
            return null;
        } else {
            return mList.get(postion);
        }
    }

    @Override
    public int getItemCount() {
        // Covers setList(null), which leaves the adapter reporting no rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public List<HomeTaskCombineRsp.HomeRecentMsgModel> getList() {
        return mList;
    }

    public void setList(List<HomeTaskCombineRsp.HomeRecentMsgModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder viewHolder, int positon) {
        HomeTaskCombineRsp.HomeRecentMsgModel homeRecentMsgModel = mList.get(positon);
        if (null != homeRecentMsgModel) {
            // A null or empty title becomes an empty string; the time text goes through
            // StringUtils.getStrWithOutNull instead.
            viewHolder.tv_msg_title.setText(TextUtils.isEmpty(homeRecentMsgModel.getTitle()) ? "" : homeRecentMsgModel.getTitle());
            viewHolder.tv_msg_time.setText(StringUtils.getStrWithOutNull(homeRecentMsgModel.getTimeStr()));
            // The handler captures the model object, not the position, so a tap reports the
            // message that was bound to this row when it was last bound.
            viewHolder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(homeRecentMsgModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_home_recent_msg_list, parent, false);
        return new MsgViewHolder(root);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal their positions, so an id names a slot, not a particular message.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(HomeTaskCombineRsp.HomeRecentMsgModel homeRecentMsgModel);
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg_title;
        TextView tv_msg_time;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_msg_title = itemView.findViewById(R.id.tv_msg_title);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            // Every row gets the same fixed accessibility description. It is set once when the
            // holder is created, not on each bind.
            itemView.setContentDescription("消息");
        }
    }

}
