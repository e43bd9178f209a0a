/*
 * Shows a member-trial offer screen and lets the user claim it. On create it binds the views,
 * loads promotion config to fill the title, the cover image and the button text, then wires the
 * confirm button, in that order because the async callbacks and the listener both use the view
 * fields. Tapping confirm first checks notification permission: when it is off, only a prompt to
 * enable it appears, and when it is on, a task click event is sent. A successful claim shows a
 * toast, opens the acquire-customer video screen and closes this one.
 */
package com.lantedor.littacoach.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.ui.NotificationUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.bean.TaskPromotionResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

/**
 * 领取会员体验
 */
@Route(path = "/home/memberExperience")
public class MemberTestActivity extends LantedorBaseActivity {

    private ImageView iv_member_test;
    private TextView btn_confirm;

    /**
     * Fixed code passed to tenantTaskClickEvent; every claim from this screen sends the same
     * value.
     */
    private static final String TASK_CODE = "experience_member";

    private void initData() {
        requestSaleData();
    }

    private void initListener() {
        btn_confirm.setOnClickListener(view -> {
            // With notifications disabled the claim request is not sent at all, so the user has to
            // tap again after enabling them.
            if (!NotificationUtil.areNotificationsEnabled(MemberTestActivity.this)) {
                showPushDialog();
            } else {
                requestGetTestMember();
            }
            // Tracking runs after either branch, so prompts and claims are both recorded as
            // clicks.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initView() {
        // Initial title shown until requestSaleData replaces it with the config's top title.
        setTitleWithStatusBar("领取会员体验", false);
        iv_member_test = findViewById(R.id.iv_member_test);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    private void requestGetTestMember() {
        // The loading dialog is hidden in each of the three callbacks below, so any new result
        // path must hide it too or it stays on screen.
        showLoadingDialog();
        pend(HomeApi.tenantTaskClickEvent(TASK_CODE, new ApiCallback<BaseResponse>() {

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Any success callback counts as a claim; the response body is not inspected.
                hideLoadingDialog();
                ToastUtils.showMessage("会员领取成功");
                AppNavigator.toAcquireCustomerVideoActivity(MemberTestActivity.this);
                // Finishing after navigating removes this screen from the back stack, so going
                // back from the video screen does not return to the offer.
                finish();
            }
        }));
    }


    private void requestSaleData() {
        pend(HomeApi.getMemberTestData(new ApiCallback<TaskPromotionResponse>() {
            @Override
            public void onSuccess(TaskPromotionResponse response) {
                // If the response, its data or the config is null, nothing changes and the
                // placeholder title, layout image and layout button text stay.
                if (response != null && response.getData() != null) {
                    TaskPromotionResponse.TaskPromotionConfig config = response.getData().getTaskPromotionConfig();
                    if (config != null) {
                        setTitleWithStatusBar(StringUtils.getStrWithOutNull(config.getTopTitle()), false);
                        // Loading through the activity ties this request to this activity's
                        // lifecycle.
                        Glide.with(MemberTestActivity.this).asBitmap().load(StringUtils.getStrWithOutNull(config.getCover()))
                                .into(new CustomTarget<Bitmap>(1080, 1920) {
                                    // The fixed 1080x1920 size given to CustomTarget bounds how
                                    // large Glide decodes the bitmap, so the received dimensions
                                    // can be smaller than the source, but the aspect ratio used
                                    // below is kept.
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource,
                                                                @Nullable Transition<? super Bitmap> transition) {
                                        int screenWidth = DisplayUtil.getDisplayWidth();

                                        // 根据屏幕宽度计算 ImageView 的高度
                                        int imageWidth = resource.getWidth();
                                        int imageHeight = resource.getHeight();
                                        // Height keeps the bitmap's aspect ratio at full screen
                                        // width; multiplying before dividing limits integer
                                        // truncation. Example: screen 1080, bitmap 750x1500 gives
                                        // 1500*1080/750 = 2160.
                                        int viewHeight = imageHeight * screenWidth / imageWidth;

                                        // 设置 ImageView 的宽度和高度
                                        ViewGroup.LayoutParams layoutParams = iv_member_test.getLayoutParams();
                                        // The existing params object is reused, so any other
                                        // fields it carries stay as the layout set them.
                                        layoutParams.width = screenWidth;
                                        layoutParams.height = viewHeight;
                                        // Reassigning the params makes the view re-measure with
                                        // the new size; only mutating the fields would not request
                                        // a layout.
                                        iv_member_test.setLayoutParams(layoutParams);
                                        // 加载图片
                                        iv_member_test.setImageBitmap(resource);
                                    }

                                    // Nothing is released here; the ImageView keeps the bitmap it
                                    // was given.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                        // Button text is set as soon as the config arrives, independent of the
                        // image load.
                        btn_confirm.setText(StringUtils.getStrWithOutNull(config.getButtonText()));
                    }
                }
            }
        }));
    }



    /**
     * 开启推送权限弹窗
     */
    private void showPushDialog() {
        // The callback opens the push-permission screen through AppNavigator; nothing resends the
        // claim when the user comes back.
        showDialog("建议开启通知权限", "及时获取订单通知及会员信息", "去开启", "", () -> AppNavigator.jumpToOpenPushPer(MemberTestActivity.this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, since both the request callback and
        // the click listener use the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_test);
        initView();
        initData();
        initListener();
    }
}
