/*
 * Renders a phase list response as one row per phase, each showing the phase name, an action count
 * and a nested, non-scrolling list of that phase's actions drawn by CourseMathActionAdapter.
 * setCourseData swaps in a new response and redraws every row. Until a response with data is set,
 * the list stays empty.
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
import com.lantedor.littacoach.model.response.PhaseListResponse;

public class CustomMathAllActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, for string resources and as the context of each nested action adapter.
     */
    private Context mContext;
    //课程详情
    private PhaseListResponse courseDetailBean;

    public CustomMathAllActionAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Holds one phase row: its name, its action count and the nested action list.
     */
    static class PhaseViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_stage_content;  //阶段內容
        TextView tv_stage_name, tv_stage_count; //阶段
        RecyclerView rv_action_list;    //动作

        public PhaseViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_stage_content = itemView.findViewById(R.id.ll_stage_content);
            tv_stage_name = itemView.findViewById(R.id.tv_stage_name);
            tv_stage_count = itemView.findViewById(R.id.tv_stage_count);
            rv_action_list = itemView.findViewById(R.id.rv_action_detail_list);

        }
    }


    /**
     * Returns the position as the id, so a phase's id is its index in the response data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Only one row type exists, so viewType is ignored and every row uses the phase layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PhaseViewHolder.
        initContentData((PhaseViewHolder) holder, position);
    }

    private void initContentData(PhaseViewHolder holder, int position) {

        // Unlike CourseDetailAdapter, there is no header row, so the position is the phase index
        // as it stands.
        PhaseListResponse.Phase phase = courseDetailBean.getData().get(position);

        // A new adapter is created on every bind because CourseMathActionAdapter.setList appends;
        // reusing one would mix a recycled row's old actions with the new phase's actions.
        CourseMathActionAdapter adapter = new CourseMathActionAdapter(mContext);
        adapter.setList(phase.getActionList());

        // Turning off vertical and nested scrolling leaves all scrolling to the outer list, and
        // the inner list lays out every action.
        holder.rv_action_list.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        holder.rv_action_list.setNestedScrollingEnabled(false);
        holder.rv_action_list.setHasFixedSize(true);
        holder.rv_action_list.setAdapter(adapter);

        holder.tv_stage_name.setText(phase.getPhaseName());

        // The count comes from getActionsNum, not from the size of the action list.
        holder.tv_stage_count.setText(mContext.getResources().getString(R.string.course_detail_action_num, phase.getActionsNum()));
    }

    @Override
    public int getItemCount() {

        // A null response or null data gives zero rows, not a header row.
        if (null == courseDetailBean || courseDetailBean.getData() == null) return 0;
        return courseDetailBean.getData().size();
    }

    /**
     * A null response is accepted and empties the list on the next redraw.
     */
    public void setCourseData(PhaseListResponse courseDetailBean) {
        this.courseDetailBean = courseDetailBean;

        notifyDataSetChanged();
    }
}
