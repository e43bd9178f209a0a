/*
 * Horizontal step indicator for a class-comment flow, drawn as a grid RecyclerView with one column
 * per stage so all stages sit in a single row. setFormalType picks the stage list, three stages
 * for "1" (with a scoring stage first) and two otherwise, and sets the span count to match.
 * setCurrentStage stores a step index, adjusted to that list, and rebinds. Stages before the index
 * show the "selected" icon, and the stage at index minus one gets the accent text color.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;

import java.util.ArrayList;
import java.util.List;

public class CLassCommentStageView extends LinearLayout {
    private Context mContext;
    private RecyclerView rv_stage;
    private StageAdapter stageAdapter;
    private List<String> stageList = new ArrayList<>();
    private int currentStage;
    private String formalType;
    private GridLayoutManager layoutManager;

    /**
     * Only the XML-inflation constructor exists, so the view cannot be created from code with a
     * single Context.
     */
    public CLassCommentStageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with this as parent, so the layout's children are attached directly to this
        // LinearLayout.
        LayoutInflater.from(mContext).inflate(R.layout.layout_class_comment_stage, this);
        rv_stage = findViewById(R.id.rv_stage);
        stageAdapter = new StageAdapter();
        layoutManager=new GridLayoutManager(mContext, 2);
        rv_stage.setLayoutManager(layoutManager);
        rv_stage.setAdapter(stageAdapter);
        // Default two-stage list, the same one setFormalType builds for any type other than "1".
        stageList.add("课程评价");
        stageList.add("完成");
        stageAdapter.notifyDataSetChanged();
    }

    /**
     * Reads formalType, so setFormalType must be called first; it is not re-applied if the type
     * changes later. Example: type "2" with setCurrentStage(3) stores 2, so both stages show
     * selected and index 1 is highlighted; type "1" with 3 selects all three and highlights index
     * 2.
     */
    public void setCurrentStage(int currentStage) {
        if(!TextUtils.equals("1",formalType)){
            this.currentStage=currentStage-1;
        }else{
            this.currentStage=currentStage;
        }
        stageAdapter.notifyDataSetChanged();
    }

    public void setFormalType(String formalType) {
        this.formalType = formalType;
        stageList.clear();
        if (TextUtils.equals("1", formalType)) {
            // The span count equals the list size, so each stage takes one equal-width column.
            layoutManager.setSpanCount(3);
            stageList.add("体测打分");
        }else{
            layoutManager.setSpanCount(2);
        }
        stageList.add("课程评价");
        stageList.add("完成");
        stageAdapter.notifyDataSetChanged();
    }

    class StageAdapter extends RecyclerView.Adapter<StageAdapter.StageViewHolder> {

        @Override
        public int getItemCount() {
            return stageList.size();
        }

        @NonNull
        @Override
        public StageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_comment_stage, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StageViewHolder holder, int position) {
            // Connector lines are hidden outside the row: the left one on the first stage and the
            // right one on the last.
            if (position == 0) {
                holder.v_line1.setVisibility(View.INVISIBLE);
            } else {
                holder.v_line1.setVisibility(View.VISIBLE);
            }
            if (position == stageList.size() - 1) {
                holder.v_line2.setVisibility(View.INVISIBLE);
            } else {
                holder.v_line2.setVisibility(View.VISIBLE);
            }
            holder.tv_name.setText(stageList.get(position));
            // Only three pairs of step icons exist; every position from 2 on shows the "three"
            // icon.
            if (position < currentStage) {
                if (position == 0) {
                    holder.v_status.setImageResource(R.mipmap.ic_step_one_select);
                } else if (position == 1) {
                    holder.v_status.setImageResource(R.mipmap.ic_step_two_select);
                } else {
                    holder.v_status.setImageResource(R.mipmap.ic_step_three_select);
                }
            } else {
                if (position == 0) {
                    holder.v_status.setImageResource(R.mipmap.ic_step_one);
                } else if (position == 1) {
                    holder.v_status.setImageResource(R.mipmap.ic_step_two);
                } else {
                    holder.v_status.setImageResource(R.mipmap.ic_step_three);
                }
            }
            // With currentStage 0 no position matches, so no stage name is highlighted.
            if(position==(currentStage-1)){
                holder.tv_name.setTextColor(mContext.getColor(R.color.color_accent));
            }else{
                holder.tv_name.setTextColor(mContext.getColor(R.color.black));
            }

        }

        class StageViewHolder extends RecyclerView.ViewHolder {
            private View v_line1, v_line2;
            private ImageView v_status;
            private TextView tv_name;

            public StageViewHolder(@NonNull View itemView) {
                super(itemView);
                v_line1 = itemView.findViewById(R.id.v_line1);
                v_line2 = itemView.findViewById(R.id.v_line2);
                v_status = itemView.findViewById(R.id.v_status);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
