/*
 * Shows a pull-to-refresh list of course cards from CoachCourseApi.pageCourseCard, filtered by a
 * keyword and the user id, and reports the chosen card through SelectClassCallback. onCreate reads
 * the arguments set in newInstance, onViewCreated builds the views and listeners, and onResume
 * calls loadList each time the fragment resumes. loadList, the click handlers and the refresh
 * listener share seachKeyword, pageNum, mSelectClassId and mSelectModel. After every successful
 * load, the item whose id equals mSelectClassId is marked again so the choice survives reloads. In
 * select-back mode a tap reports at once and the confirm bar is hidden; otherwise a tap only
 * records the choice and the confirm button reports it.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.FeaturedCoursesListAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.ui.promotion.view.AllActionListDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

/**
 * @Desc : 选择课程
 */
public class SelectSpecialClassFragment extends LantedorBaseFragment implements View.OnClickListener {

    private EditText et_featured_courses_search;
    private TextView tv_search;
    private PullToRefreshListView lv_content;
    private LinearLayout ll_empty;
    private FeaturedCoursesListAdapter featuredCoursesListAdapter;
    /**
     * Query sent with every request; it is "" until a search and changes only on the search button
     * or the keyboard search action, not while typing.
     */
    private String seachKeyword = "";

    /**
     * 1 makes the next successful load clear the adapter first; a larger value makes it append.
     */
    private int pageNum = 1;
    private Activity mActivity;
    private TextView tv_add_special_class;
    private RelativeLayout rl_bottom;
    private Button btn_confirm_choose;
    private AllActionListDialog allActionListDialog;
    /**
     * True makes an item tap report immediately instead of waiting for the confirm button.
     */
    private boolean mIsSelectBack = false;
    private SelectClassCallback mCallBack;
    private String mUserId;
    /**
     * Id of the card to highlight: from the arguments at first (0 when absent), then from each
     * tap.
     */
    private int mSelectClassId;
    /**
     * Null until a tap or a reload finds mSelectClassId; the confirm button requires it.
     */
    private FeaturedClassListRsp.FeaturedClassModel mSelectModel;

    /**
     * Passed as the first argument of pageCourseCard and fixed at "0" here.
     */
    String ifInstruments = "0";


    /**
     * These keys are read back in onCreate; the id picks which card is preselected after loading.
     */
    public static SelectSpecialClassFragment newInstance(int selectClassId, String userId, boolean selectBack) {
        SelectSpecialClassFragment fragment = new SelectSpecialClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_special_class_id", selectClassId);
        bundle.putString("bundle_promotion_user_id", userId);
        bundle.putBoolean("bundle_is_select_back",selectBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // The text is read only here, so the edited query takes effect when searched, and
                // pageNum 1 makes the results replace the list.
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                pageNum = 1;
                loadList();
                break;
            case R.id.tv_add_special_class:
                // When this screen comes back, onResume calls loadList again, so the list is
                // re-fetched.
                AppNavigator.toAddSpecialClass(mActivity, 2);
                break;
            case R.id.btn_confirm_choose:
                if (mSelectModel!=null){
                    // The host must have called setCallBack by now, because mCallBack is used
                    // without a check.
                    mCallBack.onSelectClass(mSelectModel);
                }else {
                    ToastUtils.showMessage("请选择上课内容");
                }
                break;
        }
        // Runs after the switch, so every click, matched or not, is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_special_class, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        initView(view);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!=null){
            mSelectClassId = getArguments().getInt("bundle_special_class_id");
            // The boolean defaults to false when absent; getInt gives 0 for a missing id.
            mIsSelectBack = getArguments().getBoolean("bundle_is_select_back",false);
            mUserId = getArguments().getString("bundle_promotion_user_id");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first show, with whatever keyword and pageNum are
        // current.
        loadList();
    }

    private void initView(View rootView) {
        et_featured_courses_search = rootView.findViewById(R.id.et_featured_courses_search);
        tv_search = rootView.findViewById(R.id.tv_search);
        lv_content = rootView.findViewById(R.id.rv_featured_courses_list);
        // In this mode only pull-down refresh is enabled.
        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ll_empty = rootView.findViewById(R.id.ll_error_empty);
        tv_add_special_class = rootView.findViewById(R.id.tv_add_special_class);
        rl_bottom = rootView.findViewById(R.id.rl_bottom);
        btn_confirm_choose = rootView.findViewById(R.id.btn_confirm_choose);

        // In select-back mode taps report straight away, so the bottom confirm bar is not needed.
        if (mIsSelectBack) {
            rl_bottom.setVisibility(View.GONE);
        }else {
            rl_bottom.setVisibility(View.VISIBLE);
        }

        featuredCoursesListAdapter = new FeaturedCoursesListAdapter(mActivity);
        lv_content.setAdapter(featuredCoursesListAdapter);
        featuredCoursesListAdapter.setOnItemClickListener(new FeaturedCoursesListAdapter.FeaturedCourseClickListener() {
            @Override
            public void onItemClick(FeaturedClassListRsp.FeaturedClassModel model) {
                // A null model is ignored; otherwise the tap is recorded, and the id update keeps
                // the choice marked on the next reload.
                if (model!=null){
                    mSelectModel = model;
                    mSelectClassId = mSelectModel.getId();
                    if (mIsSelectBack){
                        mCallBack.onSelectClass(mSelectModel);
                    }
                }
            }

            @Override
            public void onShowAllActionClick(FeaturedClassListRsp.FeaturedClassModel model) {
                // Fetches the course detail so the dialog can show every action of the card.
                getAllActionList(model);
            }
        });

        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                pageNum = 1;
                // Resetting to 1 makes the refresh replace the list rather than append to it.
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                pageNum++;
                // The incremented page makes the success path append instead of clearing.
                loadList();
            }
        });
        tv_search.setOnClickListener(this);
        tv_add_special_class.setOnClickListener(this);
        btn_confirm_choose.setOnClickListener(this);

        //   editor搜索事件  实际上是重写回车键
        et_featured_courses_search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // 当点击搜索键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 处理事件
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                // Same steps as the search button, so both paths give the same result.
                pageNum = 1;
                loadList();
                // 隐藏软键盘
                hideKeybord();
                return true;
            }
            return false;
        });

        // One dialog instance is reused for every card's action list.
        allActionListDialog = new AllActionListDialog(mActivity);
    }

    private void loadList() {

        pend(CoachCourseApi.pageCourseCard(ifInstruments, seachKeyword, mUserId, new ApiCallback<FeaturedClassListRsp>() {
            @Override
            public void onError(ApiResponse response) {
                // Both failure paths stop the refresh spinner and leave any items already in the
                // adapter; the empty view shows only when there are none.
                super.onError(response);
                lv_content.onRefreshComplete();
                ll_empty.setVisibility(featuredCoursesListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                lv_content.onRefreshComplete();
                ll_empty.setVisibility(featuredCoursesListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(FeaturedClassListRsp rsp) {
                lv_content.onRefreshComplete();
                // Page 1 clears first so a refresh replaces the list; any other page appends to
                // what is shown.
                if (pageNum == 1) {
                    featuredCoursesListAdapter.clearData();
                }
                // A null response or empty data adds nothing; on page 1 that leaves the list empty
                // and the empty view shows.
                if (rsp != null && rsp.getData() != null && rsp.getData().size() != 0) {
                    featuredCoursesListAdapter.addList(rsp.getData());
                }

                // Only the first card whose id equals mSelectClassId is marked and becomes
                // mSelectModel; e.g. with id 0 from a missing argument, only a card with id 0
                // matches, and the loop stops at the first duplicate.
                if (StringUtils.isNotNullOrZeroSize(featuredCoursesListAdapter.getList())) {
                    for (FeaturedClassListRsp.FeaturedClassModel model : featuredCoursesListAdapter.getList()) {
                        if (model.getId() == mSelectClassId){
                            model.setSelect(true);
                            mSelectModel = model;
                            featuredCoursesListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                // The empty view follows the adapter's total count, not this page's size.
                if (featuredCoursesListAdapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeybord() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) et_featured_courses_search.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides using the token of whichever view currently has focus in the activity.
        imm.hideSoftInputFromWindow(
                mActivity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void getAllActionList(FeaturedClassListRsp.FeaturedClassModel model) {
        // The detail is looked up by the card's course ident and course type.
        pend(CoachCourseApi.courseDetail(model.getCourseIdent(), model.getCourseType(), new ApiCallback<PromotionCourseResponse>() {
            @Override
            public void onSuccess(PromotionCourseResponse courceDetailRsp) {
                // The dialog opens only when the detail holds at least one action; otherwise the
                // tap does nothing visible.
                if (StringUtils.isNotNullOrZeroSize(courceDetailRsp.getData().getActionInfoModelList())) {
                    allActionListDialog.setCourceDetailRsp(courceDetailRsp);
                    allActionListDialog.show();
                }
            }
        }));

    }


    /**
     * Must be called before the user can tap a card in select-back mode or press confirm.
     */
    public void setCallBack(SelectClassCallback callBack){
        this.mCallBack = callBack;
    }


    /**
     * Implemented by the host to receive the chosen card.
     */
    public interface SelectClassCallback{
         void onSelectClass(FeaturedClassListRsp.FeaturedClassModel model);
    }

    public void refreshData(){
    }

}
