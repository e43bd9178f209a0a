/*
 * Shows a plan's classes in one of two modes set by mType. Mode 1 adds delete and drag controls
 * and highlights newly added classes; any other value makes rows selectable up to a limit. In the
 * first mode, swapItem reorders the backing list with a move animation, and the delete button
 * removes the row at its current adapter position, reporting when the list becomes empty. In
 * select mode each model stores its own selected flag. The OnClassSelectListener supplies the
 * current count and the limit, which decide whether a click may add one more. setList and getList
 * share the list by reference with the caller.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlanClassListAdapter extends RecyclerView.Adapter<PlanClassListAdapter.PlanClassViewHolder>{

    private Context mContext;

    private List<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();

    private OnClassRemoveListener mOnClassRemoveListener;

    private OnClassSelectListener mOnClassSelectListener;

    /**
     * 1 拖拽样式
     * 其他 选择样式
     */
    private int mType = 1;


    public PlanClassListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends to the current backing list, which after setList is the caller's own list, then
     * redraws every row.
     */
    public void addItemList(List<SpecialPlanListRsp.TrainClassModel> list){
        this.mList.addAll(list);
        this.notifyDataSetChanged();
    }

    public SpecialPlanListRsp.TrainClassModel getItem(int position){
        return (0 <= position && position < this.mList.size()) ? this.mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public List<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    /**
     * Removes by index and redraws all rows; for the standard List implementations an index
     * outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears the new-item flag on every class so the blue highlight is gone at the next bind. It
     * does not notify the view itself.
     */
    public void removeNewAddStatus(){
        if(StringUtils.isNotNullOrZeroSize(mList)){
            for (SpecialPlanListRsp.TrainClassModel classModel:mList){
                classModel.setIsNewAdd(false);
            }
        }

    }

    public void setList(List<SpecialPlanListRsp.TrainClassModel> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public void setOnClassRemoveListener(OnClassRemoveListener mOnClassRemoveListener) {
        this.mOnClassRemoveListener = mOnClassRemoveListener;
    }

    public void setOnClassSelectListener(OnClassSelectListener mOnClassSelectListener) {
        this.mOnClassSelectListener = mOnClassSelectListener;
    }

    /**
     * Affects only rows bound afterwards, so a mode change needs a data-set refresh to reach
     * visible rows.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * The swap matches what notifyItemMoved shows only for neighbouring positions. On [A,B,C],
     * swapItem(0,1) gives [B,A,C], the same as moving A down one step; swapItem(0,2) gives
     * [C,B,A], not [B,C,A].
     */
    public void swapItem(int fromPosition,int toPosition){
        Collections.swap(this.mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanClassViewHolder holder, int position) {
        final SpecialPlanListRsp.TrainClassModel classModel = mList.get(position);
        if(classModel != null){
            holder.tv_class_name.setText(TextUtils.isEmpty(classModel.getCourseName())?"":classModel.getCourseName());
            // The action count gets its unit suffix whenever the string is non-empty, even "0".
            // Minutes are shown only when StringUtils.parseIntByString gives more than zero: "45"
            // becomes "45 分钟", while "0" becomes empty.
            holder.tv_class_action_num.setText(TextUtils.isEmpty(classModel.getCourseActions())?"":classModel.getCourseActions()+" 组动作");
            holder.tv_class_time.setText(StringUtils.parseIntByString(classModel.getCourseMinutes())>0?classModel.getCourseMinutes()+" 分钟":"");

            // The grey background is reset on every bind so that a recycled holder that showed the
            // new-item highlight does not keep it.
            holder.rl_container.setBackground(mContext.getDrawable(R.drawable.bg_f5f5f5_r10_shape));

            if(mType == 1){

                if(classModel.getIsNewAdd()){
                    //新加进来的是添加蓝色
                    holder.rl_container.setBackground(mContext.getDrawable(R.drawable.bg_e9f4ff_r10_stroke1_shape));
                }

                // Visibility is set explicitly in both branches because a holder bound in one mode
                // can be rebound after setType switches modes.
                holder.iv_drag_sort.setVisibility(View.VISIBLE);
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_select.setVisibility(View.GONE);

                holder.iv_delete.setOnClickListener(v->{
                    // 拖拽排序后不会重新绑定，需取当前位置
                    int currentPosition = holder.getAdapterPosition();
                    if(currentPosition != RecyclerView.NO_POSITION){
                        removeItem(currentPosition);
                    }

                    // Checked after the removal, so the empty callback fires once the last class
                    // is deleted; the remove listener is optional and null-checked.
                    if(mList.size() == 0){
                        if(mOnClassRemoveListener != null){
                            mOnClassRemoveListener.onClassRemoveEmpty();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            else {

                holder.iv_drag_sort.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_select.setVisibility(View.VISIBLE);

                holder.iv_select.setImageResource(classModel.isSelected()?R.mipmap.ic_select:R.mipmap.ic_unselect);

                holder.itemView.setOnClickListener(v->{

                    // The limit only blocks adding a selection. With a limit of 3 and 3 already
                    // selected, tapping an unselected row shows the toast and changes nothing,
                    // while tapping a selected row still deselects it. The count comes from the
                    // listener, so the listener must keep it current in onClassSelected.
                    if(mOnClassSelectListener.getSelectClassNum() >= mOnClassSelectListener.getLimitClassNum() && !classModel.isSelected()){
                        ToastUtils.showMessage("课程选择达到上限 ");
                    } else {
                        // The flag is flipped before the callback so that the listener sees the
                        // new state; the full refresh then redraws every select icon.
                        classModel.setSelected(!classModel.isSelected());
                        mOnClassSelectListener.onClassSelected(classModel.isSelected(),classModel);

                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    @NonNull
    @Override
    public PlanClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_class_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so ids shift when classes are removed or swapped.
        return position;
    }

    static class PlanClassViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_container;
        ImageView iv_drag_sort;
        TextView tv_class_name;
        TextView tv_class_action_num;
        TextView tv_class_time;
        ImageView iv_delete;
        ImageView iv_select;

        public PlanClassViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_container = itemView.findViewById(R.id.rl_container);
            iv_drag_sort = itemView.findViewById(R.id.iv_drag_sort);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_action_num = itemView.findViewById(R.id.tv_class_action_num);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnClassRemoveListener {

        void onClassRemoveEmpty();
    }

    /**
     * getSelectClassNum and getLimitClassNum are queried on every select-mode click, before any
     * toggle. onClassSelected receives the flag after it was flipped, together with the model.
     */
    public interface OnClassSelectListener {

        int getSelectClassNum();
        int getLimitClassNum();
        void onClassSelected(boolean isSelected,SpecialPlanListRsp.TrainClassModel model);
    }
}
