/*
 * Shows a course detail screen as one RecyclerView: position 0 is a header built from a CourseData
 * object (video cover, coach avatar and name, intro and up to three tags), and every later
 * position is one training phase from a UserPhase list. setHeaderData only stores the header
 * model, while setList replaces the phases and calls notifyDataSetChanged, so header data set
 * before setList appears when that refresh rebinds. Each phase row inflates one child view per
 * action, and tapping an action opens ActionDetailActivity. A single header holder is kept so that
 * releaseVideo can pause its player.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.ActionDetailActivity;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.view.MoreTextView;
import com.lantedor.player.CoverPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mContext;
    /**
     * View types returned by getItemViewType: the header only at position 0, content at every
     * other position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Phases in display order, where adapter position p shows index p - 1; the list object is
     * never reassigned, so setList refills it in place.
     */
    private List<PromotionCourseResponse.UserPhase> mSchduleList = new ArrayList<>();
    private PromotionCourseResponse.CourseData mHeaderData;
    /**
     * The one header holder this adapter creates; onCreateViewHolder hands it back instead of
     * inflating again, and releaseVideo pauses its player.
     */
    private HeaderViewHolder mHeaderViewHolder;

    public ClassDetailListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Fills a phase row from the phase at the given list index, which the caller has already
     * shifted by one for the header. The recycle-count line is hidden when its text is empty or
     * null, and the group count reads like "共  5  组动作" for five actions.
     */
    private void initContentData(PhaseViewHolder viewHolder, int position) {
        PromotionCourseResponse.UserPhase phaseBean = mSchduleList.get(position);
        viewHolder.tv_phase_name.setText(phaseBean.getPhaseName());
        if (TextUtils.isEmpty(phaseBean.getPhaseTrainingMethodDescPlus())) {
            viewHolder.tv_phase_recycle_count.setVisibility(View.GONE);
        } else {
            viewHolder.tv_phase_recycle_count.setVisibility(View.VISIBLE);
            viewHolder.tv_phase_recycle_count.setText(phaseBean.getPhaseTrainingMethodDescPlus());
        }
        viewHolder.tv_phase_group_count.setText("共  " + phaseBean.getActionsNum() + "  组动作");
        // Holders are recycled, so the previous phase's action views must be removed first, or
        // actions from several phases would pile up in one row.
        viewHolder.llayout_actions.removeAllViews();
        for (int i = 0; i < phaseBean.getActionList().size(); i++) {
            final PromotionCourseResponse.ActionSummary actionBean = phaseBean.getActionList().get(i);
            View action_view = View.inflate(mContext, R.layout.view_action_item, null);
            ImageView iv_action = action_view.findViewById(R.id.img_action_cover);
            TextView tv_action_name = action_view.findViewById(R.id.tv_action_name);
            TextView tv_action_groups_count = action_view.findViewById(R.id.tv_action_groups_count);
            // Prefers the animated webp preview when both the model and its qcif URL are present,
            // and otherwise falls back to the static action cover.
            if (actionBean.getActionWebpModel() != null && actionBean.getActionWebpModel().getQcifUrl() != null) {
                Glide.with(LantedorApplication.sAppContext).load(actionBean.getActionWebpModel().getQcifUrl()).into(iv_action);
            } else {
                Glide.with(LantedorApplication.sAppContext).load(actionBean.getActionCover()).into(iv_action);
            }
            tv_action_name.setText(actionBean.getActionName());
            tv_action_groups_count.setText(actionBean.getActionVolumePlus());
            action_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActionDetailActivity.class);
                    // The action id is sent as a String extra under task_action_id.
                    intent.putExtra("task_action_id", String.valueOf(actionBean.getActionId()));
                    mContext.startActivity(intent);
                    // Reports the click to the Sensors Analytics SDK after the activity has been
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.llayout_actions.addView(action_view);
        }
    }

    /**
     * Binds the course header; with no header data yet, the views stay as inflated. The cover
     * player gets both the media URL and the cover image, and each tag shows only when its value
     * is present: 30 training minutes becomes "30分钟" in tag 1, while an empty instruments string
     * hides tag 3.
     */
    private void initHeaderData(HeaderViewHolder holder) {
        if (mHeaderData == null) {
            return;
        }
        holder.img_cover.setUrl(mHeaderData.getMediaUrl());
        holder.img_cover.setCover(mHeaderData.getCourseCover());
        Glide.with(LantedorApplication.sAppContext)
                .load(mHeaderData.getCreatorHeadImg())
                .into(holder.img_coach_avatar);
        holder.tv_class_name.setText(mHeaderData.getCourseName());
        holder.tv_coach_name.setText(mHeaderData.getCreatorName());
        holder.tv_moretext.setText(mHeaderData.getCourseIntro());
        if (!TextUtils.isEmpty(mHeaderData.getInstruments())) {
            holder.tv_tag_3.setText(mHeaderData.getInstruments());
            holder.tv_tag_3.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mHeaderData.getTrainingPartsName())) {
            holder.tv_tag_2.setText(mHeaderData.getTrainingPartsName());
            holder.tv_tag_2.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_2.setVisibility(View.GONE);
        }
        if (mHeaderData.getTrainingMinutes() != null) {
            holder.tv_tag_1.setText(mHeaderData.getTrainingMinutes() + "分钟");
            holder.tv_tag_1.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so an empty or null phase list still yields 1 and
        // three phases yield 4.
        if (mSchduleList == null || mSchduleList.size() == 0) {
            return 1;
        }
        return mSchduleList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            initHeaderData((HeaderViewHolder) holder);
        } else if (holder instanceof PhaseViewHolder) {
            // Subtracts the header slot: adapter position 2 binds phase index 1.
            initContentData((PhaseViewHolder) holder, position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Reuses the cached header holder, so the header view and its player are inflated once
            // per adapter.
            if (mHeaderViewHolder == null) {
                mHeaderViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_class_detail_header, parent, false));
            }
            return mHeaderViewHolder;
        } else {
            return new PhaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_detail_phase, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Pauses the header's cover player; it does nothing until the header holder exists.
     */
    public void releaseVideo() {
        if (mHeaderViewHolder != null && mHeaderViewHolder.img_cover != null) {
            mHeaderViewHolder.img_cover.onPause();
        }
    }

    /**
     * Only stores the model; the header draws it when it is next bound, for example after
     * setList's notifyDataSetChanged.
     */
    public void setHeaderData(PromotionCourseResponse.CourseData header_data) {
        this.mHeaderData = header_data;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; addAll throws on a null argument.
     */
    public void setList(List<PromotionCourseResponse.UserPhase> schedule_list) {
        mSchduleList.clear();
        mSchduleList.addAll(schedule_list);
        notifyDataSetChanged();
    }

    /**
     * 课程信息
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_coach_more_class;
        TextView tv_tag_1;
        TextView tv_tag_2;
        TextView tv_tag_3;
        LinearLayout llayout_tags;
        CoverPlayerView img_cover;
        ImageView img_coach_avatar;
        TextView tv_class_name;
        TextView tv_coach_name;
        MoreTextView tv_moretext;

        /**
         * Looks up the header views once per holder; their values are set later by initHeaderData.
         */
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
     * 课程内容
     */
    static class PhaseViewHolder extends RecyclerView.ViewHolder {
        TextView tv_phase_name;//练习步骤
        TextView tv_phase_recycle_count;//循环次数
        TextView tv_phase_group_count;//共计
        LinearLayout llayout_actions;//动作部分

        /**
         * Holds the phase title, the optional recycle-count line, the action count and the
         * container that initContentData refills on each bind.
         */
        public PhaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_phase_name = itemView.findViewById(R.id.tv_phase_name);
            this.tv_phase_recycle_count = itemView.findViewById(R.id.tv_phase_recycle_count);
            this.tv_phase_group_count = itemView.findViewById(R.id.tv_phase_group_count);
            this.llayout_actions = itemView.findViewById(R.id.llayout_actions);
        }
    }
}
