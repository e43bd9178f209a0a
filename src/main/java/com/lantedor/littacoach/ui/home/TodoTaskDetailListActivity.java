/*
 * Shows the paged list of members behind one to-do task from the home page, keyed by the task code
 * passed in the launching extras. requestTodoTaskList fetches page mPageNum; pull-down resets it
 * to 1 and pull-up advances it, and every callback ends the pull indicator and switches between
 * the list and the empty view by what the adapter holds. A one-line tip from the server can appear
 * above the list, and closing it stores a per-task-code flag that isShowRemindByTaskCode checks on
 * later loads, for three task codes. Order in onCreate matters: extras are read before initView so
 * the adapter is built with the task type and code.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.ui.SpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.TodoTaskAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.HomePageBean;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.List;

import okhttp3.Request;

/**
 * 教练端-作为首页中待办任务的详情列表
 */
@Route(path = "/home/sysTaskDetail")
public class TodoTaskDetailListActivity extends LantedorBaseActivity implements
        View.OnClickListener {

    private PullToRefreshListView rv_todo_task_list;

    private TodoTaskAdapter mAdapter; // 列表适配器

    /**
     * Used both as the request key and to pick which closed-tip flag applies.
     */
    private String mTaskCode; // 根据任务code去请求详情列表
    private String mSysTaskType; // 系统任务类型

    /**
     * Shared between the refresh listener and the request callbacks; it is the page the next
     * request sends and never drops below 1.
     */
    private int mPageNum = 1; // 分页加载的当前页

    private LinearLayout ll_remind, ll_empty;
    private TextView tv_remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_task_list);
        initIntent();
        initView();
        initData();
        initListener();
    }

    /* 初始化上个页面传递过来的数据 */
    private void initIntent() {
        // 上个页面传递过来的数据
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            mTaskCode = mBundle.getString("taskCode");
            mSysTaskType = mBundle.getString("sysTaskType"); // 系统任务类型
        }
    }

    private void initData() {
        requestTodoTaskList(true);
    }

    private void initView() {
        setTitleBar("", false);

        // 无用户提醒：一句话文本提醒
        ll_remind = findViewById(R.id.ll_remind);
        tv_remind = findViewById(R.id.tv_remind);

        // 无用户
        ll_empty = findViewById(R.id.ll_empty);
        rv_todo_task_list = findViewById(R.id.rv_todo_task_list);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new TodoTaskAdapter(this, mSysTaskType, mTaskCode);

        // BOTH turns on pull-down and pull-up, which drive onPullDownToRefresh and
        // onPullUpToRefresh in initListener.
        rv_todo_task_list.setMode(PullToRefreshBase.Mode.BOTH);
        rv_todo_task_list.setNestedScrollingEnabled(false);
        rv_todo_task_list.setAdapter(mAdapter);
    }

    private void initListener() {
        // 去添加会员
        findViewById(2131364008).setOnClickListener(this);

        // 关闭提醒
        findViewById(R.id.iv_close_remind).setOnClickListener(this);

        // 刷新或者加载更多操作
        rv_todo_task_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 1; // 重置页码
                requestTodoTaskList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = mPageNum + 1; // 加载更多页数据
                requestTodoTaskList(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case 2131364008: // 跳转到添加线下会员页面
                AppNavigator.promotionRouterJump(this, "5", "pages/offline-member/addOfflineMemeber");
                break;
            case R.id.iv_close_remind: // 关闭提醒
                ll_remind.setVisibility(View.GONE);

                // 记住关闭状态，以后不再展示
                switch (mTaskCode) {
                    // 从未训练, 永远不再提醒
                    case "never_sport":
                        SpUtils.saveObject(this, "sp_key_closed_never_train_remind", true);
                        break;
                    // 未导入体测,永远不再提醒
                    case "un_guide":
                        SpUtils.saveObject(this, "sp_key_closed_un_guide_remind", true);
                        break;
                    // 停止训练，永远不再提醒
                    case "stop_sport":
                        SpUtils.saveObject(this, "sp_key_closed_stop_train_remind", true);
                        break;
                }
                break;
        }
    }

    /* 请求待办任务详情列表 */
    private void requestTodoTaskList(boolean isShowLoading) {
        // Only the first load shows the blocking dialog; pull actions pass false and rely on the
        // list's own refresh indicator.
        if (isShowLoading) {
            showLoadingDialog();
        }

        pend(HomeApi.getTodoTaskDetailList(mTaskCode, mPageNum, new ApiCallback<HomePageBean>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                // Error and failure both end the pull state, roll back a load-more page, and show
                // the empty view only when the adapter holds no rows.
                super.onError(apiResponse);
                hideLoadingDialog();
                rv_todo_task_list.onRefreshComplete();
                if (mPageNum > 1) {
                    mPageNum = mPageNum - 1;
                }
                // Existing rows are kept on error, so a failed pull-up leaves the pages already
                // loaded visible.
                if (!StringUtils.isNotNullOrZeroSize(mAdapter.getList())) {
                    rv_todo_task_list.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request failureInfo) {
                super.onFailure(apiRequest, apiCallback, failureInfo);
                hideLoadingDialog();
                rv_todo_task_list.onRefreshComplete();
                if (mPageNum > 1) {
                    mPageNum = mPageNum - 1;
                }
                if (!StringUtils.isNotNullOrZeroSize(mAdapter.getList())) {
                    rv_todo_task_list.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(HomePageBean mHomePageBean) {
                hideLoadingDialog();
                // The pull indicator is stopped first so it ends even when the body below finds no
                // data.
                rv_todo_task_list.onRefreshComplete();

                if (mHomePageBean != null && mHomePageBean.getData() != null) {
                    HomePageBean.PageData pageData = mHomePageBean.getData();
                    List<HomePageBean.MemberUserInfo> mList = pageData.getMemberUserInfos(); // 数据列表

                    // The screen title comes from the server response, so it stays blank until a
                    // load succeeds.
                    setTitleBar(StringUtils.getStrWithOutNull(pageData.getPageTitle()), false);

                    // 无用户提醒：一句话文本提示
                    ll_remind.setVisibility(TextUtils.isEmpty(pageData.getPageTips()) || !isShowRemindByTaskCode() ? View.GONE : View.VISIBLE);
                    tv_remind.setText(StringUtils.getStrWithOutNull(pageData.getPageTips()));

                    // Page 1 replaces the rows and later pages append: after a pull-up to page 2
                    // the new members follow the old ones, and a pull-down back to page 1 clears
                    // them first. A success without data skips this, leaving the old rows in
                    // place.
                    if (mPageNum == 1) {
                        mAdapter.clearData();
                    }

                    if (StringUtils.isNotNullOrZeroSize(mList)) {
                        mAdapter.addList(mList);
                    }
                }

                // Visibility is judged from all rows the adapter now holds, not from this page
                // alone, so an empty later page keeps the list shown.
                if (StringUtils.isNotNullOrZeroSize(mAdapter.getList())) {
                    rv_todo_task_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    rv_todo_task_list.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /* 根据任务code判断对应的提醒是否还未被关闭过 */
    private boolean isShowRemindByTaskCode() {
        // Any task code outside the three cases keeps false, so its tip is never shown.
        boolean isShowRemind = false;

        switch (mTaskCode) {
            case "never_sport": // 从未训练
                String savedNeverTrain = AppNavigator.getSpCacheByKey("sp_key_closed_never_train_remind");
                // A missing or empty cached value shows the tip; it is hidden only when the cached
                // string parses to true.
                if (!TextUtils.isEmpty(savedNeverTrain) && Boolean.parseBoolean(savedNeverTrain)) {
                    // 已经关闭到这一条提醒了，无需展示了
                    isShowRemind = false;
                } else {
                    isShowRemind = true;
                }
                break;

            case "un_guide": // 未导入体测
                String savedUnGuide = AppNavigator.getSpCacheByKey("sp_key_closed_un_guide_remind");
                if (!TextUtils.isEmpty(savedUnGuide) && Boolean.parseBoolean(savedUnGuide)) {
                    isShowRemind = false;
                } else {
                    isShowRemind = true;
                }
                break;

            case "stop_sport": // 停止训练
                String savedStopTrain = AppNavigator.getSpCacheByKey("sp_key_closed_stop_train_remind");
                if (!TextUtils.isEmpty(savedStopTrain) && Boolean.parseBoolean(savedStopTrain)) {
                    isShowRemind = false;
                } else {
                    isShowRemind = true;
                }
                break;
        }
        return isShowRemind;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //网页跳转
        if (requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED && data != null && data.hasExtra("bundle_web_url")) {
            String redirectUrl = StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url"));
            Uri uri = Uri.parse(redirectUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
