/*
 * Shows a preview of a course evaluation report built from intent extras, and lets the coach go
 * back to edit or save and finish. getIntentData reads the extras and branches on classType. For
 * "1" with a score bean, it asks the server for a preview that fills the user info, composite
 * score and dimension grid, and it keeps a share model. For any other type, it shows the comment
 * as given and loads the coach's own profile. Finishing first submits the pictures and comment.
 * Only for classType "1" with a bean does that chain into saving the fitness report, then into the
 * share dialog. The caller gets result code 2 after edit, and 3 after a save or a confirmed exit.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.BodyPartScoreBean;
import com.lantedor.littacoach.model.bean.CommentScoreBean;
import com.lantedor.littacoach.model.bean.CountDownRsp;
import com.lantedor.littacoach.model.response.HighlightsResponse;
import com.lantedor.littacoach.model.response.PreviewCommentRsp;
import com.lantedor.littacoach.ui.home.adapter.BodyPartScoreAdapter;
import com.lantedor.littacoach.ui.home.adapter.ClassCommentPictureAdapter;
import com.lantedor.littacoach.ui.home.api.CoachReportApi;
import com.lantedor.littacoach.ui.login.api.LoginApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.CommonShareDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.login.model.bean.CoachIncomeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PhysicalTestReportActivity extends LantedorBaseActivity {
    private String userHead;
    private View vUserContent, vCompositeContent, vDimensionContent;
    private TextView tvReportTitle,tvReportTime,tvUserName, tvUserGender, tvUserHeight, tvUserAge, tvUserWeight, tvUserBmi, tvCompositeScore,tvSuggestion,tvEvaluatorContent,tvCoachName,tvEdit,tvFinish;
    private NestedScrollView svContent;
    private RecyclerView rvDimension, rvWonderful;
    private ImageView ivUserHead, ivCoachHead;
    private ArrayList<HighlightsResponse.HighlightsModel> picList;
    private CommentScoreBean bean;
    private String comment,surpass,coachId,userId,userName,classType,roomId,courseId;
    private ClassCommentPictureAdapter commentPictureAdapter;
    private BodyPartScoreAdapter partScoreAdapter;
    private CommonDialog confirmDialog;
    private boolean mIsSaveSuccess=false;
    private PreviewCommentRsp.FitnessShareModel mShareModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_test_report);
        // Order matters: initView finds the RecyclerViews that initRecycleView configures, and
        // getIntentData fills commentPictureAdapter, which initRecycleView creates.
        initView();
        initRecycleView();
        getIntentData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Edit returns result code 2 and closes without sending anything to the server.
            case R.id.tv_edit:
                setResult(2);
                finish();
                break;
            case R.id.tv_finish:
                doSavePictureEvent();
                break;
            case R.id.iv_back:
                doBack();
                break;
        }
        // The click is tracked after the switch runs, so it is still recorded when the handler has
        // already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the on-screen back arrow, and super is not called, so
        // only doBack decides whether the screen closes.
        doBack();
    }

    private void doBack() {
        // Once the score report has been saved, result 3 is already set, so back closes at once
        // without asking again.
        if (mIsSaveSuccess){
            finish();
            return;
        }
        // The dialog is built once, on the first back press, and reused for later presses.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(PhysicalTestReportActivity.this);
            confirmDialog.setContent(getString(R.string.physical_report_exit_title));
            confirmDialog.setDesc(getString(R.string.physical_report_exit_desc));
            confirmDialog.setCancel(getString(R.string.physical_report_cancel));
            confirmDialog.setConfirm(getString(R.string.physical_report_confirm));
            confirmDialog.setDialogClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Only the confirm action closes the screen. No cancel listener is set here,
                    // so cancelling just leaves the preview open.
                    PhysicalTestReportActivity.this.setResult(3);
                    PhysicalTestReportActivity.this.finish();
                }
            });
        }
        confirmDialog.showSuspend();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so its window does not outlive the destroyed
        // activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void doSavePictureEvent() {
        // The loading dialog stays up across both requests when this chains into doSaveScoreEvent,
        // which hides it when its own call returns.
        showLoadingDialog();
        pend(CoachReportApi.INSTANCE.submitHighlightsAndComment(roomId, picList, comment, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                super.onFailure(apiRequest, apiCallback, rawResult);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (null!=baseResponse){
                    // Only classType "1" with a score bean goes on to save the score report and
                    // offer sharing. Otherwise it finishes right after the pictures and comment are saved.
                    if (TextUtils.equals("1",classType) && null!=bean){
                        doSaveScoreEvent();
                    }else {
                        hideLoadingDialog();
                        setResult(3);
                        showToast("保存成功");
                        finish();
                    }
                }
            }
        }));
    }

    private void doSaveScoreEvent() {
        // The argument order differs from generateFitnessReportPreview: this call also sends the
        // RPE score, and it passes stable trunk before the two power scores. Check the API
        // signature when editing either call.
        pend(CoachReportApi.INSTANCE.saveFitnessReport(roomId,coachId,userId, bean.getRpeScore(), bean.getHeartLung(), bean.getCoordinate(), comment, surpass, bean.getFlexibleUpperlimb(), bean.getFlexibleLowerlimb(), bean.getFlexibleThoracic(), bean.getStableUpperlimb(), bean.getStableLowerlimb(), bean.getStableTrunk(), bean.getPowerUpperlimb(), bean.getPowerLowerlimb(), new ApiCallback<CountDownRsp>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                super.onFailure(apiRequest, apiCallback, rawResult);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(CountDownRsp open) {
                // The loading dialog is hidden before the null check, so any response, even null,
                // clears it.
                hideLoadingDialog();
                if (null!=open){
                    setResult(3);
                    showToast("保存成功");
                    // Setting this flag makes doBack finish without the confirmation dialog. The
                    // activity stays open here so the share dialog can show over it.
                    mIsSaveSuccess = true;
                    // The returned data is appended to the share path as plain text. For example,
                    // a mini path "p/" with data "42" becomes "p/42". This is skipped when the
                    // preview gave no share model or the data is empty.
                    if (mShareModel != null && !TextUtils.isEmpty(open.getData())) {
                        mShareModel.setMiniPath(mShareModel.getMiniPath() + open.getData());
                    }
                    showShareDialog();
                }
            }
        }));
    }

    private void initRecycleView() {
        partScoreAdapter = new BodyPartScoreAdapter(this);
        // Two columns with vertical scrolling turned off, so the grid lays out all its rows inside
        // the NestedScrollView and only the outer view scrolls.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDimension.setLayoutManager(gridLayoutManager);
        rvDimension.setNestedScrollingEnabled(false);
        rvDimension.setHasFixedSize(true);
        rvDimension.setAdapter(partScoreAdapter);

        commentPictureAdapter = new ClassCommentPictureAdapter(this);
        // Same approach for the picture list: a vertical list that never scrolls on its own, with
        // nested scrolling disabled.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvWonderful.setLayoutManager(linearLayoutManager);
        rvWonderful.setNestedScrollingEnabled(false);
        rvWonderful.setHasFixedSize(true);
        rvWonderful.setAdapter(commentPictureAdapter);
    }

    private void getIntentData() {
        // The title and time are set even without an intent. The time shown is the current date
        // when the preview opens.
        tvReportTitle.setText("课程评价预览");
        tvReportTime.setText(getString(R.string.physical_report_time, StringUtils.getNowDateString()));
        if (null!=getIntent()){
            picList = getIntent().getParcelableArrayListExtra("picList");
            bean = getIntent().getParcelableExtra("scoreBean");
            comment = getIntent().getStringExtra("comment");
            surpass = getIntent().getStringExtra("surpass");
            coachId = getIntent().getStringExtra("coachId");
            userId = getIntent().getStringExtra("userId");
            userName = getIntent().getStringExtra("userName");
            userHead = getIntent().getStringExtra("userHead");
            classType = getIntent().getStringExtra("classType");
            roomId = getIntent().getStringExtra("roomId");
            courseId = getIntent().getStringExtra("courseId");
            // The pictures are shown for every class type.
            commentPictureAdapter.setList(picList);
            // classType "1" reveals the user info, composite score and dimension panels, and
            // labels the finish button for sharing.
            if (TextUtils.equals("1",classType)){
                tvFinish.setText("完成并分享");
                vUserContent.setVisibility(View.VISIBLE);
                vCompositeContent.setVisibility(View.VISIBLE);
                vDimensionContent.setVisibility(View.VISIBLE);
                // Without a score bean, the panels stay visible but empty, no preview request is
                // made, and the user name and head are not set.
                if (null==bean){
                    return;
                }
                getPreviewData();
                Glide.with(LantedorApplication.sAppContext)
                        .load(userHead)
                        .placeholder(R.mipmap.icon_default_user_head)
                        .into(ivUserHead);
                tvUserName.setText(userName);
            }else {
                tvFinish.setText("完成");
                tvEvaluatorContent.setText(comment);
                getCoachInfo();
            }
        }
    }

    private void getPreviewData() {
        // Sends the entered scores to the server, which returns the user's body data, average
        // score, target name, coach comment and coach details for display.
        pend(CoachReportApi.INSTANCE.generateFitnessReportPreview(roomId,coachId,userId,bean.getHeartLung(), bean.getCoordinate(), comment, surpass, bean.getFlexibleUpperlimb(), bean.getFlexibleLowerlimb(), bean.getFlexibleThoracic(), bean.getStableUpperlimb(), bean.getStableLowerlimb(), bean.getPowerUpperlimb(), bean.getPowerLowerlimb(), bean.getStableTrunk(), new ApiCallback<PreviewCommentRsp>() {
            @Override
            public void onSuccess(PreviewCommentRsp previewCommentRsp) {
                if (null!=previewCommentRsp&&previewCommentRsp.getData()!=null){
                    PreviewCommentRsp.PreviewComment data = previewCommentRsp.getData();
                    // This share model is the only source for showShareDialog, and
                    // doSaveScoreEvent later extends its mini path.
                    mShareModel = data.getFitnessShareModel();
                    tvUserGender.setText(getString(R.string.physical_report_userinfo_gender, AppNavigator.getStrWithEmpty(data.getGenderTitle())));
                    tvUserHeight.setText(getString(R.string.physical_report_userinfo_height, AppNavigator.getStrWithEmpty(data.getHeight())));
                    tvUserAge.setText(getString(R.string.physical_report_userinfo_age, AppNavigator.getStrWithEmpty(data.getAge())));
                    // Weight uses its own empty-string resource when blank, while the other fields
                    // pass their value through AppNavigator.getStrWithEmpty.
                    tvUserWeight.setText(TextUtils.isEmpty(data.getWeight())?getString(R.string.physical_report_userinfo_weight_empty):getString(R.string.physical_report_userinfo_weight, data.getWeight()));
                    tvUserBmi.setText(getString(R.string.physical_report_userinfo_bmi, AppNavigator.getStrWithEmpty(data.getBmi())));
                    tvCompositeScore.setText(data.getAverageScore());
                    tvSuggestion.setText(data.getTargetName());
                    tvEvaluatorContent.setText(data.getCoachComments());

                    Glide.with(LantedorApplication.sAppContext)
                            .load(data.getCoachHeadImg())
                            .placeholder(R.mipmap.icon_default_user_head)
                            .into(ivCoachHead);
                    tvCoachName.setText(getString(R.string.physical_report_coach_name,data.getCoachNickname()));
                    // The dimension grid shows whatever list AppNavigator builds from these ten
                    // scores, so the order and labels of the grid come from that helper.
                    List<BodyPartScoreBean> scoreBeanList = AppNavigator.getBodyPartScoreList(data.getHeartLung(), data.getPowerUpperlimb(), data.getCoordinate(), data.getFlexibleUpperlimb(), data.getFlexibleThoracic(), data.getStableUpperlimb(), data.getPowerLowerlimb(), data.getStableLowerlimb(), data.getFlexibleLowerlimb(), data.getStableTrunk());
                    partScoreAdapter.setList(scoreBeanList);
                }
            }
        }));
    }


    private void initView() {
        setTitleBar("课程评价预览", false);
        setTransparentStatusBar();
        tvReportTitle = findViewById(R.id.tv_report_title);
        tvReportTime = findViewById(R.id.tv_report_time);

        vUserContent = findViewById(R.id.v_userinfo_content);
        ivUserHead = findViewById(R.id.iv_user_head);
        // This id comes from the com.lantedor.live module's R, not this app's R.
        tvUserName = findViewById(com.lantedor.live.R.id.tv_user_name);
        tvUserGender = findViewById(R.id.tv_user_gender);
        tvUserHeight = findViewById(R.id.tv_user_height);
        tvUserAge = findViewById(R.id.tv_user_age);
        tvUserWeight = findViewById(R.id.tv_user_weight);
        tvUserBmi = findViewById(R.id.tv_user_bmi);

        vCompositeContent = findViewById(R.id.v_composite_content);
        tvCompositeScore = findViewById(R.id.tv_composite_score);
        tvSuggestion = findViewById(R.id.tv_suggestion);

        vDimensionContent = findViewById(R.id.v_dimension_content);
        rvDimension = findViewById(R.id.rv_dimension);

        tvEvaluatorContent = findViewById(R.id.tv_evaluator_content);
        ivCoachHead = findViewById(R.id.iv_coach_head);
        tvCoachName = findViewById(R.id.tv_coach_name);

        rvWonderful = findViewById(R.id.rv_wonderful);
        tvEdit = findViewById(R.id.tv_edit);
        tvFinish = findViewById(R.id.tv_finish);
        svContent = findViewById(R.id.sv_content);
        // The scroll view takes focus itself, so no child view within it holds the initial focus.
        svContent.requestFocus();
        // The activity is the click listener for all three views, and onClick tells them apart by
        // view id.
        tvEdit.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * 获取教练信息
     */
    private void getCoachInfo() {
        // LoginApi.getMy loads the logged-in account's profile. This runs only on the non-"1"
        // path. On a null response or null data, the coach head and name keep their layout
        // defaults.
        pend(LoginApi.getMy(new ApiCallback<CoachIncomeResponse>() {
            @Override
            public void onSuccess(CoachIncomeResponse coachIncomeResponse) {
                if (null!=coachIncomeResponse&&coachIncomeResponse.getData()!=null){
                    Glide.with(LantedorApplication.sAppContext)
                            .load(coachIncomeResponse.getData().getHeadImg())
                            .placeholder(R.mipmap.icon_default_user_head)
                            .into(ivCoachHead);
                    tvCoachName.setText(getString(R.string.physical_report_coach_name,coachIncomeResponse.getData().getNickName()));
                }
            }
        }));
    }

    private void showShareDialog() {
        // With no share model, because the preview never loaded or returned none, no dialog opens,
        // and the saved screen stays open until the user goes back.
        if (mShareModel == null) {
            return;
        }
        // The mini path is read when a channel is picked, so it already includes the data appended
        // after the save.
        new CommonShareDialog(this, channel -> {
            String shareUrl = mShareModel.getMiniPath();
            switch (channel) {
                // Only channels 1 and 3 trigger a share. Any other channel value does nothing
                // here.
                case 1:
                    ShareUtils.shareDayDayMiniProgram(this, shareUrl, mShareModel.getTitle(), mShareModel.getTitle(), mShareModel.getCoverUrl());
                    break;
                case 3:
                    ShareUtils.shareWWDayDayMiniProgram(this, shareUrl, mShareModel.getTitle(), mShareModel.getTitle(), mShareModel.getCoverUrl());
                    break;
            }
        }).show();
    }
}
