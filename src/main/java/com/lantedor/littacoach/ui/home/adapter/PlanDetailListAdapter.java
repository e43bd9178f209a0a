/*
 * Renders a plan detail page as one list. Position 0 is a header with a video cover player,
 * creator avatar and name, plan name and expandable intro, and every later position is a course
 * row. The header holder is created once and kept, so the host can pause its video through
 * releaseVideo. Course rows open ClassDetailActivity with course and plan identifiers, and the
 * header data supplied via setHeaderData provides both the header contents and the plan id for
 * those launches.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.ClassDetailActivity;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanDetailRsp;
import com.lantedor.littacoach.view.MoreTextView;
import com.lantedor.player.CoverPlayerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mContext;
    /**
     * Null until setHeaderData is called; while null, the header row binds nothing and stays as
     * inflated.
     */
    private SpecialPlanDetailRsp.PlanDetailModel mHeaderData;
    private List<SpecialPlanDetailRsp.PlanCourseModel> mSchduleList = new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Passed unchanged into every course launch, so the detail screen knows whether the plan is a
     * template plan.
     */
    private boolean isTemplatePlan;

    public PlanDetailListAdapter(Activity context,boolean isTemplatePlan) {
        this.mContext = context;
        this.isTemplatePlan = isTemplatePlan;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always counts the header, so a null or empty list still gives 1 row; with 3 courses the
     * count is 4.
     */
    @Override
    public int getItemCount() {
        if (mSchduleList == null || mSchduleList.size() == 0) {
            return 1;
        }
        return mSchduleList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    /**
     * Course rows are shifted by one for the header: adapter position 2 binds mSchduleList index
     * 1.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            //顶部
            initHeaderData((HeaderViewHolder) holder);
        } else if (holder instanceof CourseViewHolder) {
            //课程
            initContentData((CourseViewHolder) holder, position - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Only one header holder is ever made and it is returned again on later requests,
            // which lets releaseVideo reach the live cover player.
            if (mHeaderViewHolder == null) {
                mHeaderViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_plan_detail_header, parent, false));
            }
            return mHeaderViewHolder;
        } else {
            return new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_detail_class, parent, false));
        }
    }

    /**
     * Gives the player both a video url and a cover image. The creator avatar is loaded through
     * Glide with the application context, so the load is not tied to the activity's lifecycle.
     */
    private void initHeaderData(HeaderViewHolder holder) {
        if (null == mHeaderData) {
            return;
        }
        holder.img_cover.setUrl(mHeaderData.getMediaUrl());
        holder.img_cover.setCover(mHeaderData.getPlanCover());
        Glide.with(LantedorApplication.sAppContext).load(mHeaderData.getCreatorHeadImg())
                .into(holder.img_coach_avatar);
        holder.tv_class_name.setText(mHeaderData.getPlanName());
        holder.tv_coach_name.setText(mHeaderData.getCreatorName());
        //intro
        holder.tv_moretext.setText(mHeaderData.getPlanIntro());
    }

    private void initContentData(CourseViewHolder holder, int position) {
        SpecialPlanDetailRsp.PlanCourseModel data = mSchduleList.get(position);
        Glide.with(LantedorApplication.sAppContext).load(data.getCourseCover()).into(holder.img_cover);
        holder.tv_name.setText(data.getCourseName());
        holder.tv_desc.setText(data.getCourseMinAndActionDesc());
        // The listener captures this row's course, so it is set again on each bind to match the
        // recycled holder. Ids and course type are sent as strings. isTemplate is always false
        // here, isTemplatePlan comes from the constructor, and planId is read from the header data
        // at tap time.
        holder.clyout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassDetailActivity.class);
                intent.putExtra("courseIdent", String.valueOf(data.getCourseIdent()));
                intent.putExtra("isTemplate", false);
                intent.putExtra("isTemplatePlan", isTemplatePlan);
                intent.putExtra("planId", String.valueOf(mHeaderData.getId()));
                intent.putExtra("courseType", String.valueOf(data.getCourseType()));
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Pauses the header's cover player; does nothing if the header row was never created.
     */
    public void releaseVideo() {
        if (mHeaderViewHolder != null && mHeaderViewHolder.img_cover != null) {
            mHeaderViewHolder.img_cover.onPause();
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        android.widget.TextView tv_tag_1,
                tv_tag_2,
                tv_tag_3,
                tv_class_name,
                tv_coach_name,
                tv_coach_more_class;

        android.widget.LinearLayout llayout_tags;

        MoreTextView tv_moretext;
        CoverPlayerView img_cover;
        android.widget.ImageView img_coach_avatar;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag_1 = itemView.findViewById(R.id.tv_tag_1);
            tv_tag_2 = itemView.findViewById(R.id.tv_tag_2);
            tv_tag_3 = itemView.findViewById(R.id.tv_tag_3);
            tv_moretext = itemView.findViewById(R.id.tv_moretext);
            img_cover = itemView.findViewById(R.id.img_cover);

            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            llayout_tags = itemView.findViewById(R.id.llayout_tags);
            img_coach_avatar = itemView.findViewById(R.id.img_coach_avatar);
            tv_coach_name = itemView.findViewById(R.id.tv_coach_name);
            tv_coach_more_class = itemView.findViewById(R.id.tv_coach_more_class);

        }
    }

    /**
     * Only stores the data; the header is redrawn on the next notify, such as the one setList
     * issues.
     */
    public void setHeaderData(SpecialPlanDetailRsp.PlanDetailModel data) {
        this.mHeaderData = data;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen. The argument must not be null, since addAll is called on it directly.
     */
    public void setList(List<SpecialPlanDetailRsp.PlanCourseModel> list) {
        mSchduleList.clear();
        mSchduleList.addAll(list);
        notifyDataSetChanged();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView img_cover;
        android.widget.TextView tv_name,
                tv_desc;
        androidx.constraintlayout.widget.ConstraintLayout clyout_content;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            clyout_content = itemView.findViewById(R.id.clyout_content);
        }
    }
}
