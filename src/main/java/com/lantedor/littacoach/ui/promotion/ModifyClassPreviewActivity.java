/*
 * Shows a server-built preview of a course or course template described by a TrainClassModel
 * passed in the intent, then saves it by creating a new one or editing an existing one. onCreate
 * finds the views, reads the intent extras, requests the preview and then attaches click
 * listeners. The edit-type extra decides whether the screen works on a template or a course
 * (resultIsTemplate). Together with the class id, it also decides whether submit calls an add or
 * an edit endpoint. After a save is accepted, the activity returns RESULT_OK and finishes, and for
 * a saved course it can first open that course's detail screen.
 */
package com.lantedor.littacoach.ui.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.CourseTypeResponse;
import com.lantedor.littacoach.ui.home.adapter.ClassDetailListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.PreviewPhaseListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.CourseBean;
import com.lantedor.littacoach.ui.promotion.bean.PhaseListBean;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

public class ModifyClassPreviewActivity extends LantedorBaseActivity {

    private Button btn_submit;
    private PullToRefreshRecyclerView lv_content;
    private RecyclerView recyclerView;
    private ClassDetailListAdapter adapter;
    /**
     * Defaults to 2 when the extra is absent, and is sent only to the two edit endpoints.
     */
    private int mType;
    /**
     * Holds an EditType value, or 0 when the extra is absent; it drives template mode, submit
     * routing and whether sourceTemplateName is sent.
     */
    int editType = 0;
    /**
     * When true, a saved non-template course opens its detail screen before this activity
     * finishes.
     */
    private Boolean isJumpDetail = false;
    private String mUserId = "";
    /**
     * Only read by onClick to choose edit over add; getStringExtra can replace the empty default
     * with null, which TextUtils.isEmpty also treats as empty.
     */
    private String mClassId = "";
    /**
     * Sent only to the edit endpoints.
     */
    private String planId = "";
    /**
     * Sent to the preview and add endpoints only when editType is USE_TEMPLATE_ADD; otherwise an
     * empty string is sent in its place.
     */
    private String sourceTemplateName = "";
    /**
     * Supplies every course field sent to the server; the preview request is skipped when it is
     * null, but the add and edit paths read it without a check.
     */
    private SpecialPlanListRsp.TrainClassModel mTrainClassModel;
    private PreviewPhaseListAdapter mAdapter;

    /**
     * Title and button text depend on resultIsTemplate, so editType must already be loaded;
     * onCreate calls initIntent before this for that reason.
     */
    private void initData() {
        setTitleBar(resultIsTemplate() ? "预览课程模板" : "预览课程", false);
        btn_submit.setText(resultIsTemplate() ? "保存模板" : "发布课程");
        requestCourseTemplateDetail();
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("bundle_promotion_class_type", 2);
        editType = getIntent().getIntExtra("bundle_special_class_plan_edit_type", 0);
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        mClassId = getIntent().getStringExtra("bundle_special_class_id");
        planId = getIntent().getStringExtra("bundle_special_plan_id");
        sourceTemplateName = getIntent().getStringExtra("bundle_special_class_sourceTemplateName");
        // Null when the extra is missing, in which case no preview is requested.
        mTrainClassModel = (SpecialPlanListRsp.TrainClassModel) getIntent().getSerializableExtra("bundle_course_name");

        isJumpDetail = getIntent().getBooleanExtra("bundle_special_class_isJumpDetail", false);
    }

    private void initListener() {
        // Both back buttons end up in onClick, where each one only finishes the activity.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_back_edit).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initView() {
        this.btn_submit = (Button) findViewById(R.id.btn_submit);
        this.lv_content = (PullToRefreshRecyclerView) findViewById(R.id.lv_content);
        // Pull-to-refresh is turned off, yet the preview callbacks still call completeRefresh to
        // end any refresh state.
        this.lv_content.setPullRefreshEnabled(Boolean.FALSE);
        this.recyclerView = this.lv_content.getContentView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ClassDetailListAdapter(this);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Chooses the template or course create endpoint with the same field list. Each success
     * callback reports success, sets the result and finishes as soon as onSuccess runs, without
     * checking isSuccess.
     */
    private void requestAddSpecial() {
        // The loading indicator shown here is hidden in every callback below, whether the request
        // succeeds, errors or fails.
        showLoading(false);
        if (resultIsTemplate()) {
            // In this branch resultIsTemplate() is always true, so the template flag is sent as
            // true.
            PromotionApi.addSpecialClassTemplate(
                    mUserId,
                    mTrainClassModel.getCourseName(),
                    mTrainClassModel.getCourseIntro(),
                    mTrainClassModel.getTrainingParts(),
                    mTrainClassModel.getCourseCover(),
                    mTrainClassModel.getContextId(),
                    mTrainClassModel.getMediaId(),
                    mTrainClassModel.getPhases(),
                    mTrainClassModel.getPriceType(),
                    mTrainClassModel.getSalePriceYuan(),
                    resultIsTemplate(),
                    editType == EditType.USE_TEMPLATE_ADD.getValue()? sourceTemplateName : "",
                    new ApiCallback<BaseResponse>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                    super.onFailure(request, callback, error);
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    hideLoading();
                    ToastUtils.showMessage("保存成功");
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    ModifyClassPreviewActivity.this.setResult(RESULT_OK);
                    ModifyClassPreviewActivity.this.finish();
                }
            });
        } else {
            // Course branch: the template flag sent here is always false, and the reply carries
            // the new course's identifier and type.
            PromotionApi.addSpecialClass(mUserId, mTrainClassModel.getCourseName(), mTrainClassModel.getCourseIntro(), mTrainClassModel.getTrainingParts(), mTrainClassModel.getCourseCover(), mTrainClassModel.getContextId(), mTrainClassModel.getMediaId(), mTrainClassModel.getPhases(), mTrainClassModel.getPriceType(), mTrainClassModel.getSalePriceYuan(), resultIsTemplate(), editType == EditType.USE_TEMPLATE_ADD.getValue()? sourceTemplateName : "", new ApiCallback<CourseBean>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                    super.onFailure(request, callback, error);
                    hideLoading();
                }

                @Override
                public void onSuccess(CourseBean courseBean) {
                    hideLoading();
                    ToastUtils.showMessage("保存成功");
                    ModifyClassPreviewActivity.this.setResult(RESULT_OK);
                    // The detail screen is opened only when isJumpDetail is set and the reply has
                    // data, and it is started before finish so it takes this screen's place.
                    if (isJumpDetail && !resultIsTemplate() && courseBean.getData() != null) {
                        AppNavigator.toSpecialClassDetail(ModifyClassPreviewActivity.this, courseBean.getData().getCourseIdent(), false, courseBean.getData().getCourseType());
                    }
                    ModifyClassPreviewActivity.this.finish();
                }
            });
        }
    }

    /**
     * Sends the unsaved model to the preview endpoint and shows the returned course. The adapter
     * receives a header from the response data and one row list from its phases.
     */
    private void requestCourseTemplateDetail() {
        if (mTrainClassModel != null) {
            this.pend(PromotionApi.previewCourseV2(mUserId, mTrainClassModel.getCourseName(), mTrainClassModel.getCourseIntro(), mTrainClassModel.getTrainingParts(), mTrainClassModel.getCourseCover(), mTrainClassModel.getContextId(), mTrainClassModel.getMediaId(), mTrainClassModel.getPhases(), mTrainClassModel.getPriceType(), mTrainClassModel.getSalePriceYuan(), editType == EditType.USE_TEMPLATE_ADD.getValue()? sourceTemplateName : "", new ApiCallback<PromotionCourseResponse>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    hideLoading();
                    // Ends any refresh state even on error, so the list is not left in a loading
                    // state.
                    lv_content.completeRefresh();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                    super.onFailure(request, callback, error);
                    hideLoading();
                    lv_content.completeRefresh();
                }

                @Override
                public void onSuccess(PromotionCourseResponse response) {
                    hideLoading();
                    // Refresh is completed only when data came back, and the adapter is filled
                    // only if the response also reports success; the header is set before the
                    // phase list.
                    if (response != null && response.getData() != null) {
                        lv_content.completeRefresh();
                        if (response.isSuccess()) {
                            adapter.setHeaderData(response.getData());
                            adapter.setList(response.getData().getUserCoursePhases());
                        }
                    }
                }
            }));
        }
    }

    /**
     * Edit path: like add, but it also sends mType, the model's id, course ident, action plan id
     * and planId. The callbacks set RESULT_OK and finish only when the response reports isSuccess;
     * otherwise the loading indicator is hidden and the screen stays open.
     */
    private void requestEditSpecial() {
        showLoading(false);
        if (resultIsTemplate()) {
            PromotionApi.editSpecialClassTemplate(mType, mUserId, mTrainClassModel.getId(), mTrainClassModel.getCourseIdent(), mTrainClassModel.getActionPlanId(), mTrainClassModel.getCourseName(), mTrainClassModel.getCourseIntro(), mTrainClassModel.getTrainingParts(), mTrainClassModel.getCourseCover(), mTrainClassModel.getContextId(), mTrainClassModel.getMediaId(), mTrainClassModel.getPhases(), mTrainClassModel.getPriceType(), mTrainClassModel.getSalePriceYuan(), resultIsTemplate(), planId, new ApiCallback<BaseResponse>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                    super.onFailure(request, callback, error);
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    hideLoading();
                    // A reply without success leaves the user on the preview so they can try again
                    // or go back.
                    if (baseResponse.isSuccess()) {
                        ToastUtils.showMessage("保存成功");
                        ModifyClassPreviewActivity.this.setResult(RESULT_OK);
                        ModifyClassPreviewActivity.this.finish();
                    }
                }
            });
        } else {
            PromotionApi.editSpecialClass(mType, mUserId, mTrainClassModel.getId(), mTrainClassModel.getCourseIdent(), mTrainClassModel.getActionPlanId(), mTrainClassModel.getCourseName(), mTrainClassModel.getCourseIntro(), mTrainClassModel.getTrainingParts(), mTrainClassModel.getCourseCover(), mTrainClassModel.getContextId(), mTrainClassModel.getMediaId(), mTrainClassModel.getPhases(), mTrainClassModel.getPriceType(), mTrainClassModel.getSalePriceYuan(), resultIsTemplate(), planId, new ApiCallback<CourseTypeResponse>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                    super.onFailure(request, callback, error);
                    hideLoading();
                }

                @Override
                public void onSuccess(CourseTypeResponse courseTypeResponse) {
                    hideLoading();
                    if (courseTypeResponse.isSuccess()) {
                        ToastUtils.showMessage("保存成功");
                        ModifyClassPreviewActivity.this.setResult(RESULT_OK);
                        // In this branch resultIsTemplate() is false, so only isJumpDetail decides
                        // whether the detail screen opens.
                        if (isJumpDetail && !resultIsTemplate()) {
                            AppNavigator.toSpecialClassDetail(ModifyClassPreviewActivity.this, courseTypeResponse.getData().getCourseIdent(), false, courseTypeResponse.getData().getCourseType());
                        }
                        ModifyClassPreviewActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * 获取定制课预览列表（未被调用）
     */
    private void requestSpecialPreviewList() {
        // Asks for the phase preview only when a model exists and its phase list is non-empty.
        if (mTrainClassModel != null && StringUtils.isNotNullOrZeroSize(mTrainClassModel.getPhases())) {
            PromotionApi.getSpecialClassPreviewList(
                    mTrainClassModel.getPhases(), new ApiCallback<PhaseListBean>() {
                        @Override
                        public void onSuccess(PhaseListBean phaseListBean) {
                            if (phaseListBean!=null && phaseListBean.getData()!=null){
                                mAdapter.setList(phaseListBean.getData().getPresentPhases());
                            }

                        }
                    }
            );
        }

    }

    /**
     * True only for SAVE_AS_TEMPLATE and EDIT_TEMPLATE; every other edit type, including
     * USE_TEMPLATE_ADD and COPY, works on a course.
     */
    private boolean resultIsTemplate() {
        if (editType == EditType.SAVE_AS_TEMPLATE.getValue() || editType == EditType.EDIT_TEMPLATE.getValue())
            return true;
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base click handling runs before the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_edit:
                finish();
                break;
            case R.id.btn_submit:
                // Edit is chosen only for an existing class id whose edit type is none of the
                // three that create something new. For example, class id "12" with EDIT_TEMPLATE
                // goes to edit, the same id with COPY goes to add, and an empty id always goes to
                // add.
                if (!TextUtils.isEmpty(mClassId) &&
                        editType != EditType.USE_TEMPLATE_ADD.getValue() &&
                        editType != EditType.COPY.getValue()
                && editType != EditType.SAVE_AS_TEMPLATE.getValue()) {
                    requestEditSpecial();
                } else {
                    requestAddSpecial();
                }
                break;

        }
        // Runs after the switch, so every click is recorded, including the back buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_modify_class_preview);
        initView();
        // The extras must be read before initData, because the title, button text and preview
        // request all use editType and mTrainClassModel.
        initIntent();
        initData();
        initListener();
    }
}
