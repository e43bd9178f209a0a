/*
 * Shows one course or one course template, chosen by intent extras read once at creation, and
 * reloads it from the server on every resume and on every pull-to-refresh. The last response that
 * carried data is kept in a field and later supplies the share menu and the save-as-template
 * request. A template gets a bottom bar with edit and use buttons; a course gets edit and share
 * buttons, where edit opens a sheet offering edit, copy or save as template. Edit paths open
 * ModifyClassActivity for a result, and onActivityResult closes this screen with a result code
 * that depends on which request returned.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.adapter.ClassDetailListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.PosterResponse;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassBean;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog;
import com.lantedor.littacoach.ui.promotion.view.SelectBottomDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.PosterDialog;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

public class ClassDetailActivity extends LantedorBaseActivity {

    /**
     * View references bound in initView; onClick compares the clicked view against these exact
     * references to pick an action, so a view added here also needs a listener and a branch there.
     */
    TextView tv_edit_template;
    TextView tv_use_template;
    PullToRefreshRecyclerView lv_content;
    ImageView img_title_delete;
    LinearLayout llayout_bottom_template;
    LinearLayout llayout_bottom_class;
    TextView tv_edit_class;
    TextView tv_share_class;

    /**
     * Inner list taken from the pull-to-refresh wrapper; the adapter draws the course header and
     * its phase list into it.
     */
    RecyclerView recyclerView;

    ClassDetailListAdapter adapter;

    /**
     * Holds the last loaded response; while it is null, the share menu ignores item clicks and
     * requestSaveAsTemplate returns without calling the server.
     */
    PromotionCourseResponse response;

    /**
     * Kept as the String from the intent and converted with Integer.valueOf wherever an int is
     * needed, so those calls require a numeric, non-null value.
     */
    String courseType;
    String courseIdent;
    /**
     * Stays the empty string unless the intent carries a planId extra.
     */
    String planId = "";

    /**
     * Chooses the title, which bottom bar is shown and whether the title delete icon removes a
     * template or a course.
     */
    boolean isTemplate;
    /**
     * When true, the delete icon stays hidden even if the server allows editing.
     */
    boolean disableDelete = false;

    /**
     * Sent with the detail request; when true, gotoEditClass leaves the plan id out of the edit
     * intent.
     */
    boolean isTemplatePlan = false;
    /**
     * Created lazily on the first share tap and reused afterwards; dismissed in onDestroy.
     */
    private GoodsShareDialog mGoodsShareDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData changes the visibility of bottom
        // bars that initView binds; the first load happens in onResume, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        initView();
        initData();
    }

    private void initView() {
        tv_edit_template = (TextView) findViewById(R.id.tv_edit_template);
        tv_use_template = (TextView) findViewById(R.id.tv_use_template);
        lv_content = (PullToRefreshRecyclerView) findViewById(R.id.lv_content);
        img_title_delete = (ImageView) findViewById(R.id.img_title_delete);
        llayout_bottom_template = (LinearLayout) findViewById(R.id.llayout_bottom_template);
        llayout_bottom_class = (LinearLayout) findViewById(R.id.llayout_bottom_class);
        tv_edit_class = findViewById(R.id.tv_edit_class);
        tv_share_class = findViewById(R.id.tv_share_class);

        // The wrapper owns the RecyclerView, so the layout manager and adapter are set on its
        // content view.
        recyclerView = lv_content.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new ClassDetailListAdapter(this);
        recyclerView.setAdapter(adapter);
        // A pull-down runs the same request as onResume; every callback path of loadData calls
        // completeRefresh so the indicator always stops.
        lv_content.setOnRefreshListener(view -> loadData());

        // The activity is the shared click listener for all five views, and onClick dispatches by
        // identity.
        img_title_delete.setOnClickListener(this);
        tv_edit_template.setOnClickListener(this);
        tv_use_template.setOnClickListener(this);
        tv_edit_class.setOnClickListener(this);
        tv_share_class.setOnClickListener(this);
    }

    private void initData() {
        // Missing string extras leave these null, and missing boolean extras fall back to false.
        courseIdent = getIntent().getStringExtra("courseIdent");
        courseType = getIntent().getStringExtra("courseType");
        isTemplate = getIntent().getBooleanExtra("isTemplate", false);
        disableDelete = getIntent().getBooleanExtra("disableDelete", false);
        // Title reads "course template detail" for a template and "course detail" otherwise.
        setTitleWithStatusBar(isTemplate ? "课程模板详情" : "课程详情", false);

        // Only overwrites the empty default when the extra exists.
        if (getIntent().hasExtra("planId")) planId = getIntent().getStringExtra("planId");

        isTemplatePlan = getIntent().getBooleanExtra("isTemplatePlan", false);

        // Exactly one of the two bottom bars is visible: template actions or course actions.
        llayout_bottom_template.setVisibility(isTemplate ? View.VISIBLE : View.GONE);
        llayout_bottom_class.setVisibility(isTemplate ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume means changes saved in an edit screen appear when the user
        // comes back without it finishing this screen.
        super.onResume();
        loadData();
    }

    private void loadData() {
        // One request covers both courses and templates; the two flags and the plan id decide what
        // the server returns.
        pend(PromotionApi.getCourseTemplateDetail(courseIdent, courseType, planId, isTemplate, isTemplatePlan, new ApiCallback<PromotionCourseResponse>() {
            @Override
            public void onFailure(ApiRequest request, ApiCallback call, Request response) {
                super.onFailure(request, call, response);
                hideLoading();
                // Stops the pull-to-refresh spinner after a transport failure; the screen keeps
                // whatever it showed before.
                lv_content.completeRefresh();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
                // Same cleanup for an error response, again leaving earlier data on screen.
                lv_content.completeRefresh();
            }

            @Override
            public void onSuccess(PromotionCourseResponse res) {
                hideLoading();
                // Completes the refresh and keeps the previous response when the body or
                // its data is null.
                if (res == null || res.getData() == null) {
                    lv_content.completeRefresh();
                    return;
                }
                // The response is stored before the success check, so a body with data but
                // isSuccess false still becomes the source for sharing and saving, while the list
                // and buttons stay unchanged.
                response = res;
                lv_content.completeRefresh();
                if (res.isSuccess()) {
                    // Header and phase list are set together from the same data object so they
                    // stay consistent.
                    adapter.setHeaderData(res.getData());
                    adapter.setList(res.getData().getUserCoursePhases());

                    //无编辑权限则无法显示删除按钮
                    img_title_delete.setVisibility(res.getData().getSupportEdit() ? View.VISIBLE : View.GONE);
                    //如果关闭了删除按钮，则强制隐藏
                    if(ClassDetailActivity.this.disableDelete) img_title_delete.setVisibility(View.GONE);

                    //无编辑权限则无法显示编辑按钮
                    tv_edit_class.setVisibility(res.getData().getSupportEdit() ? View.VISIBLE : View.GONE);

                    // Template edit button follows the same server permission as the course edit
                    // button.
                    tv_edit_template.setVisibility(res.getData().getSupportEdit() ? View.VISIBLE : View.GONE);
                }
            }
        }));
    }

    /**
     * Deletion runs only after the user confirms in the dialog.
     */
    private void doDeleteClassEvent() {
        showDialog("确认要删除此课程吗？", "", "确认删除", "取消", false, true, () -> {
            requestDeleteClass();
        });
    }

    /**
     * A template is deleted by its own identifier, which is the courseIdent extra.
     */
    private void doDeleteTemplateEvent() {
        showDialog("确认要删除此课程模板吗？", "", "确认删除", "取消", false, true, () -> {
            requestDeleteTemplate(courseIdent);
        });
    }

    /**
     * Uses its own request code, unlike the other edit paths; that distinct code is how
     * onActivityResult recognises a saved template edit.
     */
    private void gotoEditTemplate() {
        Intent intent = new Intent(this, ModifyClassActivity.class);
        intent.putExtra("bundle_promotion_class_type", Integer.valueOf(this.courseType));
        // getObject's result is dereferenced with toString, so the coach id must already be stored
        // in preferences before any of these screens open.
        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        intent.putExtra("bundle_special_class_id", courseIdent);
        intent.putExtra("bundle_special_class_isJumpDetail", true);
        intent.putExtra("bundle_special_class_plan_edit_type", EditType.EDIT_TEMPLATE.getValue());
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SPECIAL_CLASS);
    }

    /**
     * Opens the editor in add-from-template mode under the shared edit request code, so a
     * successful save finishes this screen with RESULT_OK.
     */
    private void gotoUseTemplate() {
        Intent intent = new Intent(this, ModifyClassActivity.class);
        intent.putExtra("bundle_promotion_class_type", Integer.valueOf(this.courseType));
        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        intent.putExtra("bundle_special_class_id", courseIdent);
        intent.putExtra("bundle_special_class_isJumpDetail", true);
        intent.putExtra("bundle_special_class_plan_edit_type", EditType.USE_TEMPLATE_ADD.getValue());
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }

    /**
     * Shared by the edit and copy options; the EditType argument tells the editor which mode to
     * use.
     */
    private void gotoEditClass(EditType editType) {
        Intent intent = new Intent(this, ModifyClassActivity.class);
        intent.putExtra("bundle_promotion_class_type", Integer.valueOf(this.courseType));
        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        intent.putExtra("bundle_special_class_id", courseIdent);
        // Plan id is sent only for a non-template plan; for a template plan the editor gets no
        // plan id extra.
        if (!isTemplatePlan) {
            intent.putExtra("bundle_special_plan_id", planId);
        }
        intent.putExtra("bundle_special_class_plan_edit_type", editType.getValue());
        intent.putExtra("bundle_special_class_isJumpDetail", true);
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }

    /**
     * First of a three-step chain for saving as template: fetch the full phase list, normalise it
     * in dealData, then send it with the course metadata.
     */
    private void loadPhase() {
        showLoading(false);
        pend(PromotionApi.getSpecialClassDetail(Integer.valueOf(this.courseType), courseIdent, false, new ApiCallback<TrainClassBean>() {
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request b0Var) {
                super.onFailure(apiRequest, apiCallback, b0Var);
                ClassDetailActivity.this.hideLoading();
            }

            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                ClassDetailActivity.this.hideLoading();
            }

            public void onSuccess(TrainClassBean trainClassBean) {
                ClassDetailActivity.this.hideLoading();
                if (trainClassBean != null && trainClassBean.getData() != null) {
                    ArrayList<SpecialPlanListRsp.TrainPhasesModel> trainPhases = trainClassBean.getData().getPhases();

                    // Sorting and new local ids are applied in place, so the list passed on next
                    // is the normalised one.
                    ClassDetailActivity.this.dealData(trainPhases);

                    ClassDetailActivity.this.requestSaveAsTemplate(trainPhases);
                }
            }
        }));
    }

    /**
     * 保存为课程模板
     */
    private void requestSaveAsTemplate(ArrayList<SpecialPlanListRsp.TrainPhasesModel> trainPhases) {

        // Without a loaded course there is no name, cover or other metadata to send, so nothing
        // happens.
        if (response == null || response.getData() == null) {
            return;
        }

        showLoading(false);
        // Course metadata comes from the last detail response, while the phases come from the
        // freshly fetched list.
        PromotionApi.saveCourseAsTemplate(
                SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString(),
                response.getData().getCourseName(),
                response.getData().getCourseIntro(),
                response.getData().getTrainingParts(),
                response.getData().getCourseCover(),
                response.getData().getContextId(),
                response.getData().getMediaId(),
                trainPhases,
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onFailure(ApiRequest request, ApiCallback call, Request response) {
                        super.onFailure(request, call, response);
                        hideLoading();
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse res) {
                        hideLoading();
                        // On success, opens the template list for the same course type, passed
                        // here as the String from the intent, and then closes this screen.
                        Intent intent = new Intent(ClassDetailActivity.this, ClassTemplateActivity.class);
                        intent.putExtra("bundle_promotion_class_type", ClassDetailActivity.this.courseType);
                        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
                        startActivity(intent);
                        ClassDetailActivity.this.finish();
                    }
                });
    }

    private void requestDeleteClass() {
        showLoading(false);
        // On success this screen finishes without setting a result.
        pend(PromotionApi.deleteSpecialClass(Integer.valueOf(this.courseType), courseIdent, new ApiCallback<BaseResponse>() {
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request b0Var) {
                super.onFailure(apiRequest, apiCallback, b0Var);
                ClassDetailActivity.this.hideLoading();
            }

            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                ClassDetailActivity.this.hideLoading();
            }

            public void onSuccess(BaseResponse baseResponse) {
                ClassDetailActivity.this.hideLoading();
                ClassDetailActivity.this.finish();
            }
        }));
    }

    private void requestDeleteTemplate(String templateIdent) {
        showLoading(false);
        // Same flow as course deletion, using the template deletion endpoint.
        pend(PromotionApi.delCourseTemplate(templateIdent, new ApiCallback<BaseResponse>() {
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request b0Var) {
                super.onFailure(apiRequest, apiCallback, b0Var);
                ClassDetailActivity.this.hideLoading();
            }

            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                ClassDetailActivity.this.hideLoading();
            }

            public void onSuccess(BaseResponse baseResponse) {
                ClassDetailActivity.this.hideLoading();
                ClassDetailActivity.this.finish();
            }
        }));
    }

    private void gotoShareClass() {//课程分享
        // Menu order sets the indices the click listener handles: 0 WeChat friend, 1 Douyin video,
        // 2 poster, 3 promotion video.
        ArrayList<PromotionBannerBean> list = new ArrayList();
        list.add(new PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""));
        list.add(new PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""));
        list.add(new PromotionBannerBean(R.mipmap.ic_share_poster, "生成推广海报", ""));
        list.add(new PromotionBannerBean(R.mipmap.ic_share_video, "生成推广视频", ""));
        // Dialog, items and listener are built only once; later taps only show it again, and the
        // listener reads response at click time so it always uses the latest loaded course.
        if (this.mGoodsShareDialog == null) {
            this.mGoodsShareDialog = new GoodsShareDialog(this);
            this.mGoodsShareDialog.setData(list);
            this.mGoodsShareDialog.setDialogClickListener(new GoodsShareDialog.ItemClickListener() {
                public void onItemClick(int i) {
                    // Clicks do nothing until a course with data has been loaded.
                    if (ClassDetailActivity.this.response != null && ClassDetailActivity.this.response.getData() != null) {
                        final PromotionCourseResponse.CourseData dataDTO = ClassDetailActivity.this.response.getData();
                        Intent intent;
                        if (i == 0) {
                            BitmapDownloadTask.OnFinishListener onFinishListener = new BitmapDownloadTask.OnFinishListener() {
                                public void finish(byte[] bArr) {
                                    // Runs after the cover download; the course name is passed as
                                    // both title and description, with the downloaded bytes as the
                                    // thumbnail.
                                    ShareUtils.shareBigPersonMiniProgram(ClassDetailActivity.this, dataDTO.getSharePath(), dataDTO.getCourseName(), dataDTO.getCourseName(), dataDTO.getCourseCover(), bArr);
                                }
                            };
                            // Cover image bytes are fetched first because the share call needs
                            // them.
                            new BitmapDownloadTask(onFinishListener).execute(dataDTO.getCourseCover());
                        } else if (i != 1) {
                            if (i != 2) {
                                if (i == 3) {
                                    ClassDetailActivity activity = ClassDetailActivity.this;
                                    // Identifier and type come from the loaded response rather
                                    // than from the intent extras.
                                    AppNavigator.toAcquireCustomerVideoActivity(activity, activity.planId, dataDTO.getCourseIdent().toString(), dataDTO.getCourseType().toString(), dataDTO.getCourseName(), 0);
                                }
                            } else {
                                ClassDetailActivity.this.shareToCover();
                            }
                        } else {
                            ClassDetailActivity activity = ClassDetailActivity.this;
                            intent = new Intent(ClassDetailActivity.this, LantedorWebviewActivity.class);
                            intent.putExtra("bundle_webview_url", dataDTO.douYinCarUrl);
                            // Started for a result so that a failed Douyin launch reported by the
                            // web view can be handled in onActivityResult.
                            ClassDetailActivity.this.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_JUMP_DOUYIN);
                        }
                    }
                }
            });
            this.mGoodsShareDialog.show();
            return;
        }
        this.mGoodsShareDialog.show();
    }

    /**
     * 点击生成推广海报
     */
    private void shareToCover() {
        showLoading(false);
        // Requests a poster image for this course and plan; the preview dialog opens only on a
        // successful response with data.
        PromotionApi.coursePoster(SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString(), courseIdent, courseType, planId, new ApiCallback<PosterResponse>() {
            @Override
            public void onFailure(ApiRequest request, ApiCallback call, Request response) {
                super.onFailure(request, call, response);
                hideLoading();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
            }

            @Override
            public void onSuccess(final PosterResponse res) {
                hideLoading();

                // Loading is already hidden, so a rejected or empty response ends with no visible
                // feedback.
                if (null == res || null == res.getData() || !res.isSuccess()) {
                    return;
                }
                PosterDialog posterPreviewDialog = new PosterDialog(ClassDetailActivity.this, res.getData().getPosterImg());
                posterPreviewDialog.show();
            }
        });
    }

    /**
     * 显示编辑的dialog
     */
    private void showEditDialog() {
        // A new sheet is built on each tap; options are told apart by the key strings checked in
        // the listener.
        List<SelectBottomDialog.SelectItem> list = new ArrayList<>();
        list.add(new SelectBottomDialog.SelectItem("编辑课程", "edit"));
        list.add(new SelectBottomDialog.SelectItem("复制课程", "copy"));
        list.add(new SelectBottomDialog.SelectItem("保存为模板", "template"));
        SelectBottomDialog selectBottomDialog = new SelectBottomDialog(this, list);
        selectBottomDialog.setOnDialogClickListener(new SelectBottomDialog.SelectListener() {
            public void onConfirmListener(String type) {
                // Edit opens the editor directly, while copy and save-as-template each ask for
                // confirmation first.
                if (type.equals("edit")) {
                    ClassDetailActivity.this.gotoEditClass(EditType.EDIT);
                } else if (type.equals("copy")) {
                    ClassDetailActivity.this.showDialog("将复制当前课程内容，创建一份新课程", "", "确认创建", "取消", false, new ConfirmListener() {
                        public void onCancel() {
                        }

                        public void onConfirm() {
                            ClassDetailActivity.this.gotoEditClass(EditType.COPY);
                        }
                    });
                } else if (type.equals("template")) {
                    ClassDetailActivity.this.showDialog("将以当前课程，创建一个模板", "", "确认创建", "取消", false, new ConfirmListener() {
                        public void onCancel() {
                        }

                        public void onConfirm() {
                            // Confirming save-as-template starts the loadPhase chain, which on
                            // success leaves for the template list.
                            ClassDetailActivity.this.loadPhase();
                        }
                    });
                }
            }
        });
        selectBottomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved template edit (1106) closes this screen with
        // RESULT_CANCELED. A saved course edit or template use (1111) closes it with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == PromotionConstants.REQUEST_CODE_JUMP_DOUYIN && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED && data != null && data.hasExtra("bundle_web_url")) {
            Uri parse = Uri.parse(StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url")));
            startActivity(new Intent(Intent.ACTION_VIEW, parse));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases video playback held by the adapter and dismisses the share dialog if it was
        // ever created.
        adapter.releaseVideo();
        if (mGoodsShareDialog != null) {
            mGoodsShareDialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The base click handling runs first; the analytics tracking call runs last for every
        // click, whichever branch matched.
        super.onClick(view);
        if (view == img_title_delete) {
            if (isTemplate) {
                //删除课程模板
                doDeleteTemplateEvent();
            } else {
                //删除课程
                doDeleteClassEvent();
            }
        } else if (view == tv_edit_template) {
            //编辑模板
            gotoEditTemplate();
        } else if (view == tv_use_template) {
            //使用模板
            gotoUseTemplate();
        } else if (view == tv_edit_class) {
            //编辑课程
            showEditDialog();
        } else if (view == tv_share_class) {
            //分享课程
            gotoShareClass();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 排序，重新设置localId
     *
     * @param trainPhases 接口返回的阶段集合
     */
    private void dealData(ArrayList<SpecialPlanListRsp.TrainPhasesModel> trainPhases) {
        // A null list is left alone, and requestSaveAsTemplate still sends it as null.
        if (trainPhases == null) return;

        // List.sort is stable, so phases with equal types keep their server order; types 2,0,2,1
        // become 0,1,2,2.
        trainPhases.sort(Comparator.comparingInt(SpecialPlanListRsp.TrainPhasesModel::getPhaseType));

        for (SpecialPlanListRsp.TrainPhasesModel model : trainPhases) {
            // Each phase gets a fresh random id, replacing any id it had before.
            model.setLocalId(UUID.randomUUID().toString());
        }

        // Only the first type-2 phase after sorting is flagged; in 0,1,2,2 that is the third
        // element, and the fourth keeps whatever flag it already had.
        for (SpecialPlanListRsp.TrainPhasesModel model : trainPhases) {
            if (model.getPhaseType() == 2) {
                model.setIsFirstPowerPhase(true);//第一个力量训练
                break;
            }
        }

    }
}
