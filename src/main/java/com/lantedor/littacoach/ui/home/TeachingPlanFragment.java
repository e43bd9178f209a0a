/*
 * Fragment form of the teaching plan screen: it reads room id, user id and start time from its
 * arguments, inflates the layout the teaching plan activity also uses, and loads the course plan
 * and the user's archive into one list adapter. Both requests start inside onCreateView after the
 * adapter exists, and each callback fills its own part of the adapter independently. Because
 * onCreateView builds a new adapter each time, a recreated view starts empty and reloads both.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.bean.ActionFeedbackResponse;
import com.lantedor.littacoach.model.response.UserArchiveResponse;
import com.lantedor.littacoach.ui.home.adapter.TeachingPlanAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;

import okhttp3.Request;

/**
 * 教案
 */
public class TeachingPlanFragment extends BaseFragment {

    private RecyclerView rv_content;
    private TeachingPlanAdapter adapter;

    private String roomId;
    /**
     * 用户id
     */
    private String userId;

    private String startTime;

    private void initView(View v) {
        rv_content = v.findViewById(R.id.rv_content);
        initRecycleView();
    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TeachingPlanAdapter(getActivity());
        rv_content.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read only when a roomId key is present; otherwise all three fields stay
        // null and both loads still run with null values.
        if (getArguments() != null && getArguments().containsKey("roomId")) {
            roomId = getArguments().getString("roomId");
            userId = getArguments().getString("userId");
            startTime = getArguments().getString("startTime");
        }
        View v = inflater.inflate(R.layout.activity_teaching_plan, container, false);
        // initView creates the adapter, which has to exist before loadDetail and loadUserInfo can
        // deliver results into it.
        initView(v);
        loadDetail();
        // Reads the userId field, so it must run after the arguments block above.
        loadUserInfo(userId);
        return v;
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
                // Skips only a code-0 response without data; every other result, even null, is
                // handed to the adapter.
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
                    // startTime from the arguments replaces the archive's own value before
                    // display.
                    response.getData().getUserArchiveBase().setStartTime(startTime);
                    adapter.setUserDetail(response.getData().getUserArchiveBase());
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
