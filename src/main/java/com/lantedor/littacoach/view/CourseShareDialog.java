/*
 * Bottom-anchored share sheet for a course with two actions. One downloads the cover image and
 * passes its bytes to ShareUtils for a mini-program share to WeChat. The other asks PromotionApi
 * for a course poster and opens it in a PosterDialog. While the poster request runs, a lazily
 * created loading dialog is shown and the poster button is disabled. Every callback path (success,
 * error, failure) hides the loading dialog and re-enables the button. All share data comes from
 * the constructor and is never changed afterwards.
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
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.PosterResponse;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;

/**
 * 课程分享弹窗：分享给微信好友或生成海报
 */
public class CourseShareDialog extends Dialog {

    private final Activity context;

    LinearLayout btn_share_to_wx;
    LinearLayout btn_share_cover;
    /**
     * The first four fields are sent as-is to the poster request; the rest feed the WeChat share.
     */
    private String inviteUserId;
    private String courseIdent;
    private String courseType;
    private String planId;
    private String miniPath;
    private String cover;
    private String title;
    private String desc;
    private CustomDialog mLoadingDialog;

    /**
     * @param context         ： Activity
     * @param inviteUserId:   邀请人id
     * @param courseIdent：   课程id
     * @param courseType：    课程类型
     * @param planId：        计划id
     * @param miniPath        : 小程序路径
     */
    public CourseShareDialog(Activity context, String inviteUserId, String courseIdent, String courseType,
                             String planId, String miniPath, String cover, String title, String desc) {
        // The views are built here rather than in onCreate, so the buttons exist as soon as the
        // constructor returns.
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.inviteUserId = inviteUserId;
        this.courseIdent = courseIdent;
        this.courseType = courseType;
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
        // The loading dialog is not cancelable, and the button is disabled so repeated taps cannot
        // start parallel poster requests.
        showLoading(false);
        btn_share_cover.setClickable(false);
        PromotionApi.coursePoster(inviteUserId, courseIdent, courseType, planId, new ApiCallback<PosterResponse>() {
            @Override
            public void onSuccess(PosterResponse response) {
                btn_share_cover.setClickable(true);
                hideLoading();
                // A response that arrives but is not marked successful only clears the loading
                // state and opens nothing.
                if (response.isSuccess()) {
                    PosterDialog dialog = new PosterDialog(context, response.getData().getPosterImg());
                    dialog.show();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Each failure callback repeats the same cleanup as onSuccess; dropping it would
                // leave the spinner up and the button dead.
                super.onError(response);
                btn_share_cover.setClickable(true);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                btn_share_cover.setClickable(true);
                hideLoading();
            }
        });
    }

    /**
     * 分享给好友
     */
    private void shareToWx() {
        // The cover is fetched asynchronously, and the share call runs only once
        // BitmapDownloadTask delivers the bytes. A null or empty cover shows a toast instead.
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
        // Dismissal is skipped once the owning activity is finishing, since its window may already
        // be gone.
        if (mLoadingDialog != null && !context.isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        // The attributes object is edited in place to pin the sheet to the bottom at full screen
        // width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;  //设置对话框底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 显示提示对话框
     *
     * @param cancelable :是否允许点击空白区域和返回键取消dialog，true可以，false不允许
     */
    public void showLoading(boolean cancelable) {
        // One CustomDialog is created on first use and reused; each call only updates its
        // cancelable flag and shows it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomDialog(context, 7);
        }

        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }
}
