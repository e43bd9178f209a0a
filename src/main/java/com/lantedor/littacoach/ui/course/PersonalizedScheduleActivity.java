/*
 * Edits one member's personalized per-day course schedule. The schedule is fetched for the userId
 * extra and shown in the adapter. Each day's add button opens a course picker limited to the
 * remaining slots, and the picked courses are appended to that day. Save posts the schedule models
 * held in the loaded response and closes on success. Leaving with changes flagged first asks
 * whether to save.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.bean.ScheduleRsp;
import com.lantedor.littacoach.ui.home.adapter.PersonalizedScheduleAdapter;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PersonalizedScheduleActivity extends LantedorBaseActivity {

    RecyclerView recyclerview;

    PersonalizedScheduleAdapter adapter;
    ScheduleRsp data;

    /**
     * Member id taken as-is from the "userId" extra and sent with both the load and save requests.
     */
    private String mUserId;
    /**
     * Day whose add button was pressed last. The picker result is appended to this position, so
     * only one pick can be pending at a time.
     */
    int addCoursePosition = 0;
    /**
     * Set by adapter edits or added courses and never cleared, because a successful save finishes
     * the activity.
     */
    Boolean hasChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized_schedule);
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("userId");
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
    }

    private void initListener() {
        findViewById(R.id.tv_title_save).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                doBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        adapter = new PersonalizedScheduleAdapter(this);
        adapter.setOnItemClickListener(new PersonalizedScheduleAdapter.OnScheduleItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void changed() {
                hasChanged = true;
            }

            @Override
            public void onAddCourseClick(int position) {
                addCoursePosition = position;
                int size = adapter.getItem(position).getCourseInfos().size();
                // Each day holds at most 10 courses. With 7 already, the picker is told it may add
                // 3 more.
                if (size >= 10) {
                    showToast("一天之内最多支持10节课");
                    return;
                }

                Intent intent = new Intent(PersonalizedScheduleActivity.this, SelectCourseDialogActivity.class);
                intent.putExtra("count", 10 - size);
                intent.putExtra("outTips", "一天之内最多支持10节课");
                intent.putExtra("mUserId", mUserId);
                startActivityForResult(intent, 101);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        pend(CoachApi.getPersonalizedSchedule(mUserId, new ApiCallback<ScheduleRsp>() {
            @Override
            public void onSuccess(ScheduleRsp data) {
                // On an unsuccessful or null response nothing is stored, so saveData later returns
                // without a request.
                if (data != null && data.isSuccess()) {
                    PersonalizedScheduleActivity.this.data = data;
                    adapter.setList(data.getData().getPersonalizedScheduleModels());
                }
            }
        }));
    }

    private void saveData() {
        if (data == null || data.getData() == null || data.getData().getPersonalizedScheduleModels() == null) {
            return;
        }
        // Sends the model list held in the loaded response, not a list read back from the adapter.
        pend(CoachApi.savePersonalizedSchedule(mUserId, data.getData().getPersonalizedScheduleModels(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // The screen stays open when the save is not successful, so edits are kept.
                if (data != null && data.isSuccess()) {
                    showToast("保存成功");
                    finish();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Assumes a non-null result intent whose "selected" extra is a serializable list. It
            // is added unchecked to the remembered day's courses.
            List actionList = (List) data.getSerializableExtra("selected");
            adapter.getItem(addCoursePosition).getCourseInfos().addAll(actionList);
            hasChanged = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the unsaved-changes prompt instead of the default finish.
        doBack();
    }

    private void doBack() {
        if (hasChanged) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent("您编辑了内容未保存，是否要保存?");
            dialog.setCancel("否");
            dialog.setConfirm("是");
            dialog.setDialogClickListener(new ConfirmListener() {
                @Override
                public void onCancel() {
                    // Choosing "否" discards the edits and leaves at once.
                    ConfirmListener.super.onCancel();
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Choosing "是" leaves only if the save succeeds, because saveData finishes on
                    // success alone.
                    saveData();
                }
            });
            dialog.showSuspend();
        } else {
            finish();
        }
    }
}
