/*
 * Shows the course records for the "userId" intent extra as a paged list, with pull to refresh and
 * automatic loading of the next page. currentPage is the page the next request fetches. A refresh
 * resets it to the first page, and each successful page before the last moves it forward. A
 * first-page response replaces the adapter's rows and later pages are appended. completeRefresh
 * gets false after the last page and after a first-page failure, and true otherwise.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.ClassRecordListResponse;
import com.lantedor.littacoach.model.bean.PageInfo;
import com.lantedor.littacoach.ui.course.adapter.CourseRecordListAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks;

import okhttp3.Request;

public class CourseRecordActivity extends LantedorBaseActivity {

    private View vEmptyView;

    private PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView rvCourseDetail;
    private String userId;
    private CourseRecordListAdapter courseDetailAdapter;
    private static final int FIRST_PAGE = 1;
    /**
     * Starts at 1. It is advanced only in onSuccess and reset only by a pull-to-refresh.
     */
    private int currentPage = FIRST_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record);
        // getIntentData must run before getCourseDetail, which returns early when userId is empty.
        initView();
        initRecycleView();
        getIntentData();
        getCourseDetail();
    }


    private void initView() {
        setTitleBar(getResources().getString(R.string.course_record_title), false);
        setTransparentStatusBar();
        refreshRecyclerView = findViewById(R.id.rv_course_detail);
        vEmptyView = findViewById(2131363393);
        rvCourseDetail = refreshRecyclerView.getContentView();
    }

    private void initRecycleView() {
        rvCourseDetail.setLayoutManager(new LinearLayoutManager(this));
        courseDetailAdapter = new CourseRecordListAdapter(this);
        rvCourseDetail.setAdapter(courseDetailAdapter);
        refreshRecyclerView.setPullAutoLoadEnabled(true);
        refreshRecyclerView.setOnRefreshListener(new PullRefreshCallbacks.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView refreshView) {
                // Going back to page 1 makes the next success replace the list instead of
                // appending to it.
                currentPage = FIRST_PAGE;
                getCourseDetail();
            }
        });
        refreshRecyclerView.setOnLoadListener(new PullRefreshCallbacks.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView refreshView) {
                // Loads whatever page currentPage already points to, as advanced by the last
                // successful response.
                getCourseDetail();
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
    }

    private void getCourseDetail() {
        // With no user id no request is made and only the empty view is shown.
        if (TextUtils.isEmpty(userId)) {
            vEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        pend(HomeApi.getUserCourseRecordList(userId, currentPage, new ApiCallback<ClassRecordListResponse>() {
                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                        super.onFailure(request, callback, rawResponse);
                        // Past the first page the counter stays on the failed page and loading
                        // stays enabled. On the first page the empty view is shown and loading is
                        // disabled.
                        if (currentPage > FIRST_PAGE) {
                            refreshRecyclerView.completeRefresh(true);
                        } else {
                            vEmptyView.setVisibility(View.VISIBLE);
                            refreshRecyclerView.completeRefresh(false);
                        }
                    }

                    @Override
                    public void onError(ApiResponse error) {
                        super.onError(error);
                        // Handled the same way as onFailure.
                        if (currentPage > FIRST_PAGE) {
                            refreshRecyclerView.completeRefresh(true);
                        } else {
                            vEmptyView.setVisibility(View.VISIBLE);
                            refreshRecyclerView.completeRefresh(false);
                        }
                    }

                    @Override
                    public void onSuccess(ClassRecordListResponse responseModel) {
                        if (responseModel != null && responseModel.getData() != null) {
                            // Page 1 replaces the rows and decides whether the empty view shows;
                            // later pages only append, so the empty view stays as it was.
                            if (currentPage == FIRST_PAGE) {
                                courseDetailAdapter.setList(responseModel.getData());
                                if (responseModel.getData().size() == 0) {
                                    vEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    vEmptyView.setVisibility(View.GONE);
                                }
                            } else {
                                courseDetailAdapter.addList(responseModel.getData());
                            }
                            PageInfo pageInfo = responseModel.getPage();
                            // The total page count arrives as a string. With pages "3": at
                            // currentPage 3 loading is stopped and the counter stays 3; at
                            // currentPage 1 loading stays enabled and the counter becomes 2.
                            if (currentPage >= StringUtils.parseIntByString(pageInfo.getPages())) {
                                refreshRecyclerView.completeRefresh(false);
                            } else {
                                refreshRecyclerView.completeRefresh(true);
                                ++currentPage;
                            }
                        } else {
                            // A null response or null data is treated like a failure: past page 1
                            // the counter stays put, and on page 1 the empty view shows.
                            if (currentPage > FIRST_PAGE) {
                                refreshRecyclerView.completeRefresh(true);
                            } else {
                                vEmptyView.setVisibility(View.VISIBLE);
                                refreshRecyclerView.completeRefresh(false);
                            }

                        }
                    }
                }));
    }
}
