/*
 * Bottom-anchored share sheet for a training plan, with a WeChat mini-program share and a poster
 * action. The poster request sends the authorisation id, the plan id, a flag that is true only
 * when authId is non-empty, and the coach's id read from shared preferences. A PosterDialog opens
 * on success. A reusable loading dialog and a disabled poster button guard the request until one
 * of its callbacks runs.
 */
package com.lantedor.littacoach.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.business.dialog.CustomDialog;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.PosterResponse;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;

/**
 * 计划分享弹窗：分享给微信好友或生成海报
 */
public class PlanShareDialog extends Dialog {

    private final Activity context;

    LinearLayout btn_share_to_wx;
    LinearLayout btn_share_cover;
    private String miniPath;
    private String planId;
    /** The plan authorisation (empower plan) the poster is for; "" for a plan of the coach's own. */
    private String authId;
    private String cover;
    private String title;
    private String desc;
    private CustomDialog mLoadingDialog;

    /**
     * @param context  ： Activity
     * @param planId   ： 计划id
     * @param miniPath    ： 小程序路径
     * @param cover    ： 图片
     * @param title    ： 标题
     * @param desc     ： 描述
     */
    public PlanShareDialog(Activity context, String planId, String miniPath, String cover, String title, String desc) {
        // Delegates with an empty authId, so the poster request later receives false for its
        // authorisation flag.
        this(context, "", planId, miniPath, cover, title, desc);
    }

    /**
     * The views are set up here, so the buttons can be used as soon as the dialog is constructed.
     */
    public PlanShareDialog(Activity context, String authId, String planId, String miniPath, String cover, String title, String desc) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.authId = authId;
        this.planId = planId;
        this.context = context;
        this.miniPath = miniPath;
        this.cover = cover;
        this.title = title;
        this.desc = desc;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_share_plan);
        btn_share_to_wx = findViewById(R.id.btn_share_to_wx);
        btn_share_cover = findViewById(R.id.btn_share_cover);

        btn_share_to_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx();
            }
        });

        btn_share_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToCover();
            }
        });
    }

    /**
     * 生成小卡
     */
    private void shareToCover() {
        // The loading dialog is not cancelable, and disabling the button stops a second request
        // while one is in flight.
        showLoading(false);
        btn_share_cover.setClickable(false);
        // The coach id is read from shared preferences at tap time rather than stored in a field.
        String fromUserId = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString();
        // The third argument is derived from authId: "a1" gives true, while the short
        // constructor's empty value gives false.
        PromotionApi.planPoster(this.authId, this.planId, !TextUtils.isEmpty(this.authId), fromUserId,new ApiCallback<PosterResponse>() {
            @Override
            public void onSuccess(PosterResponse response) {
                hideLoading();
                btn_share_cover.setClickable(true);
                // A reply that is not successful only clears the loading state and shows nothing.
                if(response.isSuccess()){
                    PosterDialog dialog = new PosterDialog(context,response.getData().getPosterImg());
                    dialog.show();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Both failure paths repeat the cleanup from onSuccess; without it the spinner
                // stays up and the button stays disabled.
                super.onError(response);
                hideLoading();
                btn_share_cover.setClickable(true);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                hideLoading();
                btn_share_cover.setClickable(true);
            }
        });
    }

    /**
     * 分享给好友
     */
    private void shareToWx() {
        // The mini-program share waits for BitmapDownloadTask to deliver the cover bytes. A null
        // or empty cover shows a toast instead.
        if (cover != null && !TextUtils.isEmpty(cover)) {
            new BitmapDownloadTask(bytes -> ShareUtils.shareBigPersonMiniProgram(context, miniPath, title, desc, cover, bytes)).execute(cover);
        } else {
            Toast.makeText(context, "视频的封面图片未生成，请联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 关闭提示对话框
     */
    public void hideLoading() {
        // Dismissal is skipped while the activity is finishing, to avoid touching a window that is
        // being torn down.
        if (mLoadingDialog != null && !context.isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The attributes object is edited in place to pin the sheet to the bottom at full width.
        lp.gravity = Gravity.BOTTOM;  //设置对话框底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 显示提示对话框
     *
     * @param cancelable :是否允许点击空白区域和返回键取消dialog，true可以，false不允许
     */
    public void showLoading(boolean cancelable) {
        // One CustomDialog is created lazily and reused; later calls only change whether it can be
        // cancelled.
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(context, 7);
        }

        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }
}
