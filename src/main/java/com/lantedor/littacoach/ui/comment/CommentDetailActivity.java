/*
 * Shows one comment order: a header with the user's avatar, name, class title and end time, and a
 * vertical list of scored actions, body-part scores and an overall remark. The launching Intent
 * selects one of two modes. In modify mode the order detail comes from the Intent, remark codes
 * and a countdown are fetched, and a bottom bar allows submitting. Otherwise the detail is fetched
 * from the server and shown read-only. processingData builds mActionBeanList from
 * mCommentOrderDetail before fillData hands that list to the adapter, and edit or back actions
 * finish the activity with result codes for the caller.
 */
package com.lantedor.littacoach.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.datamation.ActionType;
import com.lantedor.datamation.DatamationManager;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.BodyPartScoreBean;
import com.lantedor.littacoach.model.bean.CountDownRsp;
import com.lantedor.littacoach.ui.comment.adapter.OfficialActionScoreAdapter;
import com.lantedor.littacoach.ui.comment.api.CommentApi;
import com.lantedor.littacoach.ui.comment.bean.ActionBaseBean;
import com.lantedor.littacoach.ui.comment.bean.CommentActionListRsp;
import com.lantedor.littacoach.ui.comment.bean.CommentCodeListResponse;
import com.lantedor.littacoach.ui.comment.constants.CommentConstants;
import com.lantedor.littacoach.ui.comment.screenshot.ScreenShotCallbacks;
import com.lantedor.littacoach.ui.comment.screenshot.ScreenshotMonitor;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CountDownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Every screen, exposure, back and submit event is logged through DatamationManager with the order
 * id plus roomId and classType.
 */
public class CommentDetailActivity extends LantedorBaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private CircleImageView mIvUserAvator;
    private TextView mTvUserName;
    private TextView mTvClassName;
    private TextView mTvClassDate;
    private CountDownView mViewCountDown;
    private LinearLayout mLlBottom;
    private Button mBtnBack;
    private Button mBtnSubmit;
    private RecyclerView mRvOfficialActionScoreList;
    private OfficialActionScoreAdapter mOfficialActionScoreAdapter;
    /**
     * Holds the selectable remark codes, and only when the server returned a non-empty list; while
     * it is null or empty, submitting does not require a chosen code.
     */
    private List<CommentCodeListResponse.CommentCode> overviewContentList;

    private String mOrderID;
    private String mClassType;
    private CommentActionListRsp.DataBean mCommentOrderDetail;
    /**
     * Read once from the Intent; it decides the data source, whether the countdown and bottom bar
     * show, the exposure event type and whether leaving needs confirmation.
     */
    private boolean mIsModifyComment;

    /**
     * Rows of the list in display order: item types 1 to 3 for actions scored 10, 5 and 1, 4 for
     * the remark row and 5 for body-part scores.
     */
    private List<ActionBaseBean> mActionBeanList;

    public static final String TAG = "CommentDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        AppNavigator.addWatermark(this);
        // initView must run first because initStatusAndData calls setIsModifyComment and fillData
        // on the adapter created there.
        initView();
        initStatusAndData();
        initListener();
    }

    private void initView() {
        mIvBack = $(R.id.iv_back);
        mIvUserAvator = $(R.id.iv_user_avator);
        mTvUserName = $(R.id.tv_user_name);
        mTvClassName = $(R.id.tv_class_name);
        mTvClassDate = $(R.id.tv_class_date);
        mViewCountDown = $(R.id.view_count_down);
        mLlBottom = $(R.id.ll_bottom);
        mBtnBack = $(R.id.btn_back);
        mBtnSubmit = $(R.id.btn_submit);
        mRvOfficialActionScoreList = $(R.id.rv_official_action_score_list);
        mOfficialActionScoreAdapter = new OfficialActionScoreAdapter(this);
        mRvOfficialActionScoreList.setAdapter(mOfficialActionScoreAdapter);
        mRvOfficialActionScoreList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvOfficialActionScoreList.setLayoutManager(linearLayoutManager);
    }

    /**
     * Does nothing until mCommentOrderDetail is set, so in read-only mode it only takes effect
     * from the detail request's callback.
     */
    private void fillData() {
        if (mCommentOrderDetail != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomId", mCommentOrderDetail.getRoomId());
            params.put("classType", mClassType);
            //点评详情页-曝光数
            DatamationManager.INSTANCE.sendHomeworkMessageAsync(
                    mIsModifyComment ? ActionType.DETAIL_SHOW_PREVIEW : ActionType.DETAIL_SHOW_DETAIL, mOrderID, params);

            CommentActionListRsp.UserModel userInfoModel = mCommentOrderDetail.getUserInfoModel();
            if (userInfoModel != null) {
                Glide.with(LantedorApplication.sAppContext)
                        .load(userInfoModel.getHeadImg())
                        .placeholder(R.mipmap.icon_default_user_head)
                        .error(R.mipmap.icon_default_user_head)
                        .into(mIvUserAvator);

                mTvUserName.setText(TextUtils.isEmpty(userInfoModel.getUserName()) ? "" : userInfoModel.getUserName());
            }

            mTvClassName.setText(TextUtils.isEmpty(mCommentOrderDetail.getTitle()) ? "" : mCommentOrderDetail.getTitle());
            // The end time is a millisecond-style numeric string parsed with Long.parseLong; a
            // non-numeric value throws NumberFormatException here.
            mTvClassDate.setText(TextUtils.isEmpty(mCommentOrderDetail.getEndTime()) ? ""
                    : DateTimeUtils.timeFormat(Long.parseLong(mCommentOrderDetail.getEndTime()), "MM/dd HH:mm"));

            // A null or empty list is replaced by a fresh empty list, so the adapter never
            // receives null.
            if (!StringUtils.isNotNullOrZeroSize(mActionBeanList)) {
                mActionBeanList = new ArrayList<>();
            }

            mOfficialActionScoreAdapter.setActionBeanList(mActionBeanList);
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        mOfficialActionScoreAdapter.setOnItemClickListener(new OfficialActionScoreAdapter.OnItemClickListener() {
            @Override
            public void onModifyBtnClicked(int position) {
                ActionBaseBean actionBaseBean = mOfficialActionScoreAdapter.getItem(position);
                if (actionBaseBean != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("roomId", mCommentOrderDetail.getRoomId());
                    params.put("classType", mClassType);
                    params.put("actionId", actionBaseBean.getActionIdent());
                    Intent intent = new Intent();
                    intent.putExtra("bundle_comment_action_id", actionBaseBean.getActionIdent());
                    // Actions flagged as needing a screenshot return to the caller at once with
                    // RESULT_CODE_ACTION_COMMENT2; other actions first need the confirm dialog and
                    // return RESULT_CODE_ACTION_COMMENT1. Both results carry the action id under
                    // "bundle_comment_action_id".
                    if (actionBaseBean.isNeedScreenshot()) {
                        params.put("isScreenshot", true);
                        //点评详情页-返回修改-埋点
                        DatamationManager.INSTANCE.sendHomeworkMessageAsync(ActionType.DETAIL_BACK_CHANGE, mOrderID, params);
                        setResult(CommentConstants.RESULT_CODE_ACTION_COMMENT2, intent);
                        CommentDetailActivity.this.finish();
                    } else {
                        showDialog(getString(R.string.comment_confirm_back_title),
                                getString(R.string.comment_official_confirm_back_des),
                                getString(R.string.physical_report_confirm),
                                getString(R.string.physical_report_cancel),
                                () -> {
                                    params.put("isScreenshot", false);
                                    //点评详情页-返回修改弹窗-返回修改-埋点
                                    DatamationManager.INSTANCE.sendHomeworkMessageAsync(ActionType.DETAIL_BACK_CHANGE, mOrderID, params);
                                    setResult(CommentConstants.RESULT_CODE_ACTION_COMMENT1, intent);
                                    CommentDetailActivity.this.finish();
                                });
                    }
                }
            }

            @Override
            public void onPicItemCLick(@NonNull List<String> picList, int position) {
                // The order id and room id travel with the preview; the room id is empty when the
                // detail has not loaded.
                Bundle params = new Bundle();
                params.putString("bundle_comment_action_order_id", CommentDetailActivity.this.mOrderID);
                params.putString("bundle_comment_room_id", mCommentOrderDetail != null ? mCommentOrderDetail.getRoomId() : "");
                AppNavigator.toPicPreviewActivity(CommentDetailActivity.this, picList,
                        position, true, params);
            }
        });
    }

    private void initStatusAndData() {
        Intent intent = getIntent();
        if (null != intent) {
            mOrderID = intent.getStringExtra("bundle_comment_action_order_id");
            mClassType = intent.getStringExtra("bundle_comment_class_type");
            mIsModifyComment = intent.getBooleanExtra("bundle_comment_is_modify_comment", false);
            mCommentOrderDetail = (CommentActionListRsp.DataBean) intent.getSerializableExtra("bundle_comment_order_detail");
            mOfficialActionScoreAdapter.setIsModifyComment(mIsModifyComment);

            // In modify mode both requests are only started here, while processingData and
            // fillData run at once on the Intent's detail; the remark row arrives later and is
            // appended after the action rows.
            if (mIsModifyComment) {
                getGlobalCommentList();
                getCountDownTime();
                processingData();
                fillData();
            } else {
                // Read-only mode fetches the detail and builds the list inside the success
                // callback.
                getCommentDetail();
            }

            mViewCountDown.setVisibility(mIsModifyComment ? View.VISIBLE : View.GONE);
            mLlBottom.setVisibility(mIsModifyComment ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取点评详情。
     */
    private void getCommentDetail() {
        pend(CommentApi.getCommentDetail2(mOrderID, new ApiCallback<CommentActionListRsp>() {

            @Override
            public void onSuccess(CommentActionListRsp rsp) {
                // A missing response or data shows a toast and leaves the list unbuilt.
                if (rsp != null && rsp.getData() != null) {
                    mCommentOrderDetail = rsp.getData();
                    processingData();

                    fillData();
                } else {
                    showToast("未查询到点评");
                }
            }

        }));
    }

    /**
     * 获取倒计时
     */
    private void getCountDownTime() {
        pend(CommentApi.getCountDownTime(mOrderID, new ApiCallback<CountDownRsp>() {
            @Override
            public void onSuccess(CountDownRsp rsp) {
                if (rsp != null) {
                    // An empty value counts as 0; for example "90" becomes 90 and is passed to
                    // startCountDown, while a non-numeric value throws NumberFormatException.
                    long countDownTime = TextUtils.isEmpty(rsp.getData()) ? 0 : Long.parseLong(rsp.getData());
                    mViewCountDown.startCountDown(countDownTime, true);
                }
            }
        }));
    }

    /**
     * 加载全局评语code列表。
     */
    private void getGlobalCommentList() {
        pend(CommentApi.getGlobalCommentList(mClassType,
                new ApiCallback<CommentCodeListResponse>() {
                    @Override
                    public void onSuccess(CommentCodeListResponse response) {
                        // Empty or missing code lists are ignored, so no remark row is added and
                        // overviewContentList stays null.
                        if (response != null && response.getData() != null
                                && response.getData().size() > 0) {
                            overviewContentList = response.getData();
                            if (mActionBeanList == null) {
                                mActionBeanList = new ArrayList<>();
                            }

                            // The type 4 row carries the selectable codes and is appended last,
                            // which is where toScrollCommentTips scrolls.
                            ActionBaseBean actionBaseBean = new ActionBaseBean();
                            actionBaseBean.setItemType(4);
                            actionBaseBean.setOverviewContentList(response.getData());
                            mActionBeanList.add(actionBaseBean);

                            mOfficialActionScoreAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Groups actions by score string and inserts them at the front of mActionBeanList, so rows
     * added earlier by getGlobalCommentList stay after them.
     */
    private void processingData() {
        if (mCommentOrderDetail == null) {
            return;
        }

        List<ActionBaseBean> allActionList = mCommentOrderDetail.getCommentActionModelList();

        List<ActionBaseBean> greenActionList = new ArrayList<>();
        List<ActionBaseBean> yellowActionList = new ArrayList<>();
        List<ActionBaseBean> redActionList = new ArrayList<>();

        for (ActionBaseBean actionBaseBean : allActionList) {
            // Only the exact strings "10", "5" and "1" are kept; empty or other scores are dropped
            // from the list and so are never submitted.
            if (!TextUtils.isEmpty(actionBaseBean.getScore())) {
                if (actionBaseBean.getScore().equals("10")) {
                    actionBaseBean.setItemType(1);
                    greenActionList.add(actionBaseBean);
                } else if (actionBaseBean.getScore().equals("5")) {
                    actionBaseBean.setItemType(2);
                    yellowActionList.add(actionBaseBean);
                } else if (actionBaseBean.getScore().equals("1")) {
                    actionBaseBean.setItemType(3);
                    redActionList.add(actionBaseBean);
                }
            }
        }

        // Within each non-empty group only the first element gets its flag set.
        if (StringUtils.isNotNullOrZeroSize(greenActionList)) {
            greenActionList.get(0).setFirstGood(true);
        }

        if (StringUtils.isNotNullOrZeroSize(yellowActionList)) {
            yellowActionList.get(0).setFirstBad(true);
        }

        if (StringUtils.isNotNullOrZeroSize(redActionList)) {
            redActionList.get(0).setFirstNull(true);
        }

        if (mActionBeanList == null) {
            mActionBeanList = new ArrayList<>();
        }

        // Offsets are counted from the group sizes; for example 2 green, 1 yellow and 3 red rows
        // land at indices 0–1, 2 and 3–5, and any existing rows shift to index 6 onward.
        mActionBeanList.addAll(0, greenActionList);
        mActionBeanList.addAll(greenActionList.size(), yellowActionList);
        mActionBeanList.addAll(greenActionList.size() + yellowActionList.size(), redActionList);

        List<BodyPartScoreBean> dimensionModelList = mCommentOrderDetail.getDimensionModelList();
        if (StringUtils.isNotNullOrZeroSize(dimensionModelList)) {
            ActionBaseBean actionBaseBean = new ActionBaseBean();
            actionBaseBean.setItemType(5);
            actionBaseBean.setPartScoreList(dimensionModelList);

            // The body-part row goes right after the red rows, index 6 in that example, and before
            // any remark row.
            mActionBeanList.add(greenActionList.size() + yellowActionList.size() + redActionList.size(), actionBaseBean);
        }

        // Read-only mode shows the saved remark text as a type 4 row; in modify mode that row
        // comes from getGlobalCommentList instead.
        if (!mIsModifyComment && !TextUtils.isEmpty(mCommentOrderDetail.getCommentName())) {
            ActionBaseBean actionBaseBean = new ActionBaseBean();
            actionBaseBean.setItemType(4);
            actionBaseBean.setOverviewContent(mCommentOrderDetail.getCommentName());
            mActionBeanList.add(actionBaseBean);
        }
    }

    /**
     * Confirming sets RESULT_CODE_ACTION_COMMENT1 with no data Intent, so the caller gets no
     * action id, unlike the per-item edit path.
     */
    private void showConfirmBackDialog() {
        showDialog(getString(R.string.comment_confirm_back_title),
                getString(R.string.comment_official_confirm_back_des),
                getString(R.string.physical_report_confirm),
                getString(R.string.physical_report_cancel), () -> {
                    setResult(CommentConstants.RESULT_CODE_ACTION_COMMENT1);
                    finish();
                });
    }

    private void submitActionComment() {
        // A remark code is required only when remark codes were loaded; otherwise the list scrolls
        // to the last row, where the remark row sits.
        if (TextUtils.isEmpty(mOfficialActionScoreAdapter.getOverviewContentCode())
                && StringUtils.isNotNullOrZeroSize(overviewContentList)) {
            showToast("请选择用户上课表现");
            toScrollCommentTips();
            return;
        }

        // Only flagged rows go into the request together with the chosen remark code, so the type
        // 4 and type 5 rows built locally are normally left out.
        List<ActionBaseBean> actionBeanList = new ArrayList<>();
        // Every action needing a screenshot is submitted.
        for (ActionBaseBean actionBaseBean : mActionBeanList) {
            if (actionBaseBean.isNeedScreenshot()) {
                actionBeanList.add(actionBaseBean);
            }
        }

        pend(CommentApi.submitActionComment2(mOrderID,
                mOfficialActionScoreAdapter.getOverviewContentCode(),
                actionBeanList,
                new ApiCallback<BaseResponse>() {
                    // Server-side errors log a failure event with the ApiResponse object itself as
                    // the reason, after the base handling runs.
                    @Override
                    public void onError(ApiResponse error) {
                        super.onError(error);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("roomId", mCommentOrderDetail.getRoomId());
                        params.put("classType", mClassType);
                        params.put("reason", error);
                        //点评详情页-提交错误
                        DatamationManager.INSTANCE.sendHomeworkMessageAsync(ActionType.DETAIL_SUBMIT_FAIL, mOrderID, params);
                    }

                    // Transport failures log the same failure event, with the fixed reason string
                    // for a network failure.
                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("roomId", mCommentOrderDetail.getRoomId());
                        params.put("classType", mClassType);
                        params.put("reason", "网络失败");
                        //点评详情页-提交错误
                        DatamationManager.INSTANCE.sendHomeworkMessageAsync(ActionType.DETAIL_SUBMIT_FAIL, mOrderID, params);
                    }

                    // After logging and the toast, the app returns to the main screen and this
                    // page closes.
                    @Override
                    public void onSuccess(BaseResponse response) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("roomId", mCommentOrderDetail.getRoomId());
                        params.put("classType", mClassType);
                        // The success event logs the whole displayed list, not only the submitted
                        // actions.
                        params.put("pickActionModelList", mActionBeanList);
                        params.put("commentCode", mOfficialActionScoreAdapter.getOverviewContentCode());
                        params.put("commentName", mOfficialActionScoreAdapter.getOverviewContent());
                        //点评详情页-提交成功
                        DatamationManager.INSTANCE.sendHomeworkMessageAsync(ActionType.DETAIL_SUBMIT_SUCCESS, mOrderID, params);

                        showToast("提交成功");
                        ContextUtils.goToMain(CommentDetailActivity.this);
                        finish();
                    }
                }));
    }

    /**
     * Assumes the remark row is the last element of mActionBeanList.
     */
    private void toScrollCommentTips() {
        mRvOfficialActionScoreList.scrollToPosition(mActionBeanList.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the RecyclerView's reference to it once the page is
        // destroyed.
        mRvOfficialActionScoreList.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitActionComment();
                break;

            case R.id.btn_back:
            case R.id.iv_back:
                // In modify mode the back-change event is logged before the dialog opens, so it is
                // sent even if the coach cancels.
                if (mIsModifyComment) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("roomId", mCommentOrderDetail.getRoomId());
                    params.put("classType", mClassType);
                    //点评详情页-返回修改-埋点
                    DatamationManager.INSTANCE.sendHomeworkMessageAsync(ActionType.DETAIL_BACK_CHANGE, mOrderID, params);
                    showConfirmBackDialog();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key in modify mode shows the same confirmation and consumes the key,
        // but unlike the back button it logs no event.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsModifyComment) {
            showConfirmBackDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screenshot listener is registered only while the page is in the foreground. Each
        // shot is reported with a page label chosen by mode, the room id (empty before the detail
        // loads) and the order id.
        ScreenshotMonitor.setScreenShotByContext(new ScreenShotCallbacks.ScreenShotListener() {
            @Override
            public void onShot() {
                ScreenshotMonitor.onToastAndReport(mIsModifyComment ? "提交页" : "详情页",
                        mCommentOrderDetail != null ? mCommentOrderDetail.getRoomId() : "", mOrderID);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with the registration in onResume, so no screenshot is reported
        // while the page is paused.
        ScreenshotMonitor.stopManagerListen();
    }
}
