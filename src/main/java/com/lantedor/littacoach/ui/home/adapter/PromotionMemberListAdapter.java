/*
 * Shows a row of member slots. Filled slots load the member's avatar and, when tapped, open that
 * customer's detail screen. Empty slots show their 1-based number and do nothing on tap beyond
 * analytics. An expiry tag appears on members flagged as near expiry.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.MemberCenterResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PromotionMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity mContext;
    /**
     * Adapter-owned list whose contents are replaced only through setList.
     */
    private List<MemberCenterResponse.MemberInfo> mList = new ArrayList<>();

    public PromotionMemberListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        if (StringUtils.isNullOrZeroSize(mList)) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initItemData((MemberViewHolder) holder, position);
    }

    private void initItemData(MemberViewHolder holder, int position) {
        MemberCenterResponse.MemberInfo item = mList.get(position);
        if (item != null) {
            // INVISIBLE rather than GONE keeps the tag's space, so slots stay aligned whether or
            // not the tag shows.
            if (item.isIfAdvent()) {
                holder.iv_expire_tag.setVisibility(View.VISIBLE);
            } else {
                holder.iv_expire_tag.setVisibility(View.INVISIBLE);
            }
            // An empty slot at position 2 shows the text 3, and its avatar view is hidden so no
            // image is loaded for it.
            if (item.isEmpty()) {
                holder.tv_member_num.setVisibility(View.VISIBLE);
                holder.iv_member_avator.setVisibility(View.GONE);
                holder.tv_member_num.setText((position + 1) + "");
            } else {
                holder.tv_member_num.setVisibility(View.GONE);
                holder.iv_member_avator.setVisibility(View.VISIBLE);
                Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(item.getWxImg())).into(holder.iv_member_avator);
            }
            // The empty check is repeated at tap time because one listener serves both kinds of
            // slot; the user id is passed as a string, with an empty second argument.
            holder.itemView.setOnClickListener(v -> {
                if (!item.isEmpty()) {
                    //打开用户详情
                    AppNavigator.toCustomerInfo(mContext, StringUtils.getStrWithOutNull(item.getUserId()), "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_member_list, parent, false));
    }

    /**
     * Copies the entries; null or empty input clears all slots.
     */
    public void setList(List<MemberCenterResponse.MemberInfo> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        android.widget.ImageView iv_member_avator,
                iv_expire_tag;

        android.widget.TextView tv_member_num;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_member_avator = itemView.findViewById(R.id.iv_member_avator);
            tv_member_num = itemView.findViewById(R.id.tv_member_num);

            iv_expire_tag = itemView.findViewById(R.id.iv_expire_tag);
        }
    }
}
