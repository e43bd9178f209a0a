/*
 * Lets the user edit the ordered course list of a special plan before previewing it. The plan
 * model from the launching intent fills the adapter, or the course-selection dialog opens at once
 * when the model has no courses. Courses picked in the dialog are appended and marked as newly
 * added, and long-press drag reorders rows. Preview copies the adapter list back into the model
 * and starts PlanDetailActivity for a result. An OK result from there closes this page with OK
 * too, and checkSubmitStatus keeps the empty view, list and preview button in step after every
 * change.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.adapter.PlanClassListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.AddSpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.SelectPlanClassDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 编辑专项计划课程列表
 */
public class ModifyPlanClassesActivity extends LantedorBaseActivity {

    private TextView tv_empty;
    private RecyclerView rv_plan_class_list;
    private Button btn_preview_plan;

    private PlanClassListAdapter mAdapter;
    private SelectPlanClassDialog mSelectPlanClassDialog;

    /**
     * These default to empty strings, but getStringExtra returns null when an extra is absent, so
     * after initIntent the ids may be null.
     */
    private String mUserId = "";
    private String mPlanId = "";
    private String sourceTemplateName = "";
    /**
     * Course cap handed to the selection dialog; initIntent falls back to 50 when the launcher
     * sends none.
     */
    private int mMaxCourseNum;
    /**
     * Shared with the preview screen: its course list is overwritten on each preview, and while it
     * is null the preview click does nothing.
     */
    private SpecialPlanListRsp.SpecialPlanModel mSpecialPlanModel;

    //编辑状态：默认为0
    int editType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_plan_classes);
        // Order matters: initView builds the dialog from mUserId and mMaxCourseNum, so the intent
        // must be read first; initData needs the adapter and dialog from initView; initListener
        // attaches to the adapter last.
        initIntent();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume notice reaches the dialog only while it is on screen.
        if (mSelectPlanClassDialog != null && mSelectPlanClassDialog.isShowing()) {
            mSelectPlanClassDialog.onActivityResume();
        }
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        mPlanId = getIntent().getStringExtra("bundle_special_plan_id");
        sourceTemplateName = getIntent().getStringExtra("bundle_special_class_sourceTemplateName");
        mMaxCourseNum = getIntent().getIntExtra("bundle_special_max_course_num", 50);
        mSpecialPlanModel = (SpecialPlanListRsp.SpecialPlanModel) getIntent().getSerializableExtra("bundle_special_plan_model");
        editType =  getIntent().getIntExtra("bundle_special_class_plan_edit_type", 0);

    }

    private void initView() {
        setTitleBar("创建计划", false);
        tv_empty = findViewById(R.id.tv_empty);
        rv_plan_class_list = findViewById(R.id.rv_plan_class_list);
        btn_preview_plan = findViewById(R.id.btn_preview_plan);
        initRecyclerView();
        initDialog();
    }

    private void initData() {
        // A model with at least one course fills the list; a null model, a null list or zero
        // courses opens the picker so the user starts by choosing courses.
        if (mSpecialPlanModel != null && mSpecialPlanModel.getCourseInfos() != null && mSpecialPlanModel.getCourseInfos().size() > 0) {
            mAdapter.setList(mSpecialPlanModel.getCourseInfos());
        } else {
            mSelectPlanClassDialog.show();
        }
        // Runs after either branch so the empty view and preview button match the starting list.
        checkSubmitStatus();
    }

    private void initListener() {
        btn_preview_plan.setOnClickListener(this);
        findViewById(R.id.btn_add_class).setOnClickListener(this);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Up and down are the drag directions; ACTION_STATE_IDLE is 0 as the swipe flags,
                // so no swipe direction is enabled, which is why onSwiped is left empty.
                return makeMovementFlags(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        ItemTouchHelper.ACTION_STATE_IDLE);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Each time a dragged row crosses a neighbour this fires once, so moving row 0 to
                // row 2 becomes a swap of 0 and 1, then a swap of 1 and 2.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                mAdapter.swapItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
        }).attachToRecyclerView(rv_plan_class_list);

        // Removing a row can empty the list, so the empty view and preview button are
        // re-evaluated.
        mAdapter.setOnClassRemoveListener(() -> checkSubmitStatus());
    }

    private void initRecyclerView() {
        mAdapter = new PlanClassListAdapter(this);
        mAdapter.setType(1);
        rv_plan_class_list.setAdapter(mAdapter);
        rv_plan_class_list.setHasFixedSize(true);
        rv_plan_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_plan_class_list.setNestedScrollingEnabled(false);
        rv_plan_class_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initDialog() {
        // A dialog that is still showing is dismissed before a new one replaces it.
        if (null != mSelectPlanClassDialog && mSelectPlanClassDialog.isShowing()) {
            mSelectPlanClassDialog.dismiss();
            mSelectPlanClassDialog = null;
        }
        // The dialog gets the current course count together with the cap; with 3 courses and a cap
        // of 50 it receives 3 and 50, so it is rebuilt before each show to keep the count current.
        mSelectPlanClassDialog = new SelectPlanClassDialog(this, mUserId, mAdapter.getList().size(), mMaxCourseNum);
        mSelectPlanClassDialog.setCancelable(false);
        // Each course in the returned batch is flagged as new; removeNewAddStatus runs on the
        // adapter before the batch is appended, so earlier rows are handled first and only then is
        // the new batch added.
        mSelectPlanClassDialog.setOnDialogClickListener(list -> {
            for (SpecialPlanListRsp.TrainClassModel model : list) {
                model.setIsNewAdd(true);
            }
            mAdapter.removeNewAddStatus();
            mAdapter.addItemList(list);
            checkSubmitStatus();
            // Guarded because an empty adapter would give position -1.
            if (mAdapter.getItemCount() != 0) {
                rv_plan_class_list.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
    }

    private void checkSubmitStatus() {
        // A null list is treated the same as an empty one.
        if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
            //列表不为空，显示列表，预览可用，隐藏空页面
            btn_preview_plan.setEnabled(true);
            tv_empty.setVisibility(View.GONE);
            rv_plan_class_list.setVisibility(View.VISIBLE);
        } else {
            //列表为空，显示空页面，预览不可用，隐藏列表
            btn_preview_plan.setEnabled(false);
            tv_empty.setVisibility(View.VISIBLE);
            rv_plan_class_list.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first, and the analytics call below runs for every
        // branch, including the early break.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_class:
                // Rebuilt rather than reused so the dialog sees the course count after any drags
                // or removals.
                initDialog();
                mSelectPlanClassDialog.show();
                break;
            case R.id.btn_preview_plan:
                // Without a plan model there is nothing to carry to the preview, so the click is
                // ignored.
                if (mSpecialPlanModel == null) {
                    break;
                }
                // The current adapter order, including reorders, removals and additions, is
                // written into the model that is passed to the preview.
                mSpecialPlanModel.setCourseInfos((ArrayList) mAdapter.getList());
                Intent intent = new Intent(this, PlanDetailActivity.class);
                intent.putExtra("isTemplate", false);
                intent.putExtra("isPreviewSpecialPlan", true);
                intent.putExtra("bundle_promotion_user_id", mUserId);
                intent.putExtra("planId", mPlanId);
                intent.putExtra("bundle_special_plan_model", mSpecialPlanModel);
                intent.putExtra("bundle_special_class_sourceTemplateName", sourceTemplateName);
                // The preview's answer comes back in onActivityResult under REQUEST_CODE_EDIT.
                startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //预览后点击提交，直接返回，并关闭当前页面
        if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 创建提交计划
     */
    private void requestAddSpecialPlan() {
        // Each callback hides the loader; only success sets RESULT_OK, shows the toast and
        // finishes, so an error or failure leaves the user on this page to retry.
        showLoading(false);
        pend(PromotionApi.addSpecialPlan(mUserId, mSpecialPlanModel, sourceTemplateName, new ApiCallback<AddSpecialPlanRsp>() {
            @Override
            public void onSuccess(AddSpecialPlanRsp data) {
                hideLoading();
                setResult(RESULT_OK);
                showToast("计划保存成功");
                finish();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }

        }));
    }

    /**
     * 修改专项计划课程
     */
    private void requestModifySpecialPlan() {
        // Same flow as creation, but it sends the edited model without the source template name
        // and expects a plain BaseResponse.
        showLoading(false);
        pend(PromotionApi.modifySpecialPlan(mUserId, mSpecialPlanModel, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                hideLoading();
                setResult(RESULT_OK);
                showToast("计划保存成功");
                finish();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }
        }));
    }
}
