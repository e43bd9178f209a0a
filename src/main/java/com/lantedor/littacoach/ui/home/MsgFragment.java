/*
 * Shows a paged list of home messages of one type, taken from the "BUNDLE_MSG_PAGE_KEY" argument,
 * with pull-to-refresh and automatic loading of more pages. currentPage is the state shared by the
 * paths. A refresh resets it to 1, and each successful page that is not the last one increments
 * it, so the next load-more fetches the following page. The boolean passed to completeRefresh is
 * true when more pages remain and false when loading should stop. A refresh also reloads the
 * dialogue title into the adapter. Tapping an appointment item asks the server first and navigates
 * only if the check succeeds.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.MessageEvent;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;
import com.lantedor.littacoach.model.response.HomeMessage;
import com.lantedor.littacoach.model.response.MessageListResponse;
import com.lantedor.littacoach.ui.home.adapter.HomeMessageAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.InteractResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks;

import okhttp3.Request;

public class MsgFragment extends BaseFragment {

    public final String TAG = "MsgFragment";

    /**
     * Page numbers are 1-based; currentPage starts here and returns here on every refresh.
     */
    private static final int FIRST_PAGE = 1;

    private PullToRefreshRecyclerView refreshRecyclerView;

    private RecyclerView rv_msg_content;

    private HomeMessageAdapter homeItemAdapter;

    /**
     * Null when the fragment has no arguments; it is passed as is to the adapter and to each list
     * request.
     */
    private String typeMsg;

    /**
     * Shown only when the first page yields nothing to display.
     */
    private View llEmptyMessage;

    /**
     * 当前页码
     */
    private int currentPage = FIRST_PAGE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment framework attaches the returned root.
        View rootView = inflater.inflate(R.layout.fragment_msg_item, container, false);
        if (getArguments() != null) {
            // Read before initView because the adapter receives typeMsg in its constructor.
            typeMsg = getArguments().getString("BUNDLE_MSG_PAGE_KEY");
        }
        initView(rootView);
        // The first page is requested as soon as the view is built, before it is attached.
        refreshFirstPageData();
        return rootView;
    }

    private void initView(View rootView) {
        FragmentActivity activity = getActivity();
        refreshRecyclerView = rootView.findViewById(R.id.rv_msg_list);
        // The wrapper handles pull and load gestures; the inner RecyclerView gets the layout
        // manager and adapter.
        rv_msg_content = refreshRecyclerView.getContentView();
        llEmptyMessage = rootView.findViewById(R.id.ll_error_empty);
        homeItemAdapter = new HomeMessageAdapter(activity, typeMsg);
        rv_msg_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setPullAutoLoadEnabled(true);
        rv_msg_content.setAdapter(homeItemAdapter);
        refreshRecyclerView.setOnRefreshListener(new PullRefreshCallbacks.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView listView) {
                // Each pull also posts a MessageEvent carrying 2 on the shared event bus before
                // reloading.
                EventBusHolder.getInstance().post(new MessageEvent(2));
                refreshFirstPageData();
            }
        });
        refreshRecyclerView.setOnLoadListener(new PullRefreshCallbacks.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView recyclerView) {
                // Load-more reuses the list request; the page it asks for is whatever the last
                // successful response advanced currentPage to.
                getCourseDetail();
            }
        });
        homeItemAdapter.setOnClickListener(new HomeMessageAdapter.OnAppointmentClickListener() {
            @Override
            public void onAppointmentClick(HomeMessage bean) {
                // The item's id is used both for the server check and for the jump.
                pend(HomeApi.checkAppointmentCourse(bean.getId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A non-success response shows the server's message instead of navigating.
                        if (response.isSuccess()) { // 可以预约
                            // When the check passes but the item has no jump info, the tap does
                            // nothing.
                            if (bean.getJumpInfoModel() != null) {
                                AppNavigator.messageRouterJump(bean.getId(),bean.getJumpInfoModel().getType(),bean.getJumpInfoModel().getPath());
                            }

                        } else { // 提示返回信息
                            ToastUtils.showMessage(response.getMsg());
                        }
                    }
                }));
            }
        });
    }

    public void refreshFirstPageData() {
        // The page is reset before fetching, so the request below asks for page 1 and its success
        // replaces the list instead of appending.
        currentPage = MsgFragment.FIRST_PAGE;
        if (rv_msg_content != null && rv_msg_content.getChildCount() > 0) {
            // Scrolling back to the top happens only when rows already exist.
            rv_msg_content.scrollToPosition(0);
        }
        getCourseDetail();
        // The dialogue title is fetched alongside the list, and its result does not depend on the
        // list request.
        getDialogueMessageTitle();
    }

    /**
     * 获取互动消息文案
     */
    private void getDialogueMessageTitle() {
        pend(HomeApi.getDialogueMsgTitle(new ApiCallback<InteractResponse>() {
            @Override
            public void onSuccess(InteractResponse response) {
                if (response != null) {
                    // The data is handed over even if it is null; only a null response is skipped.
                    homeItemAdapter.setDialogueTitleData(response.getData());
                }
            }
        }));
    }

    /**
     * 分页获取消息列表
     */
    private void getCourseDetail() {
        pend(HomeApi.getMsgList(typeMsg, currentPage, new ApiCallback<MessageListResponse>() {

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // A failure past the first page keeps currentPage, so the next load retries that
                // page, and leaves loading enabled. On the first page it ends loading instead.
                if (currentPage > FIRST_PAGE) {
                    refreshRecyclerView.completeRefresh(true);
                } else {
                    // Unlike onFailure, this path shows the empty view without checking for header
                    // items.
                    llEmptyMessage.setVisibility(View.VISIBLE);
                    refreshRecyclerView.completeRefresh(false);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request e) {
                super.onFailure(request, callback, e);
                if (currentPage > FIRST_PAGE) {
                    refreshRecyclerView.completeRefresh(true);
                } else {
                    // Header items already in the adapter count as content, so the empty view
                    // stays hidden.
                    if (homeItemAdapter.getHead_count() == 0) {
                        llEmptyMessage.setVisibility(View.VISIBLE);
                    }
                    refreshRecyclerView.completeRefresh(false);
                }
            }

            @Override
            public void onSuccess(MessageListResponse result) {
                if (result != null && result.getData() != null) {
                    if (currentPage == FIRST_PAGE) {
                        // The first page replaces the whole list; later pages are appended.
                        homeItemAdapter.setList(result.getData());
                        // The empty view appears only when the page has no rows and the adapter
                        // has no header items.
                        if (result.getData().size() == 0 && homeItemAdapter.getHead_count() == 0) {
                            llEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            llEmptyMessage.setVisibility(View.GONE);
                        }
                    } else {
                        homeItemAdapter.addList(result.getData());
                    }
                    PageInfo pageInfo = result.getPage();
                    // The total page count arrives as a string and is parsed before comparing.
                    // Example: pages "3" with currentPage 3 stops loading; with currentPage 1
                    // loading stays on and currentPage becomes 2.
                    if (currentPage >= StringUtils.parseIntByString(pageInfo.getPages())) {
                        refreshRecyclerView.completeRefresh(false);
                    } else {
                        refreshRecyclerView.completeRefresh(true);
                        // currentPage advances only after a successful page, so a failed load-more
                        // asks for the same page again.
                        currentPage++;
                    }

                } else {
                    // A response without data is handled like a failed request, with the same page
                    // kept and the same empty-view rule.
                    if (currentPage > FIRST_PAGE) {
                        refreshRecyclerView.completeRefresh(true);
                    } else {
                        if (homeItemAdapter.getHead_count() == 0) {
                            llEmptyMessage.setVisibility(View.VISIBLE);
                        }
                        refreshRecyclerView.completeRefresh(false);
                    }
                }
            }
        }));
    }
}
