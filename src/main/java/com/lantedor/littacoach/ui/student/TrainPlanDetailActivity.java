/*
 * Shows a course plan for one appointment, with a header for name, lesson count and content above
 * a pull-to-refresh list of class entries. onCreate reads the appointmentId, courseId and rankType
 * extras, builds the list with its header and loads the plan; pulling down loads it again.
 * tv_commit sends doRankCourse for the same course and appointment, and on code 0 the screen
 * closes with RESULT_OK. rankType "1" hides tv_commit.
 */
package com.lantedor.littacoach.ui.student;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.coachsdk.bean.CourseDetailResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.student.adapter.TrainPlanClassListAdapter;
import com.lantedor.littacoach.ui.student.api.CoachStudentApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

public class TrainPlanDetailActivity extends LantedorBaseActivity implements View.OnClickListener {

    public static final int TRAIN_PLAN_SETTING_REQUEST_CODE = 100;


    String appointmentId;
    String courseId;
    /**
     * The "0" default is always replaced by the extra in onCreate before initView reads it; a
     * missing extra gives null, which still shows tv_commit.
     */
    String rankType = "0";


    PullToRefreshListView lv_content;

    TrainPlanClassListAdapter adapter;

    TextView tv_commit;
    TextView tv_train_plan_content;
    TextView tv_class_count;
    TextView tv_train_plan_nanme;

    private void initView() {
        setTitleBar("", true);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        tv_commit = (TextView) findViewById(R.id.tv_commit);

        // The header is inflated with no parent and added before setAdapter, which older ListView
        // versions require for header views.
        View head = View.inflate(this, R.layout.view_train_plan_detail_head, null);
        tv_train_plan_content = (TextView) head.findViewById(R.id.tv_train_plan_content);
        tv_class_count = (TextView) head.findViewById(R.id.tv_class_count);
        tv_train_plan_nanme = (TextView) head.findViewById(R.id.tv_train_plan_nanme);

        lv_content.getListView().addHeaderView(head);
        adapter = new TrainPlanClassListAdapter(this);
        lv_content.setAdapter(adapter);

        // Only the exact string "1" hides the commit button; any other value, null included, keeps
        // it visible.
        tv_commit.setVisibility("1".equals(rankType) ? View.GONE : View.VISIBLE);

        tv_commit.setOnClickListener(this);

    }

    private void initData() {

        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });


        loadData();
    }

    /**
     * onRefreshComplete is called in the success, failure and error callbacks so the pull spinner
     * always stops. Only success clears the adapter, so a failed refresh keeps the old list.
     */
    private void loadData() {
        pend(CoachStudentApi.getCoursePlanDetail(courseId, appointmentId, new ApiCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse result) {

                lv_content.onRefreshComplete();
                adapter.clearData();
                if (result.getData() != null) {

                    if (result.getData().getCoursePlanInfo() != null) {
                        tv_train_plan_nanme.setText(result.getData().getCoursePlanInfo().getCourseName());
                        // A lessonCnt of 12 is shown as "课时12节".
                        tv_class_count.setText("课时" + result.getData().getCoursePlanInfo().getLessonCnt() + "节");
                        tv_train_plan_content.setText(result.getData().getCoursePlanInfo().getContent());
                    }


                    // Only a non-empty class list is added, so an empty or null list leaves the
                    // adapter cleared. When plan info is null the header keeps its previous text.
                    if ((result.getData().getClassDetailInfoList() != null) && (result.getData().getClassDetailInfoList().size() != 0)) {

                        adapter.addList(result.getData().getClassDetailInfoList());
                    }
                }


            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                lv_content.onRefreshComplete();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                lv_content.onRefreshComplete();
            }
        }));
    }

    /**
     * A null result is ignored. Either way the server message is shown as a toast, but the screen
     * closes with RESULT_OK only on code 0.
     */
    private void sendUserClass() {
        pend(CoachStudentApi.doRankCourse(courseId, appointmentId, new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        showToast(result.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }

                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_plan_detail);

        // The extras are read before initView because initView decides tv_commit's visibility from
        // rankType.
        appointmentId = getIntent().getStringExtra("appointmentId");
        courseId = getIntent().getStringExtra("courseId");
        rankType = getIntent().getStringExtra("rankType");

        initView();
        initData();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (tv_commit == v) {
            sendUserClass();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
