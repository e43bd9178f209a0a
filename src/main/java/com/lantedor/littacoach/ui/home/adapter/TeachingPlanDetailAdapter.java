/*
 * Shows a course's action-feedback page in a RecyclerView. Position 0 is a header with the course
 * title, start time, equipment and the student's profile, and every later position is one action
 * feedback card. Three setters feed the data independently: course and feedback data redraw
 * everything, while student data redraws only the header. Each card shows the reference and
 * student videos, the first problem point with its guidance steps, and a fold toggle whose state
 * is kept on the feedback object. Clicks either go to an OnCourseClickListener or open a player
 * directly.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CircleImageView;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.ActionFeedbackResponse;
import com.lantedor.littacoach.model.bean.CourseDetailResponse;
import com.lantedor.littacoach.model.bean.StudentInfo;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live.route.RtcRouterHelper;

/**
 * <p>Description:课程详情</p>
 */
public class TeachingPlanDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Position 0 always uses the header type, and all other positions are cards.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private Context mContext;
    /**
     * Each of these may still be null when a row binds, so the header and the cards check before
     * reading them.
     */
    private StudentInfo userBean;
    private ActionFeedbackResponse teachingPlanBean;
    private CourseDetailResponse.ClassCourseInfo courseDetailBean;

    /**
     * Optional; user-detail and action-change clicks are dropped while it is null.
     */
    private OnCourseClickListener onCourseClickListen;

    public void setOnCourseClickListen(OnCourseClickListener onCourseClickListen) {
        this.onCourseClickListen = onCourseClickListen;
    }

    public TeachingPlanDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setUserDetail(StudentInfo userBean) {
        this.userBean = userBean;
        // Only the header shows the student, so just position 0 is redrawn.
        notifyItemChanged(0);
    }

    public void setTeachingPlanData(ActionFeedbackResponse teachingPlanBean) {
        this.teachingPlanBean = teachingPlanBean;
        // The card count depends on this data, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setCourseData(CourseDetailResponse.ClassCourseInfo courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        // Redraws every row, although only the header reads the course data.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they carry no identity of the feedback entry they show.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        //第一部分
        if (position == 0)
            return TYPE_HEADER;
            //第二部分
        else
            return TYPE_CONTENT;

    }

    @Override
    public int getItemCount() {
        // One header plus one card per feedback entry, so three entries give four rows. Without
        // feedback data, the header still shows alone.
        if (teachingPlanBean != null && teachingPlanBean.getData() != null)
            return teachingPlanBean.getData().size()+1;
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_plan_detail_header, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_plan, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            //头部
            initHeaderData((HeaderViewHolder) holder);

        } else if (holder instanceof ContentViewHolder) {
            //内容
            initContentData((ContentViewHolder) holder, position - 1);

        }

    }

    private void initHeaderData(final HeaderViewHolder holder) {
        //初始化设备
        if (courseDetailBean != null && StringUtils.isNotNullOrZeroSize(courseDetailBean.getClassPhaseModelList())) {
            holder.ll_equipment_content.setVisibility(View.GONE);

        } else {
            holder.ll_equipment_content.setVisibility(View.GONE);
        }


        // Course fields are filled only once course data has arrived.
        if (null != courseDetailBean) {
            holder.tv_course_name.setText(AppNavigator.getStrWithEmpty(courseDetailBean.getTitle()));
            holder.tv_class_time.

                    setText("上课时间:" +

                            DateTimeUtils.timeFormat(courseDetailBean.getStartTime(), "yyyy-MM-dd HH:mm"));

            if (StringUtils.isNotNullOrZeroSize(courseDetailBean.getInstrumentList())) {
                holder.fl_equipment_list.setVisibility(View.VISIBLE);
                // Cleared first so that rebinding the header does not append duplicate equipment
                // chips.
                holder.fl_equipment_list.removeAllViews();
                for (int i = 0; i < courseDetailBean.getInstrumentList().size(); i++) {
                    // Blank instrument names are skipped, so a list of only blanks leaves a
                    // visible but empty container.
                    if (!TextUtils.isEmpty(courseDetailBean.getInstrumentList().get(i))) {

                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_equipment, null);
                        TextView tv_equipment_name = view.findViewById(R.id.tv_equipment_name);
                        tv_equipment_name.setText(courseDetailBean.getInstrumentList().get(i));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Three dp of margin on each side keeps neighbouring equipment chips
                        // apart.
                        params.setMargins(AppNavigator.dpToPx(3), 0, AppNavigator.dpToPx(3), 0);
                        holder.fl_equipment_list.addView(view, params);
                    }
                }
            } else {
                holder.fl_equipment_list.setVisibility(View.GONE);
            }

        }

        if (userBean != null) {
            if (null == userBean)
                return;
            holder.tv_user_name.setText(userBean.getNickName());

            // A null class name and the literal text "null" both show as "无".
            holder.tv_nick_name.setText("称谓:" + (userBean.getClsName() != null && !"null".equals(userBean.getClsName())? userBean.getClsName() : "无"));
            // Gender "1" shows 男; any other value, including null, shows 女.
            holder.tv_tab_gender.setText("1".equals(userBean.getGender()) ? "男" : "女");
            // The age, height and weight tags hide when StringUtils.isNullOrZeroOrNullStr rejects
            // their value. The text is still set with its unit appended either way.
            holder.tv_tab_age.setVisibility(StringUtils.isNullOrZeroOrNullStr(userBean.getAge()) ? View.GONE : View.VISIBLE);
            holder.tv_tab_age.setText(userBean.getAge() + "岁");
            holder.tv_tab_height.setVisibility(StringUtils.isNullOrZeroOrNullStr(userBean.getHeight()) ? View.GONE : View.VISIBLE);
            holder.tv_tab_height.setText(userBean.getHeight() + "cm");
            holder.tv_tab_weight.setVisibility(StringUtils.isNullOrZeroOrNullStr(userBean.getWeight()) ? View.GONE : View.VISIBLE);
            holder.tv_tab_weight.setText(userBean.getWeight() + "kg");

            // Loaded through the application context, so the request is not tied to the adapter's
            // context.
            Glide.with(LantedorApplication.sAppContext).load(userBean.getHeadImg()).placeholder(R.mipmap.icon_default_user_head).into(holder.img_avatar);


        }

        // 用户信息点击
        holder.tv_user_more.setOnClickListener(this);


    }


    private void initContentData(final ContentViewHolder holder, final int position) {
        // If the response code is not 0, the card's views are left untouched.
        if (teachingPlanBean == null || teachingPlanBean.getCode() != 0)
            return;
        // Here position is already the data index, because the header offset was subtracted by the
        // caller.
        final ActionFeedbackResponse.ActionFeedback data = teachingPlanBean.getData().get(position);
        if (data == null)
            return;

        holder.tv_action_name.setText(data.getActionName());

        // Without a student video, the right-hand video card and its spacer are hidden. Otherwise,
        // the right image shows the cover picture.
        if (TextUtils.isEmpty(data.getUserActionVideoUrl())) {
            holder.cv_user_video.setVisibility(View.GONE);
            holder.space_between_video.setVisibility(View.GONE);

        } else {

            holder.cv_user_video.setVisibility(View.VISIBLE);
            holder.space_between_video.setVisibility(View.VISIBLE);
            Glide.with(LantedorApplication.sAppContext).load(data.getCoverUrl()).placeholder(R.mipmap.default11).into(holder.img_right);
        }
        // The reference image prefers the animated preview's qvga URL and falls back to the plain
        // cover when it is missing or empty.
        String showUrl = data.getCover();
        if (data.getActionWebpModel() != null && !TextUtils.isEmpty(data.getActionWebpModel().getQvgaUrl())) {
            showUrl = data.getActionWebpModel().getQvgaUrl();

        }
        Glide.with(LantedorApplication.sAppContext).load(showUrl).placeholder(R.mipmap.default11).into(holder.img_left);

        //动作系统建议
        if (data.getProblemPoints() != null && data.getProblemPoints().size() > 0) {
            holder.ll_problem.setVisibility(View.VISIBLE);
            ActionFeedbackResponse.ActionFeedback.ProblemPoint problemPoint = data.getProblemPoints().get(0);
            holder.tv_problem.setText(problemPoint.getDimension());
            holder.tv_problem_desc.setText(problemPoint.getQuestion());

            // The guidance label shows only when there is at least one method.
            if (problemPoint.getGuidMethods().size() > 0) {
                holder.llayout_guid_method_label.setVisibility(View.VISIBLE);
            } else {
                holder.llayout_guid_method_label.setVisibility(View.GONE);
            }
            // Cleared before adding, so a recycled card does not keep another action's guidance
            // rows.
            holder.llayout_guid_method.removeAllViews();
            //指导方法
            for (int i = 0; i < problemPoint.getGuidMethods().size(); i++) {
                ActionFeedbackResponse.ActionFeedback.ProblemPoint.GuidMethod guidMethod = problemPoint.getGuidMethods().get(i);

                View view = View.inflate(mContext, R.layout.item_teaching_plan_problem_guid, null);
                TextView tv_guid_1 = view.findViewById(R.id.tv_guid_1);
                TextView tv_guid_2 = view.findViewById(R.id.tv_guid_2);
                TextView tv_guid_3 = view.findViewById(R.id.tv_guid_3);
                tv_guid_1.setText(guidMethod.getStepDesc());
                tv_guid_2.setText("指导方法：" + guidMethod.getCoachMethod());
                tv_guid_3.setText("检查点:" + guidMethod.getCheckPoint());
                holder.llayout_guid_method.addView(view);
            }

        } else {
            holder.ll_problem.setVisibility(View.GONE);
        }

        holder.tv_action_change.setOnClickListener(view -> {
            // Needs a listener and at least one problem point, because the first point's id is
            // passed on.
            if (onCourseClickListen == null || data.getProblemPoints() == null || data.getProblemPoints().isEmpty())
                return;
            onCourseClickListen.onActionChange(String.valueOf(data.getActionId()), data.getActionFeedbackId(), String.valueOf(data.getProblemPoints().get(0).getId()), String.valueOf(data.getOriginalFeedbackId()));
        });

        holder.tv_problem_change.setOnClickListener(view -> {

            // Passes the same four ids as the action-change click.
            onCourseClickListen.onProblemChange(String.valueOf(data.getActionId()), data.getActionFeedbackId(), String.valueOf(data.getProblemPoints().get(0).getId()), String.valueOf(data.getOriginalFeedbackId()));
        });

        //展开或收起
        holder.llayout_content.setVisibility(data.isPickUp() ? View.GONE : View.VISIBLE);
        // The fold flag lives on the feedback object, so a folded card stays folded after
        // scrolling and rebinding. Folded cards hide their content and show the down arrow.
        holder.img_up_down.setImageResource(data.isPickUp() ? R.mipmap.icon_arrow_down_right : R.mipmap.icon_arrow_up_right);

        holder.img_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first, then updates this holder's views directly without
                // notifying the adapter.
                data.setPickUp(!data.isPickUp());
                holder.llayout_content.setVisibility(data.isPickUp() ? View.GONE : View.VISIBLE);
                holder.img_up_down.setImageResource(data.isPickUp() ? R.mipmap.icon_arrow_down_right : R.mipmap.icon_arrow_up_right);

            }
        });

        holder.img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the reference image opens the full-screen animation when an sd URL
                // exists; otherwise it plays the action video.
                if (data.getActionWebpModel() != null && !TextUtils.isEmpty(data.getActionWebpModel().getSdUrl())) {
                    AppNavigator.toFullScreenWebpActivity(mContext, data.getActionWebpModel().getSdUrl());
                } else {
                    RtcRouterHelper.goToSuperPlayer(mContext, data.getActionVideoUrl());

                }

            }
        });

        holder.img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the right image plays the student's own recorded video.
                RtcRouterHelper.goToSuperPlayer(mContext, data.getUserActionVideoUrl());

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only taps on tv_user_more are forwarded, and only while a listener is set.
        if (onCourseClickListen != null) {
            if (v.getId() == R.id.tv_user_more) {
                onCourseClickListen.onUserDetailClick();
            }
        }
    }

    //动作反馈头部
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course_name, tv_user_more, tv_nick_name, tv_user_name, tv_tab_gender, tv_tab_age, tv_tab_height, tv_tab_weight, tv_class_time;
        CircleImageView img_avatar;
        LinearLayout fl_equipment_list;
        View ll_equipment_content;


        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            // This id comes from the com.lantedor.live R class, unlike the other ids here.
            tv_user_name = itemView.findViewById(com.lantedor.live.R.id.tv_user_name);
            tv_user_more = itemView.findViewById(R.id.tv_user_more);
            ll_equipment_content = itemView.findViewById(R.id.ll_equipment_content);
            fl_equipment_list = itemView.findViewById(R.id.fl_equipment_list);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_tab_gender = itemView.findViewById(R.id.tv_tab_gender);
            tv_tab_age = itemView.findViewById(R.id.tv_tab_age);
            tv_tab_height = itemView.findViewById(R.id.tv_tab_height);
            tv_tab_weight = itemView.findViewById(R.id.tv_tab_weight);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_action_name, tv_problem, tv_problem_change, tv_problem_desc, tv_action_change;
        CardView cv_video, cv_user_video;
        ImageView img_left, img_right, img_up_down;
        LinearLayout ll_problem;
        LinearLayout llayout_guid_method, llayout_content, llayout_guid_method_label;
        Space space_between_video;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            cv_user_video = itemView.findViewById(R.id.cv_user_video);
            cv_video = itemView.findViewById(R.id.cv_video);
            space_between_video = itemView.findViewById(R.id.space_between_video);
            img_left = itemView.findViewById(R.id.img_left);
            img_right = itemView.findViewById(R.id.img_right);
            ll_problem = itemView.findViewById(R.id.ll_problem);
            tv_problem = itemView.findViewById(R.id.tv_problem);
            tv_problem_desc = itemView.findViewById(R.id.tv_problem_desc);
            tv_problem_change = itemView.findViewById(R.id.tv_problem_change);
            tv_action_change = itemView.findViewById(R.id.tv_action_change);
            llayout_guid_method = itemView.findViewById(R.id.llayout_guid_method);
            img_up_down = itemView.findViewById(R.id.img_up_down);
            llayout_content = itemView.findViewById(R.id.llayout_content);
            llayout_guid_method_label = itemView.findViewById(R.id.llayout_guid_method_label);
        }
    }


    /**
     * The two change callbacks receive, as strings, the action id, the feedback id, the first
     * problem point's id and the original feedback id.
     */
    public interface OnCourseClickListener {
        void onUserDetailClick();

        void onDeviceCheckClick();

        void onCourseRecordClick();

        void onActionChange(String actionId,String actionFeedbackId,String problemId,String originalFeedbackId);

        void onProblemChange(String actionId,String actionFeedbackId,String problemId,String originalFeedbackId);

    }


}
