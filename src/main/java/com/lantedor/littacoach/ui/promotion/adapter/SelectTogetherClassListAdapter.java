/*
 * Shows a list of classes for single selection; each row shows the name, action-group count,
 * duration and a selected or unselected icon. Tapping a row clears the select flag on every item,
 * sets it on the tapped one, reports it through OnClassSelectListener and redraws the whole list.
 * Selection lives in the items' own isSelect flags, so it survives rebinding and is shared with
 * whoever holds the list.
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

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.ClassListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一起练课程列表适配器
 */
public class SelectTogetherClassListAdapter extends RecyclerView.Adapter<SelectTogetherClassListAdapter.ClassItemViewHolder> {

    private Context mContext;
    private List<ClassListBean.ClassItem> mList = new ArrayList<>();

    private OnClassSelectListener mOnClassSelectListener;

    public SelectTogetherClassListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns null for a missing list or an out-of-range position.
     */
    public ClassListBean.ClassItem getItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public List<ClassListBean.ClassItem> getList() {
        return mList;
    }

    /**
     * Clears the flag on every item but does not notify, so callers must redraw afterwards, as the
     * click handler does.
     */
    public void removeAllSelect() {
        for (ClassListBean.ClassItem item : mList) {
            item.setIsSelect(false);
        }
    }

    /**
     * Keeps the caller's list by reference; a null list makes getItemCount report 0.
     */
    public void setList(List<ClassListBean.ClassItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnClassSelectListener(OnClassSelectListener onClassSelectListener) {
        mOnClassSelectListener = onClassSelectListener;
    }

    @NonNull
    @Override
    public ClassItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_together_class_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassItemViewHolder holder, int position) {
        // Empty count or duration strings leave their text blank; otherwise a unit is appended,
        // e.g. "8" shows as "8 组动作".
        final ClassListBean.ClassItem item = mList.get(position);
        if (item == null) {
            return;
        }
        //课节名
        holder.tv_class_name.setText(TextUtils.isEmpty(item.getClassName()) ? "" : item.getClassName());
        //组数
        holder.tv_class_action_num.setText(TextUtils.isEmpty(item.getActionSum()) ? "" : item.getActionSum() + " 组动作");
        //时长
        holder.tv_class_time.setText(TextUtils.isEmpty(item.getDuration()) ? "" : item.getDuration() + " 分钟");
        //选中状态
        holder.iv_select.setImageResource(item.getIsSelect() ? R.mipmap.ic_select : R.mipmap.ic_unselect);
        // The handler captures item, not position, so it acts on the object bound to this row. A
        // full notifyDataSetChanged is needed because the previously selected row may be anywhere
        // in the list.
        holder.itemView.setOnClickListener((v) -> {
            //去除所有选中
            removeAllSelect();
            //选中当前
            item.setIsSelect(true);
            //回调
            mOnClassSelectListener.onClassSelected(item);

            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ClassItemViewHolder extends RecyclerView.ViewHolder{

        TextView tv_class_name;
        TextView tv_class_action_num;
        TextView tv_class_time;
        ImageView iv_select;

        public ClassItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_class_action_num = (TextView) itemView.findViewById(R.id.tv_class_action_num);
            tv_class_time = (TextView) itemView.findViewById(R.id.tv_class_time);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Receives the item that was just marked selected.
     */
    public interface OnClassSelectListener{
        void onClassSelected(ClassListBean.ClassItem data);
    }
}
