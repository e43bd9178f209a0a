/*
 * Adapter for the training plan ListView; each row shows a course plan's name, its lesson count
 * and its content text. TrainPlanListActivity clears it and then appends each fetched plan list.
 * The activity also reads items by index to get the course id for the detail screen.
 */
package com.lantedor.littacoach.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.coachsdk.bean.CoursePlanResponse;
import com.lantedor.littacoach.R;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanListAdapter extends BaseAdapter {
    private List<CoursePlanResponse.CoursePlanData.CoursePlanItem> mList=new ArrayList<>();
    private Context mContext;
    public TrainPlanListAdapter(Context context){
        this.mContext=context;
    }
    public void addList(List<CoursePlanResponse.CoursePlanData.CoursePlanItem> list){
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mList==null){
            return 0;
        }else{
            return mList.size();
        }
    }

    @Override
    public CoursePlanResponse.CoursePlanData.CoursePlanItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; the activity uses getItem(...).getCourseId() rather than this id to
        // identify a plan.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_train_plan_list, null);
            holder.tv_train_plan_nanme=(TextView)convertView.findViewById(R.id.tv_train_plan_nanme);
            holder.tv_class_count=(TextView)convertView.findViewById(R.id.tv_class_count);
            holder.tv_train_plan_content=(TextView)convertView.findViewById(R.id.tv_train_plan_content);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        CoursePlanResponse.CoursePlanData.CoursePlanItem bean=mList.get(position);
        holder.tv_train_plan_nanme.setText(bean.getCourseName());
        // Builds the label from a leading bar, the lesson word and the count; for example, 12
        // lessons gives "| 课时12节".
        holder.tv_class_count.setText("| "+"课时"+bean.getLessonCnt()+"节");
        holder.tv_train_plan_content.setText(bean.getContent());
        return convertView;
    }
    /**
     * Replaces the held list with the caller's instance, so later calls to clearData or addList
     * change that list in place.
     */
    public void setList(List<CoursePlanResponse.CoursePlanData.CoursePlanItem> list){
        this.mList=list;
        notifyDataSetChanged();
    }
    static class ViewHolder{
        TextView tv_train_plan_nanme,tv_class_count,tv_train_plan_content;

    }
}
