/*
 * Shows a paged action list for the user id passed in, searchable by text and filtered by a
 * trained-type choice, where the user either ticks actions or switches on auto-recommend. The
 * confirm button hands the auto flag and the ticked list to a GuideActionSelectListener. Manual
 * mode requires at least three actions. Auto-recommend and manual ticking exclude each other:
 * turning auto on clears the selection, and ticking or unticking an item turns auto off.
 * mTrainedType, pageNum and mSelectList are shared by the filter, search, pull listeners and
 * request callbacks, and every fetch re-marks rows from mSelectList.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lantedor.littacoach.ui.course.adapter.SelectActionListAdapter;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.ui.course.bean.ActionTab;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ActionFilterView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SelectGuideActionFragment extends LantedorBaseFragment implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Empty for the "all" filter and "1" for the "have" filter; every fetch passes the current
     * value.
     */
    private String mTrainedType = "";
    private String mUserId;
    private EditText et_action_search;
    private TextView tv_search;
    private Button btn_confirm_choose;
    private PullToRefreshListView rv_action_list;
    private SelectActionListAdapter selectActionListAdapter;
    private List<ActionTab> tabList = new ArrayList<>();
    /**
     * One-based page for the next request: reset to 1 for a fresh query, raised by pull-up, and
     * lowered when that request fails.
     */
    private int pageNum = 1;
    private ActionFilterView actionFilterViw;
    private LinearLayout ll_empty;
    private ImageView iv_auto_recommand;
    private LinearLayout ll_auto_recommand;
    /**
     * 1 means auto-recommend is on and any other value means off; the toggle switches it between 1
     * and 0.
     */
    private int mIsAutoRecommend;
    private List<ActionRsp.DataBean> mSelectList;

    private GuideActionSelectListener mCallBack;

    /**
     * selectList must not be null because it is copied into a new ArrayList for the bundle.
     */
    public static SelectGuideActionFragment newInstance(String userId, int isAutoRecommend, List<ActionRsp.DataBean> selectList) {
        SelectGuideActionFragment fragment = new SelectGuideActionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_promotion_user_id", userId);
        bundle.putInt("bundle_is_auto_recommend", isAutoRecommend);
        bundle.putSerializable("bundle_select_action_list", new ArrayList<>(selectList));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallBack(GuideActionSelectListener callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("bundle_promotion_user_id");
            // getInt yields 0 when the key is missing, so auto-recommend starts off.
            mIsAutoRecommend = getArguments().getInt("bundle_is_auto_recommend");
            // A null or empty list becomes a fresh ArrayList so add, remove and size calls have a
            // list to work on.
            mSelectList = (List<ActionRsp.DataBean>) getArguments().getSerializable("bundle_select_action_list");
            if (StringUtils.isNullOrZeroSize(mSelectList)) {
                mSelectList = new ArrayList<>();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_guide_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        initView(view);
        initData();
    }

    private void initView(View view) {
        ll_auto_recommand = view.findViewById(R.id.ll_auto_recommand);
        iv_auto_recommand = view.findViewById(R.id.iv_auto_recommand);
        et_action_search = view.findViewById(R.id.et_action_search);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        rv_action_list = view.findViewById(R.id.rv_action_guide_list);
        rv_action_list.setMode(PullToRefreshBase.Mode.BOTH);
        btn_confirm_choose = view.findViewById(R.id.btn_confirm_choose);
        btn_confirm_choose.setOnClickListener(v -> {
            // In auto mode the current list is passed as is, with no minimum count.
            if (mIsAutoRecommend == 1) {
                if (mCallBack != null) {
                    mCallBack.onSelectActions(mIsAutoRecommend, mSelectList);
                }
            } else {
                // Manual mode needs at least three actions. With 2 selected the "at least three"
                // toast shows; with 0 the prompt to choose content shows.
                if (mSelectList.size() >= 3) {
                    if (mCallBack != null) {
                        mCallBack.onSelectActions(mIsAutoRecommend, mSelectList);
                    }
                } else {
                    if (mSelectList.size() > 0) {
                        ToastUtils.showMessage("至少选择三个动作");
                    } else {
                        ToastUtils.showMessage("请选择上课内容");
                    }
                }
            }

            // Tracking is called here because this lambda does not go through onClick.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ll_empty = view.findViewById(R.id.ll_error_empty);

        actionFilterViw = view.findViewById(R.id.actionFilterViw);
        // ALL maps to an empty string and HAVE to "1". Any other type keeps the previous value,
        // but page 1 is still reloaded.
        actionFilterViw.setOnDeviceTypeChangeListener(type -> {
            if (type == ActionFilterView.DeviceType.ACTION_FILTER_ALL) {
                mTrainedType = "";
            } else if (type == ActionFilterView.DeviceType.ACTION_FILTER_HAVE) {
                mTrainedType = "1";
            }

            hideKeybord();
            pageNum = 1;
            getActionListByPartsTab(mTrainedType);
        });
        refreshAutoStatus();

        // The adapter used in this lambda is created further down in initView, before any click
        // can arrive.
        ll_auto_recommand.setOnClickListener(v -> {
            // Toggles between 0 and 1; any value other than 1 becomes 1.
            mIsAutoRecommend = mIsAutoRecommend == 1 ? 0 : 1;
            if(mIsAutoRecommend == 1){
                // Turning auto on empties the selection and clears the adapter's ticks so the list
                // matches. Turning it off leaves the selection as it is.
                mSelectList.clear();
                selectActionListAdapter.clearDefaultStatus();
                selectActionListAdapter.notifyDataSetChanged();
            }
            refreshAutoStatus();
            refreshBtnNum();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        selectActionListAdapter = new SelectActionListAdapter(getActivity());
        selectActionListAdapter.setOnItemClickListener(dataBean -> {

            // Reads the bean's select flag as its new state. True adds the bean unless its id is
            // already present. False removes the entry with that id; the loop does not break, so
            // the last match wins.
            if (dataBean.isSelect()) {
                for (int i = 0; i < mSelectList.size(); i++) {
                    if (mSelectList.get(i).getActionId() == dataBean.getActionId()) {
                        // A duplicate id returns before auto-recommend is switched off and before
                        // the label is refreshed.
                        return;
                    }
                }
                mSelectList.add(dataBean);
            } else {
                int position = -1;
                for (int i = 0; i < mSelectList.size(); i++) {
                    if (mSelectList.get(i).getActionId() == dataBean.getActionId()) {
                        position = i;
                    }
                }
                if (position != -1) {
                    mSelectList.remove(position);
                }
            }
            // Any tick or untick switches auto-recommend off, so a manual choice never combines
            // with auto mode.
            mIsAutoRecommend = 0;
            refreshAutoStatus();
            refreshBtnNum();
        });
        rv_action_list.setAdapter(selectActionListAdapter);

        rv_action_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 with the current filter, which clears the adapter in
                // onSuccess.
                pageNum = 1;
                getActionListByPartsTab(mTrainedType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; the failure callbacks lower it again.
                pageNum++;
                getActionListByPartsTab(mTrainedType);
            }
        });

        et_action_search.setOnEditorActionListener((v, i, keyEvent) -> {
            // The keyboard search action restarts at page 1 with the current filter and text;
            // returning true consumes the event.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                pageNum = 1;
                getActionListByPartsTab(mTrainedType);
                hideKeybord();
                return true;
            }
            return false;
        });

    }


    private void initData() {

        // Sets the label from the restored selection and auto flag, then puts the filter view on
        // ALL.
        refreshBtnNum();
        actionFilterViw.setCurrType(ActionFilterView.DeviceType.ACTION_FILTER_ALL);
    }

    private void getActionPartsTabList() {
        getActionListByPartsTab(mTrainedType);
    }

    /**
     * 按训练类型和搜索关键字分页获取动作列表
     */
    private void getActionListByPartsTab(String trainedType) {

        // Sends the page, user id, the literal type 1, the trimmed search text and the given
        // trained type.
        pend(CoachCourseApi.queryListTrainedUserAction(pageNum, mUserId, 1, et_action_search.getText().toString().trim(), trainedType, new ApiCallback<ActionRsp>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                // Undoes the pull-up increment, e.g. a failed page 3 returns pageNum to 2; page 1
                // is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }

                rv_action_list.onRefreshComplete();
                // The empty view appears only when no rows are loaded, so earlier pages stay
                // visible after a failed load.
                ll_empty.setVisibility(selectActionListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                if (pageNum > 1) {
                    pageNum--;
                }
                rv_action_list.onRefreshComplete();
                ll_empty.setVisibility(selectActionListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(ActionRsp actionRsp) {
                rv_action_list.onRefreshComplete();
                // Page 1 replaces the rows, so a new filter or search drops old results; later
                // pages append.
                if (pageNum == 1) {
                    selectActionListAdapter.clearData();
                }

                if (actionRsp != null && actionRsp.getData() != null && actionRsp.getData().size() != 0) {
                    List<ActionRsp.DataBean> list = actionRsp.getData();

                    // Each bean is reset and then ticked if its id is in mSelectList; only the
                    // flag is restored here, not the cycle.
                    for (ActionRsp.DataBean bean : list) {
                        bean.setSelect(false);
                        for (ActionRsp.DataBean select : mSelectList) {
                            if (bean.getActionId() == select.getActionId()) {
                                bean.setSelect(true);
                            }
                        }
                    }
                    selectActionListAdapter.addList(list);
                }

                // Decided after merging, so an empty page 1 reply shows the empty view.
                if (selectActionListAdapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * 刷新自动推荐状态图标
     */
    private void refreshAutoStatus() {
        // The icon mirrors mIsAutoRecommend and is refreshed after every change to it.
        if (mIsAutoRecommend == 1) {
            iv_auto_recommand.setImageResource(R.mipmap.icon_action_comment_on);
        } else {
            iv_auto_recommand.setImageResource(R.mipmap.icon_action_comment_off);
        }
    }

    private void refreshBtnNum() {
        // Auto mode shows a plain label. Manual mode shows the count against three, e.g. 2
        // selected gives 2/3; the count is not capped, so 5 gives 5/3.
        if (mIsAutoRecommend == 1) {
            btn_confirm_choose.setText("确认选择");
        } else {
            btn_confirm_choose.setText("确认选择（" + mSelectList.size() + "/3）");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only the search view is routed through here, because confirm and the auto row use their
        // own lambdas.
        switch (v.getId()) {

            case R.id.tv_search:
                // Hides the keyboard, resets to page 1 and fetches with the current filter, like
                // the keyboard search action.
                hideKeybord();
                pageNum = 1;
                getActionListByPartsTab(mTrainedType);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void refreshData() {

    }

    public interface GuideActionSelectListener {
        void onSelectActions(int isAutoRecommand, List<ActionRsp.DataBean> selects);
    }

    private void hideKeybord() {
        // Hides the soft keyboard using the activity's decor view window token; HIDE_NOT_ALWAYS
        // leaves it open if the user forced it open.
        InputMethodManager imm = (InputMethodManager) et_action_search.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
