/*
 * Edits the training phases of a course or course template, then hands the result to a preview
 * screen. After reading the launch extras, onCreate loads phases from an existing class's detail
 * when a class id is given, otherwise from the default phase list. dealData sorts and tags the
 * phases before the adapter shows them. Action lists edited for one phase come back under
 * REQUEST_CODE_SPECIAL_PHASE_ACTIONS and are matched to that phase by its local id. Each change to
 * the phases rechecks whether submit is allowed and asks the server to recalculate the course
 * duration. Submitting copies the phases into mTrainClassModel and opens
 * ModifyClassPreviewActivity; an OK from the preview closes this screen with RESULT_OK.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.ClassPhaseListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.CourseDurationRsp;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassBean;
import com.lantedor.littacoach.ui.promotion.bean.CourseDurationBean;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

import okhttp3.Request;

public class ModifyClassPhaseActivity extends LantedorBaseActivity implements ClassPhaseListAdapter.ItemClickListener {
    private ClassPhaseListAdapter mAdapter;
    private RecyclerView rv_class_phase_list;
    private Button btn_submit;
    private int mType;
    /**
     * Read from the launch intent, 0 when absent; compared with EditType values to choose the
     * titles and the template flag of the detail request.
     */
    int editType = 0;
    private ArrayList<SpecialPlanListRsp.TrainPhasesModel> mPhaseList;
    /**
     * Taken from the bundle_course_name extra; the default-phase path and submit both write into
     * it, so the launcher is expected to supply it.
     */
    private SpecialPlanListRsp.TrainClassModel mTrainClassModel;
    private String mUserId = "";
    private String mClassId = "";
    /**
     * sourceTemplateName, isJumpDetail and planId are read from the launch intent and only
     * forwarded unchanged to the preview screen.
     */
    private String sourceTemplateName = "";
    private Boolean isJumpDetail = false;
    private String planId = "";

    /**
     * Submit is enabled only when at least one phase has at least one action; a null list, or
     * phases whose action lists are all null or empty, keep it disabled.
     */
    private void checkParamsStatus() {
        boolean isEnable = false;
        if (mAdapter.getList() != null) {
            for (SpecialPlanListRsp.TrainPhasesModel model : mAdapter.getList()) {
                if (model.getActions() != null && model.getActions().size() > 0) {
                    isEnable = true;
                    break;
                }
            }
        }
        btn_submit.setEnabled(isEnable);
    }

    /**
     * Sorting precedes the flagging loop, so the flag goes to the first phase of type 2 in
     * ascending order: types [3, 2, 1, 2] sort to [1, 2, 2, 3] and only the first 2 is flagged.
     */
    private void dealData(ArrayList<SpecialPlanListRsp.TrainPhasesModel> list) {
        if (list == null) {
            return;
        }
        // 按phaseType从小到大排序
        list.sort(Comparator.comparingInt(SpecialPlanListRsp.TrainPhasesModel::getPhaseType));
        for (SpecialPlanListRsp.TrainPhasesModel model : list) {
            // Fresh random local ids are assigned on every load; results from the action screen
            // are matched to phases by this id.
            model.setLocalId(UUID.randomUUID().toString());
        }

        for (SpecialPlanListRsp.TrainPhasesModel model1 : list) {
            if (model1.getPhaseType() == 2) {
                model1.setIsFirstPowerPhase(true);
                break;
            }
        }
    }

    private void initData() {
        mPhaseList = new ArrayList<>();
        // A class id means an existing class is being edited; without one the default phases start
        // a new class.
        if (!TextUtils.isEmpty(mClassId)) {
            requestSpecialClassDetail(mClassId);
        } else {
            requestSpecialClassPhaseList();
        }
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("bundle_promotion_class_type", 2);
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        mClassId = getIntent().getStringExtra("bundle_special_class_id");
        planId = getIntent().getStringExtra("bundle_special_plan_id");
        sourceTemplateName = getIntent().getStringExtra("bundle_special_class_sourceTemplateName");
        mTrainClassModel = (SpecialPlanListRsp.TrainClassModel) getIntent().getSerializableExtra("bundle_course_name");
        isJumpDetail = getIntent().getBooleanExtra("bundle_special_class_isJumpDetail", false);
        editType = getIntent().getIntExtra("bundle_special_class_plan_edit_type", 0);
        // The title depends on editType, so it is set only after the extra has been read.
        setTitleBar(resultIsTemplate() ? "编辑课程模板" : "编辑课程", false);
    }

    private void initListener() {
        findViewById(R.id.btn_leftBack).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        btn_submit = findViewById(R.id.btn_submit);
        rv_class_phase_list = findViewById(R.id.rv_class_phase_list);
        mAdapter = new ClassPhaseListAdapter(this, mType);
        rv_class_phase_list.setAdapter(mAdapter);
        rv_class_phase_list.setHasFixedSize(true);
        rv_class_phase_list.setNestedScrollingEnabled(false);
        rv_class_phase_list.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_class_phase_list.setLayoutManager(layoutManager);
        btn_submit.setText(resultIsTemplate() ? "预览课程模板" : "预览课程");
    }

    private void jumpToPreview() {
        Intent intent = new Intent(this, ModifyClassPreviewActivity.class);
        intent.putExtra("bundle_promotion_class_type", mType);
        intent.putExtra("bundle_promotion_user_id", mUserId);
        intent.putExtra("bundle_special_class_id", mClassId);
        intent.putExtra("bundle_course_name", mTrainClassModel);
        intent.putExtra("bundle_special_class_plan_edit_type", editType);
        intent.putExtra("bundle_special_class_isJumpDetail", isJumpDetail);
        intent.putExtra("bundle_special_plan_id", planId);
        intent.putExtra("bundle_special_class_sourceTemplateName", sourceTemplateName);
        startActivityForResult(intent, PromotionConstants.REQUEST_ADD_CLASS);
    }

    private void requestSpecialClassDetail(String classId) {
        showLoading(false);
        // The third argument is true only for USE_TEMPLATE_ADD and EDIT_TEMPLATE edits.
        pend(PromotionApi.getSpecialClassDetail(mType, classId, editType == EditType.USE_TEMPLATE_ADD.getValue() || editType == EditType.EDIT_TEMPLATE.getValue(),
                new ApiCallback<TrainClassBean>() {
                    @Override
                    public void onError(ApiResponse response) {
                        // Errors and network failures only dismiss the loading indicator and leave
                        // the adapter as it was.
                        super.onError(response);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(TrainClassBean rsp) {
                        hideLoading();
                        if (rsp != null && rsp.getData() != null) {
                            mPhaseList = rsp.getData().getPhases();
                            dealData(mPhaseList);
                            mAdapter.setList(mPhaseList);
                            checkParamsStatus();
                            // On this path the duration is not taken from the response but
                            // calculated by refreshCalClassDuration from the loaded phases.
                            refreshCalClassDuration();
                        }
                    }
                }));
    }

    private void requestSpecialClassPhaseList() {
        showLoading(false);
        pend(PromotionApi.getSpecialDefaultPhaseList(mType, new ApiCallback<CourseDurationBean>() {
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

            @Override
            public void onSuccess(CourseDurationBean rsp) {
                hideLoading();
                if (rsp != null && rsp.getData() != null) {
                    // The default-phase response carries its own duration, which is stored on the
                    // course model and shown by the adapter without a recalculation call.
                    mTrainClassModel.setCourseDuration(rsp.getData().getCourseDuration());
                    mAdapter.setCourseDuration(mTrainClassModel.getCourseDuration());
                    mPhaseList = rsp.getData().getPhases();
                    dealData(mPhaseList);
                    mAdapter.setList(mPhaseList);
                    checkParamsStatus();
                }
            }
        }));
    }

    private boolean resultIsTemplate() {
        // Template titles apply when saving as or editing a template; USE_TEMPLATE_ADD gets course
        // titles even though its detail request sets the template flag.
        return editType == EditType.SAVE_AS_TEMPLATE.getValue() || editType == EditType.EDIT_TEMPLATE.getValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK from either child screen are ignored, keeping the current
        // phases.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_PHASE_ACTIONS) {
            if (data != null) {
                String localPhaseId = data.getStringExtra("bundle_local_phase_id");
                ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> actions = (ArrayList<SpecialPlanListRsp.TrainPhasesActionModel>) data.getSerializableExtra("bundle_select_action_list");
                // The echoed local id tells the adapter which phase the returned actions belong
                // to; afterwards the submit state and the duration follow the change.
                mAdapter.refreshPhaseActionList(localPhaseId, actions);
                checkParamsStatus();
                refreshCalClassDuration();
            }
        } else if (requestCode == PromotionConstants.REQUEST_ADD_CLASS) {
            // An OK from the preview closes this screen and passes RESULT_OK up to its own caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; finish runs only from the dialog's confirm action and no
        // result is set, so the caller receives RESULT_CANCELED.
        showDialog("课程还没有保存，确认要退出编辑吗？", "", "退出编辑", "取消", false, () -> {
            finish();
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_leftBack:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // The adapter's current list, with its deletions and edited actions, is copied
                // into the model before the model is sent to the preview.
                mTrainClassModel.setPhases(mAdapter.getList());
                jumpToPreview();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_class_phase);
        initIntent();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDeleteClicked(int position) {
        // Deletion waits for confirmation; the submit state and the duration are then refreshed,
        // since the removed phase may have held the only actions.
        showDialog("确认要删除此训练组吗？", "", "确认删除 ", "取消", false, true, () -> {
            mAdapter.deletePhase(position);
            checkParamsStatus();
            refreshCalClassDuration();
        });
    }

    @Override
    public void refreshCalClassDuration() {
        PromotionApi.getCalClassDurationList(mType, mAdapter.getList(), new ApiCallback<CourseDurationRsp>() {
            @Override
            public void onSuccess(CourseDurationRsp rsp) {
                if (rsp != null && rsp.getData() != null) {
                    mAdapter.setCourseDuration(rsp.getData().getCourseDuration());
                }
            }
        });
    }
}
