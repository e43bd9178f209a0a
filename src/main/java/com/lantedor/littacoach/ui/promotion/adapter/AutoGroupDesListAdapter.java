/*
 * Shows a list of description blocks, each an optional line of text above an image. setList swaps
 * in the caller's list and refreshes. On each bind the text is hidden when the description is
 * empty, and the image loads through Glide with the application context. getItem and getList read
 * the same list the rows are drawn from.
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
import com.lantedor.littacoach.ui.promotion.bean.AutoGroupDetailRsp;

import java.util.ArrayList;
import java.util.List;

public class AutoGroupDesListAdapter extends RecyclerView.Adapter<AutoGroupDesListAdapter.AutoGroupDesViewHolder> {

    private List<AutoGroupDetailRsp.AutoGroupDesModel> mList = new ArrayList<>();

    private final Activity mContext;

    public AutoGroupDesListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Returns null for a null list or an out-of-range index instead of throwing. For example, -1
     * or size both give null.
     */
    public AutoGroupDetailRsp.AutoGroupDesModel getItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<AutoGroupDetailRsp.AutoGroupDesModel> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list itself, so changes made to it later show only after another notify.
     */
    public void setList(List<AutoGroupDetailRsp.AutoGroupDesModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AutoGroupDesViewHolder holder, final int position) {
        final AutoGroupDetailRsp.AutoGroupDesModel plan = mList.get(position);
        if (plan == null) {
            return;
        }

        // Visibility and text are set on every bind, so a recycled row never shows an old caption.
        // An empty description uses GONE, so the text takes no space and the image moves up.
        holder.tv_des_title.setVisibility(TextUtils.isEmpty(plan.getDesc()) ? View.GONE : View.VISIBLE);
        holder.tv_des_title.setText(TextUtils.isEmpty(plan.getDesc()) ? "" : plan.getDesc());
        // The application context ties the load to the app rather than to the activity.
        Glide.with(LantedorApplication.sAppContext).load(plan.getImage()).into(holder.iv_des_pic);
    }

    @NonNull
    @Override
    public AutoGroupDesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity passed to the constructor.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_auto_group_des_list, parent, false);
        return new AutoGroupDesViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class AutoGroupDesViewHolder extends RecyclerView.ViewHolder {

        TextView tv_des_title;
        ImageView iv_des_pic;

        public AutoGroupDesViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_des_title = itemView.findViewById(R.id.tv_des_title);
            iv_des_pic = itemView.findViewById(R.id.iv_des_pic);
        }
    }
}
