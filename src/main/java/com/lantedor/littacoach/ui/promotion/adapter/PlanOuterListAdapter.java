/*
 * Shows plan categories, each as a titled section holding its own two-column grid of plans. Each
 * outer holder creates its PlanInnerListAdapter once, in its constructor. Binding only swaps that
 * inner adapter's list and points its click callback at this adapter's listener. A plan tapped in
 * any section therefore reaches OnPlanOuterItemClickListener with its plan model. setList copies
 * the given categories into the adapter's own list instead of keeping the caller's reference.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanOuterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Activity mContext;

    private List<PlanListRsp.PlanListModel> mList = new ArrayList<>();

    private OnPlanOuterItemClickListener mListener;


    public PlanOuterListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Binding hides the title when the category name is empty. A null or empty plan list is
     * replaced by a fresh empty list, so a recycled section never shows the previous category's
     * plans.
     */
    private void initItemData(PlanOuterViewHolder holder, int position){

        PlanListRsp.PlanListModel model = mList.get(position);
        if(model != null){

            holder.tv_plan_type_name.setVisibility(TextUtils.isEmpty(model.getName())?View.GONE:View.VISIBLE);
            holder.tv_plan_type_name.setText(StringUtils.getStrWithOutNull(model.getName()));

            holder.adapter.setList(StringUtils.isNotNullOrZeroSize(model.getPlans())?model.getPlans():new ArrayList<>());
            // The inner callback is set again on every bind. mListener is read at click time, so a
            // listener set later through setListener still receives clicks.
            holder.adapter.setOnItemClickListener(item->{

                mListener.onItemClick(item);
            });
        }
    }

    @Override
    public int getItemCount() {

        if(StringUtils.isNullOrZeroSize(mList)){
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

        // The cast holds because onCreateViewHolder only ever creates PlanOuterViewHolder.
        initItemData((PlanOuterViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanOuterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_outer_list, parent, false));
    }

    public void setList(List<PlanListRsp.PlanListModel> mList) {

        // Clearing and then copying means the caller's list is never stored. A null or empty
        // argument leaves the adapter with no sections.
        this.mList.clear();
        if(StringUtils.isNotNullOrZeroSize(mList)){
            this.mList.addAll(mList);
        }
        this.notifyDataSetChanged();
    }

    public void setListener(OnPlanOuterItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * A non-static inner class, so the holder can reach the adapter's Activity to build the inner
     * adapter and layout manager.
     */
    class PlanOuterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_plan_type_name;
        RecyclerView rv_plan_inner_list;
        PlanInnerListAdapter adapter;

        public PlanOuterViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_plan_type_name = itemView.findViewById(R.id.tv_plan_type_name);
            rv_plan_inner_list = itemView.findViewById(R.id.rv_plan_inner_list);

            adapter = new PlanInnerListAdapter(mContext);
            // The grid has two columns. Nested scrolling is off so the inner grid moves with the
            // outer list instead of scrolling on its own.
            rv_plan_inner_list.setLayoutManager(new GridLayoutManager(mContext,2));
            rv_plan_inner_list.setNestedScrollingEnabled(false);
            rv_plan_inner_list.setHasFixedSize(true);
            rv_plan_inner_list.setAdapter(adapter);
        }
    }

    public interface OnPlanOuterItemClickListener {

        void onItemClick(SpecialPlanListRsp.SpecialPlanModel model);

    }
}
