/*
 * Drives a RecyclerView menu made of three fixed header rows, a run of menu items padded to a
 * multiple of four, and a closing footer. The header rows are an open-store task panel, a store
 * header with avatar and three store entries, and a store-data stats row. The task and store
 * header holders are built once in the constructor and returned by onCreateViewHolder for their
 * view types. That lets setOpenStoreTaskBean and the three-argument setStoreData write straight
 * into the shown rows without a notify. setBigPersonMenuModel rebuilds the item list, and clicks
 * and exposures go to CourseClickListener and the sensors tracking API. mOnCourseClickListen is
 * used without a null check, so setOnCourseClickListen must run before any click or before
 * setOpenStoreTaskBean, which may ask it for the completion dialog.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.lantedor.littacoach.model.response.GuideDialogResponse;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.promotion.adapter.OpenStoreTaskListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.OpenStoreTaskTabListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;
import com.lantedor.littacoach.ui.promotion.bean.StoreListResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PersonMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Equals the three header positions 0, 1 and 2 that getItemViewType assigns; subtracting it
     * turns an adapter position into an mShowList index, e.g. position 5 becomes index 2.
     */
    public static final int HEADER_COUNT = 3;
    /**
     * Counted only when mShowList is non-empty; an empty list yields just the three headers.
     */
    public static final int FOOTER_COUNT = 1;

    public static final int TYPE_HEADER_TASK = 0;
    public static final int TYPE_HEADER_STORE = 1;
    public static final int TYPE_HEADER_STORE_DATA = 10;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * Read only by checkRightsStatus, which decides from its type whether a rights dialog is
     * shown.
     */
    private GuideDialogResponse.GuideDialogData mCoachPromotionStatusModel;
    private final Activity mContext;
    private CourseClickListener mOnCourseClickListen;
    /**
     * Rows after the headers, padded by initList with blank models so its size is a multiple of
     * four.
     */
    private List<MogulPromotionRsp.MogulTabModel> mShowList = new ArrayList<>();
    private OpenStoreTaskRsp.DataBean mOpenStoreTaskBean;
    private MogulPromotionRsp.MogulHomeData mBigPersonMenuModel;   // 大人物信息
    private StoreListResponse.StoreInfo mWechatModel;   //  微信店铺模型
    private StoreListResponse.StoreInfo mDouyinModel;   //  抖音店铺模型
    private StoreListResponse.StoreInfo mAlipayModel;   //  支付宝店铺模型

    /**
     * Single instances reused for every bind of their view type, so the setters can update them
     * directly.
     */
    private TaskHeaderViewHolder mHeaderTaskViewHolder;
    private StoreHeaderViewHolder mHeaderStoreViewHolder;
    /**
     * Texts for the store-data row; they are set by the three-string setStoreData and applied on
     * the next bind.
     */
    private String dataViews;
    private String dataClick;
    private String dataOrder;

    public PersonMenuAdapter(Activity context) {
        this.mContext = context;
        // Inflated with no parent because no RecyclerView exists yet when the adapter is built.
        mHeaderTaskViewHolder = new TaskHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_header_task, null));
        mHeaderStoreViewHolder = new StoreHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_header_store, null));
    }

    /**
     * Returns the first task flagged as current; gives null for a null or empty list or when no
     * task carries the flag.
     */
    private CoachTaskPageRsp.CoachTaskModel findCurrentTask(List<CoachTaskPageRsp.CoachTaskModel> taskList) {
        if (StringUtils.isNotNullOrZeroSize(taskList)) {
            for (CoachTaskPageRsp.CoachTaskModel taskModel : taskList) {
                if (taskModel.getCurrentTask()) {
                    return taskModel;
                }
            }
        }

        return null;
    }

    /**
     * Clears the selected flag on every group and returns true when at least one group is
     * incomplete. A null or empty list returns false without touching the listener. For example,
     * groups [complete, incomplete] give true, while [complete, complete] with the popup flag
     * false fire showTaskCompleteDialog and give false.
     */
    private boolean isShowOpenStoreTask(boolean clickOpenStoreTaskPopup, List<OpenStoreTaskRsp.TaskGroupModel> openStoreTaskModels) {
        if (StringUtils.isNullOrZeroSize(openStoreTaskModels)) {
            return false;
        }
        boolean allComplete = true;
        for (OpenStoreTaskRsp.TaskGroupModel taskModel : openStoreTaskModels) {
            taskModel.setSelected(false);
            if (!taskModel.getIfAllCompleted()) {
                allComplete = false;
            }
        }

        if (allComplete && !clickOpenStoreTaskPopup) {  // 所有任务完成,并且未展示过了开店任务完成弹窗
            mOnCourseClickListen.showTaskCompleteDialog();
        }
        return !allComplete;
    }

    private void fillOpenStoreTaskTabData(OpenStoreTaskRsp.DataBean openStoreTaskBean, TaskHeaderViewHolder headerViewHolder) {
        //填充开业任务
        headerViewHolder.tv_open_task_title.setText(StringUtils.getStrWithOutNull(openStoreTaskBean.getOpenStoreTaskTitle()));
        List<OpenStoreTaskRsp.TaskGroupModel> openStoreTaskModels = openStoreTaskBean.getOpenStoreTaskModels();
        // isShowOpenStoreTask has already reset all selected flags, so after the loop below only
        // the first incomplete group is selected.
        if (isShowOpenStoreTask(openStoreTaskBean.getClickOpenStoreTaskPopup(), openStoreTaskModels)) {
            headerViewHolder.rl_open_store_task.setVisibility(View.VISIBLE);
            headerViewHolder.mOpenStoreTaskTabListAdapter.setList(openStoreTaskModels);
            // A true result above guarantees at least one incomplete group, so this loop always
            // selects a tab and fills its list.
            for (int tabPosition = 0; tabPosition < openStoreTaskModels.size(); tabPosition ++) {
                OpenStoreTaskRsp.TaskGroupModel taskGroupModel = openStoreTaskModels.get(tabPosition);
                if (!taskGroupModel.getIfAllCompleted()) {  // 当前tab没有全部完成，则展示该tab任务列表
                    taskGroupModel.setSelected(true);
                    fillOpenStoreTaskListData(tabPosition, taskGroupModel, headerViewHolder);
                    break;  // 默认展示第一个未完成的任务列表
                }
            }

        } else {    // 所有任务都完成，不展示
            headerViewHolder.rl_open_store_task.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the initial fill and on every tab tap, so the task list, current task and jump
     * button always follow the tab last shown.
     */
    private void fillOpenStoreTaskListData(int tabPosition, OpenStoreTaskRsp.TaskGroupModel taskGroupModel, TaskHeaderViewHolder headerViewHolder) {
        // The panel corner shape depends on the tab index: 0 uses the bottom-end shape, 3 the
        // bottom-start shape, and any other index, e.g. 2, the fully rounded shape.
        if (tabPosition == 0) {
            headerViewHolder.rl_open_task_list.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_bottom_end_shape));
        } else if (tabPosition == 3) {
            headerViewHolder.rl_open_task_list.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_bottom_start_shape));
        } else {
            headerViewHolder.rl_open_task_list.setBackground(mContext.getDrawable(R.drawable.bg_ffffff_r10_shape));
        }
        headerViewHolder.mCurrentTask = findCurrentTask(taskGroupModel.getTenantTasks());
        // When the group is incomplete but has no current task, neither branch runs and the button
        // keeps the text and enabled state of the previous tab.
        if (taskGroupModel.getIfAllCompleted()) {
            headerViewHolder.tv_task_jump.setEnabled(false);
            headerViewHolder.tv_task_jump.setText("已完成");
        } else if (headerViewHolder.mCurrentTask != null) {
            headerViewHolder.tv_task_jump.setEnabled(true);
            headerViewHolder.tv_task_jump.setText(StringUtils.getStrWithOutNull(headerViewHolder.mCurrentTask.getProgress()));
        }
        // A null or empty task list is replaced by a fresh empty list, so the task adapter always
        // receives a non-null list.
        headerViewHolder.mOpenStoreTaskListAdapter.setList(StringUtils.isNullOrZeroSize(taskGroupModel.getTenantTasks()) ? new ArrayList<>() : taskGroupModel.getTenantTasks());
    }

    /**
     * This runs from setOpenStoreTaskBean, and on a bind of position 0 only until the tab adapter exists. Each run creates
     * fresh tab and task adapters and replaces the listeners. Nothing changes while
     * mOpenStoreTaskBean is null.
     */
    private void initHeaderTaskData(TaskHeaderViewHolder headerViewHolder) {
        if (StringUtils.isNotNull(mOpenStoreTaskBean)) {
            // init tab list
            headerViewHolder.mOpenStoreTaskTabListAdapter = new OpenStoreTaskTabListAdapter(mContext);
            headerViewHolder.rv_open_task_tab_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            headerViewHolder.rv_open_task_tab_list.setNestedScrollingEnabled(false);
            headerViewHolder.rv_open_task_tab_list.setHasFixedSize(true);
            headerViewHolder.rv_open_task_tab_list.setAdapter(headerViewHolder.mOpenStoreTaskTabListAdapter);
            // Tapping a tab refills the task list for that tab; a null group model is ignored.
            headerViewHolder.mOpenStoreTaskTabListAdapter.setOnItemClickListener((tabPosition, taskGroupModel) -> {
                if (taskGroupModel != null) {
                    fillOpenStoreTaskListData(tabPosition, taskGroupModel, headerViewHolder);
                }
            });

            // init task list
            headerViewHolder.mOpenStoreTaskListAdapter = new OpenStoreTaskListAdapter(mContext);
            headerViewHolder.rv_open_task_list.setLayoutManager(new LinearLayoutManager(mContext));
            headerViewHolder.rv_open_task_list.setNestedScrollingEnabled(false);
            headerViewHolder.rv_open_task_list.setHasFixedSize(true);
            headerViewHolder.rv_open_task_list.setAdapter(headerViewHolder.mOpenStoreTaskListAdapter);
            // Reads mCurrentTask at click time, so the jump follows whichever tab was filled most
            // recently.
            headerViewHolder.tv_task_jump.setOnClickListener(v -> {
                if (headerViewHolder.mCurrentTask != null) {
                    LantedorSensorsDataApi.getInstance().trackClickGymGudie(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), headerViewHolder.mCurrentTask.getTaskEventName());
                    mOnCourseClickListen.jumpRouter(headerViewHolder.mCurrentTask);


                    // Only these three task codes also report the click through requestTaskClick,
                    // and they do so after jumpRouter has been called.
                    if (TaskHeaderViewHolder.SHARE_FAMILIAR_MEMBERS.equals(headerViewHolder.mCurrentTask.getTaskCode())
                            || TaskHeaderViewHolder.SHARE_EX_CLASS.equals(headerViewHolder.mCurrentTask.getTaskCode())
                            || TaskHeaderViewHolder.USE_POSTURE_ASSESSMENT.equals(headerViewHolder.mCurrentTask.getTaskCode())) {
                        mOnCourseClickListen.requestTaskClick(headerViewHolder.mCurrentTask.getTaskCode());

                    }

                }
                // Runs for every click, including when there is no current task.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            fillOpenStoreTaskTabData(mOpenStoreTaskBean, headerViewHolder);
        }
    }

    /**
     * Called on each bind and directly from the three-argument setStoreData on the cached holder.
     * A store entry whose model is null keeps its earlier badge visibility and click listener.
     */
    private void initHeaderStoreData(StoreHeaderViewHolder headerViewHolder) {
        if (mBigPersonMenuModel != null) {
            // Loads through the application context, so the request is tied to the application
            // lifecycle rather than the activity's.
            Glide.with(LantedorApplication.sAppContext).load(mBigPersonMenuModel.getHeadImg())
                    .placeholder(R.mipmap.ic_default_avator).error(R.mipmap.ic_default_avator)
                    .into(headerViewHolder.iv_avatar);
            headerViewHolder.tv_coach_name.setText(TextUtils.isEmpty(mBigPersonMenuModel.getName()) ? "" : mBigPersonMenuModel.getName());
        }

        // Set on every call whether or not the profile or store models are present.
        headerViewHolder.tv_mogul_preview.setOnClickListener(v -> {
            LantedorSensorsDataApi.getInstance().trackAppViewClick(mContext.getString(R.string.tab_store), "预览店铺");
            mOnCourseClickListen.showMogulPreviewDialog();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (mWechatModel != null) {
            // The badge uses GONE here, while menu items use INVISIBLE so that their cells keep
            // the badge space.
            headerViewHolder.iv_wechat_pro.setVisibility(mWechatModel.getIfPro() ? View.VISIBLE : View.GONE);
            headerViewHolder.rl_wechat.setOnClickListener(v -> {
                LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask("微信店铺");
                mOnCourseClickListen.onHeadListener("微信店铺");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (mDouyinModel != null) {
            headerViewHolder.iv_douyin_pro.setVisibility(mDouyinModel.getIfPro() ? View.VISIBLE : View.GONE);
            headerViewHolder.rl_douyin.setOnClickListener(v -> {
                LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask("抖音店铺");
                mOnCourseClickListen.onHeadListener("抖音店铺");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (mAlipayModel != null) {
            headerViewHolder.iv_alipay_pro.setVisibility(mAlipayModel.getIfPro() ? View.VISIBLE : View.GONE);
            headerViewHolder.rl_alipay.setOnClickListener(v -> {
                LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask("支付宝店铺");
                mOnCourseClickListen.onHeadListener("支付宝店铺");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Applies the three cached stat strings and makes the whole background open the store-data
     * screen for the cached coach id.
     */
    private void initStoreData(StoreDataViewHolder storeDataViewHolder) {
        storeDataViewHolder.tv_store_data_views.setText(dataViews);
        storeDataViewHolder.tv_store_data_buy_click.setText(dataClick);
        storeDataViewHolder.tv_store_data_order.setText(dataOrder);

        storeDataViewHolder.v_store_data_bg.setOnClickListener(v -> {
            AppNavigator.toStoreData(mContext, AppNavigator.getCacheCoachUserId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Copies the data, then appends blank models until the size is a multiple of four. For
     * example, 5 items get 3 blanks to reach 8, while 8 items get none. An empty or null list
     * stays at size 0, because 0 % 4 == 0.
     */
    private void initList(List<MogulPromotionRsp.MogulTabModel> data) {
        mShowList.clear();
        if (StringUtils.isNotNullOrZeroSize(data)) {
            mShowList.addAll(data);
        }

        int temp = 0;
        // The temp bound caps padding at four iterations, though at most three are ever needed.
        while (temp < 4 && mShowList.size() % 4 != 0) {
            temp++;
            mShowList.add(new MogulPromotionRsp.MogulTabModel());
        }
    }

    private void initItemData(ItemViewHolder itemViewHolder, int itemPosition) {
        MogulPromotionRsp.MogulTabModel data = mShowList.get(itemPosition);
        // Padding models have no title, so the cell shows an empty title and empty content
        // description and its click only records the view click.
        if (data != null) {
            Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(data.getIcon()))
                    .into(itemViewHolder.iv_menu_icon);
            itemViewHolder.tv_menu_title.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            itemViewHolder.iv_menu_pro.setVisibility(data.getIfPro() ? View.VISIBLE : View.INVISIBLE);
            itemViewHolder.itemView.setContentDescription(StringUtils.getStrWithOutNull(data.getTitle()));
            itemViewHolder.itemView.setOnClickListener(v -> {
                // Only titled items reach the listener and the task-click event, which keeps blank
                // padding cells inert.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    mOnCourseClickListen.onItemClick(data);
                    trackTaskClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 任务点击埋点
     *
     * @param data
     */
    private void trackTaskClick(MogulPromotionRsp.MogulTabModel data) {
        LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask(data.getTitle());
    }

    /**
     * 任务曝光埋点
     *
     * @param data
     */
    private void trackTaskShow(MogulPromotionRsp.MogulTabModel data) {
        LantedorSensorsDataApi.getInstance().trackShowScenesPromotionBoxTask(data.getTitle());
    }

    @Override
    public long getItemId(int i) {
        // The ID is just the position, so it changes whenever rows shift.
        return i;
    }

    @Override
    public int getItemCount() {
        // With 8 menu items this returns 8 + 3 + 1 = 12; with none it returns 3.
        if (StringUtils.isNullOrZeroSize(mShowList)) {
            return HEADER_COUNT;
        }
        return mShowList.size() + HEADER_COUNT + FOOTER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER_TASK;
        }
        if (position == 1) {
            return TYPE_HEADER_STORE;
        }
        if (position == 2) {
            return TYPE_HEADER_STORE_DATA;
        }
        // Checked after the header cases, so the last position becomes the footer only when it
        // lies beyond the headers.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The task header is initialised only while its tab adapter is still null. If
        // mOpenStoreTaskBean was null then, the adapter stays null and the next bind retries;
        // later data arrives through setOpenStoreTaskBean.
        if (holder instanceof TaskHeaderViewHolder) {
            if (((TaskHeaderViewHolder) holder).mOpenStoreTaskTabListAdapter == null) {
                initHeaderTaskData((TaskHeaderViewHolder) holder);
            }
        } else if (holder instanceof StoreHeaderViewHolder) {
            initHeaderStoreData((StoreHeaderViewHolder) holder);
        } else if (holder instanceof StoreDataViewHolder) {
            initStoreData((StoreDataViewHolder) holder);
        } else if (holder instanceof ItemViewHolder) {
            // Converts the adapter position to a list index, e.g. position 3 reads mShowList[0].
            initItemData((ItemViewHolder) holder, position - HEADER_COUNT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header types return the cached holders created in the constructor, not newly inflated
        // views.
        if (viewType == TYPE_HEADER_TASK) {
            return mHeaderTaskViewHolder;
        }
        if (viewType == TYPE_HEADER_STORE) {
            return mHeaderStoreViewHolder;
        }
        if (viewType == TYPE_HEADER_STORE_DATA) {
            return new StoreDataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_header_store_data, parent, false));
        }
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_item, parent, false));
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position drives the exposure event sent for the row that has just come on
        // screen.
        int position = holder.getLayoutPosition();

        if (TYPE_HEADER_TASK == position) {
            return;
        }

        // Each time the store header attaches, one exposure event is sent for each of its three
        // store entries.
        if (TYPE_HEADER_STORE == position) {
            LantedorSensorsDataApi.getInstance().trackShowScenesPromotionBoxTask("微信店铺");
            LantedorSensorsDataApi.getInstance().trackShowScenesPromotionBoxTask("抖音店铺");
            LantedorSensorsDataApi.getInstance().trackShowScenesPromotionBoxTask("支付宝店铺");
            return;
        }

        if (TYPE_HEADER_STORE_DATA == position) {
            return;
        }

        // Converts to a list index; the footer maps to index == size and is skipped below. For
        // example, with 8 items the footer at position 11 becomes 8 and is skipped.
        position = position - HEADER_COUNT;
        if (position >= mShowList.size()) {
            return;
        }
        if (StringUtils.isNullOrZeroSize(mShowList)) {
            return;
        }
        MogulPromotionRsp.MogulTabModel data = mShowList.get(position);
        trackTaskShow(data);
    }

    public void setOnCourseClickListen(CourseClickListener onCourseClickListen) {
        this.mOnCourseClickListen = onCourseClickListen;
    }

    public void setBigPersonMenuModel(MogulPromotionRsp.MogulHomeData bigPersonMenuModel) {
        this.mBigPersonMenuModel = bigPersonMenuModel;
        // bigPersonMenuModel is dereferenced here, so it must be non-null. The rebuild happens
        // before notifyDataSetChanged so the new count and rows are used on rebind.
        initList(this.mBigPersonMenuModel.getMogulTabList());
        notifyDataSetChanged();
    }

    public void setCoachPromotionStatusModel(GuideDialogResponse.GuideDialogData coachPromotionStatusModel) {
        this.mCoachPromotionStatusModel = coachPromotionStatusModel;
    }

    public void setStoreData(StoreListResponse.StoreInfo wechatModel, StoreListResponse.StoreInfo douyinModel, StoreListResponse.StoreInfo alipayModel) {
        this.mWechatModel = wechatModel;
        this.mDouyinModel = douyinModel;
        this.mAlipayModel = alipayModel;

        // Writes into the cached store header directly, so no notify is needed for those views.
        initHeaderStoreData(mHeaderStoreViewHolder);
    }

    public void setStoreData(String dataViews, String dataClick, String dataOrder) {
        this.dataViews = dataViews;
        this.dataClick = dataClick;
        this.dataOrder = dataOrder;

        // The store-data row is not cached, so it only picks up the new texts when it is rebound.
        notifyDataSetChanged();
    }

    public void setOpenStoreTaskBean(OpenStoreTaskRsp.DataBean openStoreTaskBean) {
        this.mOpenStoreTaskBean = openStoreTaskBean;
        // Rebuilds the cached task header at once, creating fresh adapters each time.
        initHeaderTaskData(mHeaderTaskViewHolder);
    }

    /**
     * Callbacks through which the adapter hands clicks, navigation and dialogs to its host.
     */
    public interface CourseClickListener {
        void onItemClick(MogulPromotionRsp.MogulTabModel data);

        void onHeadListener(String title);

        void showMogulPreviewDialog();

        void showRightsDialog(int type);

        void showTaskCompleteDialog();

        void jumpRouter(CoachTaskPageRsp.CoachTaskModel taskModel);

        void requestTaskClick(String taskCode);

        void showAssistantDialog();
    }

    /**
     * Holds the profile avatar, name, preview button and the three store entries, each with its
     * own badge.
     */
    static class StoreHeaderViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_coach_name;
        TextView tv_mogul_preview;
        RelativeLayout rl_wechat;
        ImageView iv_wechat_pro;
        RelativeLayout rl_douyin;
        ImageView iv_douyin_pro;
        RelativeLayout rl_alipay;
        ImageView iv_alipay_pro;

        public StoreHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_coach_name = itemView.findViewById(R.id.tv_coach_name);
            tv_mogul_preview = itemView.findViewById(R.id.tv_mogul_preview);
            rl_wechat = itemView.findViewById(R.id.rl_wechat);
            iv_wechat_pro = itemView.findViewById(R.id.iv_wechat_pro);
            rl_douyin = itemView.findViewById(R.id.rl_douyin);
            iv_douyin_pro = itemView.findViewById(R.id.iv_douyin_pro);
            rl_alipay = itemView.findViewById(R.id.rl_alipay);
            iv_alipay_pro = itemView.findViewById(R.id.iv_alipay_pro);
        }
    }

    static class TaskHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Task codes for which a jump click is also reported through requestTaskClick.
         */
        private static final String SHARE_FAMILIAR_MEMBERS = "share_familiar_members";
        private static final String SHARE_EX_CLASS = "share_ex_class";
        private static final String USE_POSTURE_ASSESSMENT = "use_posture_assessment";

        private LinearLayout ll_open_task_list;
        private RelativeLayout rl_open_store_task;
        private RelativeLayout rl_open_task_list;
        private RecyclerView rv_open_task_tab_list;
        private RecyclerView rv_open_task_list;
        private OpenStoreTaskTabListAdapter mOpenStoreTaskTabListAdapter;
        private OpenStoreTaskListAdapter mOpenStoreTaskListAdapter;
        private TextView tv_open_task_title;
        private TextView tv_task_jump;
        /**
         * The task targeted by the jump button; it is set by fillOpenStoreTaskListData and can be
         * null.
         */
        private CoachTaskPageRsp.CoachTaskModel mCurrentTask;

        public TaskHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_open_task_list = itemView.findViewById(R.id.ll_open_task_list);
            rl_open_store_task = itemView.findViewById(R.id.rl_open_store_task);
            rl_open_task_list = itemView.findViewById(R.id.rl_open_task_list);
            tv_open_task_title = itemView.findViewById(R.id.tv_open_task_title);
            rv_open_task_tab_list = itemView.findViewById(R.id.rv_open_task_tab_list);
            rv_open_task_list = itemView.findViewById(R.id.rv_open_task_list);
            tv_task_jump = itemView.findViewById(R.id.tv_task_jump);

        }

    }

    /**
     * One menu cell holding an icon, a title and a badge.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_menu_icon;
        TextView tv_menu_title;
        ImageView iv_menu_pro;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_menu_icon = itemView.findViewById(R.id.iv_menu_icon);
            iv_menu_pro = itemView.findViewById(R.id.iv_menu_pro);
            tv_menu_title = itemView.findViewById(R.id.tv_menu_title);
        }
    }

    /**
     * The stats row whose background opens the store-data screen.
     */
    static class StoreDataViewHolder extends RecyclerView.ViewHolder {
        View v_store_data_bg;
        TextView tv_store_data_views;
        TextView tv_store_data_buy_click;
        TextView tv_store_data_order;

        public StoreDataViewHolder(@NonNull View itemView) {
            super(itemView);
            v_store_data_bg = itemView.findViewById(R.id.v_store_data_bg);
            tv_store_data_views = itemView.findViewById(R.id.tv_store_data_views);
            tv_store_data_buy_click = itemView.findViewById(R.id.tv_store_data_buy_click);
            tv_store_data_order = itemView.findViewById(R.id.tv_store_data_order);
        }
    }

    /**
     * Holds the footer layout, which binds no data.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 类型为1或2时展示权益弹窗并返回false
     *
     * @return 无状态数据或已展示权益弹窗时为false
     */
    private boolean checkRightsStatus() {
        if (mCoachPromotionStatusModel == null) {
            return false;
        }

        // Types 1 and 2 show the matching dialog; any other type, e.g. 0, falls through and
        // returns true without a dialog.
        if (mCoachPromotionStatusModel.getType() == 1) {
            mOnCourseClickListen.showRightsDialog(1);
            return false;

        }

        if (mCoachPromotionStatusModel.getType() == 2) {
            mOnCourseClickListen.showRightsDialog(2);
            return false;
        }

        return true;
    }
}
