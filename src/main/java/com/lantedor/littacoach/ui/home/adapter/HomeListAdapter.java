/*
 * Drives a home-screen RecyclerView in which adapter position 0 is one header holder and each
 * later position shows one class from the schedule list. The header holder is built once in the
 * constructor and reused for every header bind. Each setHeader... method stores its model and at
 * once redraws its own section on the cached header views, so sections can arrive in any order and
 * before the header is attached. setList replaces the class rows, updates the empty hint and
 * notifies the whole list, which rebinds the header as well. Clicks from the header, the rows and
 * the tip lists are forwarded to the single InterBtnClickListener set by
 * setOnInterBtnClickListener.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.config.AppConfig;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.ui.home.AppointType;
import com.lantedor.littacoach.ui.home.HomeClassStatus;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.home.bean.HomeTaskCombineRsp;
import com.lantedor.littacoach.ui.home.bean.HomeConfigResponse;
import com.lantedor.littacoach.ui.home.bean.ToDoTaskBean;
import com.lantedor.littacoach.ui.promotion.adapter.CommonSlideListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.OpenStoreTaskListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.OpenStoreTaskTabListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;
import com.lantedor.littacoach.utils.TypefaceUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.utils.CoachTaskManager;
import com.lantedor.littacoach.view.HomeScheduleView;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the tip close callback so that both tip adapters in the header report closes to this
 * adapter, which relays them to the outer listener.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HomeTipListAdapter.CloseListener{

    /**
     * Used only for adapter position 0; every other position gets TYPE_CONTENT, as getItemViewType
     * shows.
     */
    private static final int TYPE_HEADER = 0;//header类型
    private static final int TYPE_CONTENT = 1;

    /**
     * Created once in the constructor and returned by onCreateViewHolder for every header request,
     * so each refresh method can write into its views even before RecyclerView has bound it.
     */
    private HeaderViewHolder mHeaderViewHolder; //头部的模块
    /**
     * Set by setHeaderSchduleData and cleared by the next refreshSchduleData, so rebinding the
     * header reloads the schedule strip only when new data is pending. It starts true, so the
     * first header bind loads the strip even if no schedule was set, passing whatever
     * mHeaderSchduleData holds, possibly null.
     */
    private boolean mIsRefreshSchdule = true;
    private ClassScheduleResponse mHeaderSchduleData;
    private HomeTaskCombineRsp.HomeSceneTaskPageModel mSceneTaskModel;
    private HomeTaskCombineRsp.HomeRecentMsgPageModel mRecentMsgModel;
    private ToDoTaskBean.ToDoSection mSystemTaskPageModel;
    private HomeConfigResponse.HomeTabConfig mToolModel;
    private List<CoachTaskPageRsp.CoachTaskModel> mTipImptList;
    private List<CoachTaskPageRsp.CoachTaskModel> mTipNormalList;
    private CoachTaskPageRsp.CoachTaskModel mMotivationalTask;
    /**
     * Backs the class rows: adapter position p shows element p - 1. It is never reassigned in this
     * class, only cleared and refilled by setList.
     */
    private List<ClassScheduleResponse.DaySchedule.ClassRoomItem> mSchduleList = new ArrayList<>();
    /**
     * Used to inflate layouts, fetch drawables and fonts, and as the context for navigation.
     */
    private final FragmentActivity mContext;



    /**
     * 按钮点击监听
     */
    private InterBtnClickListener onInterBtnClickListener;



    public HomeListAdapter(FragmentActivity context) {
        mContext = context;
        // HeaderViewHolder is an inner class whose constructor reads mContext, so mContext must be
        // assigned before this line. The layout is inflated with no parent and gets its layout
        // params only when RecyclerView attaches it.
        mHeaderViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_home_schdule_header, null));
    }

    /**
     * Runs on every header bind: reloads the schedule strip only if new data is pending, then
     * resets the empty hint from the current class list.
     */
    private void initHeaderData() {
        refreshSchduleData();
        refreshEmpty();
    }

    /**
     * 刷新空数据提示
     */
    private void refreshEmpty() {
        // The hint shows when there are no classes to list below the header.
        if (mSchduleList == null || mSchduleList.size() == 0) {
            mHeaderViewHolder.rl_empty.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.rl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新消息数据
     */
    private void refreshMsgData() {
        // A null model hides the whole message card. With more than zero unread messages the red
        // dot and the unread text are shown whatever the list holds. With none unread, an empty
        // list shows the no-messages text and a non-empty list clears the text. Example: unread 3
        // with an empty list hides the list but still shows the dot and the unread text.
        if (mRecentMsgModel != null) {
            mHeaderViewHolder.rl_recent_msg.setVisibility(View.VISIBLE);
            List<HomeTaskCombineRsp.HomeRecentMsgModel> msgList = mRecentMsgModel.getLatestNotifyMessageModelList();
            if (StringUtils.isNotNullOrZeroSize(msgList)) {
                mHeaderViewHolder.rv_recent_msg_list.setVisibility(View.VISIBLE);
                mHeaderViewHolder.msgAdapter.setList(msgList);
            } else {
                mHeaderViewHolder.rv_recent_msg_list.setVisibility(View.GONE);
            }
            if (mRecentMsgModel.getUnReadNum() > 0) {
                mHeaderViewHolder.tv_new_msg_num.setText("有新消息未读");
                mHeaderViewHolder.view_new_msg_red.setVisibility(View.VISIBLE);
            } else {
                if (StringUtils.isNullOrZeroSize(msgList)) {
                    mHeaderViewHolder.tv_new_msg_num.setText("最近无消息通知");
                    mHeaderViewHolder.view_new_msg_red.setVisibility(View.GONE);
                } else {
                    mHeaderViewHolder.tv_new_msg_num.setText("");
                    mHeaderViewHolder.view_new_msg_red.setVisibility(View.GONE);
                }
            }
        } else {
            mHeaderViewHolder.rl_recent_msg.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新场景任务数据
     */
    private void refreshSceneTaskData() {
        // The listeners are attached again on each call. Both read mCurrentTask when clicked, so
        // they act on whichever task fillOpenStoreTaskTabData or fillOpenStoreTaskListData chose
        // last. A null model leaves the open-store card as it was rather than hiding it.
        if (StringUtils.isNotNull(mSceneTaskModel)) {
            // Tapping a tab fills the task list for that group. mCurrentTask is replaced only when
            // that group's current task differs from the one held; see fillOpenStoreTaskListData.
            mHeaderViewHolder.mOpenStoreTaskTabListAdapter.setOnItemClickListener((position, item) -> {
                if (item != null) {
                    fillOpenStoreTaskListData(item);
                }
            });
            mHeaderViewHolder.ll_task_jump.setOnClickListener(v -> {
                if (mHeaderViewHolder.mCurrentTask != null) {
                    // A taskDescPage of 1 opens the scene-task detail screen by task id. Any other
                    // value navigates through the task itself.
                    if (mHeaderViewHolder.mCurrentTask.getTaskDescPage() == 1) {
                        AppNavigator.toSceneTaskDetail(mContext, StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getId()));
                    } else {
                        AppNavigator.jumpRouterByTask(mContext, mHeaderViewHolder.mCurrentTask);
                    }
                    LantedorSensorsDataApi.getInstance().trackClickScenesTask(AppNavigator.getCacheCoachPhone(),
                            StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getTaskEventName()),
                            StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getProgress()),
                            mHeaderViewHolder.mCurrentTask.getTaskCompleted());
                    // Only these four task codes are also passed to the outer listener, after
                    // navigation and tracking. Other codes only navigate and track.
                    if (HeaderViewHolder.SHARE_FAMILIAR_MEMBERS.equals(mHeaderViewHolder.mCurrentTask.getTaskCode()) ||
                            HeaderViewHolder.SHARE_EX_CLASS.equals(mHeaderViewHolder.mCurrentTask.getTaskCode()) ||
                            HeaderViewHolder.USE_POSTURE_ASSESSMENT.equals(mHeaderViewHolder.mCurrentTask.getTaskCode()) ||
                            HeaderViewHolder.PROMOTION_TOOLS.equals(mHeaderViewHolder.mCurrentTask.getTaskCode())) {
                        onInterBtnClickListener.requestTaskClick(mHeaderViewHolder.mCurrentTask.getTaskCode());
                    }
                }
            });
            fillOpenStoreTaskTabData(mSceneTaskModel);
        }
    }

    /**
     * 刷新系统任务数据
     */
    private void refreshSystemTaskData() {
        // The grid is hidden when the section is null or has no to-do tasks. A show event is
        // tracked each time a non-empty list is applied.
        if (mSystemTaskPageModel != null && StringUtils.isNotNullOrZeroSize(mSystemTaskPageModel.getToDoTasks())) {
            mHeaderViewHolder.rv_system_task_list.setVisibility(View.VISIBLE);
            mHeaderViewHolder.systemTasklAdapter.setList(mSystemTaskPageModel.getToDoTasks());
            LantedorSensorsDataApi.getInstance().trackStoreDataShow(AppNavigator.getCacheCoachNickName());
        } else {
            mHeaderViewHolder.rv_system_task_list.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新常用工具数据
     */
    private void refreshToolData() {
        // The tool grid is hidden both when the model is null and when it has no tabs.
        if (mToolModel != null) {
            if (StringUtils.isNotNullOrZeroSize(mToolModel.getTabs())) {
                mHeaderViewHolder.rv_tool_list.setVisibility(View.VISIBLE);
                mHeaderViewHolder.homeToolListAdapter.setList(mToolModel.getTabs());
            } else {
                mHeaderViewHolder.rv_tool_list.setVisibility(View.GONE);
            }
        } else {
            mHeaderViewHolder.rv_tool_list.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新提示数据
     */
    private void refreshTipData() {
        // Tips appear only while CoachTaskManager reports every task complete. Otherwise both tip
        // lists and the slide indicator are hidden, whatever tip data was set.
        if (CoachTaskManager.getInstance().getIsAllTaskComplete()) {
            if (StringUtils.isNotNullOrZeroSize(mTipImptList)) {
                mHeaderViewHolder.rv_home_tip_impt_list.setVisibility(View.VISIBLE);
                // A single important tip has nothing to page through, so the indicator is hidden.
                // For example, three tips show the indicator with three entries.
                mHeaderViewHolder.rl_slide_container.setVisibility(mTipImptList.size() == 1 ? View.GONE : View.VISIBLE);
                mHeaderViewHolder.homeTipImptListAdapter.setList(mTipImptList);
                // Builds one entry per important tip, so the indicator has as many pages as the
                // horizontal tip list. The PagerSnapHelper in the header holder moves its current
                // page when the user flings.
                List<String> slideUrls = new ArrayList<>();
                for (CoachTaskPageRsp.CoachTaskModel tip : mTipImptList) {
                    slideUrls.add("");
                }
                mHeaderViewHolder.slideAdapter.setList(slideUrls);
            } else {
                mHeaderViewHolder.rv_home_tip_impt_list.setVisibility(View.GONE);
                mHeaderViewHolder.rl_slide_container.setVisibility(View.GONE);
            }
            if (StringUtils.isNotNullOrZeroSize(mTipNormalList)) {
                mHeaderViewHolder.rv_home_tip_list.setVisibility(View.VISIBLE);
                mHeaderViewHolder.homeTipListAdapter.setList(mTipNormalList);
            } else {
                mHeaderViewHolder.rv_home_tip_list.setVisibility(View.GONE);
            }
        } else {
            mHeaderViewHolder.rv_home_tip_impt_list.setVisibility(View.GONE);
            mHeaderViewHolder.rv_home_tip_list.setVisibility(View.GONE);
            mHeaderViewHolder.rl_slide_container.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新激励任务数据
     */
    private void refreshMotivationalTaskData() {
        // A null task hides the card. The code "activate_pro" shows the cover-image card, which
        // links to the task. Any other code shows the progress layout with the to-do button.
        if (mMotivationalTask != null) {
            mHeaderViewHolder.rl_motivational_task.setVisibility(View.VISIBLE);
            mHeaderViewHolder.tv_motivational_title.setText(StringUtils.getStrWithOutNull(mMotivationalTask.getTaskTitle()));
            if ("activate_pro".equals(mMotivationalTask.getTaskCode())) {
                mHeaderViewHolder.iv_motivational_tag.setVisibility(View.VISIBLE);
                mHeaderViewHolder.cv_motivational_cover_ct.setVisibility(View.VISIBLE);
                mHeaderViewHolder.rl_progress_ct.setVisibility(View.GONE);
                mHeaderViewHolder.rl_motivational_todo.setVisibility(View.GONE);
                Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(mMotivationalTask.getCoverImg()))
                        .into(mHeaderViewHolder.iv_motivational_cover);
                mHeaderViewHolder.cv_motivational_cover_ct.setOnClickListener(v -> {
                    AppNavigator.jumpRouterByTask(mContext, mMotivationalTask);
                    LantedorSensorsDataApi.getInstance().trackClickInspiritPro(AppNavigator.getCacheCoachNickName());
                });
            } else {
                mHeaderViewHolder.iv_motivational_tag.setVisibility(View.GONE);
                mHeaderViewHolder.cv_motivational_cover_ct.setVisibility(View.GONE);
                mHeaderViewHolder.rl_progress_ct.setVisibility(View.VISIBLE);
                mHeaderViewHolder.rl_motivational_todo.setVisibility(View.VISIBLE);
                mHeaderViewHolder.tv_motivational_desc.setText(StringUtils.getStrWithOutNull(mMotivationalTask.getTaskDesc()));
                // Fills exactly 8 slots for the 8-column progress grid, and slot i is filled when
                // i < promotionNum. Example: 3 gives three true then five false. A value of 8 or
                // more fills every slot, and zero or less fills none.
                int promotionNum = mMotivationalTask.getPromotionMemNum();
                List<Boolean> progresses = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    progresses.add(i < promotionNum);
                }
                mHeaderViewHolder.progressTaskListAdapter.setList(progresses);
                mHeaderViewHolder.tv_motivational_back_price_tag.setTypeface(TypefaceUtils.getFontDinBold(mContext));
                mHeaderViewHolder.tv_motivational_back_price.setTypeface(TypefaceUtils.getFontDinBold(mContext));
                mHeaderViewHolder.tv_motivational_back_price.setText(StringUtils.getStrWithOutNull(mMotivationalTask.getRedPacket()));
                mHeaderViewHolder.tv_motivational_todo.setText(StringUtils.getStrWithOutNull(mMotivationalTask.getProgress()));
                // Navigates first, then reports the task code to the listener. Completion is
                // tracked as done only when the promotion count equals 8, the number of progress
                // slots.
                mHeaderViewHolder.rl_motivational_todo.setOnClickListener(v -> {
                    AppNavigator.jumpRouterByTask(mContext, mMotivationalTask);
                    onInterBtnClickListener.requestTaskClick(mMotivationalTask.getTaskCode());
                    LantedorSensorsDataApi.getInstance().trackClickInspiritPromotion(AppNavigator.getCacheCoachNickName(), mMotivationalTask.getPromotionMemNum() == 8 ? "已完成" : "未完成");
                });
            }
        } else {
            mHeaderViewHolder.rl_motivational_task.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新课表数据
     */
    private void refreshSchduleData() {
        // The flag is cleared before loading, so the strip reloads once for each
        // setHeaderSchduleData call and not on later header binds.
        if (mIsRefreshSchdule) {
            mIsRefreshSchdule = false;
            // The listener goes on first: loading the data hands the selected day (today) to it.
            mHeaderViewHolder.hsv_schdule.setOnItemClickListenr(item -> {
                if (onInterBtnClickListener != null) {
                    onInterBtnClickListener.onHeaderSchduleClick(item);
                }
            });
            mHeaderViewHolder.hsv_schdule.setScheduleData(mHeaderSchduleData);
        }
        // The booking button is rebound on every call. While CoachTaskManager reports the coach
        // has not entered, a tap asks the listener for the scene-task reminder dialog instead of
        // opening class booking.
        mHeaderViewHolder.tv_book_class.setOnClickListener(v -> {
            if (!CoachTaskManager.getInstance().getIfEnter()) {
                onInterBtnClickListener.showSceneTaskRemindDialog();
            } else {
                AppNavigator.toClassAppointment();
            }
        });
    }

    // 填充开店任务标签数据
    private void fillOpenStoreTaskTabData(HomeTaskCombineRsp.HomeSceneTaskPageModel taskRsp) {
        // When there are no groups, or every group is complete, the card is hidden and nothing
        // else is filled. isShowOpenStoreTask also clears every group's selection on the way.
        List<OpenStoreTaskRsp.TaskGroupModel> taskListTab = taskRsp.getSceneTaskModels();
        if (isShowOpenStoreTask(taskListTab)) {
            mHeaderViewHolder.rl_open_store_task.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.rl_open_store_task.setVisibility(View.GONE);
            return;
        }
        // Exactly one group holding exactly one task swaps the tab row and list for a single-task
        // panel that shows that task directly, whether or not it is flagged as current. Every
        // other shape uses the tabs plus list layout.
        if (taskListTab.size() == 1 && StringUtils.isNotNullOrZeroSize(taskListTab.get(0).getTenantTasks()) && taskListTab.get(0).getTenantTasks().size() == 1) {
            mHeaderViewHolder.rl_scene_tab.setVisibility(View.GONE);
            mHeaderViewHolder.rv_open_task_list.setVisibility(View.GONE);
            mHeaderViewHolder.ll_scene_single_task.setVisibility(View.VISIBLE);
            CoachTaskPageRsp.CoachTaskModel info = taskListTab.get(0).getTenantTasks().get(0);
            mHeaderViewHolder.tv_scene_title.setText(StringUtils.getStrWithOutNull(info.getTaskTitle()));
            mHeaderViewHolder.tv_scene_desc.setText(StringUtils.getStrWithOutNull(info.getTaskDesc()));
            // The single task becomes the jump target, and the jump button is enabled again in
            // case an earlier fill disabled it.
            mHeaderViewHolder.mCurrentTask = info;
            mHeaderViewHolder.ll_task_jump.setEnabled(true);
            mHeaderViewHolder.tv_task_jump.setText(StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getProgress()));
            LantedorSensorsDataApi.getInstance().trackShowScenesTask(UserInfoManager.getInstance().getUserInfo().getPhone(),
                    StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getTaskEventName()),
                    StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getProgress()),
                    mHeaderViewHolder.mCurrentTask.getTaskCompleted());
        } else {
            mHeaderViewHolder.rl_scene_tab.setVisibility(View.VISIBLE);
            mHeaderViewHolder.rv_open_task_list.setVisibility(View.VISIBLE);
            mHeaderViewHolder.ll_scene_single_task.setVisibility(View.GONE);
            mHeaderViewHolder.mOpenStoreTaskTabListAdapter.setList(taskListTab);
            // Cleared before a group is chosen, so the comparison in fillOpenStoreTaskListData
            // sees a change and refreshes the list for the group selected below.
            mHeaderViewHolder.mCurrentTask = null;
            // Selects the first group that is not all completed. Because isShowOpenStoreTask
            // returned true, at least one such group exists. Example: groups [done, open, open]
            // select the second one.
            for (int i = 0; i < taskListTab.size(); i++) {
                if (!taskListTab.get(i).getIfAllCompleted()) {
                    taskListTab.get(i).setSelected(true);
                    fillOpenStoreTaskListData(taskListTab.get(i));
                    break;
                }
            }
        }
    }

    // 填充开店任务列表数据
    private void fillOpenStoreTaskListData(OpenStoreTaskRsp.TaskGroupModel item) {
        // The group's current task is the first task flagged current; see findCurrentTask.
        CoachTaskPageRsp.CoachTaskModel current = findCurrentTask(item.getTenantTasks());
        // With no current task, the jump target is cleared, so the jump click does nothing. The
        // button is disabled with the finished text only when the whole group is complete;
        // otherwise it keeps its previous state. A null or empty task list shows as an empty list.
        if (current == null) {
            mHeaderViewHolder.mCurrentTask = null;
            if (item.getIfAllCompleted()) {
                mHeaderViewHolder.ll_task_jump.setEnabled(false);
                mHeaderViewHolder.tv_task_jump.setText("已完成");
            }
            mHeaderViewHolder.mOpenStoreTaskListAdapter.setList(StringUtils.isNullOrZeroSize(item.getTenantTasks()) ? new ArrayList<>() : item.getTenantTasks());
        } else {
            // With a current task, the button, the list and a show event are updated only when the
            // id or the completion flag differs from the task held. Tapping the same tab again
            // with unchanged data therefore changes nothing and tracks nothing.
            if (mHeaderViewHolder.mCurrentTask == null || !mHeaderViewHolder.mCurrentTask.getId().equals(current.getId()) || mHeaderViewHolder.mCurrentTask.getTaskCompleted() != current.getTaskCompleted()) {
                mHeaderViewHolder.mCurrentTask = current;
                mHeaderViewHolder.ll_task_jump.setEnabled(true);
                mHeaderViewHolder.tv_task_jump.setText(StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getProgress()));
                LantedorSensorsDataApi.getInstance().trackShowScenesTask(UserInfoManager.getInstance().getUserInfo().getPhone(),
                        StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getTaskEventName()),
                        StringUtils.getStrWithOutNull(mHeaderViewHolder.mCurrentTask.getProgress()),
                        mHeaderViewHolder.mCurrentTask.getTaskCompleted());
                mHeaderViewHolder.mOpenStoreTaskListAdapter.setList(StringUtils.isNullOrZeroSize(item.getTenantTasks()) ? new ArrayList<>() : item.getTenantTasks());
            }
        }
    }

    /**
     * Returns the first task flagged current, in list order, or null when the list is null, empty
     * or has no flagged task.
     */
    public CoachTaskPageRsp.CoachTaskModel findCurrentTask(List<CoachTaskPageRsp.CoachTaskModel> tenantTasks) {
        if (StringUtils.isNotNullOrZeroSize(tenantTasks)) {
            for (CoachTaskPageRsp.CoachTaskModel task : tenantTasks) {
                if (task.getCurrentTask()) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when at least one group has unfinished tasks. As a side effect it clears every
     * group's selected flag and, when all groups are complete, asks the listener whether the
     * promotion dialog may show. A null or empty list returns false without calling the listener.
     */
    private boolean isShowOpenStoreTask(List<OpenStoreTaskRsp.TaskGroupModel> taskListTab) {
        if (StringUtils.isNullOrZeroSize(taskListTab)) {
            return false;
        }
        boolean isAllCompleted = true;
        for (OpenStoreTaskRsp.TaskGroupModel item : taskListTab) {
            item.setSelected(false);
            if (!item.getIfAllCompleted()) {
                isAllCompleted = false;
            }
        }
        if (isAllCompleted) {
            onInterBtnClickListener.canShowPromotionProDialog();
        }
        return !isAllCompleted;
    }

    /**
     * The position passed in is already shifted down by one from the adapter position, so 0 is the
     * first class.
     */
    private void initContentData(ClassItemViewHolder holder, int position) {
        // The last row gets the bottom spacer and the bottom-shape background, and every other row
        // gets the plain rect background, so the rows read as one stacked block.
        if (position == mSchduleList.size() - 1) {
            holder.view_occupy_bom.setVisibility(View.VISIBLE);
            holder.llayou_content.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_bottom_shape));
        } else {
            holder.view_occupy_bom.setVisibility(View.GONE);
            holder.llayou_content.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_rect_shape));
        }
        ClassScheduleResponse.DaySchedule.ClassRoomItem scheduleItem = mSchduleList.get(position);

        String className = StringUtils.getStrWithOutNull(scheduleItem.getTitle());
        // Titles longer than 10 characters are cut to their first 10 plus an ellipsis; a
        // 12-character title shows 10 characters followed by "...". The length counts UTF-16
        // units.
        if (className.length() > 10) {
            holder.tv_class_name.setText(className.substring(0, 10) + "...");
        } else {
            holder.tv_class_name.setText(className);
        }
        // The name and avatar are reset before filling because holders are recycled. Without this,
        // a row with no user info would keep the previous row's student.
        holder.tv_student_name.setText("");
        holder.img_student_avatar.setVisibility(View.INVISIBLE);
        if (scheduleItem.getUserInfoModel() != null) {
            // Shows a dash when StringUtils.isNullOrZeroOrNullStr accepts the nickname. Otherwise
            // it shows the nickname, followed by the class name in parentheses when that helper
            // rejects the class name; nickname N with class name C shows N(C).
            holder.tv_student_name.setText(StringUtils.isNullOrZeroOrNullStr(scheduleItem.getUserInfoModel().getWxNickName()) ? "-" :
                    scheduleItem.getUserInfoModel().getWxNickName() + (StringUtils.isNullOrZeroOrNullStr(scheduleItem.getUserInfoModel().getClsName()) ? "" : "(" + scheduleItem.getUserInfoModel().getClsName() + ")"));
            holder.img_student_avatar.setVisibility(View.VISIBLE);
            Glide.with(AppConfig.getApplicationContext())
                    .load(scheduleItem.getUserInfoModel() != null ? scheduleItem.getUserInfoModel().getWxAvatar() : "")
                    .error(R.mipmap.ic_default_avator).into(holder.img_student_avatar);
        }
        // Both times are parsed as "yyyy-MM-dd HH:mm:ss" and shown as a range. For example,
        // 09:30:00 and 10:30:00 show as 09:30-10:30.
        String start = timeFormatHH_mm(scheduleItem.getStartClassTime());
        String end = timeFormatHH_mm(scheduleItem.getEndClassTime());
        holder.tv_time.setText(start + "-" + end);
        // The month-day date comes from the start time and the weekday from getDateIndex, with two
        // spaces between them.
        holder.tv_date.setText(DateTimeUtils.timeFormat(scheduleItem.getStartClassTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日") + "  " + DateTimeUtils.stampToWeek(scheduleItem.getDateIndex()));
        holder.tv_class_plan.setText(scheduleItem.getPlanName());
        holder.tv_class_plan.setVisibility(TextUtils.isEmpty(scheduleItem.getPlanName()) ? View.GONE : View.VISIBLE);
        holder.tv_class_type.setText(scheduleItem.getClassTypeName());
        holder.tv_class_status.setText(scheduleItem.getCoachStatusName());
        // The auto-class block, the waiting label and the avatar and name visibility are reset
        // here to defaults. Only the wait-for-get branch changes them again, so recycled rows do
        // not keep them.
        holder.ll_auto_class.setVisibility(View.GONE);

        // A training manner of "2" gets the offline-class label. Anything else, null included,
        // gets the online-class label.
        if ("2".equals(scheduleItem.getTrainingManner())) {
            holder.tv_class_category.setText("线下指导课");
        } else {
            holder.tv_class_category.setText("线上指导课");
        }
        holder.tv_class_wait.setVisibility(View.GONE);
        holder.img_student_avatar.setVisibility(scheduleItem.getUserInfoModel() != null ? View.VISIBLE : View.INVISIBLE);
        holder.tv_student_name.setVisibility(View.VISIBLE);
        // The status picks between the action button and the status image. Waiting offline shows a
        // check-in button, while waiting online shows only the image.
        if (TextUtils.equals(scheduleItem.getCoachStatus(), HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue())) { //待上课
            if ("2".equals(scheduleItem.getTrainingManner())) {
                holder.tv_status.setVisibility(View.GONE);
                holder.btn_class.setVisibility(View.VISIBLE);
                holder.btn_class.setText("上课签到");
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.btn_class.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(scheduleItem.getCoachStatus(), HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) { //进行中
            // An in-progress class always shows the button: a finish-class clock-in for offline
            // and go-to-class for online.
            holder.btn_class.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
            if ("2".equals(scheduleItem.getTrainingManner())) {
                holder.btn_class.setText("完课打卡");
            } else {
                holder.btn_class.setText("去上课");
            }
        } else if (TextUtils.equals(scheduleItem.getCoachStatus(), HomeClassStatus.CLASS_STATUS_COACH_VOUCHER.getValue())
                || TextUtils.equals(scheduleItem.getCoachStatus(), HomeClassStatus.CLASS_STATUS_USER_VOUCHER.getValue())) {
            // Either voucher status shows only the status image.
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.btn_class.setVisibility(View.GONE);
        } else if (TextUtils.equals(scheduleItem.getCoachStatus(), HomeClassStatus.CLASS_STATUS_WAIT_FOR_GET.getValue())) { //待领取
            if (scheduleItem.getAppointType().equals(AppointType.TYPE_AUTO.getValue())) { // 只有自动派单的课才会有“待领取”的状态
                // An unclaimed auto-dispatched class shows the share block and the waiting label
                // and hides the student. The action button stays hidden in both manners, and
                // online also shows the status image.
                holder.ll_auto_class.setVisibility(View.VISIBLE);
                holder.btn_share.setVisibility(View.VISIBLE);
                holder.tv_class_wait.setVisibility(View.VISIBLE);
                holder.img_student_avatar.setVisibility(View.GONE);
                holder.tv_student_name.setVisibility(View.GONE);
                if ("2".equals(scheduleItem.getTrainingManner())) {
                    holder.btn_class.setVisibility(View.GONE);
                } else {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.btn_class.setVisibility(View.GONE);
                }
            }
        } else if (TextUtils.equals(scheduleItem.getCoachStatus(), HomeClassStatus.CLASS_STATUS_ABNORMAL_FINISH.getValue())) { //异常完课
            // An abnormal finish shows only the status image for offline classes.
            if ("2".equals(scheduleItem.getTrainingManner())) {
                holder.btn_class.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
            } else {
                // The category is compared as text, so a numeric or a string category of 3 matches
                // alike. Category 3 shows only the image; other categories show a review button.
                if ("3".equals(scheduleItem.getCategory() + "")) {
                    holder.btn_class.setVisibility(View.GONE);
                    holder.tv_status.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_class.setVisibility(View.VISIBLE);
                    boolean isFinishComment = false;
                    // A comment status of "1" or "3" counts as already reviewed, so the button
                    // offers to edit the review. Any other value, null included, offers to write
                    // one.
                    if ("1".equals(scheduleItem.getCommentStatus()) || "3".equals(scheduleItem.getCommentStatus())) {
                        isFinishComment = true;
                    }
                    holder.btn_class.setText(isFinishComment ? "修改点评" : "去点评");
                    holder.tv_status.setVisibility(View.GONE);
                }
            }
        } else {
            // Any status not matched above shows only the status image.
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.btn_class.setVisibility(View.GONE);
        }
        // The listeners are rebound on every bind and capture this row's item, so a recycled
        // holder reports the item it currently shows. Taps are ignored while no listener is set.
        holder.btn_cancel.setOnClickListener(v -> {
            if (onInterBtnClickListener != null) {
                onInterBtnClickListener.onCancelClick(scheduleItem);
            }
        });
        holder.btn_edit.setOnClickListener(v -> {
            if (onInterBtnClickListener != null) {
                onInterBtnClickListener.onEditClick(scheduleItem);
            }
        });
        holder.btn_share.setOnClickListener(v -> {
            if (onInterBtnClickListener != null) {
                onInterBtnClickListener.onShareClick(scheduleItem);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // A user id that is null, empty, the literal "null" or "0" means the class is
            // unclaimed, so a toast is shown instead of opening the course detail.
            if (scheduleItem.getUserId() == null || TextUtils.isEmpty(scheduleItem.getUserId()) || "null".equals(scheduleItem.getUserId()) || "0".equals(scheduleItem.getUserId())) {
                ToastUtils.showMessage("用户还未领取，无法查看");
            } else {
                AppNavigator.toCourseDetailActivity(mContext, scheduleItem.getUserId(), scheduleItem.getRoomId(), scheduleItem.getCoachId());
            }

        });
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to HH:mm through DateTimeUtils.
     */
    private String timeFormatHH_mm(String dateTime) {
        return DateTimeUtils.timeFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }


    @Override
    public int getItemCount() {
        // The header is always counted. An empty list gives 1 (the header alone, showing the empty
        // hint), and 5 classes give 6.
        return mSchduleList == null || mSchduleList.size() == 0 ? 1 : mSchduleList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id follows the row's place in the list rather than
        // the class it shows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header binds replay the schedule and empty-hint refresh. Class rows are shifted by one,
        // so adapter position 1 maps to list index 0.
        if (holder instanceof HeaderViewHolder) {
            initHeaderData();
        } else if (holder instanceof ClassItemViewHolder) {
            initContentData((ClassItemViewHolder) holder, position - 1);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Always returns the one pre-built header holder. Only position 0 uses this type, so the
        // list holds a single header row.
        if (viewType == TYPE_HEADER) {
            return mHeaderViewHolder;
        }
        return new ClassItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_class_new, parent, false));
    }

    /**
     * Each header setter stores its model and redraws that section at once, without notifying
     * RecyclerView.
     */
    public void setHeaderMsgData(HomeTaskCombineRsp.HomeRecentMsgPageModel model) {
        mRecentMsgModel = model;
        refreshMsgData();
    }

    public void setHeaderSystemTaskData(ToDoTaskBean.ToDoSection model) {
        mSystemTaskPageModel = model;
        refreshSystemTaskData();
    }

    /**
     * The open-store card is redrawn, and the tab selection is chosen again from the new groups.
     */
    public void setHeaderSceneTaskData(HomeTaskCombineRsp.HomeSceneTaskPageModel model) {
        mSceneTaskModel = model;
        refreshSceneTaskData();
    }

    public void setHeaderToolData(HomeConfigResponse.HomeTabConfig model) {
        mToolModel = model;
        refreshToolData();
    }

    /**
     * Both lists are applied only while every coach task is complete; see refreshTipData.
     */
    public void setHeaderTipData(List<CoachTaskPageRsp.CoachTaskModel> tipImpt, List<CoachTaskPageRsp.CoachTaskModel> tipNormal) {
        mTipImptList = tipImpt;
        mTipNormalList = tipNormal;
        refreshTipData();
    }

    public void setHeaderMotivationalTaskData(CoachTaskPageRsp.CoachTaskModel task) {
        mMotivationalTask = task;
        refreshMotivationalTaskData();
    }

    /**
     * Marks the strip as pending, so the refresh reloads it even when the same response object is
     * passed again.
     */
    public void setHeaderSchduleData(ClassScheduleResponse scheduleResponse) {
        mHeaderSchduleData = scheduleResponse;
        mIsRefreshSchdule = true;
        refreshSchduleData();
    }

    /**
     * Copies the items into the existing list, so daySchedule must not be null, since
     * ArrayList.addAll throws on null. The empty hint is updated directly, and the notify then
     * rebinds the header and every row.
     */
    public void setList(List<ClassScheduleResponse.DaySchedule.ClassRoomItem> daySchedule) {
        mSchduleList.clear();
        mSchduleList.addAll(daySchedule);
        refreshEmpty();
        notifyDataSetChanged();
    }

    /**
     * Set this before header data is applied or tapped. isShowOpenStoreTask, the tip close relay,
     * the message clicks and several button handlers call it directly.
     */
    public void setOnInterBtnClickListener(InterBtnClickListener onInterBtnClickListener) {
        this.onInterBtnClickListener = onInterBtnClickListener;
    }

    /**
     * Relays a close from either tip adapter, the important one or the normal one, to the outer
     * listener.
     */
    @Override
    public void onCloseClick(CoachTaskPageRsp.CoachTaskModel model) {
        onInterBtnClickListener.onCloseTip(model);
    }

    /**
     * 按钮点击接口
     */
    public interface InterBtnClickListener {

        void onCancelClick(ClassScheduleResponse.DaySchedule.ClassRoomItem itemData); // 点击取消课程

        void onEditClick(ClassScheduleResponse.DaySchedule.ClassRoomItem itemData); // 点击编辑按钮

        void onShareClick(ClassScheduleResponse.DaySchedule.ClassRoomItem itemData); // 点击分享

        void onHeaderMsgClick(); //点击消息列表

        /**
         * Called from isShowOpenStoreTask when every open-store group is complete.
         */
        void canShowPromotionProDialog();

        void onCloseTip(CoachTaskPageRsp.CoachTaskModel task);

        /**
         * Receives a task code from the scene jump, for the four codes in HeaderViewHolder, and
         * from the motivational to-do button.
         */
        void requestTaskClick(String task);

        /**
         * Called by the booking button while CoachTaskManager reports the coach has not entered.
         */
        void showSceneTaskRemindDialog();

        /**
         * Receives the day picked in the header schedule strip.
         */
        void onHeaderSchduleClick(ClassScheduleResponse.DaySchedule item);

    }

    /**
     * An inner class, so it reads mContext and the adapter's listener. It builds every nested list
     * and adapter once, and the refresh methods only feed them data.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Scene-task codes whose jump click is also reported through requestTaskClick.
         */
        private static final String SHARE_FAMILIAR_MEMBERS = "share_familiar_members";
        private static final String SHARE_EX_CLASS = "share_ex_class";
        private static final String USE_POSTURE_ASSESSMENT = "use_posture_assessment";
        private static final String PROMOTION_TOOLS = "promotion_tools";

        private CardView rl_open_store_task;
        /**
         * The task the jump button acts on. It is null when the selected group has no current
         * task.
         */
        private CoachTaskPageRsp.CoachTaskModel mCurrentTask;
        private RelativeLayout rl_scene_tab;
        private RecyclerView rv_open_task_tab_list;
        private OpenStoreTaskTabListAdapter mOpenStoreTaskTabListAdapter;
        private RecyclerView rv_open_task_list;
        private OpenStoreTaskListAdapter mOpenStoreTaskListAdapter;
        private LinearLayout ll_scene_single_task;
        private TextView tv_scene_title;
        private TextView tv_scene_desc;
        private LinearLayout ll_task_jump;
        private TextView tv_task_jump;

        RecyclerView rv_system_task_list;
        HomeSystemTasklListAdapter systemTasklAdapter;

        RecyclerView rv_tool_list;
        HomeToolListAdapter homeToolListAdapter;

        RelativeLayout rl_motivational_task;
        TextView tv_motivational_title;
        ImageView iv_motivational_tag;
        CardView cv_motivational_cover_ct;
        ImageView iv_motivational_cover;

        RelativeLayout rl_progress_ct;
        TextView tv_motivational_desc;
        RecyclerView rv_progress_task_list;
        ProgressTaskListAdapter progressTaskListAdapter;
        TextView tv_motivational_back_price_tag;
        TextView tv_motivational_back_price;
        RelativeLayout rl_motivational_todo;
        TextView tv_motivational_todo;

        RelativeLayout rl_recent_msg;
        TextView tv_new_msg_num;
        View view_new_msg_red;
        RecyclerView rv_recent_msg_list;
        HomeRecentMsgListAdapter msgAdapter;

        RecyclerView rv_home_tip_impt_list;
        HomeTipListAdapter homeTipImptListAdapter;

        RelativeLayout rl_slide_container;
        RecyclerView rv_slide_list;
        CommonSlideListAdapter slideAdapter;

        RecyclerView rv_home_tip_list;
        HomeTipListAdapter homeTipListAdapter;

        HomeScheduleView hsv_schdule; //头部课表
        TextView tv_book_class; //进入预约
        RelativeLayout rl_empty; //空数据提示

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_open_store_task = itemView.findViewById(R.id.rl_open_store_task);
            rl_scene_tab = itemView.findViewById(R.id.rl_scene_tab);
            rv_open_task_tab_list = itemView.findViewById(R.id.rv_open_task_tab_list);
            mOpenStoreTaskTabListAdapter = new OpenStoreTaskTabListAdapter(mContext);
            // Overriding canScrollHorizontally stops the tab row from scrolling, so all the tabs
            // sit inside the visible width.
            rv_open_task_tab_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // Nested scrolling is off, so the inner lists leave scroll gestures to the outer home
            // list.
            rv_open_task_tab_list.setNestedScrollingEnabled(false);
            rv_open_task_tab_list.setHasFixedSize(true);
            rv_open_task_tab_list.setAdapter(mOpenStoreTaskTabListAdapter);
            rv_open_task_list = itemView.findViewById(R.id.rv_open_task_list);
            mOpenStoreTaskListAdapter = new OpenStoreTaskListAdapter(mContext);
            rv_open_task_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_open_task_list.setNestedScrollingEnabled(false);
            rv_open_task_list.setHasFixedSize(true);
            rv_open_task_list.setAdapter(mOpenStoreTaskListAdapter);
            ll_scene_single_task = itemView.findViewById(R.id.ll_scene_single_task);
            tv_scene_title = itemView.findViewById(R.id.tv_scene_title);
            tv_scene_desc = itemView.findViewById(R.id.tv_scene_desc);
            ll_task_jump = itemView.findViewById(R.id.ll_task_jump);
            tv_task_jump = itemView.findViewById(R.id.tv_task_jump);

            rv_system_task_list = itemView.findViewById(R.id.rv_system_task_list);
            systemTasklAdapter = new HomeSystemTasklListAdapter(mContext);
            // A four-column grid.
            rv_system_task_list.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv_system_task_list.setNestedScrollingEnabled(false);
            rv_system_task_list.setHasFixedSize(true);
            rv_system_task_list.setAdapter(systemTasklAdapter);

            rv_tool_list = itemView.findViewById(R.id.rv_tool_list);
            homeToolListAdapter = new HomeToolListAdapter(mContext);
            rv_tool_list.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv_tool_list.setNestedScrollingEnabled(false);
            rv_tool_list.setHasFixedSize(true);
            rv_tool_list.setAdapter(homeToolListAdapter);

            rl_motivational_task = itemView.findViewById(R.id.rl_motivational_task);
            tv_motivational_title = itemView.findViewById(R.id.tv_motivational_title);
            iv_motivational_tag = itemView.findViewById(R.id.iv_motivational_tag);
            cv_motivational_cover_ct = itemView.findViewById(R.id.cv_motivational_cover_ct);
            iv_motivational_cover = itemView.findViewById(R.id.iv_motivational_cover);
            rl_progress_ct = itemView.findViewById(R.id.rl_progress_ct);
            tv_motivational_desc = itemView.findViewById(R.id.tv_motivational_desc);
            rv_progress_task_list = itemView.findViewById(R.id.rv_progress_task_list);
            progressTaskListAdapter = new ProgressTaskListAdapter(mContext);
            // Eight columns, matching the eight progress slots built in
            // refreshMotivationalTaskData.
            rv_progress_task_list.setLayoutManager(new GridLayoutManager(mContext, 8));
            rv_progress_task_list.setNestedScrollingEnabled(false);
            rv_progress_task_list.setHasFixedSize(true);
            rv_progress_task_list.setAdapter(progressTaskListAdapter);
            tv_motivational_back_price_tag = itemView.findViewById(R.id.tv_motivational_back_price_tag);
            tv_motivational_back_price = itemView.findViewById(R.id.tv_motivational_back_price);
            rl_motivational_todo = itemView.findViewById(R.id.rl_motivational_todo);
            tv_motivational_todo = itemView.findViewById(R.id.tv_motivational_todo);

            rl_recent_msg = itemView.findViewById(R.id.rl_recent_msg);
            tv_new_msg_num = itemView.findViewById(R.id.tv_new_msg_num);
            view_new_msg_red = itemView.findViewById(R.id.view_new_msg_red);
            rv_recent_msg_list = itemView.findViewById(R.id.rv_recent_msg_list);
            msgAdapter = new HomeRecentMsgListAdapter(mContext);
            rv_recent_msg_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv_recent_msg_list.setNestedScrollingEnabled(false);
            rv_recent_msg_list.setHasFixedSize(true);
            rv_recent_msg_list.setAdapter(msgAdapter);
            // A tap on the card and a tap on any message item both report the same message click.
            itemView.findViewById(R.id.rl_recent_msg).setOnClickListener(v -> {
                onInterBtnClickListener.onHeaderMsgClick();
            });
            msgAdapter.setOnItemClickListener(v -> onInterBtnClickListener.onHeaderMsgClick());

            rv_home_tip_impt_list = itemView.findViewById(R.id.rv_home_tip_impt_list);
            homeTipImptListAdapter = new HomeTipListAdapter(mContext);
            rv_home_tip_impt_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rv_home_tip_impt_list.setNestedScrollingEnabled(false);
            rv_home_tip_impt_list.setHasFixedSize(true);
            rv_home_tip_impt_list.setAdapter(homeTipImptListAdapter);
            // Close events from the tips come back to this adapter through CloseListener.
            homeTipImptListAdapter.setListener(HomeListAdapter.this);
            // Snaps the important tips one page at a time. On a fling, a target inside the
            // indicator's range becomes its current page; RecyclerView.NO_POSITION (-1) is
            // skipped. slideAdapter is created further down in this constructor, and the callback
            // runs only on later flings, with the null check covering the gap.
            new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                    int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    if (slideAdapter != null && targetPos >= 0 && targetPos < slideAdapter.getItemCount()) {
                        slideAdapter.setCurrectPage(targetPos);
                    }
                    return targetPos;
                }
            }.attachToRecyclerView(rv_home_tip_impt_list);

            rl_slide_container = itemView.findViewById(R.id.rl_slide_container);
            rv_slide_list = itemView.findViewById(R.id.rv_slide_list);
            slideAdapter = new CommonSlideListAdapter(mContext);
            rv_slide_list.setAdapter(slideAdapter);
            rv_slide_list.setNestedScrollingEnabled(false);
            rv_slide_list.setHasFixedSize(true);
            rv_slide_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            rv_home_tip_list = itemView.findViewById(R.id.rv_home_tip_list);
            homeTipListAdapter = new HomeTipListAdapter(mContext);
            rv_home_tip_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv_home_tip_list.setNestedScrollingEnabled(false);
            rv_home_tip_list.setHasFixedSize(true);
            rv_home_tip_list.setAdapter(homeTipListAdapter);
            homeTipListAdapter.setListener(HomeListAdapter.this);

            hsv_schdule = itemView.findViewById(R.id.hsv_schdule);
            tv_book_class = itemView.findViewById(R.id.tv_book_class);
            rl_empty = itemView.findViewById(R.id.rl_empty);
        }
    }

    /**
     * Static because it holds only views and needs no adapter state.
     */
    static class ClassItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_class_category;
        TextView tv_time;
        TextView tv_date;
        TextView tv_student_name;
        ImageView img_student_avatar;
        TextView tv_class_name;
        TextView tv_class_plan;
        TextView tv_class_type;
        TextView tv_class_status;
        TextView btn_class;
        ImageView tv_status;
        LinearLayout llayou_content;
        RelativeLayout ll_auto_class;
        TextView btn_cancel;
        TextView btn_edit;
        TextView btn_share;
        TextView tv_class_wait;
        View view_occupy_bom;

        public ClassItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_class_category = itemView.findViewById(R.id.tv_class_category);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            img_student_avatar = itemView.findViewById(R.id.img_student_avatar);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_plan = itemView.findViewById(R.id.tv_class_plan);
            tv_class_type = itemView.findViewById(R.id.tv_class_type);
            tv_class_status = itemView.findViewById(R.id.tv_class_status);
            btn_class = itemView.findViewById(R.id.btn_class);
            tv_status = itemView.findViewById(R.id.tv_status);
            llayou_content = itemView.findViewById(R.id.llayou_content);
            btn_cancel = itemView.findViewById(R.id.btn_cancel);
            ll_auto_class = itemView.findViewById(R.id.ll_auto_class);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            btn_share = itemView.findViewById(R.id.btn_share);
            tv_class_wait = itemView.findViewById(R.id.tv_class_wait);
            view_occupy_bom = itemView.findViewById(R.id.view_occupy_bom);
        }
    }
}
