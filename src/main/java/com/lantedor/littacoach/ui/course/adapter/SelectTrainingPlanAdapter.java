/*
 * A BaseAdapter for a list of training plans, in which the chosen plan is marked by each model's
 * select flag. getView draws the name, lesson count, cover, a tick for flagged plans and an
 * authorised label. The adapter handles no clicks. The caller sets flags, often after
 * clearDefaultStatus, then calls setList or notifies, and reads the choice back with hasSelected.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SelectPlanCourseResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectTrainingPlanAdapter extends BaseAdapter {
    private Context mContext;
    private List<SelectPlanCourseResponse.PlanModel> mList = new ArrayList<>();
    private SelectPlanCourseResponse.PlanModel selectPlan = new SelectPlanCourseResponse.PlanModel();

    public SelectTrainingPlanAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not plan ids.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlanViewHolder holder;
        View itemView;
        // A new row gets a holder stored as its tag, and recycled rows reuse that holder.
        if (view == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_training_plan, null);
            holder = new PlanViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (PlanViewHolder) view.getTag();
            itemView = view;
        }
        SelectPlanCourseResponse.PlanModel bean = mList.get(i);
        // A null entry returns the view unchanged, so a recycled row keeps its previous contents.
        if(bean==null) return itemView;
        holder.tv_plan_name.setText(TextUtils.isEmpty(bean.getPlanName())?"":bean.getPlanName());
        // A null count shows as "0节课". For example, a count of 12 shows "12节课".
        holder.tv_plan_class_num.setText((bean.getCourseCount()==null?"0":bean.getCourseCount())+"节课");
        //封面
        Glide.with(LantedorApplication.sAppContext).load(bean.getPlanCover()).into(holder.iv_plan_cover);
        if(bean.isSelect()){
            holder.iv_plan_select.setVisibility(View.VISIBLE);
        }else{
            holder.iv_plan_select.setVisibility(View.GONE);
        }

        // The flag is a boxed Boolean, so null counts as false and hides the label.
        holder.tv_is_auth.setVisibility(bean.getEmpower()!=null && bean.getEmpower() ? View.VISIBLE:View.GONE);
        return itemView;
    }

    /**
     * Returns the first flagged plan in list order, or null when none is flagged or the list is
     * empty.
     */
    public SelectPlanCourseResponse.PlanModel hasSelected(){
        for (SelectPlanCourseResponse.PlanModel item : mList){
            if(item.isSelect()) return item;
        }
        return null;
    }

    /**
     * Clears every flag without notifying. A redraw must follow for the ticks to disappear.
     */
    public void clearDefaultStatus(){
        for (SelectPlanCourseResponse.PlanModel item : mList){
            item.setSelect(false);
        }
    }

    public void setList(List<SelectPlanCourseResponse.PlanModel> list) {
        // The caller's list is kept by reference, and a null list shows zero rows.
        mList = list;
        notifyDataSetChanged();
    }

    static class PlanViewHolder{
        ImageView iv_plan_cover;
        TextView tv_is_auth;
        TextView tv_plan_name;
        TextView tv_plan_class_num;
        ImageView iv_plan_select;

        /**
         * Each child view is looked up once here when a row is inflated.
         */
        public PlanViewHolder(@NonNull View itemView) {


            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_is_auth = itemView.findViewById(R.id.tv_is_auth);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_class_num = itemView.findViewById(R.id.tv_plan_class_num);
            iv_plan_select = itemView.findViewById(R.id.iv_plan_select);
        }
    }
}
