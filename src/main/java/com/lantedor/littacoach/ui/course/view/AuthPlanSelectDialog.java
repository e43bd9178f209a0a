/*
 * Bottom-sheet dialog that lists the plans AuthPlanApi returns for the given planId and lets the
 * user pick one. The request starts as soon as the dialog is constructed. The Call is kept so that
 * a repeated request, or dismissing the dialog, cancels the one still running. The selected plan
 * is tracked by its id string, which changeSelect turns into a flag on each plan object. Tapping a
 * plan reports it through OnPlanConfirmListener and closes the dialog.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.AuthPlanSelectDialogAdapter;
import com.lantedor.littacoach.ui.promotion.api.AuthPlanApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuthPlanSelectDialog extends Dialog implements View.OnClickListener {

    private TextView tv_empty;
    private Context mContext;
    private String planId;
    private RecyclerView rv_plan_list;
    private AuthPlanSelectDialogAdapter mAdapter;
    /**
     * Starts as the empty string so changeSelect can call equals on it before any selection is
     * set.
     */
    private String mCurrentSelectId = "";
    private OnPlanConfirmListener onDialogClickListener;
    private SpecialPlanListRsp.SpecialPlanModel mCurrentSelectModel;

    private List<SpecialPlanListRsp.SpecialPlanModel> mList = new ArrayList<>();
    private Call call;

    public AuthPlanSelectDialog(@NonNull Context context, String planId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.planId = planId;
        initView();
        // Because the list loads asynchronously, it may arrive before or after setCurrentSelect.
        // Both paths end in changeSelect using the stored id, so the order does not matter.
        requestPlanList();
    }

    /**
     * Flags only the plans whose id equals currentSelectId; a plan with a null id never matches.
     * When nothing matches, mCurrentSelectModel keeps its earlier value.
     */
    private void changeSelect(String currentSelectId) {
        for (SpecialPlanListRsp.SpecialPlanModel plan : mList) {
            plan.setIsSelect(false);
            if (currentSelectId.equals(plan.getId())) {
                plan.setIsSelect(true);
                mCurrentSelectModel = plan;
            }
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_auth_plan_select);
        tv_empty = findViewById(R.id.tv_empty);
        rv_plan_list = findViewById(R.id.rv_plan_list);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AuthPlanSelectDialogAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);

        // The listener is called directly here, so setOnDialogClickListener must be called before
        // any plan can be tapped. A tap confirms the choice and closes the dialog at once.
        mAdapter.setOnItemClickListener(data -> {
            mCurrentSelectId = data.getId();
            mCurrentSelectModel = data;
            onDialogClickListener.onConfirmListener(mCurrentSelectModel);
            dismiss();
        });

        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
    }

    private void requestPlanList() {
        // Cancels an earlier request that is still running, so only the latest response fills the
        // list.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = AuthPlanApi.getCanEmpowerPlanList(planId, new ApiCallback<SpecialPlanListRsp>() {
            @Override
            public void onSuccess(SpecialPlanListRsp response) {
                // A null response or null data leaves both views at their layout defaults.
                if (response == null || response.getData() == null) {
                    return;
                }

                List<SpecialPlanListRsp.SpecialPlanModel> data = response.getData();

                // An empty result hides the list and shows the empty-state text; for example, zero
                // plans makes tv_empty visible and rv_plan_list gone.
                rv_plan_list.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
                tv_empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                setData(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renmera.log.R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        setOnDismissListener((di) -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    public void setCurrentSelect(String currentSelectId) {
        // Null and empty ids both become the empty string, so equals in changeSelect is never
        // called on null.
        this.mCurrentSelectId = TextUtils.isEmpty(currentSelectId) ? "" : currentSelectId;
        changeSelect(this.mCurrentSelectId);
        mAdapter.notifyDataSetChanged();
    }

    public void setData(List<SpecialPlanListRsp.SpecialPlanModel> list) {
        // A null list becomes an empty one. The plans are copied into mList, so later changes to
        // the caller's list do not reach the adapter, though the plan objects and their flags are
        // shared.
        List<SpecialPlanListRsp.SpecialPlanModel> safeList = list == null ? new ArrayList<>() : list;
        rv_plan_list.scrollToPosition(0);
        mList.clear();
        mList.addAll(safeList);
        changeSelect(this.mCurrentSelectId);
        mAdapter.setList(mList);
    }

    public void setOnDialogClickListener(OnPlanConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 弹框回调
     */
    public interface OnPlanConfirmListener {
        void onConfirmListener(SpecialPlanListRsp.SpecialPlanModel model);
    }
}
