/*
 * Drives a detail list in which position 0 is a header built from the course info and the student
 * info, and each later position shows one class phase with a nested list of its actions.
 * setCourseData and setUserDetail store the two data objects and trigger a full rebind. Either
 * object may arrive first, because the header skips any section whose data is still null. Phase
 * rows read the course info's phase list, so binding shifts the adapter position down by one to
 * step past the header. Clicks on the header's student-more and teaching-plan views go to this
 * adapter's own onClick, which forwards them to the registered OnCourseClickListener.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CircleImageView;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.CourseDetailResponse;
import com.lantedor.littacoach.model.bean.StudentInfo;
import com.lantedor.littacoach.ui.home.HomeClassStatus;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Acts as its own View.OnClickListener, so the header views share one listener instance and
 * onClick tells them apart by view id.
 */
public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows, to read string resources and as the context handed to AppNavigator and
     * to the nested action adapters.
     */
    private final Activity mContext;
    //课程详情
    private CourseDetailResponse.ClassCourseInfo courseDetailBean;
    //学员信息
    private StudentInfo studentInfoBean;

    /**
     * Only position 0 gets TYPE_HEADER, and every other position gets TYPE_CONTENT (see
     * getItemViewType).
     */
    private static final int TYPE_HEADER = 0;   //标识头部

    private static final int TYPE_CONTENT = 1;  //标识课程

    /**
     * Stays null until setOnCourseClickListen is called; while it is null, onClick only reports
     * the tracking event.
     */
    private OnCourseClickListener onCourseClickListen;

    /**
     * Implemented by the hosting screen to handle actions started from the header.
     */
    public interface OnCourseClickListener {
        //获取学员信息
        void onUserDetailClick();

        //课程记录
        void onCourseRecordClick();

        //设备检测
        void onDeviceCheckClick();

        //教案
        void goTeachingPlan();
    }


    public CourseDetailAdapter(Activity context) {
        this.mContext = context;
    }

    public void setOnCourseClickListen(OnCourseClickListener onCourseClickListen) {
        this.onCourseClickListen = onCourseClickListen;
    }


    /**
     * Holds one phase row: its name, its action count and a nested RecyclerView for the phase's
     * actions.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_stage_content;  //阶段內容
        TextView tv_stage_name, tv_stage_count; //阶段
        RecyclerView rv_action_list;    //动作

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_stage_content = itemView.findViewById(R.id.ll_stage_content);
            tv_stage_name = itemView.findViewById(R.id.tv_stage_name);
            tv_stage_count = itemView.findViewById(R.id.tv_stage_count);
            rv_action_list = itemView.findViewById(R.id.rv_action_detail_list);

        }
    }

    /**
     * Caches the header views for both the course section and the student section. tv_user_name is
     * looked up through the id class of the com.lantedor.live resource package.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tv_course_name, tv_user_name, tv_user_more, tvTeachingPlan, tv_add_class,   //课程信息
                tv_class_time; //上课时间
        View ll_equipment_content;      //课程设备内容
        LinearLayout ll_store_class;
        ImageView iv_change_class;      //更换
        LinearLayout fl_equipment_list;     //设备列表
        RelativeLayout rl_empty;

        //学员信息
        CircleImageView img_avatar; //头像
        TextView tv_nick_name,  //昵称
                tv_tab_gender,  //性别
                tv_tab_age,     //年龄
                tv_tab_height,  //身高
                tv_tab_weight; //体重


        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_user_name = itemView.findViewById(com.lantedor.live.R.id.tv_user_name);
            tv_user_more = itemView.findViewById(R.id.tv_user_more);
            tvTeachingPlan = itemView.findViewById(R.id.tvTeachingPlan);
            ll_equipment_content = itemView.findViewById(R.id.ll_equipment_content);
            ll_store_class = itemView.findViewById(R.id.ll_store_class);
            iv_change_class = itemView.findViewById(R.id.iv_change_class);
            fl_equipment_list = itemView.findViewById(R.id.fl_equipment_list);
            rl_empty = itemView.findViewById(R.id.rl_empty);
            tv_add_class = itemView.findViewById(R.id.tv_add_class);


            tv_class_time = itemView.findViewById(R.id.tv_class_time);


            //学员信息
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_tab_gender = itemView.findViewById(R.id.tv_tab_gender);
            tv_tab_age = itemView.findViewById(R.id.tv_tab_age);
            tv_tab_height = itemView.findViewById(R.id.tv_tab_height);
            tv_tab_weight = itemView.findViewById(R.id.tv_tab_weight);

        }


    }


    /**
     * Only position 0 is the header, so a list of n items has one header and n - 1 phase rows.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_CONTENT;
    }

    /**
     * Returns the adapter position as the id, so an item's id changes whenever rows before it are
     * added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the header or phase layout against the parent without attaching it; RecyclerView
     * adds the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {   //头部
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_header, parent, false));
        } else if (viewType == TYPE_CONTENT) {  //动作
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_content, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            initHeaderData((HeaderViewHolder) holder);
        } else if (holder instanceof ContentViewHolder) {
            // Subtracts one for the header row; for example, adapter position 3 binds phase index
            // 2.
            initContentData((ContentViewHolder) holder, position - 1);
        }

    }

    /**
     * Builds a fresh CourseDetailActionAdapter on every bind and swaps it into the nested list, so
     * a recycled row never keeps the actions of the phase it showed before.
     */
    private void initContentData(ContentViewHolder holder, int position) {

        // position is the zero-based phase index here; getItemCount only creates phase rows when
        // courseDetailBean and its phase list are set.
        CourseDetailResponse.ClassPhase classPhase = courseDetailBean.getClassPhaseModelList().get(position);

        CourseDetailActionAdapter adapter = new CourseDetailActionAdapter(mContext);
        adapter.setList(classPhase.getClassPhaseActionModelList());

        // Vertical scrolling and nested scrolling are turned off, so the outer list does all the
        // scrolling and the inner list lays out every action of the phase.
        holder.rv_action_list.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        holder.rv_action_list.setNestedScrollingEnabled(false);
        holder.rv_action_list.setHasFixedSize(true);
        holder.rv_action_list.setAdapter(adapter);

        holder.tv_stage_name.setText(classPhase.getPhaseName());

        // The count comes from getActionNum, not from the size of the action list, and is
        // formatted into the course_detail_action_num string.
        holder.tv_stage_count.setText(mContext.getResources().getString(R.string.course_detail_action_num, classPhase.getActionNum()));
    }

    /**
     * Fills the course section only when course info is set, and the student section only when
     * student info is set. It then always rebinds the two header click listeners to this adapter.
     */
    private void initHeaderData(HeaderViewHolder holder) {

        //课程信息
        if (courseDetailBean != null) {


            // Training manner "2" (store) hides the equipment section and shows the store section,
            // which holds the change-course and add-class actions.
            if (courseDetailBean.getTrainingManner().equals("2")) { //门店
                holder.ll_equipment_content.setVisibility(View.GONE);
                holder.ll_store_class.setVisibility(View.VISIBLE);

                if (StringUtils.isNotNullOrZeroSize(courseDetailBean.getClassPhaseModelList())) {//有数据
                    holder.rl_empty.setVisibility(View.GONE);
                    // When phases exist, the change-course icon shows only while the coach status
                    // equals CLASS_STATUS_WAIT_FOR_CLASS; otherwise it is INVISIBLE, so it keeps
                    // its space in the layout.
                    holder.iv_change_class.setVisibility(TextUtils.equals(courseDetailBean.getCoachStatus(), HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue()) ? View.VISIBLE : View.INVISIBLE);
                } else {    //无数据
                    // With no phases, the empty state is shown and the change-course icon is
                    // hidden.
                    holder.rl_empty.setVisibility(View.VISIBLE);
                    holder.iv_change_class.setVisibility(View.INVISIBLE);
                }

                //更换课程
                holder.iv_change_class.setOnClickListener(v -> {
                    // The class course type is parsed as an int. The course argument is 0 when
                    // getCourseIdent() is empty.
                    AppNavigator.toSelectSpecial(mContext, Integer.valueOf(courseDetailBean.getClassCourseType()), TextUtils.isEmpty(courseDetailBean.getCourseIdent()) ? 0 : Integer.parseInt(courseDetailBean.getCourseIdent()), courseDetailBean.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                //加课
                holder.tv_add_class.setOnClickListener(v -> {
                    // Add-class opens the same selection screen as change-course, but with course
                    // type 0 and course id 0, passing only the student's user id.
                    AppNavigator.toSelectSpecial(mContext, 0, 0, courseDetailBean.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            } else {
                // Any other training manner shows the equipment section and hides both the store
                // section and the empty state.
                holder.ll_equipment_content.setVisibility(View.VISIBLE);
                holder.ll_store_class.setVisibility(View.GONE);
                holder.rl_empty.setVisibility(View.GONE);
            }

            //课程名称
            holder.tv_course_name.setText(AppNavigator.getStrWithEmpty(courseDetailBean.getTitle()));
            //上课时间
            holder.tv_class_time.setText("上课时间:" + DateTimeUtils.timeFormat(courseDetailBean.getStartTime(), "yyyy-MM-dd HH:mm"));
            //设备
            if (StringUtils.isNotNullOrZeroSize(courseDetailBean.getInstrumentList())) {
                // The container is emptied before refilling because the header holder can be bound
                // many times; without removeAllViews, every rebind would add the chips again.
                holder.fl_equipment_list.setVisibility(View.VISIBLE);
                holder.fl_equipment_list.removeAllViews();

                for (int i = 0; i < courseDetailBean.getInstrumentList().size(); i++) {

                    // Blank instrument names are skipped, so there can be fewer chips than list
                    // entries.
                    if (!TextUtils.isEmpty(courseDetailBean.getInstrumentList().get(i))) {
                        // Inflated without a parent, so explicit WRAP_CONTENT LayoutParams with
                        // 3dp left and right margins are supplied when the chip is added.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_equipment, null);
                        TextView tv_equipment_name = view.findViewById(R.id.tv_equipment_name);
                        tv_equipment_name.setText(courseDetailBean.getInstrumentList().get(i));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(AppNavigator.dpToPx(3), 0, AppNavigator.dpToPx(3), 0);
                        holder.fl_equipment_list.addView(view, layoutParams);
                    }

                }
            } else {
                // A null or empty instrument list hides the whole container.
                holder.fl_equipment_list.setVisibility(View.GONE);
            }
            //教案
            holder.tvTeachingPlan.setVisibility(courseDetailBean.getCategory().equals("3") ? View.VISIBLE : View.GONE);
        }
        //学员信息
        if (studentInfoBean != null) {
            if (studentInfoBean == null) return;
            holder.tv_user_name.setText(studentInfoBean.getNickName());
            // A null class name, or the literal text "null", is shown as 无 inside the
            // parenthesised label.
            holder.tv_nick_name.setText("(上课称谓:" + (studentInfoBean.getClsName() == null || "null".equals(studentInfoBean.getClsName()) ? "无" : studentInfoBean.getClsName()) + ")");
            // Gender "1" shows 男; any other value shows 女.
            holder.tv_tab_gender.setText("1".equals(studentInfoBean.getGender()) ? "男" : "女");
            // The age tag is hidden when isNullOrZeroOrNullStr rejects the age, but its text is
            // still set.
            holder.tv_tab_age.setVisibility(StringUtils.isNullOrZeroOrNullStr(studentInfoBean.getAge()) ? View.GONE : View.VISIBLE);
            holder.tv_tab_age.setText(studentInfoBean.getAge() + "岁");
            holder.tv_tab_height.setText(studentInfoBean.getHeight() + "cm");
            holder.tv_tab_weight.setText(studentInfoBean.getWeight() + "kg");
            // Glide loads the avatar with the application context and shows the default head icon
            // as a placeholder.
            Glide.with(LantedorApplication.sAppContext).load(studentInfoBean.getHeadImg()).placeholder(R.mipmap.icon_default_user_head).into(holder.img_avatar);

        }

        // Set on every header bind, with or without data, so both views always route to onClick.
        holder.tv_user_more.setOnClickListener(this);
        holder.tvTeachingPlan.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {

        // The header is always counted: no course info or no phase list gives 1 item, and 3 phases
        // give 4 items.
        if (null == courseDetailBean || courseDetailBean.getClassPhaseModelList() == null) return 1;
        return courseDetailBean.getClassPhaseModelList().size() + 1;
    }

    /**
     * Only the student-more and teaching-plan ids trigger callbacks; the tracking event is
     * reported on every path, including when no listener is set.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        if (onCourseClickListen == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_user_more: //学员更多
                //学员信息
                onCourseClickListen.onUserDetailClick();
                break;
            case R.id.tvTeachingPlan: //教案
                onCourseClickListen.goTeachingPlan();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces the course info and rebinds all rows. The log call reads getCourseIdent, so the
     * argument must not be null.
     */
    public void setCourseData(CourseDetailResponse.ClassCourseInfo courseDetailBean) {
        Log.i("lly=====:", "setCourseData: " + courseDetailBean.getCourseIdent());
        this.courseDetailBean = courseDetailBean;
        notifyDataSetChanged();
    }

    /**
     * Only the header reads student info, but notifyDataSetChanged rebinds the phase rows as well.
     */
    public void setUserDetail(StudentInfo studentInfoBean) {
        this.studentInfoBean = studentInfoBean;
        notifyDataSetChanged();
    }

}
