/*
 * Shows invited members as RecyclerView rows with an avatar, a nickname and a description line
 * whose text depends on the list type. The type and the list are passed together through setList,
 * which replaces the whole list and redraws every row. In type 1, tapping the description calls
 * the ShareListener: the invite or DM callback is chosen by that member's share type. In other
 * types the tap is only passed to the analytics helper.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CircleImageView;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PromotionListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请会员列表适配器
 */

public class InviteMemberListAdapter extends RecyclerView.Adapter<InviteMemberListAdapter.MemberViewHolder> {
    /**
     * Used only to inflate rows in onCreateViewHolder; avatar loads use the application context
     * instead.
     */
    private Context mContext;
    private ShareListener mListener;

    /**
     * Fired from a tap on a row's description, only in type 1, with the member's share type
     * choosing the method.
     */
    public interface ShareListener {
        void onShareInvite();
        void onShareDM();
    }

    /**
     * mType = 1, 下载列表
     * mType = 2, 购买列表
     */
    private int mType = 1;
    /**
     * Starts empty so getItem and getItemCount work before setList is called; setList later swaps
     * in the caller's list reference.
     */
    private List<PromotionListResponse.CoachOrderShare> mList = new ArrayList<>();

    public InviteMemberListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null instead of throwing for positions outside the list, e.g. -1 or size().
     */
    public PromotionListResponse.CoachOrderShare getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the list the adapter draws from; edits made through it show only after a notify
     * call.
     */
    public List<PromotionListResponse.CoachOrderShare> getList() {
        return mList;
    }

    /**
     * Setting type and list together keeps each row's description text in step with the data;
     * notifyDataSetChanged rebinds all rows.
     */
    public void setList(int type, List<PromotionListResponse.CoachOrderShare> mMemberBeanList) {
        this.mType = type;
        this.mList = mMemberBeanList;
        notifyDataSetChanged();
    }

    public void setListener(ShareListener listener) {
        mListener = listener;
    }

    /**
     * The id is the position, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // A null entry leaves the recycled row showing whatever it was last bound to.
        PromotionListResponse.CoachOrderShare member = mList.get(position);
        if (member != null) {
            Glide.with(LantedorApplication.sAppContext)
                    .load(member.getHeadImg())
                    .placeholder(R.mipmap.ic_default_avator)
                    .into(holder.iv_avatar);
            holder.tv_coach_nickname.setText(StringUtils.getStrWithOutNull(member.getCoachNickname()));

            // Type 1 shows the download tips; any other type shows the order time text.
            if (mType == 1) {
                holder.tv_desc.setText(StringUtils.getStrWithOutNull(member.getDownloadTips()));
            } else {
                holder.tv_desc.setText(StringUtils.getStrWithOutNull(member.getOrderTimeStr()));
            }
            // Each bind replaces the listener left by the row's previous item, and the lambda
            // captures this row's member.
            holder.tv_desc.setOnClickListener(view -> {
                if (mType == 1) {
                    if (member.getShareType() == 1) {
                        mListener.onShareInvite();
                    } else {
                        mListener.onShareDM();
                    }
                }

                // Every tap is recorded, whatever the list type.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_member_list, viewGroup, false);
        return new InviteMemberListAdapter.MemberViewHolder(view);
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_coach_nickname;
        TextView tv_desc;
        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_coach_nickname = itemView.findViewById(R.id.tv_coach_nickname);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }

}
