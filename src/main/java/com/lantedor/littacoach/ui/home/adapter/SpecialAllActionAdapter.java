/*
 * Shows one row per course phase from a PromotionCourseResponse, each row holding a phase name and
 * a nested vertical list of that phase's actions. Binding a row creates a new SpecialActionAdapter
 * filled with the phase's action list. The nested list has scrolling and nested scrolling turned
 * off, so the outer list does all the scrolling. setCourseData swaps the whole response and
 * redraws.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;

/**
 * 运动动作列表
 */
public class SpecialAllActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private PromotionCourseResponse courseDetailBean;


    public SpecialAllActionAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        // The response, its data and its phase list may each be null; any null in that chain means
        // no rows.
        if (courseDetailBean != null && courseDetailBean.getData() != null && courseDetailBean.getData().getUserCoursePhases() != null) {
            return courseDetailBean.getData().getUserCoursePhases().size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_all_action_content, parent, false));
    }

    /**
     * Replaces the whole response, so every row is rebuilt from the new phase list.
     */
    public void setCourseData(PromotionCourseResponse data) {
        this.courseDetailBean = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initContentData((StageViewHolder) holder, position);
    }

    /**
     * 初始化内容数据
     */
    private void initContentData(StageViewHolder viewHolder, int position) {
        // A new inner adapter is created on every bind because SpecialActionAdapter.setList
        // appends, so reusing an old one would stack actions from earlier phases.
        PromotionCourseResponse.UserPhase bean = courseDetailBean.getData().getUserCoursePhases().get(position);
        SpecialActionAdapter adapter = new SpecialActionAdapter(mContext);
        adapter.setList(bean.getActionList());
        // Vertical scrolling is turned off in the nested list so it lays out all its actions and
        // drags are handled by the outer list.
        viewHolder.rv_action_list.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        viewHolder.rv_action_list.setNestedScrollingEnabled(false);
        // Fixed size lets the inner RecyclerView skip measuring itself again when its adapter's
        // contents change.
        viewHolder.rv_action_list.setHasFixedSize(true);
        viewHolder.rv_action_list.setAdapter(adapter);
        viewHolder.tv_stage_name.setText(bean.getPhaseName());
    }

    static class StageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_stage_content;
        RecyclerView rv_action_list;
        TextView tv_stage_name;
        public StageViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_stage_content = itemView.findViewById(R.id.ll_stage_content);
            tv_stage_name = itemView.findViewById(R.id.tv_stage_name);
            rv_action_list = itemView.findViewById(R.id.rv_action_detail_list);
        }
    }
}
