/*
 * Shows a teaching plan in a vertical list. onCreate builds the title bar and the list, reads room
 * id, user id and start time from the launching intent, then starts two independent requests. The
 * course plan for the room and the user's archive base info each reach the shared adapter in their
 * own callback, in whichever order they return. The archive object is stamped with the intent's
 * start time before the adapter sees it, and the submit button only closes the screen.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.bean.ActionFeedbackResponse;
import com.lantedor.littacoach.model.response.UserArchiveResponse;
import com.lantedor.littacoach.ui.home.adapter.TeachingPlanAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;

import okhttp3.Request;

/**
 * 教案界面
 */
public class TeachingPlanActivity extends LantedorBaseActivity {

    private RecyclerView rv_content;
    private TeachingPlanAdapter adapter;

    private String roomId;
    /**
     * 用户id
     */
    private String userId;

    private String startTime;

    private void getIntentData() {
        if (getIntent() != null) {
            // getStringExtra yields null for a missing key, so an absent extra leaves the field
            // null and the loads below still run with that null.
            roomId =getIntent().getStringExtra("roomId");
            userId =getIntent().getStringExtra("userId");
            startTime =getIntent().getStringExtra("startTime");
        }
    }


    private void initView() {
        setTitleBar("教案", false);
        setTransparentStatusBar();
        rv_content = findViewById(R.id.rv_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);

    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeachingPlanAdapter(this);
        rv_content.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_plan);
        initView();
        initRecycleView();
        // Must come after initRecycleView and before both loads: the loads read roomId, userId and
        // startTime, and their callbacks write into the adapter created on the line above.
        getIntentData();
        loadDetail();
        loadUserInfo(userId);

    }

    private void loadDetail( ) {


        pend(HomeApi.getCoursePlan(roomId, new ApiCallback<ActionFeedbackResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request failureInfo) {
                super.onFailure(apiRequest, apiCallback, failureInfo);
            }

            @Override
            public void onSuccess(ActionFeedbackResponse actionFeedbackResponse) {
                // Only a response with code 0 and no data is skipped; any other result, including
                // a null response or a non-zero code, is passed to the adapter as is.
                if (actionFeedbackResponse != null&&actionFeedbackResponse.getCode()==0&&actionFeedbackResponse.getData()==null){
                    return;
                }
                adapter.setTeachingPlanData(actionFeedbackResponse);
            }
        }));
    }

    private void loadUserInfo(String userId) {

        pend(CoachApi.getUserArchive(userId, new ApiCallback<UserArchiveResponse>() {
            @Override
            public void onSuccess(UserArchiveResponse response) {
                if (response != null && response.getData() != null && response.getData().getUserArchiveBase() != null) {
                    // The server's archive gets the start time from the intent in place of its
                    // own, so the adapter shows the value the caller supplied.
                    response.getData().getUserArchiveBase().setStartTime(startTime);
                    adapter.setUserDetail(response.getData().getUserArchiveBase());
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            finish();
        }

    }
}
