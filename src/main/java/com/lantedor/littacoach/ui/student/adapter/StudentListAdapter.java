/*
 * Backs a ListView of students, one row per member record, showing the name, a class type badge
 * and the remaining class counts. Rows reuse views through a ViewHolder stored in the view's tag,
 * so every bind must reset anything a previous member may have changed. addList appends and
 * clearData empties the current list. setList swaps in the caller's list instance, after which
 * addList and clearData act on that list.
 */
package com.lantedor.littacoach.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.coachsdk.bean.MemberListResponse;
import com.renmera.commonui.view.CircleImageView;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends BaseAdapter {
    private List<MemberListResponse.MemberInfo> mList=new ArrayList<>();
    private Context mContext;
    public StudentListAdapter(Context context){
        this.mContext=context;
    }
    public void addList(List<MemberListResponse.MemberInfo> list){
        this.mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Parses both date strings to timestamps, formats each one as hours and minutes, and joins
     * them with a dash; if either step throws, the stack trace is printed and an empty string is
     * returned.
     */
    private String getClassTimeStr(String startTime,String seatTime){
        try {
            return DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(startTime))+"-"+DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(seatTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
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
    public MemberListResponse.MemberInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the member's user id rather than the position, so the id handed to item click
        // listeners identifies the student.
        return mList.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_student_list, null);
            holder.tv_student_name=(TextView)convertView.findViewById(R.id.tv_student_name);
            holder.img_student_avatar=(CircleImageView)convertView.findViewById(R.id.img_student_avatar);
            holder.tv_class_type=(TextView)convertView.findViewById(R.id.tv_class_type);

            holder.tv_class_count_taste=(TextView)convertView.findViewById(R.id.tv_class_count_taste);
            holder.v_class_count=convertView.findViewById(R.id.v_class_count);
            holder.tv_class_count_ptraint=(TextView)convertView.findViewById(R.id.tv_class_count_ptraint);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        MemberListResponse.MemberInfo bean=mList.get(position);
        holder.tv_student_name.setText(bean.getUserName());


        holder.tv_class_type.setText(bean.getClassTypeName());
        // Only types 1 and 2 set a background; any other value leaves the background the reused
        // view already had.
        switch (bean.getClassType()){
            case 1:
                holder.tv_class_type.setBackgroundResource(R.drawable.bg_ffb138_r1_shape);
                break;
            case 2:
                holder.tv_class_type.setBackgroundResource(R.drawable.bg_3aa7ff_r1_shape);
                break;
            default:
                break;
        }
        List<MemberListResponse.MemberInfo.MemberRightsModel> list=bean.getUserRightsModelList();
        // The second column and the first text are reset before the size check, so a reused row
        // never shows counts from a previous member.
        holder.v_class_count.setVisibility(View.GONE);
        holder.tv_class_count_ptraint.setVisibility(View.GONE);
        holder.tv_class_count_taste.setText("");
        if (list!=null) {
            // With two rights entries both columns show, each as its class type name, two spaces,
            // then its remaining number, for example "name  5". One entry fills only the first
            // column, and any other count leaves the count area blank.
            if (list.size()==2){
                holder.v_class_count.setVisibility(View.VISIBLE);
                holder.tv_class_count_ptraint.setVisibility(View.VISIBLE);
                holder.tv_class_count_taste.setText(list.get(0).getClassTypeName()+"  "+list.get(0).getSurplusNumber());
                holder.tv_class_count_ptraint.setText(list.get(1).getClassTypeName()+"  "+list.get(1).getSurplusNumber());
            }else if (list.size()==1){
                holder.v_class_count.setVisibility(View.GONE);
                holder.tv_class_count_ptraint.setVisibility(View.GONE);
                holder.tv_class_count_taste.setText(list.get(0).getClassTypeName()+"  "+list.get(0).getSurplusNumber());
            }
        }
        return convertView;
    }
    public void setList(List<MemberListResponse.MemberInfo> list){
        this.mList=list;
        notifyDataSetChanged();
    }
    static class ViewHolder{
        TextView tv_student_name,tv_class_type,tv_class_count_taste,tv_class_count_ptraint;
        CircleImageView img_student_avatar;
        View v_class_count;
    }

}
