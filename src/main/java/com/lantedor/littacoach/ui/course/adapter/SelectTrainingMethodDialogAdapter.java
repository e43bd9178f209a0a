/*
 * Lists training methods in a RecyclerView. Each row shows the method name, description, a
 * course-count tip, a tick when the item's select flag is set, and a pro badge. A tap only reports
 * the item to the listener. Marking a choice is left to the caller, which can reset every flag
 * with clearDefaultStatus and then rebind through setList or a notify call.
 */
package com.lantedor.littacoach.ui.course.adapter;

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
import com.lantedor.littacoach.ui.course.bean.CourseItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectTrainingMethodDialogAdapter extends RecyclerView.Adapter<SelectTrainingMethodDialogAdapter.TrainingMethodViewHolder> {

    private Context mContext;
    private List<CourseItem> mList = new ArrayList<>();

    private TrainingMethodClickListener mOnItemClickListener;

    public SelectTrainingMethodDialogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change whenever the list does.
        return position;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public List<CourseItem> getList() {
        return mList;
    }

    public void setList(List<CourseItem> list) {
        // The caller's list is stored as-is. A null list shows zero rows because getItemCount
        // returns 0 for it.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TrainingMethodClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingMethodViewHolder holder, int position) {
        CourseItem bean = mList.get(position);
        if(bean==null) return;
        // Null or empty text is shown as an empty string so a recycled row never keeps an old
        // value.
        holder.tv_method_name.setText(TextUtils.isEmpty(bean.getMethodName())?"":bean.getMethodName());
        holder.tv_method_dec.setText(TextUtils.isEmpty(bean.getDesc())?"":bean.getDesc());
        // The tail text is the course-count tip, or empty when the tip is missing.
        holder.tv_name_tail.setText(!TextUtils.isEmpty(bean.getCourseNumTip())?bean.getCourseNumTip():"");
        // The tick is shown or hidden on every bind so recycled rows follow the item's flag.
        if(bean.isSelect()){
            holder.iv_method_select.setVisibility(View.VISIBLE);
        }else{
            holder.iv_method_select.setVisibility(View.GONE);
        }
        holder.iv_pro_tag.setVisibility(bean.getIfPro()?View.VISIBLE:View.GONE);

        // Set again on every bind so the tap reports the row's current item. The tap itself
        // changes no flags.
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(bean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public TrainingMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_traning_method_dialog, parent,false);
        TrainingMethodViewHolder holder = new TrainingMethodViewHolder(view);
        return holder;
    }

    /**
     * Clears every flag without notifying. Call setList or a notify method afterwards to redraw.
     */
    public void clearDefaultStatus(){
        for (CourseItem item : mList){
            item.setSelect(false);
        }
    }

    /**
     * Looks up each child view once when the holder is created.
     */
    static class TrainingMethodViewHolder extends RecyclerView.ViewHolder{
        TextView tv_method_name;
        ImageView iv_pro_tag;
        TextView tv_method_dec;
        TextView tv_name_tail;
        ImageView iv_method_select;

        public TrainingMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_method_name = itemView.findViewById(R.id.tv_method_name);
            iv_pro_tag = itemView.findViewById(R.id.iv_pro_tag);
            tv_method_dec = itemView.findViewById(R.id.tv_method_dec);
            iv_method_select = itemView.findViewById(R.id.iv_method_select);
            tv_name_tail = itemView.findViewById(R.id.tv_name_tail);
        }
    }

    /**
     * 条目点击事件
     */
    public interface TrainingMethodClickListener {
        /**
         * 训练方法点击事件
         * @param item
         */
        void onItemClick(CourseItem item);
    }
}
