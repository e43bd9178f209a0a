/*
 * Builds a teaching-plan list whose position 0 is a header with the student's details and whose
 * later positions each show one action feedback entry. Content rows read
 * teachingPlanBean.getData() at index position - 1. setUserDetail refreshes only the header, while
 * setTeachingPlanData redraws everything. A row's expanded or collapsed state is kept on its
 * feedback object through isPickUp/setPickUp, so it survives view recycling. When registered as a
 * view's click listener, the adapter passes taps on tv_user_more to the OnCourseClickListener.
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
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.ActionFeedbackResponse;
import com.lantedor.littacoach.model.bean.StudentInfo;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live.route.RtcRouterHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TeachingPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Source for the header row; the header stays unfilled while this is null.
     */
    private StudentInfo userBean;
    private Context mContext;
    /**
     * Source for the content rows; getCode must be 0 for them to be filled.
     */
    private ActionFeedbackResponse teachingPlanBean;
    /**
     * Receiver for header clicks handled in onClick; when null, clicks are only tracked.
     */
    private OnCourseClickListener onCourseClickListen;
    /**
     * These values are what getItemViewType returns, and onCreateViewHolder compares viewType
     * against the same literals 0 and 1.
     */
    private final static int TYPE_HEADER = 0;     //头部
    private final static int TYPE_CONTENT = 1;     //内容item

    public TeachingPlanAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so there is at least one row: three feedback entries give
        // four rows, and missing data gives the header alone.
        return teachingPlanBean == null || teachingPlanBean.getData() == null ? 1 : teachingPlanBean.getData().size() + 1;
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a content row.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Content rows shift the position down by one to skip the header, so adapter position 3
        // binds feedback entry 2.
        if (holder instanceof TeachingPlanAdapter.HeaderViewHolder) {
            initHeaderData((HeaderViewHolder) holder);
        } else if (holder instanceof TeachingPlanAdapter.ContentViewHolder) {
            initContentData((ContentViewHolder) holder, position - 1);
        }
    }

    /**
     * 初始化上课计划数据
     */
    private void initContentData(ContentViewHolder viewHolder, int position) {
        // With no response or a non-zero code the method returns early, so the recycled view keeps
        // whatever it last showed.
        if (teachingPlanBean == null || teachingPlanBean.getCode() != 0) {
            return;
        }
        final ActionFeedbackResponse.ActionFeedback data = teachingPlanBean.getData().get(position);
        viewHolder.tv_action_name.setText(data.getActionName());

        // The left image shows the action's cover and the right image the user's cover, each with
        // the same placeholder while loading.
        Glide.with(LantedorApplication.sAppContext).load(data.getCover()).placeholder(R.mipmap.default11).into(viewHolder.img_left);
        Glide.with(LantedorApplication.sAppContext).load(data.getCoverUrl()).placeholder(R.mipmap.default11).into(viewHolder.img_right);
        // Only the first problem point is shown; any further entries in the list are not
        // displayed.
        if (data.getProblemPoints().size() > 0) {
            ActionFeedbackResponse.ActionFeedback.ProblemPoint bean = data.getProblemPoints().get(0);
            viewHolder.tv_problem.setText(bean.getDimension());
            viewHolder.tv_problem_desc.setText(bean.getQuestion());
            if (bean.getGuidMethods().size() > 0) {
                viewHolder.llayout_guid_method_label.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llayout_guid_method_label.setVisibility(View.GONE);
            }
            // Recycled holders still contain guide rows from the item they showed before, so these
            // are cleared first to stop rows piling up.
            viewHolder.llayout_guid_method.removeAllViews();
            for (int j = 0; j < bean.getGuidMethods().size(); j++) {
                ActionFeedbackResponse.ActionFeedback.ProblemPoint.GuidMethod gmbean = bean.getGuidMethods().get(j);
                // Each guide method gets its own inflated row, created with no parent and then
                // added to the container below.
                View vIndex = View.inflate(mContext, R.layout.item_teaching_plan_problem_guid, null);
                TextView tv_guid_1 = vIndex.findViewById(R.id.tv_guid_1);
                TextView tv_guid_2 = vIndex.findViewById(R.id.tv_guid_2);
                TextView tv_guid_3 = vIndex.findViewById(R.id.tv_guid_3);
                tv_guid_1.setText(gmbean.getStepDesc());
                tv_guid_2.setText("指导方法：" + gmbean.getCoachMethod());
                tv_guid_3.setText("检查点:" + gmbean.getCheckPoint());
                viewHolder.llayout_guid_method.addView(vIndex);
            }
        } else {
            // With no problem points, the texts are blanked and the guide rows removed so a
            // recycled holder shows nothing from its previous item.
            viewHolder.tv_problem.setText("");
            viewHolder.tv_problem_desc.setText("");
            viewHolder.llayout_guid_method_label.setVisibility(View.GONE);
            viewHolder.llayout_guid_method.removeAllViews();
        }
        // pickUp set to true means collapsed: the content is hidden and the down arrow shown;
        // false shows the content with the up arrow.
        viewHolder.llayout_content.setVisibility(data.isPickUp() ? View.GONE : View.VISIBLE);
        viewHolder.img_up_down.setImageResource(data.isPickUp() ? R.mipmap.icon_arrow_down_right : R.mipmap.icon_arrow_up_right);
        viewHolder.img_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The toggle writes to the data object and updates the views directly, so the
                // state holds on rebind without notifying the adapter.
                data.setPickUp(!data.isPickUp());
                viewHolder.llayout_content.setVisibility(data.isPickUp() ? View.GONE : View.VISIBLE);
                viewHolder.img_up_down.setImageResource(data.isPickUp() ? R.mipmap.icon_arrow_down_right : R.mipmap.icon_arrow_up_right);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The left image opens the player with the action's video URL, and the right image
                // below uses the user's video URL.
                RtcRouterHelper.goToSuperPlayer(mContext,data.getActionVideoUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RtcRouterHelper.goToSuperPlayer(mContext,data.getUserActionVideoUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化头部数据
     */
    private void initHeaderData(HeaderViewHolder viewHolder) {
        // Until setUserDetail supplies a non-null student, the header binds nothing.
        if (userBean == null) {
            return;
        }
        viewHolder.tv_class_time.setText("上课时间:" + DateTimeUtils.timeFormat(userBean.getStartTime(), "yyyy-MM-dd HH:mm"));
        viewHolder.tv_user_name.setText(userBean.getNickName());
        // A null class name or the literal string "null" both show 无 in the brackets.
        viewHolder.tv_nick_name.setText("(上课称谓:" + (userBean.getClsName() == null || "null".equals(userBean.getClsName()) ? "无" : userBean.getClsName()) + ")");
        // Only the value "1" gives 男; any other value, including null, shows 女.
        viewHolder.tv_tab_gender.setText("1".equals(userBean.getGender()) ? "男" : "女");
        // Each of the age, height and weight tags is hidden when StringUtils.isNullOrZeroOrNullStr
        // accepts the value; the text is set either way.
        viewHolder.tv_tab_age.setVisibility(StringUtils.isNullOrZeroOrNullStr(userBean.getAge()) ? View.GONE : View.VISIBLE);
        viewHolder.tv_tab_age.setText(userBean.getAge() + "岁");
        viewHolder.tv_tab_height.setVisibility(StringUtils.isNullOrZeroOrNullStr(userBean.getHeight()) ? View.GONE : View.VISIBLE);
        viewHolder.tv_tab_height.setText(userBean.getHeight() + "cm");
        viewHolder.tv_tab_weight.setVisibility(StringUtils.isNullOrZeroOrNullStr(userBean.getWeight()) ? View.GONE : View.VISIBLE);
        viewHolder.tv_tab_weight.setText(userBean.getWeight() + "kg");
        Glide.with(LantedorApplication.sAppContext).
                load(userBean.getHeadImg()).placeholder(R.mipmap.icon_default_user_head).into(viewHolder.img_avatar);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 and 1 are expected here because getItemViewType returns nothing else; any other
        // value reaches the null return.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_plan_header, parent, false));
        } else if (viewType == 1) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_plan, parent, false));
        }
        return null;
    }

    public void setOnCourseClickListen(TeachingPlanAdapter.OnCourseClickListener onCourseClickListen) {
        this.onCourseClickListen = onCourseClickListen;
    }

    /**
     * Replacing the feedback response changes the row count, so the whole list is redrawn.
     */
    public void setTeachingPlanData(ActionFeedbackResponse data) {
        teachingPlanBean = data;
        notifyDataSetChanged();
    }

    /**
     * The header is always at position 0, so only that row is rebound.
     */
    public void setUserDetail(StudentInfo userBean) {
        this.userBean = userBean;
        notifyItemChanged(0);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The click is recorded for analytics on both paths, with or without a registered
        // listener.
        if (onCourseClickListen == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Only the tv_user_more view triggers a callback; clicks on any other view are only
        // tracked.
        if(v.getId() == R.id.tv_user_more) {
            onCourseClickListen.onUserDetailClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 上课计划内容 item
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_action_name, tv_problem, tv_problem_desc;
        LinearLayout llayout_guid_method,llayout_content, llayout_guid_method_label;
        ImageView img_up_down, img_left, img_right;


        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            img_left = itemView.findViewById(R.id.img_left);
            img_right = itemView.findViewById(R.id.img_right);
            tv_problem = itemView.findViewById(R.id.tv_problem);
            tv_problem_desc = itemView.findViewById(R.id.tv_problem_desc);
            llayout_guid_method = itemView.findViewById(R.id.llayout_guid_method);
            img_up_down = itemView.findViewById(R.id.img_up_down);
            llayout_content = itemView.findViewById(R.id.llayout_content);
            llayout_guid_method_label=itemView.findViewById(R.id.llayout_guid_method_label);


        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_class_time, tv_nick_name, tv_user_name, tv_tab_gender, tv_tab_age, tv_tab_height, tv_tab_weight;
        CircleImageView img_avatar;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_tab_gender = itemView.findViewById(R.id.tv_tab_gender);
            tv_tab_age = itemView.findViewById(R.id.tv_tab_age);
            tv_tab_height = itemView.findViewById(R.id.tv_tab_height);
            tv_tab_weight = itemView.findViewById(R.id.tv_tab_weight);
        }
    }

    /**
     * Callbacks for the teaching-plan screen; within this adapter only onUserDetailClick is ever
     * invoked.
     */
    public interface OnCourseClickListener {
        void goTeachingPlan();
        void onUserDetailClick();
        void onCourseRecordClick();
        void onDeviceCheckClick();
    }
}
