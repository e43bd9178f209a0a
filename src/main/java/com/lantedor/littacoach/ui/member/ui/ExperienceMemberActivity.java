/*
 * Shows a task page for experience members. onCreate builds the views once and keeps the screen
 * on. Each onResume fetches the page data again and fills in the title, the description and the
 * task list adapter. onPause and onDestroy call the adapter's stopAll and then redraw the list.
 */
package com.lantedor.littacoach.ui.member.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.littacoach.R;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.ui.api.CoachMemberApi;
import com.lantedor.littacoach.ui.model.CoachTaskDetailRsp;
import com.lantedor.littacoach.ui.member.adapter.ExperienceTaskListAdapter;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;

/**
 * The router opens this screen by this path string, so any navigation call has to use exactly this
 * value.
 */
@Route(path = "/member/experienceMember")
public class ExperienceMemberActivity extends LantedorBaseActivity {

    private TextView tv_title, tv_desc;
    private RecyclerView rv_task_list;
    private ExperienceTaskListAdapter mAdapter;

    /**
     * This runs from onResume, so the page is fetched again each time the screen comes back to the
     * foreground, not only on first launch.
     */
    private void initData() {
        requestData();
    }

    private void initListener() {
    }

    private void initView() {
        setTitleWithStatusBar("体验会员端", false);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        rv_task_list = findViewById(com.lantedor.littacoach.R.id.rv_task_list);
        mAdapter = new ExperienceTaskListAdapter(this);
        rv_task_list.setLayoutManager(new LinearLayoutManager(this));
        rv_task_list.setAdapter(mAdapter);
    }

    /**
     * The callback changes the views only when both the response and its data are non-null.
     * Otherwise the title, description and list keep whatever they showed before.
     */
    private void requestData() {
        pend(CoachMemberApi.INSTANCE.getExperienceTaskData(
                new ApiCallback<CoachTaskDetailRsp>() {
                    @Override
                    public void onSuccess(CoachTaskDetailRsp response) {
                        if (response != null && response.getData() != null) {
                            tv_title.setText(StringUtils.getStrWithOutNull(response.getData().getTitle()));
                            tv_desc.setText(StringUtils.getStrWithOutNull(response.getData().getPageDesc()));
                            // A null or empty subtask list is swapped for a new empty list, so the
                            // adapter always gets a non-null list and rows from a previous load
                            // are cleared.
                            mAdapter.setList(StringUtils.isNotNullOrZeroSize(response.getData().getSubtaskModels()) ?
                                    response.getData().getSubtaskModels() : new ArrayList<>());
                        }
                    }
                }
        ));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantedor.littacoach.R.layout.activity_experience_member);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView has to run here before the first onResume, because the request callback writes
        // to tv_title, tv_desc and mAdapter.
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // After stopAll, notifyDataSetChanged makes the visible rows rebind to the adapter's
            // current state.
            mAdapter.stopAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.stopAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
