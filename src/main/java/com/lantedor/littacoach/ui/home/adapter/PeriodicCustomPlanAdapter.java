/*
 * Renders a mixed list of user headers and weekly plan entries through one row layout that has two
 * sections. onBindViewHolder checks each object's runtime type. A UserPeriod shows the avatar and
 * nickname section; a PeriodDetail shows weekday, reminder time and training mode; in each case
 * the other section is hidden. getWeekName and getTrainingMannerName turn the numeric day and mode
 * codes into display text. Only the arrow image on a plan entry reports clicks, and it hands the
 * PeriodDetail itself to the listener.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CircleImageView;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.AppointmentListResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 周期性定制计划适配器
 */
public class PeriodicCustomPlanAdapter extends RecyclerView.Adapter<PeriodicCustomPlanAdapter.PeriodicCustomPlanViewHolder> {

    /**
     * Holds both row kinds in display order. setList keeps the caller's list object itself, and a
     * null list shows no rows.
     */
    List<Object> mListData ;
    private final Context mContext;
    /**
     * Optional; clicks on the arrow are ignored while it is null.
     */
    PeriodicCustomPlanItemClickListener onItemClickListener ;

    public PeriodicCustomPlanAdapter(Context context){
        mContext = context ;
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<Object> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PeriodicCustomPlanItemClickListener listener){
        onItemClickListener = listener ;
    }

    @Override
    public void onBindViewHolder(@NonNull PeriodicCustomPlanViewHolder holder, int position) {
        Object data = mListData.get(position);
        if(data instanceof AppointmentListResponse.PeriodDetail){
            // The visibility of both sections is set on every bind, since a recycled holder may
            // last have shown the other row kind.
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.llayout_userinfo.setVisibility(View.GONE);
            AppointmentListResponse.PeriodDetail periodDetail = (AppointmentListResponse.PeriodDetail) data;
            holder.tv_week.setText(getWeekName(periodDetail.getDaySeq()));
            holder.tv_appoint_time.setText(periodDetail.getRemindTime());
            holder.tv_training_manner.setText(getTrainingMannerName(periodDetail.getTrainingManner()));
            // The lambda captures periodDetail, so the listener gets the model bound to this
            // holder rather than a position. The analytics helper records the click even when no
            // listener is set.
            holder.img_arrow.setOnClickListener(view -> {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(periodDetail);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // Each branch sets the background, so a recycled row that was last a final entry
            // doesn't keep the bottom-shape drawable.
            if(periodDetail.isLast()){
                holder.ll_content.setBackgroundResource(R.drawable.bg_ffffff_r6_bottom_shape);
            }else{
                holder.ll_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }else if(data instanceof AppointmentListResponse.UserPeriod){
            holder.ll_content.setVisibility(View.GONE);
            holder.llayout_userinfo.setVisibility(View.VISIBLE);
            AppointmentListResponse.UserPeriod userPeriod = (AppointmentListResponse.UserPeriod) data;
            // Loads through the application context, so the request isn't tied to the activity's
            // lifecycle. The gray default avatar shows until the image loads.
            Glide.with(mContext.getApplicationContext()).load(userPeriod.getWxAvatar()).placeholder(R.mipmap.default_avatar_gray).into(holder.img_avatar);
            holder.tv_nick_name.setText(userPeriod.getWxNickName());
        }
    }

    @NonNull
    @Override
    public PeriodicCustomPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeriodicCustomPlanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_periodic_custom_plan, parent, false));
    }

    /**
     * Looks up the views of both sections once, so binding only switches visibility and sets
     * content.
     */
    static class PeriodicCustomPlanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llayout_userinfo;
        CircleImageView img_avatar;
        TextView tv_nick_name;

        LinearLayout ll_content;
        TextView tv_week;

        TextView tv_appoint_time ;
        TextView tv_training_manner ;
        ImageView img_arrow ;
        View h_line ;
        LinearLayout llayou_content ;

        public PeriodicCustomPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            llayout_userinfo = itemView.findViewById(R.id.llayout_userinfo) ;
            ll_content = itemView.findViewById(R.id.ll_content);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_appoint_time = itemView.findViewById(R.id.tv_appoint_time);
            tv_training_manner = itemView.findViewById(R.id.tv_training_manner);
            img_arrow = itemView.findViewById(R.id.img_arrow);
            h_line = itemView.findViewById(R.id.h_line);
            llayou_content = itemView.findViewById(R.id.llayou_content);
        }
    }

    public interface PeriodicCustomPlanItemClickListener {
        void onItemClick(AppointmentListResponse.PeriodDetail periodDetail);
    }

    /**
     * 获取周的名称
     */
    private String getWeekName(int daySeq) {
        // Maps 1 through 7 to weekly labels from Monday to Sunday; for example, daySeq 3 gives
        // "每周三" (every Wednesday). Any other value, including 0, gives an empty string.
        String result = "";
        switch (daySeq) {
            case 1:
                result = "每周一";
                break;
            case 2:
                result = "每周二";
                break;
            case 3:
                result = "每周三";
                break;
            case 4:
                result = "每周四";
                break;
            case 5:
                result = "每周五";
                break;
            case 6:
                result = "每周六";
                break;
            case 7:
                result = "每周日";
                break;
        }
        return result;
    }


    private String getTrainingMannerName(int type) {
        // Maps mode codes to labels: 1 is online guidance, 2 is in-store guidance, and 3 and 4
        // both mean online training class. Any other code leaves the text empty.
        String result = "";
        switch (type) {
            case 1:
                result = "在线指导";
                break;
            case 2:
                result = "到店指导";
                break;
            case 3:
            case 4:
                result = "在线训练课";
                break;

        }
        return result;
    }


}
