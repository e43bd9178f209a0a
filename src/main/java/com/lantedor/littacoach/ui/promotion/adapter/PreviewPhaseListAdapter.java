/*
 * Binds a list of training phases into rows, and each row holds its own nested list of actions
 * shown through PreviewActionListAdapter. setList replaces the backing list and redraws
 * everything. onBindViewHolder then fills each row from one PhaseInfo: it sizes the name, shows or
 * hides the rest-time row and builds a fresh inner adapter. The last row also shows a bottom
 * spacer view, so that view's visibility depends on the current item count.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PhaseListBean;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;

/**
 * 预览 - 阶段列表适配器
 */
public class PreviewPhaseListAdapter extends RecyclerView.Adapter<PreviewPhaseListAdapter.PhaseViewHolder> {

    /**
     * Used to inflate rows, to convert dp to px, and handed to each nested action adapter.
     */
    private final Activity mContext;
    private ArrayList<PhaseListBean.PhaseInfo> mList = new ArrayList<>();

    public PreviewPhaseListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Returns null instead of throwing for a position outside 0..size-1, e.g. -1 or size.
     */
    public PhaseListBean.PhaseInfo getItem(int position) {
        if (position >= 0 && position < mList.size()) {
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

    public ArrayList<PhaseListBean.PhaseInfo> getList() {
        return mList;
    }

    /**
     * A non-empty list is kept by reference, so later edits by the caller or through getList show
     * up on the next bind; null or empty becomes a new empty list, so mList is never null.
     */
    public void setList(ArrayList<PhaseListBean.PhaseInfo> list) {
        if (StringUtils.isNotNullOrZeroSize(list)) {
            this.mList = list;
        } else {
            this.mList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public PhaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preview_phase_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhaseViewHolder holder, int position) {
        final PhaseListBean.PhaseInfo item = mList.get(position);
        if (item == null) {
            return;
        }
        //训练类型处理
        holder.tv_phase_type_desc.setVisibility(TextUtils.isEmpty(item.getPhaseTrainingMethodDescPlus()) ? View.GONE : View.VISIBLE);
        //阶段名称
        holder.tv_phase_name.setText(StringUtils.getStrWithOutNull(item.getPhaseName()));
        // The description's visibility was just set from the same text, so this check gives the
        // name 160dp when both share the line and 250dp when the name is alone.
        if (holder.tv_phase_type_desc.getVisibility() == View.VISIBLE){
            holder.tv_phase_name.setMaxWidth(StringUtils.dp2px(mContext, 160));
        }else {
            holder.tv_phase_name.setMaxWidth(StringUtils.dp2px(mContext, 250));
        }
        //训练类型
        holder.tv_phase_type_desc.setText(StringUtils.getStrWithOutNull(item.getPhaseTrainingMethodDescPlus()));
        //训练动作
        holder.tv_phase_action_desc.setText(StringUtils.getStrWithOutNull(item.getPhaseActionNumDesc()));
        //阶段间歇时间
        if (TextUtils.isEmpty(item.getIntermission()) || Integer.parseInt(item.getIntermission()) <= 0){
            // The rest-time row is hidden when the intermission is empty or parses to zero or
            // less, e.g. "0" or "-5"; "30" shows it.
            holder.ll_bottom_time.setVisibility(View.GONE);
        }else {
            holder.ll_bottom_time.setVisibility(View.VISIBLE);
        }
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous phase's actions.
        final PreviewActionListAdapter adapter = new PreviewActionListAdapter(mContext);
        holder.rv_preview_action_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so drags scroll the outer list rather than the inner action
        // list.
        holder.rv_preview_action_list.setNestedScrollingEnabled(false);
        holder.rv_preview_action_list.setHasFixedSize(true);
        holder.rv_preview_action_list.setAdapter(adapter);
        // A null or empty action list is passed on as a new empty list.
        adapter.setList(StringUtils.isNotNullOrZeroSize(item.getPresentActions()) ? item.getPresentActions() : new ArrayList<>());
        holder.tv_bottom_time.setText(TextUtils.isEmpty(item.getIntermission()) ? "0" : item.getIntermission());

        //末尾bottomView
        if (position == getItemCount() - 1){
            // Only the row at index getItemCount()-1 shows the spacer; with 3 phases, position 2
            // gets it. Every other row hides it explicitly because holders are recycled.
            holder.view_occupy_bottom.setVisibility(View.VISIBLE);
        }else {
            holder.view_occupy_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views once at creation so binds skip repeated lookups.
     */
    static class PhaseViewHolder extends RecyclerView.ViewHolder {

        TextView tv_phase_name;
        TextView tv_phase_type_desc;
        TextView tv_phase_action_desc;
        RecyclerView rv_preview_action_list;
        LinearLayout ll_bottom_time;
        TextView tv_bottom_time;
        View view_occupy_bottom;

        public PhaseViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_phase_name = (TextView) itemView.findViewById(R.id.tv_phase_name);
            tv_phase_type_desc = (TextView) itemView.findViewById(R.id.tv_phase_type_desc);
            tv_phase_action_desc = (TextView) itemView.findViewById(R.id.tv_phase_action_desc);
            rv_preview_action_list = (RecyclerView) itemView.findViewById(R.id.rv_preview_action_list);
            ll_bottom_time = (LinearLayout) itemView.findViewById(R.id.ll_bottom_time);
            tv_bottom_time = (TextView) itemView.findViewById(R.id.tv_bottom_time);
            view_occupy_bottom = itemView.findViewById(R.id.view_occupy_bottom);
        }
    }
}
