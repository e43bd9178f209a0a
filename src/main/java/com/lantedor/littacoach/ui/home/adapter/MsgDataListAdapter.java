/*
 * Shows a list of key/value message entries, each row holding a title and a content TextView.
 * setList copies the caller's entries into the adapter's own list and redraws every row.
 * onBindViewHolder then fills both texts and colours from the entry at that position. Colours come
 * from the entry as strings, and resource colours are used when they can't be parsed.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.HomeMessage;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgDataListAdapter extends RecyclerView.Adapter<MsgDataListAdapter.MsgDataViewHolder> {

    /**
     * Owned by the adapter: setList clears and refills it rather than replacing it, so later
     * changes to a list the caller passed in don't show here.
     */
    private List<HomeMessage.MessageContentEntry> mList = new ArrayList<>();
    private final Activity mContext;
    private MsgDataItemClickListener mOnItemClickListener;

    public MsgDataListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<HomeMessage.MessageContentEntry> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MsgDataItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgDataViewHolder holder, int position) {
        HomeMessage.MessageContentEntry messageContentEntry = mList.get(position);
        if (messageContentEntry != null) {
            // A null or empty key gives an empty title; otherwise a full-width colon is appended,
            // so key "Weight" becomes "Weight：".
            holder.tv_msg_day_data_title.setText(TextUtils.isEmpty(messageContentEntry.getKey()) ? "" : messageContentEntry.getKey() + "：");
            holder.tv_msg_day_data_content.setText(TextUtils.isEmpty(messageContentEntry.getValue()) ? "" : messageContentEntry.getValue());
            // Both colours are parsed in one try, so if either string can't be parsed (say the key
            // colour is "#FF5722" but the value colour is "bad"), both views get the resource
            // colours and the title colour already set is overwritten.
            try {
                holder.tv_msg_day_data_title.setTextColor(Color.parseColor(messageContentEntry.getKeyColor()));
                holder.tv_msg_day_data_content.setTextColor(Color.parseColor(messageContentEntry.getValueColor()));
            } catch (Exception e) {
                holder.tv_msg_day_data_title.setTextColor(mContext.getColor(R.color.color_ababab));
                holder.tv_msg_day_data_content.setTextColor(mContext.getColor(R.color.color_333333));
            }
        }
    }

    @NonNull
    @Override
    public MsgDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView does the attaching itself.
        return new MsgDataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_data_list, parent, false));
    }

    static class MsgDataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg_day_data_title;
        TextView tv_msg_day_data_content;

        public MsgDataViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_msg_day_data_title = itemView.findViewById(R.id.tv_msg_day_data_title);
            tv_msg_day_data_content = itemView.findViewById(R.id.tv_msg_day_data_content);
        }
    }

    public interface MsgDataItemClickListener {
        void onEditClicked(int position);
    }
}
