/*
 * Shows a paged, searchable list of actions for the user id passed in, lets the user tick actions
 * and edit their cycle, and hands the ticked list to a CustomActionSelectListener on confirm.
 * Arguments carry the user id and any earlier selection, and onCreate reads them. onViewCreated
 * then binds views, fetches page 1 and wires the listeners, in that order. mSelectList holds the
 * selection across pages and searches, matched by action id. Every fetched page is re-marked from
 * mSelectList so ticks and cycles survive reloads. mPageNum is shared by search, pull-down,
 * pull-up and the request callbacks, which step it back when a request fails.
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
import com.lantedor.littacoach.ui.course.adapter.SelectCustomActionListAdapter;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SelectCustomActionFragment extends LantedorBaseFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and used by the adapter, navigation and keyboard hiding, so it is null
     * before the view exists.
     */
    private Activity mActivity;
    private String mUserId;
    private EditText et_action_search;
    private TextView tv_search;
    private Button btn_confirm_choose;
    private PullToRefreshListView rv_action_list;
    private SelectCustomActionListAdapter mAdapter;
    private LinearLayout ll_empty;
    /**
     * One-based page for the next request: reset to 1 for a fresh query, raised by pull-up, and
     * lowered again when that request fails.
     */
    private int mPageNum = 1;
    private TextView tv_add_custom_action;
    /**
     * The selection, keyed by action id; onCreate replaces a null or empty argument with a fresh
     * ArrayList so add, remove and size calls have a list to work on.
     */
    private List<ActionRsp.DataBean> mSelectList;
    private CustomActionSelectListener mCallBack;

    /**
     * Copies selectList into a new ArrayList so the bundle stores a Serializable list; selectList
     * must not be null because the ArrayList copy constructor would throw.
     */
    public static SelectCustomActionFragment newInstance(String userId, List<ActionRsp.DataBean> selectList) {
        SelectCustomActionFragment fragment = new SelectCustomActionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_promotion_user_id", userId);
        bundle.putSerializable("bundle_select_action_list", new ArrayList<>(selectList));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be set before the confirm button is pressed with a non-empty selection, since onClick
     * calls mCallBack without a null check.
     */
    public void setCallBack(CustomActionSelectListener callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("bundle_promotion_user_id");
            mSelectList = (List<ActionRsp.DataBean>) getArguments().getSerializable("bundle_select_action_list");
            if (StringUtils.isNullOrZeroSize(mSelectList)) {
                mSelectList = new ArrayList<>();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_custom_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // initView must run first because it creates mAdapter, which both the first fetch and
        // initListener use.
        initView(view);
        initData();
        initListener();
    }

    private void initView(View view) {
        et_action_search = view.findViewById(R.id.et_action_search);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        ll_empty = view.findViewById(R.id.ll_error_empty);

        tv_add_custom_action = view.findViewById(R.id.tv_add_custom_action);
        btn_confirm_choose = view.findViewById(R.id.btn_confirm_choose);
        rv_action_list = view.findViewById(R.id.rv_action_custom_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        rv_action_list.setMode(PullToRefreshBase.Mode.BOTH);

        mAdapter = new SelectCustomActionListAdapter(mActivity);
        rv_action_list.setAdapter(mAdapter);

    }

    private void initData() {
        // Sets the count label from the restored selection before the first page arrives.
        refreshBtnNum();
        getActionListByPartsTab();
    }

    private void initListener() {
        btn_confirm_choose.setOnClickListener(this);
        tv_add_custom_action.setOnClickListener(this);
        // The keyboard search action restarts at page 1 with the current text; returning true
        // consumes the event and other actions fall through.
        et_action_search.setOnEditorActionListener((v, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mPageNum = 1;
                getActionListByPartsTab();
                hideKeybord();
                return true;
            }
            return false;
        });
        mAdapter.setOnItemClickListener(new SelectCustomActionListAdapter.ActionItemClickListener() {
            @Override
            public void onItemChange(ActionRsp.DataBean dataBean) {

                // Copies the edited cycle onto the matching selected entry so the confirmed list
                // carries it; an unselected item has no match and changes nothing.
                for (ActionRsp.DataBean cur : mSelectList) {
                    if (cur.getActionId() == dataBean.getActionId()) {
                        cur.setCycle(dataBean.getCycle());
                    }
                }
            }

            @Override
            public void onItemClick(ActionRsp.DataBean dataBean) {

                // Reads the bean's select flag as its new state. True adds the bean unless its
                // action id is already present. False removes the entry with that id; the loop
                // does not break, so the last match wins.
                if (dataBean.isSelect()) {
                    for (int i = 0; i < mSelectList.size(); i++) {
                        if (mSelectList.get(i).getActionId() == dataBean.getActionId()) {
                            // A duplicate id returns early and skips refreshBtnNum, which is
                            // harmless because the count has not changed.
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
                refreshBtnNum();
            }
        });

        rv_action_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1, so onSuccess clears the adapter before adding
                // rows.
                mPageNum = 1;
                getActionListByPartsTab();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; the failure callbacks lower it again.
                mPageNum++;
                getActionListByPartsTab();
            }
        });
    }


    /**
     * 按搜索关键字分页获取动作列表
     */
    private void getActionListByPartsTab() {
        // Sends the page, user id, the literal type 2, the trimmed search text and an empty
        // trained-type string.
        pend(CoachCourseApi.queryListTrainedUserAction(mPageNum, mUserId, 2, et_action_search.getText().toString().trim(),"", new ApiCallback<ActionRsp>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                rv_action_list.onRefreshComplete();
                // Undoes the pull-up increment, e.g. a failed request for page 4 returns mPageNum
                // to 3 so the next pull-up asks for 4 again; page 1 is never lowered.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                // The empty view appears only when no rows are loaded, so a failed later page
                // keeps the rows already shown.
                ll_empty.setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);

                rv_action_list.onRefreshComplete();
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ll_empty.setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(ActionRsp actionRsp) {
                rv_action_list.onRefreshComplete();
                // Page 1 replaces the list, which makes a new search drop old rows, while later
                // pages append.
                if (mPageNum == 1) {
                    mAdapter.clearData();
                }

                if (actionRsp != null && actionRsp.getData() != null && actionRsp.getData().size() != 0) {
                    List<ActionRsp.DataBean> list = actionRsp.getData();

                    // Each bean is first reset, then ticked and given the stored cycle if its id
                    // is in mSelectList, so an action fetched again shows the earlier choice and
                    // edited cycle.
                    for (ActionRsp.DataBean bean : list) {
                        bean.setSelect(false);
                        for (ActionRsp.DataBean select : mSelectList) {
                            if (bean.getActionId() == select.getActionId()) {
                                bean.setSelect(true);
                                bean.setCycle(select.getCycle());
                            }
                        }
                    }

                    mAdapter.addList(list);
                }

                // Decided after merging, so a page 1 reply with no data shows the empty view.
                if (mAdapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void refreshBtnNum() {
        // Label shows the selection size in parentheses, e.g. three selected actions gives a count
        // of 3.
        btn_confirm_choose.setText("确认选择（" + mSelectList.size() + "）");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routes the search and add views and the confirm button; the tracking call at the end
        // runs for every click, including ids that match no case.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_search:
                // Same flow as the keyboard search: hide the keyboard, reset to page 1 and fetch.
                hideKeybord();
                mPageNum = 1;
                getActionListByPartsTab();
                break;
            case R.id.tv_add_custom_action:
                AppNavigator.toAddCustomAction(mActivity);
                break;
            case R.id.btn_confirm_choose:
                // Confirming needs at least one action, otherwise a prompt toast is shown; the
                // listener receives mSelectList itself, not a copy.
                if (StringUtils.isNotNullOrZeroSize(mSelectList)) {
                    mCallBack.onSelectCustomActions(mSelectList);
                } else {
                    ToastUtils.showMessage("请选择上课内容");
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void refreshData() {

    }

    public interface CustomActionSelectListener {
        void onSelectCustomActions(List<ActionRsp.DataBean> list);
    }

    private void hideKeybord() {
        // Hides the soft keyboard using the activity's decor view window token; HIDE_NOT_ALWAYS
        // leaves it open if the user forced it open.
        InputMethodManager imm = (InputMethodManager) et_action_search.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
