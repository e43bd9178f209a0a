/*
 * Bottom-anchored share sheet for an app invite, driven by one AppLinkInfo. Either button first
 * dismisses the sheet. The WeChat button downloads the share cover and passes its bytes, the
 * title, the description and the full link path to ShareUtils.shareLineToWX. The poster button
 * only notifies the OnSharePosterClickListener, so the caller decides what a poster share does.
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

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PromotionAppDownload;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;

/**
 * 分享 微信好友或者海报
 */
public class InviteShareDialog extends Dialog {

    private final Activity context;
    /**
     * Supplies every value used for the WeChat share; it may be null, in which case that share is
     * skipped.
     */
    private PromotionAppDownload.AppLinkInfo mInviteShareModel;
    private OnSharePosterClickListener mListener;

    LinearLayout btn_share_to_wx;
    LinearLayout btn_share_cover;

    /**
     * @param context      ： Activity
     * @param inviteShareModel 分享的entity
     */
    public InviteShareDialog(Activity context, PromotionAppDownload.AppLinkInfo inviteShareModel) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.context = context;
        this.mInviteShareModel = inviteShareModel;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_share_plan);
        btn_share_to_wx = findViewById(R.id.btn_share_to_wx);
        btn_share_cover = findViewById(R.id.btn_share_cover);

        btn_share_to_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the sheet before the asynchronous share begins.
                dismiss();
                shareToWx();
            }
        });

        btn_share_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // setListener must be called before the sheet is shown, because this call does not
                // check for a listener.
                mListener.onSharePosterClick();
            }
        });
    }


    /**
     * 分享给好友
     */
    private void shareToWx() {
        // Unlike the course and plan dialogs, a missing model or empty cover ends silently, with
        // no toast. Otherwise the share runs only after the cover bytes have been downloaded.
        if (mInviteShareModel != null && !TextUtils.isEmpty(mInviteShareModel.getShareFriendCover())) {
            new BitmapDownloadTask(bytes -> ShareUtils.shareLineToWX(context, mInviteShareModel.getShareFriendTitle(),
                    mInviteShareModel.getShareFriendDesc(), mInviteShareModel.getFullPath(), bytes, false))
                    .execute(mInviteShareModel.getShareFriendCover());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The attributes object is edited in place to anchor the sheet at the bottom at full
        // width.
        lp.gravity = Gravity.BOTTOM;  //设置对话框底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Registers the handler the poster button calls; a later call replaces the earlier one.
     */
    public void setListener(OnSharePosterClickListener listener){
        this.mListener = listener;
    }
    public interface OnSharePosterClickListener{
        /**
         * 分享海报
         */
        void onSharePosterClick();
    }
}
