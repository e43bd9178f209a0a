/*
 * Shows a two-column, paged grid of videos in one of two modes: template videos, or the user's own
 * videos. The mode is picked by an int argument. onCreateView reads the arguments, and
 * onActivityCreated then registers for EventBus, builds the list and requests page one.
 * Pull-to-refresh, an OK result from the own-video screen and a switch event (own mode only) start
 * again from page one. Load-more requests whatever page mCurrentPage holds. Both request methods
 * share that counter and move it forward only on a successful response that reports more pages;
 * failures go through setLoadFailed.
 */
package com.lantedor.littacoach.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.AcquireVideoSwitchEvent;
import com.lantedor.littacoach.ui.course.AcquireCustomerMyVideoActivity;
import com.lantedor.littacoach.ui.course.AcquireCustomerTemplateVideoActivity;
import com.lantedor.littacoach.ui.course.adapter.AcquireCustomerVideoAdapter;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.GridLayoutDecoration;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcquireCustomerVideoFragment extends BaseFragment {

    /**
     * Read with getInt in onCreateView, so a missing key gives 0. Every branch tests only for
     * TYPE_MY, so 0 takes the template path, and the adapter is still built with 0.
     */
    public static final String TYPE_KEY = "video_type";

    public static final int TYPE_TEMPLATE = 1;
    public static final int TYPE_MY = 2;

    /**
     * Pages are counted from 1, and PAGE_SIZE items are asked for on each request.
     */
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    private PullToRefreshRecyclerView prv_acquire_customer_video;
    private LinearLayout ll_empty_layout;

    private View mRootView;
    /**
     * The page number sent with the next request. Refresh paths reset it to FIRST_PAGE. Load-more
     * never touches it, so after a failed load-more the next load asks for the same page again.
     */
    private int mCurrentPage = 1;
    private int mVideoType = TYPE_TEMPLATE;

    private AcquireCustomerVideoAdapter mAcquireCustomerVideoAdapter;

    /**
     * Overwritten by the "planId" argument whenever arguments exist; its only use is as an extra
     * for the template screen.
     */
    private String mPlanId = "";

    /**
     * Taken from the arguments and passed on unchanged to the template screen.
     */
    private String mCourseIdent;
    private String mCourseType;
    private String mCourseName;

    /**
     * 获取我的视频列表
     */
    private void getMyVideoList() {
        // The callbacks read mCurrentPage when the response arrives, not when the request is sent.
        // So a refresh or load started while this request is pending changes which branch the
        // response takes.
        pend(CourseApiRequests.getMyVideoList(mCurrentPage, PAGE_SIZE, new ApiCallback<AcquireCustomerVideoRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                setLoadFailed();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errReponse) {
                super.onFailure(request, callback, errReponse);
                setLoadFailed();
            }

            @Override
            public void onSuccess(AcquireCustomerVideoRsp response) {
                // A response with null data is handled like a network failure.
                if (response.data != null) {
                    // Page one replaces the adapter contents and decides whether the empty view
                    // shows; later pages only append, so the empty view keeps its current state.
                    if (mCurrentPage == FIRST_PAGE) {
                        mAcquireCustomerVideoAdapter.setNewData(response.data);
                        if (response.data.size() == 0) {
                            ll_empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty_layout.setVisibility(View.GONE);
                        }
                    } else {
                        mAcquireCustomerVideoAdapter.addDataList(response.data);
                    }
                    if (response.page != null) {
                        // Example: the server reports pages "3". With current 2, 2 < 3, so
                        // load-more stays on and the counter moves to 3. The next response then
                        // finds 3 >= 3 and turns load-more off.
                        if (mCurrentPage >= StringUtils.parseIntByString(response.page.getPages())) {
                            prv_acquire_customer_video.completeRefresh(false);
                        } else {
                            prv_acquire_customer_video.completeRefresh(true);
                            mCurrentPage++;
                        }
                    } else {
                        // With no page info the counter does not advance, so a later load asks for
                        // the same page again.
                        prv_acquire_customer_video.completeRefresh();
                    }
                } else {
                    setLoadFailed();
                }
            }
        }));
    }

    /**
     * 获取模板视频列表
     */
    private void getTemplateVideoList() {
        // Same handling as getMyVideoList but for the template endpoint; a change to either
        // success handler has to be made in both.
        pend(CourseApiRequests.getVideoTemplateList(mCurrentPage, PAGE_SIZE, new ApiCallback<AcquireCustomerVideoRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                setLoadFailed();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errReponse) {
                super.onFailure(request, callback, errReponse);
                setLoadFailed();
            }

            @Override
            public void onSuccess(AcquireCustomerVideoRsp response) {
                if (response.data != null) {
                    if (mCurrentPage == FIRST_PAGE) {
                        mAcquireCustomerVideoAdapter.setNewData(response.data);
                        if (response.data.size() == 0) {
                            ll_empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty_layout.setVisibility(View.GONE);
                        }
                    } else {
                        mAcquireCustomerVideoAdapter.addDataList(response.data);
                    }
                    if (response.page != null) {
                        if (mCurrentPage >= StringUtils.parseIntByString(response.page.getPages())) {
                            prv_acquire_customer_video.completeRefresh(false);
                        } else {
                            prv_acquire_customer_video.completeRefresh(true);
                            mCurrentPage++;
                        }
                    } else {
                        prv_acquire_customer_video.completeRefresh();
                    }
                } else {
                    setLoadFailed();
                }
            }
        }));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must be reset before the request so that the response takes the first-page branch and
        // replaces the list.
        mCurrentPage = FIRST_PAGE;
        if (mVideoType == TYPE_MY) {
            getMyVideoList();
        } else {
            getTemplateVideoList();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        prv_acquire_customer_video = (PullToRefreshRecyclerView) mRootView.findViewById(R.id.prv_acquire_customer_video);
        ll_empty_layout = (LinearLayout) mRootView.findViewById(R.id.ll_empty_layout);

        // The 16dp divider is converted to pixels before it goes into the grid decoration.
        GridLayoutDecoration gridLayoutDecoration = new GridLayoutDecoration.DecorationBuilder()
                .setDividerSize(StringUtils.dp2px(getContext(), 16.0F))
                .create();
        //网格
        prv_acquire_customer_video.getContentView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter gets the mode read from the arguments, which only works because onCreateView
        // runs before onActivityCreated calls this method.
        mAcquireCustomerVideoAdapter = new AcquireCustomerVideoAdapter(mVideoType);
        prv_acquire_customer_video.getContentView().setAdapter(mAcquireCustomerVideoAdapter);
        prv_acquire_customer_video.getContentView().addItemDecoration(gridLayoutDecoration);

        // Scrolling to the end then calls the OnLoadListener set below, which fetches the next
        // page.
        prv_acquire_customer_video.setPullAutoLoadEnabled(true);

        mAcquireCustomerVideoAdapter.setOnItemClickListener(new AcquireCustomerVideoAdapter.OnVideoItemClickListener() {
            @Override
            public void onItemClick(AcquireCustomerVideoRsp.AcquireCustomerVideoBean acquireCustomerVideoBean) {
                // An own video with an empty URL is treated as still being generated, so the item
                // only shows a message instead of opening.
                if (mVideoType == TYPE_MY) {
                    if (TextUtils.isEmpty(acquireCustomerVideoBean.videoUrl)) {
                        ToastUtils.showMessage("视频生成中，请稍后查看");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("videoBean", acquireCustomerVideoBean);
                        Intent intent = new Intent(getActivity(), AcquireCustomerMyVideoActivity.class);
                        intent.putExtras(bundle);
                        // Request code 1001 is the one onActivityResult checks to reload page one
                        // after an OK result.
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    // A template item opens without expecting a result and passes the bean, its
                    // URL, the pro flag and the course context from the arguments.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videoBean", acquireCustomerVideoBean);
                    bundle.putString("videoUrl", acquireCustomerVideoBean.videoUrl);
                    bundle.putBoolean("isOnlyPlay", false);
                    bundle.putBoolean("isPro",acquireCustomerVideoBean.isPro);
                    bundle.putString("planId", mPlanId);
                    bundle.putString("courseIdent", mCourseIdent);
                    bundle.putString("courseType", mCourseType);
                    bundle.putString("courseName", mCourseName);
                    Intent intent = new Intent(getActivity(), AcquireCustomerTemplateVideoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    // Records the template click with the cached coach nickname and the title;
                    // getStrWithOutNull is used because the title may be null.
                    LantedorSensorsDataApi.getInstance().trackClickUsedTemlate(AppNavigator.getCacheCoachNickName(),StringUtils.getStrWithOutNull(acquireCustomerVideoBean.title));
                }
            }
        });

        prv_acquire_customer_video.setOnRefreshListener(new PullRefreshCallbacks.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView view) {
                // Reset so that the response replaces the list instead of appending to it.
                mCurrentPage = FIRST_PAGE;
                if (mVideoType == TYPE_MY) {
                    getMyVideoList();
                } else {
                    getTemplateVideoList();
                }
            }
        });

        prv_acquire_customer_video.setOnLoadListener(new PullRefreshCallbacks.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView view) {
                // Not reset here: this asks for whatever page the last successful response moved
                // the counter to.
                if (mVideoType == TYPE_MY) {
                    getMyVideoList();
                } else {
                    getTemplateVideoList();
                }
            }
        });

    }

    /**
     * 设置加载失败,用于页面刷新或者加载更多
     */
    private void setLoadFailed() {
        // Past the first page, the counter stays on the failed page and load-more stays enabled. The empty
        // view is hidden because the pages already loaded remain in the adapter.
        if (mCurrentPage > FIRST_PAGE) {
            prv_acquire_customer_video.completeRefresh(true);
            ll_empty_layout.setVisibility(View.GONE);
        } else {
            // A first-page failure shows the empty view, turns load-more off and clears the
            // adapter by passing null.
            ll_empty_layout.setVisibility(View.VISIBLE);
            prv_acquire_customer_video.completeRefresh(false);
            mAcquireCustomerVideoAdapter.setNewData(null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus register throws if the subscriber is already registered, so it is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The views must exist before initData, because the response handlers write to the adapter
        // and the empty layout.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the own-video screen's request code with RESULT_OK; any other result
        // keeps the current list.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mCurrentPage = FIRST_PAGE;
            if (mVideoType == TYPE_MY) {
                getMyVideoList();
            } else {
                getTemplateVideoList();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The mode and course context are read here, before onActivityCreated uses them.
        mRootView = inflater.inflate(R.layout.fragment_acquire_customer_video_item, container, false);
        if (getArguments() != null) {
            mVideoType = getArguments().getInt(TYPE_KEY);
            mPlanId = getArguments().getString("planId");
            mCourseIdent = getArguments().getString("courseIdent");
            mCourseType = getArguments().getString("courseType");
            mCourseName = getArguments().getString("courseName");
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated, so that events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes Object, so every posted event is delivered here on the main thread and filtered by
     * type. A switch event reloads page one only in own-video mode; template mode ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof AcquireVideoSwitchEvent) {
            if (mVideoType == TYPE_MY) {
                initData();
            }
        }
    }
}
