/*
 * Centered dialog that previews one action, either as a still cover image or as a video. If the
 * caller passes a cover URL, that image is shown directly. Otherwise the action id drives a detail
 * request, for a custom or a standard action, and its callback picks an image or a video to show.
 * The in-flight request is kept in call so that a new load or the dismissal can cancel it, and
 * dismissal also releases the player.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.CoachCertificateRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.EasyPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Call;

public class ActionPreviewDialog extends Dialog implements View.OnClickListener {
    /**
     * The single pending detail request; it is replaced on each load and cancelled on dismiss.
     */
    private Call call;
    private Context mContext;
    private TextView tv_action_name;
    private EasyPlayerView pv_action_video;
    private ImageView iv_action_cover;
    private ActionPreviewListener mOnDialogClickListener;

    public interface ActionPreviewListener {
        void onUploadClicked();

        void onConfirmListener(CoachCertificateRsp.CoachCertificateModel v);
    }

    /**
     * Shorter form with no cover image and an empty title, so the preview always comes from a
     * detail request for actionWebpId.
     */
    public ActionPreviewDialog(Context context, boolean isCustom, String actionWebpId) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        initView();
        initData(isCustom, actionWebpId, "", "");
        initListener();
    }

    /**
     * Cancels a request only if one exists and is not already cancelled, so it can be called
     * repeatedly without harm.
     */
    private void cancelCall() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public ActionPreviewDialog(Context context, boolean isCustom, String actionWebpId, String coverImage, String actionName) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        initView();
        initData(isCustom, actionWebpId, coverImage, actionName);
        initListener();
    }

    /**
     * The title is set first in every case; a non-empty coverImage skips all network work.
     */
    private void initData(boolean isCustom, String actionWebpId, String coverImage, String actionName) {
        tv_action_name.setText(actionName);
        if (!TextUtils.isEmpty(coverImage)) {
            iv_action_cover.setVisibility(View.VISIBLE);
            Glide.with(LantedorApplication.sAppContext).load(coverImage).placeholder(R.mipmap.bg_default_video_cover).into(iv_action_cover);
        } else {
            // Any earlier request is cancelled before a new one replaces the call field, so at
            // most one request from this dialog is pending.
            cancelCall();
            if (isCustom) {
                call = PromotionApi.getCustomActionDetail(actionWebpId, new ApiCallback<CustomActionDetailRsp>() {
                    @Override
                    public void onSuccess(CustomActionDetailRsp data) {
                        // For custom actions, plays the video of the first detail flagged as the
                        // default view; nothing is shown if no entry is flagged.
                        if (data.getData() != null && data.getData().getCustomAction() != null) {
                            List<CustomActionDetailRsp.ActionDetailModel> actionDetails = data.getData().getCustomAction().getActionDetails();
                            if (StringUtils.isNotNullOrZeroSize(actionDetails)) {
                                for (CustomActionDetailRsp.ActionDetailModel model : actionDetails) {
                                    if (model.getIsDefaultView()) {
                                        showVideo(model.getMediaVideo());
                                        break;
                                    }
                                }

                            }
                        }

                    }
                });
            } else {
                call = HomeApi.getActionDetail(actionWebpId, new ApiCallback<ActionDetailRsp>() {
                    @Override
                    public void onSuccess(ActionDetailRsp data) {
                        // Standard actions prefer the sdUrl from the action's webp model, loaded
                        // into the cover view; only when it is missing does the code fall back to
                        // the top-play list and play the entry named "标准视频".
                        if (data != null && data.getData() != null && data.getData().getActionWebpModel() != null && !TextUtils.isEmpty(data.getData().getActionWebpModel().getSdUrl())) {
                            iv_action_cover.setVisibility(View.VISIBLE);
                            Glide.with(LantedorApplication.sAppContext).load(data.getData().getActionWebpModel().getSdUrl()).placeholder(R.mipmap.bg_default_video_cover).into(iv_action_cover);
                        } else if (data != null && data.getData() != null && StringUtils.isNotNullOrZeroSize(data.getData().getTopPlayModelList())) {
                            for (ActionDetailRsp.TopPlayModeBean topPlayModel : data.getData().getTopPlayModelList()) {
                                if ("标准视频".equals(topPlayModel.getVideoName())) {
                                    showVideo(topPlayModel.getVideoUrl());
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    private void initListener() {
        // The close button's id comes from the com.renmera.log resource class, so this layout must
        // contain a view with that id.
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on whatever closes the dialog, so the request is cancelled and the player
                // released each time.
                cancelCall();
                pv_action_video.onDestory();
            }
        });

    }

    private void initView() {
        setContentView(R.layout.dialog_action_preview);
        tv_action_name = findViewById(R.id.tv_action_name);
        pv_action_video = findViewById(R.id.pv_action_video);
        iv_action_cover = findViewById(R.id.iv_action_cover);
        // Sound controls are hidden for previews.
        pv_action_video.setSoundVisible(false);
    }

    private void showVideo(String videoUrl) {
        pv_action_video.play(videoUrl);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.renmera.log.R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Fixed width of 297 dp, converted to pixels, centered on screen.
        attributes.width = StringUtils.dp2px(mContext, 297f);
    }

    public void setOnDialogClickListener(ActionPreviewListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }
}
