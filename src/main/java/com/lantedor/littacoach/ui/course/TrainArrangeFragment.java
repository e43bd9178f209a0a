/*
 * Shows a user's weekly training plan as a list of days, lets a coach edit one day at a time in a
 * full-screen popup, and saves the whole plan. loadPanData fills CustomPlanAdapter from the
 * server. Tapping a row makes bindPopupData copy that day's choices into the mCurr* fields, and
 * bindSheetData redraws the popup from those fields after every click. Confirm writes the fields
 * back into the day object and refreshes its row. requestSaveData sends the loaded day list and
 * reports success to the SaveCallback. initPopupWindow must run before any row tap.
 */
package com.lantedor.littacoach.ui.course;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.constant.CustomPlanType;
import com.lantedor.littacoach.model.response.SaveWeekPlanResponse;
import com.lantedor.littacoach.model.response.TrainingPlanResponse;
import com.lantedor.littacoach.ui.course.bean.CourseItem;
import com.lantedor.littacoach.ui.course.view.SelectPlanListDialog;
import com.lantedor.littacoach.ui.home.adapter.CustomPlanAdapter;
import com.lantedor.littacoach.ui.home.guide.SaveCallback;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;

// 训练安排界面
public class TrainArrangeFragment extends LantedorBaseFragment {

    private LinearLayout ll_container;
    private RecyclerView rv_arrange_list;
    /**
     * Source of the rows: getItem supplies the day a popup edits, and notifyItemChanged repaints
     * that row after confirm.
     */
    CustomPlanAdapter mAdapter;
    /**
     * Coach-course selection used by the special training type. Picking a plan replaces it, and a
     * day with no selection gets a fresh auto-recommend object.
     */
    TrainingPlanResponse.SelectedCourse mCurrentSpecialClss;
    private LinearLayout ll_class_type_list;
    private LinearLayout ll_train_mode_list;
    private LinearLayout ll_train_phase_list;
    private LinearLayout ll_training_mode_container;
    private LinearLayout ll_custom_config_container;
    private TextView tv_bottom_time_left;
    private TextView tv_bottom_time_mid;
    private TextView tv_bottom_time_right;
    private LinearLayout ll_power_circle;
    private TextView tv_bottom_count_left;
    private TextView tv_bottom_count_mid;
    private TextView tv_bottom_count_right;
    private LinearLayout ll_special_class;
    private TextView tv_select_plan;
    private TextView tv_select_class;
    private Button btn_confirm;
    /**
     * Built once in initPopupWindow and reused for every day; each open clears and refills its
     * option rows instead of inflating a new popup.
     */
    PopupWindow mPopupWindow;
    /**
     * Course id handed to the class picker, parsed again from the current selection's course ident
     * each time the picker opens.
     */
    private int mCourseIdent;
    /**
     * Stays null until a load returns data; requestSaveData sends nothing while it is null.
     */
    private TrainingPlanResponse mPlanResponse;
    private String mUserId;
    private UserInfoBean mUserInfoBean;
    private String mRoomId;
    /**
     * Only its onSavaSuccess is called, after a save succeeds, so it must be set before
     * requestSaveData.
     */
    private SaveCallback mTrainArrangeCallback;
    int mSelectClassId;

    /**
     * Stores the ids under the keys "userId" and "roomId", which onCreate reads back.
     */
    public static TrainArrangeFragment newInstance(String userId, String roomId) {
        TrainArrangeFragment fragment = new TrainArrangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These fields hold the working copy of the open day. bindPopupData fills them, popup clicks
     * change them, and nothing reaches the day object until confirm. The day's type is kept as
     * text and parsed back to an int on confirm.
     */
    private String mTrainingMethodType = "";
    /**
     * Content type id; wherever an id is parsed, an empty one counts as 1.
     */
    int mCurrTrainingContent = 1;
    String mCurrTrainingMode = "";
    private List<String> mCurrModelPhaseList = new ArrayList<>();
    private int mCurrActionDuration;
    private int mCurrStrengthCircleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null and are passed that way to the load request.
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
            mRoomId = getArguments().getString("roomId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_train_arrange, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates the adapter and the popup, so it has to come before initData, whose
        // load fills that adapter.
        initView(view);
        initData();
    }

    private void initData() {
        initTrainingMethodsLsit();
        loadPanData();
    }

    /**
     * Adds the single entry to trainingMethodList and caches the signed-in user's info, which
     * confirm uses for the coach id. If no info is available here, confirm tries again.
     */
    private void initTrainingMethodsLsit() {
        CourseItem courseItem = new CourseItem();
        courseItem.setId("1");
        courseItem.setDesc("AI训练课");
        trainingMethodList.add(courseItem);
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        }
    }

    List<CourseItem> trainingMethodList = new ArrayList<>();
    /**
     * Position of the row whose popup is open. It is -1 until a row is tapped, and confirm skips
     * the row refresh while it is out of range.
     */
    int mCurrentIndex = -1;

    /**
     * Inflates the popup layout and keeps references to all its controls for bindSheetData to
     * fill. The popup is focusable and matches its parent in both directions.
     */
    private void initPopupWindow() {
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.view_train_arrange_popup,null);
        ll_class_type_list = parent.findViewById(R.id.ll_class_type_list);
        ll_train_mode_list = parent.findViewById(R.id.ll_train_mode_list);
        ll_train_phase_list = parent.findViewById(R.id.ll_train_phase_list);
        ll_training_mode_container = parent.findViewById(R.id.ll_training_mode_container);
        ll_custom_config_container = parent.findViewById(R.id.ll_custom_config_container);
        tv_bottom_time_left = parent.findViewById(R.id.tv_bottom_time_left);
        tv_bottom_time_mid = parent.findViewById(R.id.tv_bottom_time_mid);
        tv_bottom_time_right = parent.findViewById(R.id.tv_bottom_time_right);
        ll_power_circle = parent.findViewById(R.id.ll_power_circle);
        tv_bottom_count_left = parent.findViewById(R.id.tv_bottom_count_left);
        tv_bottom_count_mid = parent.findViewById(R.id.tv_bottom_count_mid);
        tv_bottom_count_right = parent.findViewById(R.id.tv_bottom_count_right);
        ll_special_class = parent.findViewById(R.id.ll_special_class);
        tv_select_plan = parent.findViewById(R.id.tv_select_plan);
        tv_select_class = parent.findViewById(R.id.tv_select_class);
        btn_confirm = (Button) parent.findViewById(R.id.btn_confirm);
        mPopupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Lets the full-size popup extend past the screen's normal bounds, so the dimmed
        // background covers the whole display.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_black_trans66)));
        // The close area only dismisses, which drops edits made since opening because they live
        // only in the working fields.
        parent.findViewById(R.id.rl_bottom_close).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Starts an edit session by resetting the working fields from the day and then drawing the
     * popup. For example, a day with an empty selected mode type starts with content 1 and an
     * empty mode id.
     */
    private void bindPopupData(TrainingPlanResponse.TrainingDayModel trainingDayModel) {
        mTrainingMethodType = String.valueOf(trainingDayModel.getType());
        mCurrTrainingContent = TextUtils.isEmpty(trainingDayModel.getSelectedTrainingModeType()) ? 1 : Integer.parseInt(trainingDayModel.getSelectedTrainingModeType());
        mCurrTrainingMode = TextUtils.isEmpty(trainingDayModel.getSelectedTrainingMode()) ? "" : trainingDayModel.getSelectedTrainingMode();
        TrainingPlanResponse.SelectedCustomTrainingModel model = trainingDayModel.getSelectedCustomTrainingModel();
        // A new list for each session, so phase toggles never touch the list stored in another
        // day's model. If the day has no custom model, the list stays empty and the duration and
        // count keep the values they already held.
        mCurrModelPhaseList = new ArrayList<>();
        if (model != null) {
            mCurrModelPhaseList.addAll(model.getTrainingPhaseList() == null ? new ArrayList<>():model.getTrainingPhaseList());
            ll_power_circle.setVisibility(View.GONE);
            // ll_power_circle is shown only while phase id "2" is among the selected phases; the
            // phase toggle handler below keeps the same rule.
            for (String currModelPhas : mCurrModelPhaseList) {
                if ("2".equals(currModelPhas)) {
                    ll_power_circle.setVisibility(View.VISIBLE);
                    break;
                }
            }
            mCurrActionDuration = model.getActionDuration();
            mCurrStrengthCircleCount = model.getStrengthNum();
        }
        // A null value here makes bindSheetData create a blank auto-recommend selection.
        mCurrentSpecialClss = trainingDayModel.getSelectedCustomCharacteristic();
        bindSheetData(trainingDayModel);
    }

    /**
     * Redraws the whole sheet from the working fields. Each option click changes a field and calls
     * this again, so highlights and section visibility always follow the fields. The three option
     * lists are cleared first so rows are not duplicated, and every listener is set again to
     * capture the current day.
     */
    private void bindSheetData(TrainingPlanResponse.TrainingDayModel trainingDayModel) {
        showPopupWindow();
        ll_class_type_list.removeAllViews();
        ll_train_mode_list.removeAllViews();
        ll_train_phase_list.removeAllViews();
        if(trainingDayModel.getOptionTrainingModeTypeList()!=null){
            for (TrainingPlanResponse.TrainingModeTypeOption methodType : trainingDayModel.getOptionTrainingModeTypeList()) {
                View itemView = View.inflate(getActivity(), R.layout.item_math_menu,null);
                TextView tv_menu = itemView.findViewById(R.id.tv_menu);
                tv_menu.setText(methodType.getDesc());
                // An option with an empty id matches content 1, the same default bindPopupData
                // uses. For example, with mCurrTrainingContent at 1, options with id "" or "1" are
                // both highlighted.
                if (mCurrTrainingContent == (TextUtils.isEmpty(methodType.getId()) ? 1 : Integer.parseInt(methodType.getId()))) {
                    tv_menu.setSelected(true);
                }
                tv_menu.setOnClickListener(view -> {
                    mCurrTrainingContent = TextUtils.isEmpty(methodType.getId()) ? 1 : Integer.parseInt(methodType.getId());
                    bindSheetData(trainingDayModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                ll_class_type_list.addView(itemView);
            }
        }
        // Only one config section is visible at a time: the system type shows the mode choices,
        // the custom type shows the custom config section, and any other value shows the
        // coach-course pickers.
        if (mCurrTrainingContent == CustomPlanType.TYPE_SYSTEM.getValue()) {
            ll_training_mode_container.setVisibility(View.VISIBLE);
            ll_custom_config_container.setVisibility(View.GONE);
            ll_special_class.setVisibility(View.GONE);
        } else if (mCurrTrainingContent == CustomPlanType.TYPE_CUSTOM.getValue()) {
            ll_training_mode_container.setVisibility(View.GONE);
            ll_custom_config_container.setVisibility(View.VISIBLE);
            ll_special_class.setVisibility(View.GONE);
        } else {
            ll_training_mode_container.setVisibility(View.GONE);
            ll_custom_config_container.setVisibility(View.GONE);
            ll_special_class.setVisibility(View.VISIBLE);
        }
        if(trainingDayModel.getOptionTrainingModeList()!=null){
            for (TrainingPlanResponse.TrainingModeOption trainModel : trainingDayModel.getOptionTrainingModeList()) {
                View itemView = View.inflate(getActivity(), R.layout.item_math_menu_two,null);
                LinearLayout ll_menu = itemView.findViewById(R.id.ll_menu);
                TextView tv_menu_top = itemView.findViewById(R.id.tv_menu_top);
                TextView tv_menu_bottom = itemView.findViewById(R.id.tv_menu_bottom);
                tv_menu_top.setText(TextUtils.isEmpty(trainModel.getDesc())?"":trainModel.getDesc());
                tv_menu_bottom.setText(TextUtils.isEmpty(trainModel.getOtherDesc())?"":trainModel.getOtherDesc());
                // Mode ids are compared as text, so an empty mCurrTrainingMode highlights no row
                // unless an option's id is itself empty.
                if (TextUtils.equals(mCurrTrainingMode, trainModel.getId())) {
                    ll_menu.setSelected(true);
                    tv_menu_top.setSelected(true);
                    tv_menu_bottom.setSelected(true);
                }
                ll_menu.setOnClickListener(view -> {
                    mCurrTrainingMode = trainModel.getId();
                    bindSheetData(trainingDayModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                ll_train_mode_list.addView(itemView);
            }
        }
        if(trainingDayModel.getOptionTrainingPhaseList()!=null){
            for (TrainingPlanResponse.TrainingPhaseOption phaseModel : trainingDayModel.getOptionTrainingPhaseList()) {
                View itemView = View.inflate(getActivity(), R.layout.item_math_menu,null);
                TextView tv_menu = itemView.findViewById(R.id.tv_menu);
                tv_menu.setText(phaseModel.getDesc());
                for (String currModelPhas : mCurrModelPhaseList) {
                    if (TextUtils.equals(phaseModel.getId(), currModelPhas)) {
                        tv_menu.setSelected(true);
                    }
                }
                tv_menu.setOnClickListener(view -> {
                    // Deselecting is refused when it would leave no phase selected. With only
                    // ["1"] selected, tapping phase 1 shows a toast and changes nothing. With
                    // ["1","2"], tapping 2 leaves ["1"] and hides ll_power_circle.
                    if (mCurrModelPhaseList.contains(phaseModel.getId())) {
                        if (mCurrModelPhaseList.size() == 1) {
                            ToastUtils.showMessage("至少选中一个阶段");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        mCurrModelPhaseList.remove(phaseModel.getId());
                        if ("2".equals(phaseModel.getId())) {
                            ll_power_circle.setVisibility(View.GONE);
                        }
                    } else {
                        mCurrModelPhaseList.add(phaseModel.getId());
                        if ("2".equals(phaseModel.getId())) {
                            ll_power_circle.setVisibility(View.VISIBLE);
                        }
                    }
                    bindSheetData(trainingDayModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                ll_train_phase_list.addView(itemView);
            }
        }

        // The stepper labels show the step followed by the unit text, so granularity 5 gives "-5"
        // and "+5" plus the unit. The middle label shows the working value.
        tv_bottom_time_left.setText("-" + trainingDayModel.getActionDurationFilterModel().getGranularity() + trainingDayModel.getActionDurationFilterModel().getUnit());
        tv_bottom_time_right.setText("+" + trainingDayModel.getActionDurationFilterModel().getGranularity() + trainingDayModel.getActionDurationFilterModel().getUnit());
        tv_bottom_time_mid.setText(String.valueOf(mCurrActionDuration));
        tv_bottom_time_left.setOnClickListener(view -> {
            TrainingPlanResponse.ActionDurationFilterModel actionDurationFilterModel = trainingDayModel.getActionDurationFilterModel();
            int currActionDuration = mCurrActionDuration - actionDurationFilterModel.getGranularity();
            // A step is applied only if the result stays within min and max; otherwise the click
            // changes nothing. With min 10, max 60 and step 5, minus from 30 gives 25 and redraws,
            // while minus from 10 would give 5 and is ignored.
            if (currActionDuration > actionDurationFilterModel.getMaxValue() || currActionDuration < actionDurationFilterModel.getMinValue()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mCurrActionDuration = currActionDuration;
            bindSheetData(trainingDayModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_bottom_time_right.setOnClickListener(view -> {
            TrainingPlanResponse.ActionDurationFilterModel actionDurationFilterModel = trainingDayModel.getActionDurationFilterModel();
            int currActionDuration = mCurrActionDuration + actionDurationFilterModel.getGranularity();
            if (currActionDuration > actionDurationFilterModel.getMaxValue() || currActionDuration < actionDurationFilterModel.getMinValue()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mCurrActionDuration = currActionDuration;
            bindSheetData(trainingDayModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The strength count stepper follows the same bounded-step rule, using its own filter
        // model.
        tv_bottom_count_left.setText("-" + trainingDayModel.getStrengthNumFilterModel().getGranularity() + trainingDayModel.getStrengthNumFilterModel().getUnit());
        tv_bottom_count_right.setText("+" + trainingDayModel.getStrengthNumFilterModel().getGranularity() + trainingDayModel.getStrengthNumFilterModel().getUnit());
        tv_bottom_count_mid.setText(String.valueOf(mCurrStrengthCircleCount));
        tv_bottom_count_left.setOnClickListener(view -> {
            TrainingPlanResponse.StrengthNumFilterModel strengthNumFilterModel = trainingDayModel.getStrengthNumFilterModel();
            int currStrengthCircleCount = mCurrStrengthCircleCount - strengthNumFilterModel.getGranularity();
            if (currStrengthCircleCount > strengthNumFilterModel.getMaxValue() || currStrengthCircleCount < strengthNumFilterModel.getMinValue()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mCurrStrengthCircleCount = currStrengthCircleCount;
            bindSheetData(trainingDayModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_bottom_count_right.setOnClickListener(view -> {
            TrainingPlanResponse.StrengthNumFilterModel strengthNumFilterModel = trainingDayModel.getStrengthNumFilterModel();
            int currStrengthCircleCount = mCurrStrengthCircleCount + strengthNumFilterModel.getGranularity();
            if (currStrengthCircleCount > strengthNumFilterModel.getMaxValue() || currStrengthCircleCount < strengthNumFilterModel.getMinValue()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mCurrStrengthCircleCount = currStrengthCircleCount;
            bindSheetData(trainingDayModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // A day without a course selection gets a blank one marked auto-recommend, so the handlers
        // below can read mCurrentSpecialClss without a null check.
        if (mCurrentSpecialClss == null) {
            mCurrentSpecialClss = new TrainingPlanResponse.SelectedCourse();
            tv_select_plan.setText("");
            tv_select_class.setText("");
            mCurrentSpecialClss.setIsAutoRecommend(1);
        } else {
            tv_select_plan.setText(TextUtils.isEmpty(mCurrentSpecialClss.getPlanName()) ? "" : mCurrentSpecialClss.getPlanName());
            // The class label is blank when no course name is set. When a name is set, it shows
            // the auto-recommend text if the flag is 1 and the course name otherwise.
            tv_select_class.setText(TextUtils.isEmpty(mCurrentSpecialClss.getCourseName())? "":mCurrentSpecialClss.getIsAutoRecommend()==1?"自动推荐":mCurrentSpecialClss.getCourseName());
        }

        // Each redraw creates a new plan dialog, bound to the cached coach user id.
        mSelectPlanDialog = new SelectPlanListDialog(getActivity(), AppNavigator.getCacheCoachUserId());
        mSelectPlanDialog.setOnDialogClickListener(item -> {
            // Picking a plan replaces the selection and clears every course field. A special-type
            // day then cannot be confirmed until a class is chosen again.
            if(item!=null){
                tv_select_plan.setText(item.getPlanName());
                mCurrentSpecialClss = new TrainingPlanResponse.SelectedCourse();
                mCurrentSpecialClss.setPlanId(item.getId());
                mCurrentSpecialClss.setPlanName(item.getPlanName());
                mCurrentSpecialClss.setCourseIdent("");
                mCurrentSpecialClss.setCourseName("");
                mCurrentSpecialClss.setCourseType("");
                mCurrentSpecialClss.setSpecialPlanCourseId("");
                mCurrentSpecialClss.setIsAutoRecommend(1);
                tv_select_class.setText("");
            }
        });

        tv_select_plan.setOnClickListener(view -> {
            mSelectPlanDialog.setCurrentSelect(mCurrentSpecialClss.getPlanId());
            mSelectPlanDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tv_select_class.setOnClickListener(view -> {
            if (StringUtils.isNotNull(mCurrentSpecialClss)) {
                mCourseIdent = StringUtils.parseIntByString(mCurrentSpecialClss.getCourseIdent());
            }
            // The chosen class comes back through WeekDaySelectListener, which is built with this
            // fragment and the open day. showNow adds the dialog immediately rather than on a
            // later frame.
            mSelectClassFragmentDialog = SelectClassFragmentDialog.newInstance(0, mCourseIdent, mUserId,
                    true);
            mSelectClassFragmentDialog.setCallBack(new WeekDaySelectListener(this,trainingDayModel));
            mSelectClassFragmentDialog.showNow(getActivity().getSupportFragmentManager(), "SelectClassFragmentDialog");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        btn_confirm.setOnClickListener(view -> {
            // A special-type day needs a course ident; an empty one stops confirm with a toast and
            // leaves the day unchanged.
            if (mCurrTrainingContent == CustomPlanType.TYPE_SPECIAL.getValue() && TextUtils.isEmpty(mCurrentSpecialClss.getCourseIdent())) {
                ToastUtils.showMessage("选项不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Only here are the working fields copied into the day object, so closing the popup
            // any other way discards the edits.
            trainingDayModel.setSelectedTrainingModeType(String.valueOf(mCurrTrainingContent));
            trainingDayModel.setSelectedTrainingMode(mCurrTrainingMode);
            TrainingPlanResponse.SelectedCustomTrainingModel selectedCustomTrainingModel = trainingDayModel.getSelectedCustomTrainingModel();
            // Custom values are written only if the day already has a custom model. The phase list
            // is stored as is; the next bindPopupData gives the working field a new list, so later
            // edits do not reach this day without another confirm.
            if (selectedCustomTrainingModel != null) {
                selectedCustomTrainingModel.setActionDuration(mCurrActionDuration);
                selectedCustomTrainingModel.setStrengthNum(mCurrStrengthCircleCount);
                selectedCustomTrainingModel.setTrainingPhaseList(mCurrModelPhaseList);
            }
            // User info is fetched again if it was missing at start. Without it, the day's coach
            // id is left as it was.
            if (mUserInfoBean == null) {
                mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
            }
            if (mUserInfoBean != null) {
                trainingDayModel.setCoachId(String.valueOf(mUserInfoBean.getUserInfoDetail().getCoach_id()));
            }
            trainingDayModel.setType(Integer.parseInt(mTrainingMethodType));
            // The system type takes its mode name from the option whose id equals the chosen mode;
            // if no option matches, the name is left unchanged.
            if (mCurrTrainingContent == CustomPlanType.TYPE_SYSTEM.getValue() && trainingDayModel.getOptionTrainingModeList() != null) {
                for (TrainingPlanResponse.TrainingModeOption model : trainingDayModel.getOptionTrainingModeList()) {
                    if (TextUtils.equals(model.getId(), mCurrTrainingMode)) {
                        trainingDayModel.setModeName(model.getDesc());
                    }
                }
            } else if (mCurrTrainingContent == CustomPlanType.TYPE_CUSTOM.getValue()) {
                trainingDayModel.setModeName("个性化模式");
            } else if (mCurrTrainingContent == CustomPlanType.TYPE_SPECIAL.getValue()) {
                trainingDayModel.setModeName("教练课程");
            }
            trainingDayModel.setSelectedCustomCharacteristic(mCurrentSpecialClss);
            // The range check skips the refresh when no row was recorded or the list has shrunk
            // since the tap.
            if(mCurrentIndex >= 0 && mCurrentIndex < mAdapter.getItemCount()) {
                mAdapter.notifyItemChanged(mCurrentIndex);
            }
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    SelectClassFragmentDialog mSelectClassFragmentDialog;
    private SelectPlanListDialog mSelectPlanDialog;

    private void initView(View view) {
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        rv_arrange_list = (RecyclerView) view.findViewById(R.id.rv_arrange_list);
        mAdapter = new CustomPlanAdapter(getActivity());
        rv_arrange_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_arrange_list.setHasFixedSize(true);
        rv_arrange_list.setAdapter(mAdapter);
        // A zero change duration makes notifyItemChanged repaint the row without the change
        // animation. requireNonNull throws if the list has no item animator.
        Objects.requireNonNull(rv_arrange_list.getItemAnimator()).setChangeDuration(0);
        // A tap on a position with no item is ignored. Otherwise the position is kept for the
        // refresh done on confirm.
        mAdapter.setOnItemClickListener(position -> {
            TrainingPlanResponse.TrainingDayModel planBean = mAdapter.getItem(position);
            if (planBean != null) {
                mCurrentIndex = position;
                bindPopupData(planBean);
            }
        });
        initPopupWindow();
    }

    /**
     * Fetches the plan for mUserId and mRoomId. A null response or null data leaves both the list
     * and mPlanResponse as they were. Only onSuccess is handled here.
     */
    private void loadPanData() {
        pend(CoachApi.getUserWeekPlanAndPeriodCharacteristic(mUserId, mRoomId, new ApiCallback<TrainingPlanResponse>() {
            @Override
            public void onSuccess(TrainingPlanResponse planResponse) {
                if (planResponse == null || planResponse.getData() == null) {
                    return;
                }
                mPlanResponse = planResponse;
                mAdapter.setList(mPlanResponse.getData());
            }
        }));
    }

    public void refreshData() {
    }

    // 教课计划，保存接口
    private void setUserWeekPlanV2(String userId, String roomId, List<TrainingPlanResponse.TrainingDayModel> data, String coachNickname) {
        showLoadingDialog();
        if (StringUtils.isNotNullOrZeroSize(data)) {
            for (TrainingPlanResponse.TrainingDayModel datum : data) {
                datum.setRemindTime("20:00");
            }
        }
        pend(CoachApi.setUserWeekPlanAndPeriodCharacteristic(userId, roomId, data, coachNickname, new ApiCallback<SaveWeekPlanResponse>() {
            @Override
            public void onSuccess(SaveWeekPlanResponse planResponse) {
                hideLoadingDialog();
                // Reached only on success; the error and failure paths close the dialog without
                // notifying the callback.
                mTrainArrangeCallback.onSavaSuccess();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request response) {
                super.onFailure(call, callback, response);
                hideLoadingDialog();
            }


        }));
    }

    private void showPopupWindow() {
        // Shows the popup over the window that holds ll_container, aligned to the bottom.
        // bindSheetData calls this at the start of every redraw.
        mPopupWindow.showAtLocation(ll_container, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing until a load has succeeded. The coach nickname sent is the value stored under
     * AppConstants.SP_KEY_USERNAME, converted to text.
     */
    public void requestSaveData() {
        if (mPlanResponse != null) {
            setUserWeekPlanV2(mUserId,
                    mRoomId,
                    mPlanResponse.getData(),
                    SpUtils.getObject(getActivity(), AppConstants.SP_KEY_USERNAME).toString());
        }
    }

    public void setCallBack(SaveCallback callBack) {
        mTrainArrangeCallback = callBack;
    }
}
