/*
 * Lists the classes of a course as ListView rows, each showing the courseware name, an action
 * count and a horizontal strip of action thumbnails. The outer adapter builds a new nested
 * ActionAdapter on every bind from that class's action list. Tapping a thumbnail opens the player
 * route with that action's play URL. As in the other list adapters here, addList appends,
 * clearData empties the held list and setList switches to the caller's list instance.
 */
package com.lantedor.littacoach.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.coachsdk.bean.CourseDetailResponse;
import com.renmera.commonui.utils.glide.GlideImageLoader2;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live.route.RtcRouterHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TrainPlanClassListAdapter extends BaseAdapter {
    private List<CourseDetailResponse.CourseDetail.ClassDetailInfo> mList=new ArrayList<>();
    private Context mContext;
    public TrainPlanClassListAdapter(Context context){
        this.mContext=context;
    }
    /**
     * Appends to whichever list is currently held; after setList that is the caller's list, which
     * is changed in place.
     */
    public void addList(List<CourseDetailResponse.CourseDetail.ClassDetailInfo> list){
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
    public CourseDetailResponse.CourseDetail.ClassDetailInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; no identifier from the class data is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // On first use a row inflates the layout and caches its five views in a holder on the tag;
        // later binds of a reused row only read the tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_train_plan_class_list, null);
            holder.tv_class_name=(TextView)convertView.findViewById(R.id.tv_class_name);
            holder.tv_class_group_count=(TextView)convertView.findViewById(R.id.tv_class_group_count);
            holder.rv_group=(RecyclerView) convertView.findViewById(R.id.rv_group);
            holder.tv_class_time=(TextView)convertView.findViewById(R.id.tv_class_time);
            holder.btn_goto_setting=(Button)convertView.findViewById(R.id.btn_goto_setting);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        CourseDetailResponse.CourseDetail.ClassDetailInfo bean=mList.get(position);
        holder.tv_class_name.setText(bean.getCoursewareName());
        // The text is the action count wrapped in fixed words; for example, a count of 4 gives
        // "动作4组".
        holder.tv_class_group_count.setText("动作"+bean.getActionCnt()+"组");
        // A new layout manager and adapter are set on every bind because recycled rows reuse
        // rv_group. When the action list is null, the strip's adapter is cleared.
        if (bean.getActionList()!=null){
            LinearLayoutManager manager=new LinearLayoutManager(mContext,  LinearLayoutManager.HORIZONTAL, false);
            ActionAdapter actionAdapter=new ActionAdapter(mContext,bean.getActionList());
            holder.rv_group.setLayoutManager(manager);
            holder.rv_group.setAdapter(actionAdapter);
        }else{
            holder.rv_group.setAdapter(null);
        }
        return convertView;
    }
    public void setList(List<CourseDetailResponse.CourseDetail.ClassDetailInfo> list){
        this.mList=list;
        notifyDataSetChanged();
    }
    static class ViewHolder{
        TextView tv_class_name,tv_class_group_count,tv_class_time;
        RecyclerView rv_group;
        Button btn_goto_setting;
    }
    /**
     * Horizontal strip adapter for one class's actions. It holds the list it is given, which
     * getView passes only when that list is non-null, so getItemCount can call size directly.
     */
    static class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {
        List<CourseDetailResponse.CourseDetail.ClassDetailInfo.ActionInfo> list=new ArrayList<>();
        Context context;
        public ActionAdapter(Context context, List<CourseDetailResponse.CourseDetail.ClassDetailInfo.ActionInfo> list) {
            this.context = context;
            this.list=list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ActionViewHolder holder, int position) {
            CourseDetailResponse.CourseDetail.ClassDetailInfo.ActionInfo bean = list.get(position);
            // Loads the cover with corners rounded by 5 dp, converted to pixels for the screen's
            // density, and shows a default image until a load succeeds.
            GlideImageLoader2.get().loadRoundImage(holder.img_cover, bean.getTitleImg(), StringUtils.dp2px(context, 5.0F), R.mipmap.default11);
            holder.tv_action_name.setText(bean.getActionName());
            // A new listener is set on every bind so that a recycled cell opens the action it now
            // shows; the anonymous listener captures the bound item.
            holder.cl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    RtcRouterHelper.goToSuperPlayer(context,bean.getPlayUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActionViewHolder(View.inflate(context, R.layout.item_train_plan_class_group,null));
        }

        /**
         * Static nested holder that caches the cover, name and clickable container views, which
         * are looked up once for each inflated cell.
         */
        static   class ActionViewHolder extends RecyclerView.ViewHolder {
            ImageView img_cover;
            TextView tv_action_name;
            ConstraintLayout cl_content;
            public ActionViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                img_cover=(ImageView)itemView.findViewById(R.id.img_cover);
                tv_action_name=(TextView) itemView.findViewById(R.id.tv_action_name);
                cl_content=(ConstraintLayout) itemView.findViewById(R.id.cl_content);
            }
        }
    }
}
