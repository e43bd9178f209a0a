/*
 * Displays one plan fetched by the id passed in the "authId" intent extra: its cover, name,
 * course-count text, sale price and duration, plus an optional explanation picture at the bottom.
 * onCreate finds the views, hooks the edit and share clicks and reads the id, then requests the
 * config once to fill the bottom picture. onResume reloads the plan detail on every return to the
 * screen and stores the response in a field that the share action depends on. Edit opens
 * AuthPlanAddActivity with the same id, and share opens PlanShareDialog with fields from the
 * stored response.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.api.AuthPlanApi;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPlanResponse;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPriceResponse;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.view.PlanShareDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

public class AuthPlanDetailActivity extends LantedorBaseActivity {
    ConstraintLayout clyout_plan_selected, clyout_plan_time, clyout_plan_unselect;
    RoundedImageView img_plan_cover;
    LinearLayout llayout_bottom_desc;
    TextView tv_plan_name, tv_plan_desc, tv_edit, tv_share, tv_auth_time, et_auth_money;
    ImageView img_bottom_desc;
    /**
     * Latest successful detail response; null until loadData's first successful callback, which is
     * why doShareAuth checks it.
     */
    EmpowerPlanResponse response;
    /**
     * Set once from the launching intent in initData; sent unchanged to the detail request, the
     * edit screen and the share dialog.
     */
    String authId;

    /**
     * Both listeners are this activity, so onClick tells the two views apart by reference.
     */
    private void bindEvent() {
        tv_edit.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    /**
     * Reuses the add screen in edit mode by handing it the current id; when the user comes back,
     * onResume calls loadData again, so any changes show without handling a result here.
     */
    private void doEditAuth() {
        Intent intent = new Intent(this, AuthPlanAddActivity.class);
        intent.putExtra("authId", authId);
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }

    private void doShareAuth() {
        // Before the first successful detail load there is nothing to share, so the click is
        // ignored rather than reading fields of a null response.
        if (response == null) return;
        PlanShareDialog sharePlanDialog = new PlanShareDialog(this, authId, response.getData().getPlanId(), response.getData().getMiniPath(), response.getData().getPlanCover(),
                response.getData().getPlanName(), "");
        sharePlanDialog.show();
    }

    private void initData() {
        // onResume runs after onCreate, so authId is already set when the first loadData call uses
        // it.
        authId = getIntent().getStringExtra("authId");
        loadConfig();
    }

    private void initView() {
        setTitleWithStatusBar("授权计划", false);
        clyout_plan_selected = findViewById(R.id.clyout_plan_selected);
        llayout_bottom_desc = findViewById(R.id.llayout_bottom_desc);
        img_plan_cover = findViewById(R.id.img_plan_cover);
        tv_plan_name = findViewById(R.id.tv_plan_name);
        tv_plan_desc = findViewById(R.id.tv_plan_desc);
        clyout_plan_time = findViewById(R.id.clyout_plan_time);
        clyout_plan_unselect = findViewById(R.id.clyout_plan_unselect);
        tv_auth_time = findViewById(R.id.tv_auth_time);
        et_auth_money = findViewById(R.id.et_auth_money);
        img_bottom_desc = findViewById(R.id.img_bottom_desc);
        tv_edit = findViewById(R.id.tv_edit);
        tv_share = findViewById(R.id.tv_share);
    }

    /**
     * Only the explanation picture URL from the config response is used here; on an unsuccessful
     * response the bottom block keeps the visibility the layout gives it.
     */
    private void loadConfig() {
        pend(AuthPlanApi.getPlanEmpowerConfig(new ApiCallback<EmpowerPriceResponse>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request error) {
                super.onFailure(call, callback, error);
                hideLoading();
            }

            @Override
            public void onSuccess(EmpowerPriceResponse response) {
                if (response.isSuccess()) {
                    showViewData(response.getData().getEmpowerExplainPic());
                }
            }
        }));
    }

    /**
     * Called from onResume, so it runs on the first show and again each time the user returns, for
     * example from the edit screen.
     */
    private void loadData() {
        pend(AuthPlanApi.getPlanEmpowerDetail(authId, new ApiCallback<EmpowerPlanResponse>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request error) {
                super.onFailure(call, callback, error);
                hideLoading();
            }

            @Override
            public void onSuccess(EmpowerPlanResponse response) {
                if (response.isSuccess()) {
                    // Stored before the views are filled so a share click made after this point
                    // finds the full data.
                    AuthPlanDetailActivity.this.response = response;

                    // Glide is given this activity, so the request follows this activity's
                    // lifecycle.
                    Glide.with(AuthPlanDetailActivity.this).load(response.getData().getPlanCover()).into(img_plan_cover);
                    tv_plan_name.setText(response.getData().getPlanName());
                    tv_plan_desc.setText(response.getData().getCourseCountDesc());
                    // The price string in yuan is shown as the server sends it, with no formatting
                    // here.
                    et_auth_money.setText(response.getData().getSalePriceYuan());
                    tv_auth_time.setText(response.getData().getEmpowerDurationType().getEmpowerDurationDesc());
                }
            }
        }));
    }

    /**
     * 底部图片展示
     */
    private void showViewData(String url) {
        // A null URL, an empty one and the literal text "null" all count as having no picture, and
        // the whole bottom block is hidden.
        if (url==null||TextUtils.isEmpty(url) ||"null".equals(url)) {
            llayout_bottom_desc.setVisibility(View.GONE);
        } else {
            llayout_bottom_desc.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.mipmap.icon_class_comment_pic)
                    .into(new CustomTarget<Bitmap>(1080, 1080) {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Requests and waits for a layout pass so getWidth() returns the laid-out width and
                            // not 0. The listener removes itself on its first call, so the resize
                            // runs once per loaded bitmap.
                            img_bottom_desc.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            img_bottom_desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            int width = img_bottom_desc.getWidth();
                                            int bitmapWidth = resource.getWidth();
                                            int bitmapHeight = resource.getHeight();
                                            // Keeps the bitmap's aspect ratio at the view's width,
                                            // multiplying before dividing so integer division
                                            // loses less; e.g. width 1000 and a 540 by 1080 bitmap
                                            // give 1080 * 1000 / 540 = 2000.
                                            int viewHeight = bitmapHeight * width / bitmapWidth;
                                            ViewGroup.LayoutParams params = img_bottom_desc.getLayoutParams();
                                            // The width is pinned to the measured value so the new
                                            // params do not change it while the height is set.
                                            params.width = width;
                                            params.height = viewHeight;
                                            img_bottom_desc.setLayoutParams(params);
                                            // The bitmap is set after the new size so it is first
                                            // drawn at the computed height.
                                            img_bottom_desc.setImageBitmap(resource);
                                        }
                                    });
                            img_bottom_desc.requestLayout();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Runs after the base click handling; clicks on any other view fall through to tracking
        // only.
        if (view == tv_edit) {
            doEditAuth();
        } else if (view == tv_share) {
            doShareAuth();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_plan_detail);

        // initView must come first: bindEvent attaches listeners to the views it finds, and the
        // config callback started by initData touches the bottom views.
        initView();
        bindEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detail is reloaded on each resume, while the config is loaded only once in onCreate.
        loadData();
    }
}
