/*
 * Lists members' attendance records in two row layouts, chosen by each record's attendance scene:
 * scene 2 shows manual training figures, and every other value uses the AI video layout with a
 * cover image. Both layouts show the date, the comment state, the avatar, the nickname and the
 * method label. Tapping a row opens ReportDetailActivity with the record's room id, and tapping
 * the avatar or name routes to the member page through gotoUser. Each click handler also reports
 * the click to Sensors Data. setList keeps the caller's list itself rather than a copy.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.business.ui.SpUtils;
import com.renmera.commonui.view.CircleImageView;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.bean.CourseAttendanceBean;
import com.lantedor.littacoach.ui.home.ReportDetailActivity;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.UnitTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReportHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values that onCreateViewHolder compares against each record's
     * getCourseAttendScene.
     */
    private static final int TYPE_AI = 1;
    private static final int TYPE_CONT = 2;

    private List<CourseAttendanceBean.AttendanceItem> listData = new ArrayList<>();
    private final Activity mContext;

    public ReportHistoryAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Builds the member-detail navigation. "userId" carries the coach id read from shared
     * preferences under SP_KEY_COACH_USERNID, "userUserId" carries the tapped member's id, and
     * ARouter opens the "/member/detail" route with both.
     */
    private void gotoUser(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        bundle.putString("userUserId", userId);
        ARouter.getInstance().build("/member/detail").with(bundle).navigation();
    }

    /**
     * Stores the given list by reference, so changes the caller makes to it later show after the
     * next notify. Every row is rebound.
     */
    public void setList(List<CourseAttendanceBean.AttendanceItem> list) {
        listData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's scene is used directly as the view type, so RecyclerView keeps a separate
        // holder pool for each scene value, and onCreateViewHolder only has to tell 2 apart from
        // the rest.
        return listData.get(position).getCourseAttendScene();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only scene 2 gets the count layout. Scene 1 and any other value, such as 0 or 3, fall
        // through to the AI layout, so an unknown scene still gets a holder.
        if (viewType == TYPE_CONT) {
            return new CountViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_report_history_count, parent, false));
        } else {
            return new AiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_report_history_ai, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type. The two match because
        // onCreateViewHolder chose the class from that same type.
        if (holder instanceof AiViewHolder) {
            showAiData((AiViewHolder) holder, position);
        } else if (holder instanceof CountViewHolder) {
            showCountData((CountViewHolder) holder, position);
        }
    }

    /**
     * Binds an AI row. The comment-state text is chosen by getHasCoachVoiceComment, and the avatar
     * and cover are loaded through Glide with the application context.
     */
    private void showAiData(AiViewHolder holder, int position) {
        final CourseAttendanceBean.AttendanceItem bean = listData.get(position);
        holder.tv_date.setText(bean.getClassStartTime());
        holder.tv_comment_state.setText(bean.getHasCoachVoiceComment() ? "已点评" : "未点评");
        Glide.with(LantedorApplication.sAppContext).load(bean.getWxUserHeadImg()).into(holder.img_avatar);
        holder.tv_user_name.setText(bean.getWxNickName());
        holder.tv_label.setText(StringUtils.getStrWithOutNull(bean.getCourseAttendMethod()));
        // When a record has no AI training data, the cover is cleared, so a recycled holder does
        // not keep the cover of the record it showed before.
        if (bean.getAiVideoTraining() != null) {
            Glide.with(LantedorApplication.sAppContext).load(bean.getAiVideoTraining().getCoverUrl()).into(holder.img_cover);
        } else {
            Glide.with(LantedorApplication.sAppContext).clear(holder.img_cover);
        }

        // The listeners are set again on every bind so that each one captures the record now at
        // this position, not the record the holder showed earlier.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ReportDetailActivity.class);
            intent.putExtra("roomId", bean.getRoomId());
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.img_avatar.setOnClickListener(v -> {
            gotoUser(bean.getUserId().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.tv_user_name.setOnClickListener(v -> {
            gotoUser(bean.getUserId().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Binds a count row: the same header fields as an AI row, followed by the manual training
     * figures.
     */
    private void showCountData(CountViewHolder holder, int position) {
        final CourseAttendanceBean.AttendanceItem bean = listData.get(position);
        holder.tv_date.setText(bean.getClassStartTime());
        holder.tv_comment_state.setText(bean.getHasCoachVoiceComment() ? "已点评" : "未点评");
        Glide.with(LantedorApplication.sAppContext).load(bean.getWxUserHeadImg()).into(holder.img_avatar);
        holder.tv_user_name.setText(bean.getWxNickName());
        holder.tv_label.setText(StringUtils.getStrWithOutNull(bean.getCourseAttendMethod()));

        // Recycled unit views still hold the previous record's values, so they are cleared first
        // to keep addValue from adding to the old ones.
        holder.unitTextViewSportTime.removeAllValue();
        holder.unitTextViewSportConsume.removeAllValue();
        holder.unitTextViewSportGroup.removeAllValue();

        // Without manual repeat data, the three unit views stay empty, and the course label and
        // name are cleared.
        if (bean.getManualRepeat() != null) {
            holder.tvCourseLabel.setText(bean.getManualRepeat().getText());
            // The title is wrapped in corner brackets, so a title "Core" shows as 「Core」.
            holder.tvCourseName.setText("「" + bean.getManualRepeat().getTitle() + "」");
            // The minutes, kcal and action count each go to their own unit view, and each value is
            // added together with its unit text.
            holder.unitTextViewSportTime.addValue(bean.getManualRepeat().getTrainingMinute(), "分钟");
            holder.unitTextViewSportConsume.addValue(bean.getManualRepeat().getKcal(), "千卡");
            holder.unitTextViewSportGroup.addValue(bean.getManualRepeat().getActionNum(), "组");
        } else {
            holder.tvCourseLabel.setText("");
            holder.tvCourseName.setText("");
        }
        // The same row tap as in the AI layout, written here as an anonymous class that carries
        // the SensorsDataInstrumented annotation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportDetailActivity.class);
                intent.putExtra("roomId", bean.getRoomId());
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.img_avatar.setOnClickListener(v -> {
            gotoUser(bean.getUserId().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.tv_user_name.setOnClickListener(v -> {
            gotoUser(bean.getUserId().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Holds the AI layout's views, looked up once per holder. Its itemView field shadows the one
     * in RecyclerView.ViewHolder and holds the same view.
     */
    static class AiViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_comment_state;
        private ImageView img_cover;
        private CircleImageView img_avatar;
        private TextView tv_user_name;
        private TextView tv_label;
        private View itemView;

        public AiViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_comment_state = itemView.findViewById(R.id.tv_comment_state);
            img_cover = itemView.findViewById(R.id.img_cover);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Holds the count layout's views, including the three unit views for minutes, kcal and action
     * count.
     */
    static class CountViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_comment_state;
        private TextView tvCourseLabel;
        private TextView tvCourseName;
        private CircleImageView img_avatar;
        private TextView tv_user_name;
        private UnitTextView unitTextViewSportTime;
        private UnitTextView unitTextViewSportConsume;
        private UnitTextView unitTextViewSportGroup;
        private TextView tv_label;
        private View itemView;

        public CountViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_comment_state = itemView.findViewById(R.id.tv_comment_state);
            tvCourseLabel = itemView.findViewById(R.id.tvCourseLabel);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            unitTextViewSportTime = itemView.findViewById(R.id.unitTextViewSportTime);
            unitTextViewSportConsume = itemView.findViewById(R.id.unitTextViewSportConsume);
            unitTextViewSportGroup = itemView.findViewById(R.id.unitTextViewSportGroup);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }


}
