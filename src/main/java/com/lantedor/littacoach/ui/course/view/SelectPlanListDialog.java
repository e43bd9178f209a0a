/*
 * Loads the coach's training plans when constructed and lets the user pick one to hand back
 * through PlanConfirmListener. The response list replaces the rows through setData, and an empty
 * result swaps the list for an empty-state text. The selection lives in mCurrentSelectId and
 * mCurrentSelectModel and is set either by setCurrentSelect or by an item tap. setData matches the
 * stored id again against freshly loaded models, so a preset selection survives the asynchronous
 * load.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.ui.course.adapter.SelectPlanListDialogAdapter;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择训练计划
 */

public class SelectPlanListDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private RecyclerView rv_plan_list;

    private SelectPlanListDialogAdapter mAdapter;

    private TextView tv_empty;

    private String mCurrentSelectId = "";

    /**
     * Null until something is selected. Confirm passes it as it is, so the listener may receive
     * null.
     */
    private SpecialPlanListRsp.SpecialPlanModel mCurrentSelectModel;

    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();

    private PlanConfirmListener onDialogClickListener;

    private Call call;

    private String mCoachUserId;

    public SelectPlanListDialog(Context context, String coachUserId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mCoachUserId = coachUserId;
        initView();
        requestPlanList();
    }

    /**
     * Flags the plan whose id equals the given one and keeps it as the current model. An id that
     * matches nothing, such as the empty default, unflags all plans and leaves the model
     * unchanged.
     */
    private void changeSelect(String planId) {
        for (SpecialPlanListRsp.SpecialPlanModel model : mList) {
            model.setIsSelect(false);
            if (planId.equals(model.getId())) {
                model.setIsSelect(true);
                mCurrentSelectModel = model;
            }
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_select_plan_list);
        tv_empty = findViewById(R.id.tv_empty);
        rv_plan_list = findViewById(R.id.rv_plan_list);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectPlanListDialogAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);
        // Only the id and model are stored here. This dialog does not change the row flags on a
        // tap.
        mAdapter.setOnItemClickListener((model) -> {
            mCurrentSelectId = model.getId();
            mCurrentSelectModel = model;
        });

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void requestPlanList() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = CoachApi.getSpecialPlanList(mCoachUserId, new ApiCallback<SpecialPlanListRsp>() {
            @Override
            public void onSuccess(SpecialPlanListRsp model) {
                if (model != null && model.getData() != null) {
                    List<SpecialPlanListRsp.SpecialPlanModel> list = model.getData();
                    // Visibility is decided on the raw response list before setData. For example,
                    // zero plans shows tv_empty and hides the list.
                    rv_plan_list.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                    tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    setData(list);

                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            onDialogClickListener.onConfirmListener(mCurrentSelectModel);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dismissal cancels the plan-list request if it is still pending.
        setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });

    }

    /**
     * May be called before the plan list arrives. The id is kept and applied again in setData.
     */
    public void setCurrentSelect(String id) {
        mCurrentSelectId = TextUtils.isEmpty(id) ? "" : id;
        changeSelect(mCurrentSelectId);
        mAdapter.notifyDataSetChanged();
    }

    public void setData(List<SpecialPlanListRsp.SpecialPlanModel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        rv_plan_list.scrollToPosition(0);
        mList.clear();
        mList.addAll(list);
        // Runs after the copy so the flags land on the new model objects.
        changeSelect(mCurrentSelectId);
        mAdapter.setList(mList);

    }

    public void setOnDialogClickListener(PlanConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface PlanConfirmListener {
        void onConfirmListener(SpecialPlanListRsp.SpecialPlanModel model);
    }

}
