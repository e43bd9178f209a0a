/*
 * Shows a paged, filterable two-column grid of training actions, and either opens an action's
 * detail page or, in select mode, collects the tapped actions and hands them back. Arguments pass
 * from newInstance into fields in onCreate. onViewCreated then binds the views and listeners and
 * starts the config, label and first-page requests. Every filter change (search text, part or
 * equipment labels chosen in the dialogs, the custom toggle) resets the page counter and reloads
 * page one, while pull-up loading appends the next page. On submit with a target count, the picks
 * become CourseActionBean objects that are either posted on EventBus or passed to the
 * video-recording screen; without a count, they become TrainPhasesActionModel objects returned
 * through setResult.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.CourseInfo;
import com.lantedor.littacoach.model.bean.PageInfo;
import com.lantedor.littacoach.ui.course.ActionDetailActivity;
import com.lantedor.littacoach.ui.course.CreateAcquireCustomerVideoActivity;
import com.lantedor.littacoach.ui.course.adapter.ActionTabAdapter;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.DictBean;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp2;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.ActionGroupBean;
import com.lantedor.littacoach.ui.promotion.bean.ActionPartsBean;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.DictionaryRsp;
import com.lantedor.littacoach.ui.promotion.bean.PageListBean;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.ActionLabelDialog2;
import com.lantedor.littacoach.utils.SkeletonUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.live.task.ViewUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * All the filter tabs, the search button and the submit button share this class as their click
 * listener, so onClick tells them apart by view id.
 */
public class ClassActionFragment extends LantedorBaseFragment implements View.OnClickListener {
    private TextView tv_search_parts;
    private TextView tv_search_equipment;
    private TextView tv_search_custom;
    private TextView tv_search;
    private RelativeLayout rl_bottom;

    private Button btn_submit;

    /**
     * Flipped by the custom tab and sent as-is with every list request; it starts false, so the
     * first load is not limited to custom actions.
     */
    private boolean isCustomSearch;

    /**
     * Read from the arguments; it decides whether a tap toggles selection or opens a detail page
     * and whether the bottom bar shows, and it is passed to the adapter.
     */
    private boolean mIsSelectMode = false;
    /**
     * Always reset to mSelectList.size() after a tap; submit only acts when it is above zero, and
     * the button label shows it.
     */
    private int mSelectNum;
    /**
     * Current picks, matched by actionId rather than object identity; it is passed to the adapter
     * on every setActionData so picks stay marked after reloads.
     */
    private ArrayList<CourseActionRsp2.ActionItem> mSelectList = new ArrayList<>();

    /**
     * Cleared in initData and then replaced as a whole by loadConfigData's response, not filled in
     * place.
     */
    List<DictBean> actionFilterBeanList = new ArrayList<>();
    /**
     * Label groups whose secondary entries carry the selected flags that getSearchIds reads; a
     * dialog confirm or reset replaces this reference with the dialog's own list.
     */
    private List<ActionGroupBean> partsList = new ArrayList<>();//部位
    private List<ActionGroupBean> equipmentList = new ArrayList<>();//设备

    private EditText et_action_search;                //输入框
    private LinearLayout ll_empty;
    private PullToRefreshRecyclerView rv_action_list;

    /**
     * Pages are 1-based; comparing currentPage with this value decides whether a response replaces
     * the list or is appended to it.
     */
    private final int FIRST_PAGE = 1;
    private int currentPage = FIRST_PAGE;   // 当前页

    /**
     * Both dialogs are built lazily on the first showLabelDialog call and reused afterwards, so
     * their listeners are attached only once.
     */
    private ActionLabelDialog2 actionPartsDialog;   // 部位
    private ActionLabelDialog2 actionEquipmentDialog;      // 器械
    private ActionTabAdapter mAdapter;
    /**
     * Set only when a load asks for the skeleton, which is the initial load; every callback hides
     * it if present.
     */
    private ViewSkeletonScreen mSkeLoading;
    private ViewSkeletonScreen.Builder mSkeBuilder;

    private Activity mActivity;
    /**
     * Required number of picks; 0 means no fixed count, so there is no limit and the button stays
     * enabled, while a nonzero count enables the button only at exactly that many picks.
     */
    private int selectActionCount = 0;
    /**
     * These template values are only carried through into the bundle given to the video-recording
     * screen.
     */
    private String mPlanId = "";
    private String mTabTitle;
    private String mTemplateId = "";
    private String mVideoCoverUrl = "";
    private String mTemplateTips;

    private String mVideoUrl = "";
    private String group = "";
    private String unit = "";
    /**
     * Starts empty and is filled from the "video_name" extra that the video screen returns when
     * cancelled, so a later submit sends it along.
     */
    private String courseName = "";
    /**
     * Read with a default of false, so the EventBus path is used only when a caller asks for it
     * explicitly.
     */
    private Boolean isNeedBack;//为true时通过事件回传选中动作并关闭页面

    private View mContentView;

    public ClassActionFragment() {
        // Required empty public constructor
    }

    /**
     * @param isSelectMode 是否是选择动作模式，true：选择动作，false：动作选择看详情
     */
    public static ClassActionFragment newInstance(boolean isSelectMode, String title) {
        // The short form means select mode without a target count, so a submit returns the picks
        // through setResult and not through the video screen.
        return newInstance(isSelectMode, title, 0, "", "",
                "", "", "", "", "", false);
    }

    public static ClassActionFragment newInstance(boolean isSelectMode, String title, int selectNum, String planId,
                                                  String templateId, String templateTips, String videoCoverUrl,
                                                  String videoUrl, String group, String unit, Boolean isNeedBack) {
        // Every value travels in the argument bundle under keys that onCreate reads back, so a key
        // renamed in one place must be renamed in the other.
        ClassActionFragment fragment = new ClassActionFragment();
        Bundle args = new Bundle();
        args.putBoolean("bundle_is_select_action_mode", isSelectMode);
        args.putString("bundle_tab_title", title);
        args.putInt("bundle_select_action_count", selectNum);
        args.putString("bundle_template_plan_id", planId);
        args.putString("bundle_template_id", templateId);
        args.putString("bundle_template_tips", templateTips);
        args.putString("bundle_template_video_cover_url", videoCoverUrl);
        args.putString("bundle_template_video_url", videoUrl);
        args.putString("bundle_template_group", group);
        args.putString("bundle_template_unit", unit);
        args.putBoolean("isNeedBack", isNeedBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, all fields keep their declared defaults, which means browse mode with
        // no count.
        if (getArguments() != null) {
            mIsSelectMode = getArguments().getBoolean("bundle_is_select_action_mode");
            mTabTitle = getArguments().getString("bundle_tab_title");
            selectActionCount = getArguments().getInt("bundle_select_action_count", 0);
            mTemplateId = getArguments().getString("bundle_template_id");
            mTemplateTips = getArguments().getString("bundle_template_tips");
            mPlanId = getArguments().getString("bundle_template_plan_id");
            mVideoCoverUrl = getArguments().getString("bundle_template_video_cover_url");
            mVideoUrl = getArguments().getString("bundle_template_video_url");
            group = getArguments().getString("bundle_template_group");
            unit = getArguments().getString("bundle_template_unit");
            isNeedBack = getArguments().getBoolean("isNeedBack", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_class_action, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The order is required: initView needs mContentView and mActivity, initListener needs the
        // bound views, and initData needs the skeleton builder that initView creates.
        mActivity = getActivity();
        mContentView = contentView;
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        tv_search_parts.setOnClickListener(this);
        tv_search_equipment.setOnClickListener(this);
        tv_search_custom.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // The keyboard's search key does the same as the search button, and returning true
        // consumes the event; other editor actions go through unhandled.
        et_action_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeybord();
                getFirstPageData();
                return true;
            }
            return false;
        });
    }

    private void initView() {
        tv_search_parts = mContentView.findViewById(R.id.tv_search_parts);
        tv_search_equipment = mContentView.findViewById(R.id.tv_search_equipment);
        tv_search_custom = mContentView.findViewById(R.id.tv_search_custom);
        et_action_search = mContentView.findViewById(R.id.et_action_search);
        tv_search = mContentView.findViewById(R.id.tv_search);
        ll_empty = mContentView.findViewById(R.id.ll_error_empty);
        rv_action_list = mContentView.findViewById(R.id.rv_action_class_list);
        rl_bottom = mContentView.findViewById(R.id.rl_bottom);

        btn_submit = mContentView.findViewById(R.id.btn_submit);
        // With a count of 3, for example, the button starts as "0/3  完成选择" and stays disabled
        // until exactly three actions are picked.
        if (selectActionCount != 0) {
            btn_submit.setText(mSelectNum + "/" + selectActionCount + "  完成选择");
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setText("添加" + mSelectNum + "个动作");
        }
        initRecyclerView();

        // The submit bar is only useful when picking, so browse mode hides it.
        if (mIsSelectMode) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        // The skeleton is only prepared here; getActionListByPartsTab(true) shows it over the
        // list.
        mSkeBuilder = SkeletonUtils.getSkeletonBuilder(rv_action_list, R.layout.view_action_more_choice_library_ske);

    }

    private void hideKeybord() {
        // The service is checked for null and for its type before the cast, so a missing input
        // manager just skips hiding.
        if (et_action_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) != null &&
                et_action_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                        instanceof InputMethodManager
        ) {
            InputMethodManager imm = (InputMethodManager)
                    et_action_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_action_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = rv_action_list.getContentView();
        // Two columns; getSpanSize below decides how many of them each item takes.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mAdapter = new ActionTabAdapter(mActivity, mIsSelectMode, new ActionTabAdapter.ActionItemListener() {
            @Override
            public void onItemClick(@Nullable CourseActionRsp2.ActionItem item) {
                // Null items are ignored, so a tap on such a cell does nothing.
                if (item != null) {
                    if (mIsSelectMode) {
                        if (hasSelected(item)) {
                            removeSelected(item);
                        } else {
                            // The limit is only checked when adding; with a count of 3 and three
                            // picks a fourth tap is dropped, while tapping a picked item still
                            // removes it because that branch comes first.
                            if (selectActionCount != 0 && mSelectNum >= selectActionCount) {
                                return;
                            }
                            addSelected(item);
                        }
                        mSelectNum = mSelectList.size();
                        if (selectActionCount != 0) {
                            btn_submit.setText(mSelectNum + "/" + selectActionCount + "  完成选择");
                            // For example, 2 of 3 leaves the button disabled, and 3 of 3 enables
                            // it.
                            btn_submit.setEnabled(mSelectNum == selectActionCount);
                        } else {
                            btn_submit.setText("添加" + mSelectNum + "个动作");
                        }

                        // A full refresh is used because the adapter draws the pick marks from
                        // mSelectList, and a tap can change any cell.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Custom actions open their own detail screen with
                        // REQUEST_CODE_CUSTOM_ACTION; onActivityResult reloads page one when that
                        // request comes back with RESULT_OK.
                        if (item.isCustom()) {
                            Intent intent = new Intent(mActivity, CustomActionDetailActivity.class);
                            intent.putExtra("bundle_custom_action_id", item.getActionId());
                            mActivity.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_CUSTOM_ACTION);
                        } else {
                            Intent intent = new Intent(mActivity, ActionDetailActivity.class);
                            intent.putExtra("task_action_id", item.getActionId());
                            mActivity.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onShowMore(@Nullable CourseActionRsp2.EquipmentItem equipmentItem) {
            }
        });
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 2 take one of the two columns, so two fit on a row; every
                // other view type takes the whole row.
                return mAdapter.getItemViewType(position) == 2 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // A pull to refresh restarts at page one, while auto-load asks for currentPage without
        // resetting it and reuses the filters.
        rv_action_list.setPullRefreshEnabled(true);
        rv_action_list.setPullAutoLoadEnabled(true);
        rv_action_list.setOnRefreshListener(view -> {
            hideKeybord();
            getFirstPageData();
        });
        rv_action_list.setOnLoadListener(view -> getActionListByPartsTab(false));
    }

    /**
     * A match is by actionId equality, so an item from a reloaded page still counts as picked even
     * when it is a new object.
     */
    private boolean hasSelected(CourseActionRsp2.ActionItem item) {
        for (CourseActionRsp2.ActionItem action : mSelectList) {
            if (action.getActionId().equals(item.getActionId())) {
                return true;
            }
        }
        return false;
    }

    private void removeSelected(CourseActionRsp2.ActionItem item) {
        for (CourseActionRsp2.ActionItem action : mSelectList) {
            if (action.getActionId().equals(item.getActionId())) {
                // The method returns right after the removal because a for-each loop that went on
                // after changing the list would throw ConcurrentModificationException.
                mSelectList.remove(action);
                return;
            }
        }
    }

    private void addSelected(CourseActionRsp2.ActionItem item) {
        // Called only after hasSelected returned false, so the list never holds two items with one
        // actionId.
        mSelectList.add(item);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search_parts) {
            // An empty label list means the label request has not yet succeeded, so the user sees
            // a toast, the labels are fetched again, and the click is tracked before the early
            // return.
            if (partsList.isEmpty()) {
                ToastUtils.showMessage("发生错误了，请稍后重试");
                getActionLabelData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //部位
            showLabelDialog(true);

        } else if (v.getId() == R.id.tv_search_equipment) {
            if (equipmentList.isEmpty()) {
                ToastUtils.showMessage("发生错误了，请稍后重试");
                getActionLabelData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //设备
            showLabelDialog(false);
            actionEquipmentDialog.show();

        } else if (v.getId() == R.id.tv_search_custom) {
            // The custom tab works as a toggle: its color shows the state and the list reloads
            // from page one.
            isCustomSearch = !isCustomSearch;
            setSearchStyle(tv_search_custom, isCustomSearch);
            getFirstPageData();
        } else if (v.getId() == R.id.tv_search) {
            hideKeybord();
            getFirstPageData();
        } else if (v.getId() == R.id.btn_submit) {
            hideKeybord();
            // 完成选择
            if (mSelectNum > 0) {
                if (selectActionCount != 0) {
                    // Each pick is copied field by field into the bean form that the course
                    // screens use, with the cover going to coverUrl.
                    ArrayList<CourseActionRsp.CourseActionBean> actionBeanList = new ArrayList<>();
                    CourseActionRsp.CourseActionBean actionBean;
                    for (CourseActionRsp2.ActionItem item : mSelectList) {
                        actionBean = new CourseActionRsp.CourseActionBean();
                        actionBean.setActionId(item.getActionId());
                        actionBean.setShortName(item.getShortName());
                        actionBean.setSideName(item.getSideName());
                        actionBean.setCoverUrl(item.getCover());
                        actionBean.setActionWebpModel(item.getActionWebp());
                        actionBeanList.add(actionBean);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("actions", actionBeanList);
                    bundle.putString("templateId", mTemplateId);
                    bundle.putString("templateTips", mTemplateTips);
                    bundle.putString("planId", mPlanId);
                    bundle.putString("videoCoverUrl", mVideoCoverUrl);

                    bundle.putString("videoUrl", mVideoUrl);
                    bundle.putString("group", group);
                    bundle.putString("unit", unit);
                    bundle.putString("courseName", courseName);
                    // With isNeedBack the list is posted as a CourseInfo on the default EventBus
                    // and the host activity closes; the bundle built above is not used on this
                    // path.
                    if (isNeedBack) {
                        CourseInfo courseInfo = new CourseInfo();
                        courseInfo.setSelectActionList(actionBeanList);
                        EventBus.getDefault().post(courseInfo);
                        mActivity.finish();
                    } else {
                        // 跳转录视频页
                        Intent intent = new Intent(getActivity(), CreateAcquireCustomerVideoActivity.class);
                        intent.putExtras(bundle);
                        if (getActivity() != null)
                            getActivity().startActivityForResult(intent, 0);
                    }
                } else {
                    // Without a target count, the picks go back to the host activity as
                    // TrainPhasesActionModel objects under "bundle_select_action_list" with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> actionList = new ArrayList<>();
                    SpecialPlanListRsp.TrainPhasesActionModel model;
                    for (CourseActionRsp2.ActionItem item : mSelectList) {
                        model = new SpecialPlanListRsp.TrainPhasesActionModel();
                        model.setActionId(item.getActionId());
                        model.setShortName(item.getShortName());
                        model.setSideName(item.getSideName());
                        model.setActionCover(item.getCover());
                        model.setActionWebpModel(item.getActionWebp());
                        actionList.add(model);
                    }
                    intent.putExtra("bundle_select_action_list", actionList);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            } else {
                ToastUtils.showLongMessage("您还未添加动作");
            }
        }
        // Every branch that reaches the end reports the click once, which matches the calls made
        // before the early returns above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_CUSTOM_ACTION) {
            refreshData();
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 0 && data != null) {
            if (data.hasExtra("video_name")) {
                courseName = data.getStringExtra("video_name");
            }
        }
    }

    public void initData() {
        // The three requests are issued one after another but do not depend on each other; only
        // the list load shows the skeleton.
        actionFilterBeanList.clear();
        loadConfigData();
        getActionLabelData();
        getActionListByPartsTab(true);
    }

    /*按搜索条件分页获取动作列表*/
    private void getActionListByPartsTab(boolean showSke) {
        if (showSke) {
            mSkeLoading = mSkeBuilder.show();
        }
        // The keyword is trimmed, so whitespace-only input searches with an empty keyword.
        String searchKey = et_action_search.getText().toString().trim();
        // Each request sends the current page, the keyword, the selected equipment and part label
        // types, and the custom flag, so the filters in force when it starts shape the result.
        pend(PromotionApi.searchActionPageList(currentPage, searchKey,
                getSearchIds(equipmentList),
                getSearchIds(partsList),
                isCustomSearch,
                new ApiCallback<PageListBean>() {
                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        if (mSkeLoading != null) {
                            mSkeLoading.hide();
                        }
                        // The page counter holds the next page to request, since each success that
                        // is not the last page advances it. On a failed load past the first page
                        // it keeps the failed page for the next load-more and the list already
                        // shown stays; on a failed first page the list is cleared and the empty
                        // view shown.
                        if (currentPage > FIRST_PAGE) {
                            rv_action_list.completeRefresh(true);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            rv_action_list.completeRefresh(false);
                            ll_empty.setVisibility(View.VISIBLE);
                            mAdapter.setActionData(null, mSelectList);
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest call, ApiCallback callback, Request response) {
                        super.onFailure(call, callback, response);
                        if (mSkeLoading != null) {
                            mSkeLoading.hide();
                        }
                        // This failure path handles the page counter and the list the same way
                        // onError does.
                        if (currentPage > FIRST_PAGE) {
                            rv_action_list.completeRefresh(true);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            rv_action_list.completeRefresh(false);
                            ll_empty.setVisibility(View.VISIBLE);
                            mAdapter.setActionData(null, mSelectList);
                        }
                    }

                    @Override
                    public void onSuccess(PageListBean data) {
                        if (mSkeLoading != null) {
                            mSkeLoading.hide();
                        }
                        if (data != null) {
                            // Page one replaces the list and scrolls to the top; an empty or null
                            // data list shows the empty view instead.
                            if (currentPage == FIRST_PAGE) {
                                RecyclerView recyclerView = rv_action_list.getContentView();
                                recyclerView.scrollToPosition(0);
                                if (data.getData() != null && !data.getData().isEmpty()) {
                                    ll_empty.setVisibility(View.GONE);
                                    mAdapter.setActionData(data.getData(), mSelectList);//有数据
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    mAdapter.setActionData(null, mSelectList);
                                }
                            } else {
                                // Later pages are appended without touching the empty view.
                                mAdapter.addActionData(data.getData());
                            }
                            PageInfo pageInfo = data.getPage();
                            // The total page count arrives as a string and is parsed; with 3
                            // pages, a success at page 2 passes true and moves to 3, while a
                            // success at page 3 passes false and stays at 3. Without page info the
                            // counter always advances.
                            if (pageInfo != null && currentPage >= StringUtils.parseIntByString(pageInfo.getPages())) {
                                rv_action_list.completeRefresh(false);
                            } else {
                                rv_action_list.completeRefresh(true);
                                currentPage++;
                            }
                        } else {
                            // A null body is handled like a failed request.
                            if (currentPage > FIRST_PAGE) {
                                rv_action_list.completeRefresh(true);
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                rv_action_list.completeRefresh(false);
                                ll_empty.setVisibility(View.VISIBLE);
                                mAdapter.setActionData(null, mSelectList);
                            }
                        }
                    }
                }));
    }

    /**
     * 获取动作部位或器械标签
     */
    private void getActionLabelData() {

        pend(PromotionApi.queryActionConfigModel(new ApiCallback<ActionPartsBean>() {
            @Override
            public void onSuccess(ActionPartsBean data) {
                // Each list is replaced only when the response includes it, so a missing list
                // keeps what was loaded before.
                if (data != null && data.getData() != null) {
                    if (data.getData().getPartsList() != null) {
                        partsList.clear();
                        partsList.addAll(data.getData().getPartsList());
                    }
                    if (data.getData().getEquipmentList() != null) {
                        equipmentList.clear();
                        equipmentList.addAll(data.getData().getEquipmentList());
                    }
                }
            }
        }));
    }

    /**
     * 获取选中的标签ID
     */
    private List<String> getSearchIds(List<ActionGroupBean> groupList) {
        // Collects the dictType of every selected secondary entry across all groups and skips null
        // groups; with nothing selected it returns an empty list, so that filter adds no
        // restriction.
        List<String> selectIds = new ArrayList<>();
        for (ActionGroupBean bean : groupList) {
            if (bean != null && bean.getSecondaryDict() != null) {
                for (CustomActionDetailRsp.ActionDictModel model :
                        bean.getSecondaryDict()) {
                    if (model.isSelected()) {
                        selectIds.add(model.getDictType());
                    }
                }
            }
        }
        return selectIds;
    }

    /**
     * 获取选中的标签的ID
     */
    private List<String> getSelectedDeviceType() {
        List<String> deviceTypeList = new ArrayList<>();
        for (int i = 0; i < actionFilterBeanList.size(); i++) {
            DictBean dictBean = actionFilterBeanList.get(i);
            if (dictBean.isSelected()) {
                deviceTypeList.add(dictBean.getDictType());
            }
        }
        return deviceTypeList;
    }

    // 重置数据
    private void getFirstPageData() {
        // Resets to page one, then loads without the skeleton so the list stays visible while it
        // reloads.
        currentPage = FIRST_PAGE;
        getActionListByPartsTab(false);
    }


    // 加载设备类型
    private void loadConfigData() {
        pend(PromotionApi.queryActionLabel(new ApiCallback<DictionaryRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request response) {
                super.onFailure(call, callback, response);
            }

            @Override
            public void onSuccess(DictionaryRsp rsp) {
                // Only a successful response replaces the equipment dictionary; error and failure
                // just go to the base callback.
                if (rsp.isSuccess()) {
                    actionFilterBeanList = rsp.getData().getEquipment();
                }
            }
        }));
    }

    private void showLabelDialog(boolean isPartsTag) {

        /*获取部位筛选view的位置*/
        int[] locationPart = new int[2];
        // The parts tab's position in the window gives the vertical offset that places the dialogs
        // just below the filter row.
        tv_search_parts.getLocationInWindow(locationPart);
        int partOffsetX = locationPart[0];
        int partOffsetY = locationPart[1];
        if (actionPartsDialog == null) {
            // Both dialogs use the bottom edge of the parts tab (its top plus its height) as their
            // offset.
            actionPartsDialog = new ActionLabelDialog2(getContext(), partsList, partOffsetY + tv_search_parts.getHeight(), false);
            // While a dialog is open, its tab shows a blue up arrow and blue text.
            actionPartsDialog.setOnShowListener(dialogInterface -> {
                setTextViewDrawables(tv_search_parts, R.mipmap.icon_action_search_up_blue);
                setSearchStyle(tv_search_parts, true);
            });
            actionPartsDialog.setOnDismissListener(dialogInterface -> {
                int drawableId;
                boolean isSelected;
                // On dismiss, a tab text still equal to the default label means nothing is chosen,
                // which gives a grey down arrow and dark text; any other text keeps the tab blue
                // with a blue down arrow.
                if (TextUtils.equals(tv_search_parts.getText().toString(), "部位")) {
                    drawableId = R.mipmap.icon_action_search_down;
                    isSelected = false;
                } else {
                    drawableId = R.mipmap.icon_action_search_down_blue;
                    isSelected = true;
                }
                setTextViewDrawables(tv_search_parts, drawableId);
                setSearchStyle(tv_search_parts, isSelected);
            });
            actionPartsDialog.setOnTypeClick(new ActionLabelDialog2.ActionLabelDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirm and reset do the same thing: take the dialog's label list, which
                    // getSearchIds reads on the next request, put the chosen text on the tab, and
                    // reload from page one.
                    partsList = actionPartsDialog.getLabelList();
                    setSearchText(actionPartsDialog.getSelectedContent(), true);
                    getFirstPageData();

                }

                @Override
                public void onReset() {
                    partsList = actionPartsDialog.getLabelList();
                    setSearchText(actionPartsDialog.getSelectedContent(), true);
                    getFirstPageData();
                }
            });
        }
        if (actionEquipmentDialog == null) {
            actionEquipmentDialog = new ActionLabelDialog2(getContext(), equipmentList, partOffsetY + tv_search_parts.getHeight(), false);
            actionEquipmentDialog.setOnShowListener(dialogInterface -> {
                setTextViewDrawables(tv_search_equipment, R.mipmap.icon_action_search_up_blue);
                setSearchStyle(tv_search_equipment, true);
            });
            actionEquipmentDialog.setOnDismissListener(dialogInterface -> {
                int drawableId;
                boolean isSelected;
                if (TextUtils.equals(tv_search_equipment.getText().toString(), "设备")) {
                    drawableId = R.mipmap.icon_action_search_down;
                    isSelected = false;
                } else {
                    drawableId = R.mipmap.icon_action_search_down_blue;
                    isSelected = true;
                }
                setTextViewDrawables(tv_search_equipment, drawableId);
                setSearchStyle(tv_search_equipment, isSelected);
            });
            actionEquipmentDialog.setOnTypeClick(new ActionLabelDialog2.ActionLabelDialogListener() {
                @Override
                public void onConfirm() {
                    equipmentList = actionEquipmentDialog.getLabelList();
                    setSearchText(actionEquipmentDialog.getSelectedContent(), false);
                    getFirstPageData();
                }

                @Override
                public void onReset() {
                    equipmentList = actionEquipmentDialog.getLabelList();
                    setSearchText(actionEquipmentDialog.getSelectedContent(), false);
                    getFirstPageData();
                }
            });
        }
        // The current list is set on the dialog before it shows, so labels fetched after the
        // dialog was built still appear.
        if (isPartsTag) {
            actionPartsDialog.setData(partsList);
            actionPartsDialog.show();
        } else {
            actionEquipmentDialog.setData(equipmentList);
            actionEquipmentDialog.show();
        }
    }

    private void setTextViewDrawables(TextView tv, int drawableId) {
        // 获取drawableRight
        Drawable drawableRight = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // 12dp square; without them the icon would not show at a known size.
        drawableRight.setBounds(0, 0, ViewUtils.INSTANCE.dpToPx(12.0F), ViewUtils.INSTANCE.dpToPx(12.0F));
        tv.setCompoundDrawables(null, null, drawableRight, null);
    }

    private void setSearchStyle(TextView textView, boolean selected) {
        if (selected) {
            // Blue marks an active filter and dark grey an inactive one.
            textView.setTextColor(getResources().getColor(R.color.color_1890ff));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_333333));

        }
    }

    private void setSearchText(String selectedContent, boolean isPartTab) {
        if (isPartTab) {
            // An empty selection puts back the default label, which the dismiss listeners compare
            // against to decide the tab style.
            tv_search_parts.setText(TextUtils.isEmpty(selectedContent) ? "部位" : selectedContent);
        } else {
            tv_search_equipment.setText(TextUtils.isEmpty(selectedContent) ? "设备" : selectedContent);
        }
    }

    public void refreshData() {
        // Public entry point that reloads from page one with the current filters, used here after
        // a custom action detail returns OK.
        getFirstPageData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible to the user, a view event with the tab title is sent.
        if (isVisibleToUser) {
            LantedorSensorsDataApi.getInstance().trackAppViewClick("训练计划", mTabTitle);
        }
    }
}
