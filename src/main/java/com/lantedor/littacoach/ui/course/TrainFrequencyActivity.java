/*
 * Shows the seven weekdays as a list where a member's training days are toggled, and sends each
 * change to the server at once. The member id comes from the intent. The rows are built locally
 * and handed to the adapter together with the intent's list of day numbers. Every toggle reported
 * by TrainFrequencyAdapter sends the full set of selected days through
 * CoachApi.setTrainingFrequency, and when that call does not succeed the adapter is told to roll
 * back the changed row.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.update.R;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.TrainingOptionsResponse;
import com.lantedor.littacoach.ui.home.adapter.TrainFrequencyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class TrainFrequencyActivity extends LantedorBaseActivity {

    /**
     * 会员id
     */
    private String mUserId;

    RecyclerView recyclerview;
    TrainFrequencyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantedor.littacoach.R.layout.activity_train_frequency);
        initIntent();
        // initView must run before initData, because initData sets the layout manager and adapter
        // on the RecyclerView that initView looks up.
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("userId");
    }

    private void initView() {
        setTitleBar("训练频次", false);
        recyclerview = findViewById(R.id.recyclerview);

    }

    private void initListener() {
    }

    private void initData() {
        adapter = new TrainFrequencyAdapter(this);
        adapter.setOnItemClickListener(new TrainFrequencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onChangeClick(HashMap<Integer, Boolean> selectMap, int dayseq, int position) {
                // Collects the keys mapped to true; a HashMap gives no key order, so the order of
                // days in the request is not fixed.
                List<Integer> selectList = new ArrayList<>();
                for (Integer key : selectMap.keySet()) {
                    if (selectMap.get(key)) {
                        selectList.add(key);
                    }
                }
                setTrainingFrequency(selectList, dayseq, position);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Day numbers run from 1 for Monday to 7 for Sunday, and every row starts unselected
        // before being passed with the intent's list to setList.
        List<TrainingOptionsResponse.TrainingDay> dayList = new ArrayList<>();
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周一", 1));
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周二", 2));
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周三", 3));
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周四", 4));
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周五", 5));
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周六", 6));
        dayList.add(new TrainingOptionsResponse.TrainingDay(false, "周日", 7));
        // getSerializableExtra returns null when the caller put no such extra, and that null goes
        // to setList as is.
        ArrayList dayseqList = (ArrayList) getIntent().getSerializableExtra("trainingFrequencyList");
        adapter.setList(dayList, dayseqList);
    }

    /**
     * 设置训练频次
     */
    private void setTrainingFrequency(List<Integer> dayList, final int dayseq, final int position) {
        pend(CoachApi.setTrainingFrequency(mUserId, dayList, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A response that arrives but reports no success is rolled back the same way as a
                // failure or error, with resetDayseq given the day and row that changed.
                if (!response.isSuccess()) {
                    adapter.resetDayseq(dayseq, position);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okHttpResponse) {
                super.onFailure(request, callback, okHttpResponse);
                adapter.resetDayseq(dayseq, position);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                adapter.resetDayseq(dayseq, position);
            }
        }));
    }
}
