/*
 * Backs a ListView-style list of training actions where several actions can be selected at once,
 * each carrying its own set count. Rows show a cover, short name, body parts, guided and trained
 * badges, a tick, and, only on selected rows, a minus/count/plus control. A row tap toggles
 * selection and reports onItemClick. Minus and plus change the model's cycle, and onItemChange is
 * reported only when the value actually moves. All state lives in the models of the current list,
 * which can be appended page by page with addList or reset with clearData or setList. The listener
 * must be set before any tap.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomActionListAdapter extends BaseAdapter {
    private Context mContext;
    private ActionItemClickListener mOnItemClickListener;
    /**
     * Starts empty. addList and clearData act on whichever list is current, so after setList they
     * modify the caller's list.
     */
    private List<ActionRsp.DataBean> mList = new ArrayList<>();

    public SelectCustomActionListAdapter(Context context) {
        mContext = context;
    }

    public interface ActionItemClickListener {
        void onItemClick(ActionRsp.DataBean item);

        void onItemChange(ActionRsp.DataBean item);
    }

    /**
     * Appends rather than replaces, so consecutive calls accumulate rows, for example 20 plus 20
     * gives 40. A null argument throws from addAll.
     */
    public void addList(List<ActionRsp.DataBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only resets the flags and does not notify, so a redraw must follow.
     */
    public void clearDefaultStatus() {
        for (ActionRsp.DataBean item : mList) {
            item.setSelect(false);
        }
    }

    @Override
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * The row ID is the action's own ID, unlike the position-based IDs of the other adapters, so
     * it stays with the model when rows shift.
     */
    @Override
    public long getItemId(int position) {
        return mList.get(position).getActionId();
    }

    public List<ActionRsp.DataBean> getList() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionViewHolder viewHolder;
        // A null convertView means a new row: inflate it, find its child views once and store them
        // as the tag. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ActionViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_custom_action_list, null);
            viewHolder.iv_class_select = convertView.findViewById(R.id.iv_class_select);
            viewHolder.iv_cover = convertView.findViewById(R.id.iv_cover);
            viewHolder.tv_action_name = convertView.findViewById(R.id.tv_action_name);
            viewHolder.tv_train_parts = convertView.findViewById(R.id.tv_train_parts);
            viewHolder.tv_trained = convertView.findViewById(R.id.tv_trained);
            viewHolder.tv_guided = convertView.findViewById(R.id.tv_guided);

            viewHolder.ll_train_num = convertView.findViewById(R.id.ll_train_num);
            viewHolder.tv_subtract_num = convertView.findViewById(R.id.tv_subtract_num);
            viewHolder.tv_train_num = convertView.findViewById(R.id.tv_train_num);
            viewHolder.tv_add_num = convertView.findViewById(R.id.tv_add_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder) convertView.getTag();
        }

        ActionRsp.DataBean item = mList.get(position);
        if (item != null) {
            // The default popup background shows while the cover loads and also replaces it if
            // loading fails.
            Glide.with(mContext)
                    .load(item.getActionCover())
                    .placeholder(R.mipmap.bg_default_popup)
                    .error(R.mipmap.bg_default_popup)
                    .into(viewHolder.iv_cover);
            viewHolder.tv_action_name.setText(StringUtils.getStrWithOutNull(item.getShortName()));
            viewHolder.tv_train_parts.setText(StringUtils.getStrWithOutNull(item.getPartsName()));
            // The outer check only short-cuts the case where neither flag is set. Inside it, each
            // badge is shown or hidden on its own, so both can appear together.
            if (item.isGuide() || item.isTraining()) {
                //线上指导训练状态角标
                if (item.isGuide()) {
                    viewHolder.tv_guided.setText("已指导");
                    viewHolder.tv_guided.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_guided.setVisibility(View.GONE);
                }
                if (item.isTraining()) {
                    viewHolder.tv_trained.setText("已训练");
                    viewHolder.tv_trained.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_trained.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_guided.setVisibility(View.GONE);
                viewHolder.tv_trained.setVisibility(View.GONE);
            }

            // Selection drives both the tick icon and the visibility of the count control, so the
            // set count can only be edited on a selected row.
            if (item.isSelect()) {
                viewHolder.iv_class_select.setImageResource(R.mipmap.icon_action_comment_on);
                viewHolder.ll_train_num.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_class_select.setImageResource(R.mipmap.icon_action_comment_off);
                viewHolder.ll_train_num.setVisibility(View.GONE);
            }

            // Shows the cycle followed by the sets suffix; for example 3 gives "3 组".
            viewHolder.tv_train_num.setText(item.getCycle() + " 组");

            // Handlers are reattached on every bind so they capture this position's model, not the
            // one a recycled row last showed. Minus stops at 1: at cycle 1 nothing changes and
            // onItemChange is skipped, but the list still refreshes.
            viewHolder.tv_subtract_num.setOnClickListener(v -> {
                if (item.getCycle() > 1) {
                    item.setCycle(item.getCycle() - 1);
                    mOnItemClickListener.onItemChange(item);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Plus stops at 9: cycle 8 becomes 9 and is reported, while cycle 9 stays 9 without a
            // report.
            viewHolder.tv_add_num.setOnClickListener(v -> {
                if (item.getCycle() < 9) {
                    item.setCycle(item.getCycle() + 1);
                    mOnItemClickListener.onItemChange(item);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Toggles selection. An action selected with cycle 0 starts at 1, so the count never
            // shows 0 sets. Deselecting keeps the cycle, so reselecting restores the earlier
            // count. onItemClick fires for both select and deselect.
            convertView.setOnClickListener(v -> {
                if (item.isSelect()) {
                    item.setSelect(false);
                } else {
                    item.setSelect(true);
                    if (item.getCycle() == 0) {
                        item.setCycle(1);
                    }
                }
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and kept in the row's tag.
     */
    static class ActionViewHolder {
        ImageView iv_class_select;
        ImageView iv_cover;
        TextView tv_action_name;
        TextView tv_train_parts;
        TextView tv_trained;
        TextView tv_guided;

        LinearLayout ll_train_num;
        TextView tv_subtract_num;
        TextView tv_train_num;
        TextView tv_add_num;
    }

    /**
     * Replaces the list reference, dropping rows gathered through addList. Later addList calls
     * append into this new list.
     */
    public void setList(List<ActionRsp.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ActionItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
