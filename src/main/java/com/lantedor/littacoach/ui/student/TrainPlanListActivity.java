/*
 * Shows the training plans for one appointment in a pull-to-refresh list and opens a plan's detail
 * screen when a row is tapped. onCreate inflates the layout, then initView wires up the list,
 * adapter and click handler, and initData hooks up the refresh gesture and makes the first
 * request. loadData reads the appointment id from the launching intent, fetches the course plan
 * list and replaces the adapter's rows, and each of its three callbacks ends the refresh
 * indicator. A tapped row starts the detail screen with request code 100, and a RESULT_OK from
 * that screen closes this one with the same result.
 */
package com.lantedor.littacoach.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.coachsdk.bean.CoursePlanResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.student.adapter.TrainPlanListAdapter;
import com.lantedor.littacoach.ui.student.api.CoachStudentApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

/**
 *训练计划列表
 */
public class TrainPlanListActivity extends LantedorBaseActivity {
    PullToRefreshListView lv_content;
    TrainPlanListAdapter adapter;
    String appointmentId;
    /**
     * Starts as "1", but initView overwrites it with the intent's "rankType" extra before any
     * click can read it; the value is passed unchanged to the detail screen.
     */
    String rankType="1";

    /**
     * Must run after initView because it uses lv_content; both the pull gesture and the initial
     * load go through loadData.
     */
    private void initData() {
        //开启下拉刷新功能
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        loadData();
    }

    private void initView() {
        setTitleBar("训练计划", false);
        rankType=getIntent().getStringExtra("rankType");
        lv_content=(PullToRefreshListView)findViewById(R.id.lv_content);
        adapter=new TrainPlanListAdapter(this);
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's position counts the pull-to-refresh header rows, so they are
                // subtracted to get the adapter index; with one header, a tap on position 1 maps
                // to item 0, and a tap on a header gives a negative index and is ignored.
                int viewPosition = position - lv_content.getListView().getHeaderViewsCount();
                if (viewPosition >= 0 && viewPosition < adapter.getCount()) {
                    Intent intent = new Intent(TrainPlanListActivity.this, TrainPlanDetailActivity.class);
                    // appointmentId is assigned in loadData, which runs once from initData before
                    // any row can be tapped.
                    intent.putExtra("appointmentId",appointmentId);
                    intent.putExtra("courseId",adapter.getItem(viewPosition).getCourseId()+"");
                    intent.putExtra("rankType",rankType);
                    // Request code 100 is what onActivityResult checks to decide whether to close
                    // this screen.
                    startActivityForResult(intent, 100);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void loadData() {
        // Without an appointmentId extra, no request is made and the list keeps whatever rows it
        // has.
        if (getIntent().hasExtra("appointmentId")){
            appointmentId=getIntent().getStringExtra("appointmentId");
            //获取课程计划列表
            pend(CoachStudentApi.getCoursePlanList(appointmentId+"", new ApiCallback<CoursePlanResponse>() {
                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    lv_content.onRefreshComplete();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    lv_content.onRefreshComplete();
                }

                @Override
                public void onSuccess(CoursePlanResponse response) {
                    lv_content.onRefreshComplete();
                    // Rows are cleared before the null and empty checks, so a missing or empty
                    // plan list leaves the screen empty instead of keeping the previous rows.
                    adapter.clearData();
                    if (response.getData() != null && response.getData().getCoursePlanList() != null && response.getData().getCoursePlanList().size() != 0) {
                        adapter.addList(response.getData().getCoursePlanList());
                    }
                }
            }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen closes this list, and it passes RESULT_OK on to
        // whichever screen opened it; any other result leaves the list open.
        if (RESULT_OK ==resultCode&&requestCode==100) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        initView();
        initData();
    }

}
