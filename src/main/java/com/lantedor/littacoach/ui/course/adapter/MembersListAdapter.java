/*
 * Backs a ListView-style member picker with single selection. Each MemberInfo row shows an avatar,
 * an expiry label, a name and a class title, plus a tick on the selected member. Clicking a row
 * clears every member's selection flag, marks the clicked member, refreshes the list and then
 * reports that member to the registered listener. Selection is stored in the MemberInfo objects
 * themselves, so it survives refreshes and is replaced together with the data by setList.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmera.coachsdk.bean.MemberListResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MembersListAdapter extends android.widget.BaseAdapter {
    /**
     * Starts as an empty list so addList and clearData work before any setList. setList stores the
     * caller's list itself, so later addList and clearData calls change that same list.
     */
    private List<MemberListResponse.MemberInfo> mList = new ArrayList<>();
    private Context mContext;

    public MembersListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<MemberListResponse.MemberInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addList(List<MemberListResponse.MemberInfo> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Resets the selection flag on every member in the list, not just visible ones, so at most one
     * member stays selected after a click.
     */
    private void clearDefaultStatus() {
        for (MemberListResponse.MemberInfo memberItem : mList) {
            memberItem.setSelect(false);
        }
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public MemberListResponse.MemberInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the member's user id, so an id follows a member rather than a position.
        return mList.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MembersViewHolder holder;
        // A recycled row gets its holder back from the view tag; only new rows inflate the layout
        // and look up views.
        if (convertView==null){
            holder = new MembersViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_members_list,null);
            holder.img_member = convertView.findViewById(R.id.img_member);
            holder.tv_expire = convertView.findViewById(R.id.tv_expire);
            holder.tv_member_name = convertView.findViewById(R.id.tv_member_name);
            holder.tv_class_taste = convertView.findViewById(R.id.tv_class_taste);
            holder.iv_chose = convertView.findViewById(R.id.iv_chose);
            convertView.setTag(holder);
        }else {
            holder = (MembersViewHolder) convertView.getTag();
        }
        MemberListResponse.MemberInfo appointmentInfo = mList.get(position);
        Glide.with(mContext).load(appointmentInfo.getWxAvatar()).placeholder(R.mipmap.member_icon).into(holder.img_member);
        // An effective-AI value of 1 hides the expiry label. Any other value shows the text from
        // getEffectiveAiName.
        if (1 == appointmentInfo.getEffectiveAi()) {
            holder.tv_expire.setVisibility(View.GONE);
        }else {
            holder.tv_expire.setText(appointmentInfo.getEffectiveAiName());
            holder.tv_expire.setVisibility(View.VISIBLE);
        }
        String wxNickName = appointmentInfo.getWxNickName();
        // Falls back to the phone number when the nickname is null or empty.
        if (StringUtils.isNotNullOrZeroLenght(wxNickName)) {
            holder.tv_member_name.setText(appointmentInfo.getWxNickName());
        } else {
            holder.tv_member_name.setText(appointmentInfo.getPhone());
        }
        String clsName = appointmentInfo.getClsName();
        // A non-empty class title is shown after the fixed label prefix; otherwise the line is
        // hidden.
        if (StringUtils.isNotNullOrZeroLenght(clsName)) {
            holder.tv_class_taste.setText("上课称谓："+appointmentInfo.getClsName());
            holder.tv_class_taste.setVisibility(View.VISIBLE);
        } else {
            holder.tv_class_taste.setVisibility(View.GONE);
        }
        if (appointmentInfo.isSelect()) {
            holder.iv_chose.setVisibility(View.VISIBLE);
        }else {
            holder.iv_chose.setVisibility(View.GONE);
        }
        // Selection changes before the listener is called, so the listener sees the clicked member
        // marked and every other member cleared. Each getView call attaches a new listener that
        // captures the member at that position.
        convertView.setOnClickListener(v -> {
            clearDefaultStatus();
            appointmentInfo.setSelect(true);
            notifyDataSetChanged();
            onItemClickListener.onItemClick(appointmentInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    private MembersItemClickListener onItemClickListener;

    public interface MembersItemClickListener {
        void onItemClick(MemberListResponse.MemberInfo item);
    }

    public MembersItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MembersItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class MembersViewHolder {
        ImageView img_member;
        TextView tv_expire;
        TextView tv_member_name;
        TextView tv_class_taste;
        ImageView iv_chose;
    }
}
