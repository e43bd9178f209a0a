/*
 * Offers three ways to share a note or course: to a chat contact, to the friend circle, or by
 * copying its link. Title, description, picture URL and page URL come in through the constructor.
 * Both share branches adjust title and description in place before calling
 * ShareUtils.shareLineToWX; they differ in those defaults and in its final flag. When a picture
 * URL is present, its thumbnail is downloaded first and the share call runs from the download
 * callback, after the dialog has already been dismissed. Each action records an analytics event
 * whose kind and payload depend on isNote, then closes the dialog.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareNoteDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_share_wechat;
    private ImageView iv_share_friend_circle;
    private ImageView iv_share_copy_link;
    private String mTitle;
    private String mDesc;
    private String mPicUrl;
    private String mH5url;
    private String mId;
    private boolean mIsNote;
    /**
     * Holds the last downloaded thumbnail; it is written only inside the download callbacks.
     */
    private byte[] mThumbData;

    private static final String APP_LOGO = "https://cdn.coachapp.example/app/ic_launcher.png";

    /**
     * isNote chooses which analytics event is sent: post shares carry id, while course shares
     * carry the title instead.
     */
    public ShareNoteDialog(Context context, String title, String desc, String picUrl, String h5Url, String id, boolean isNote) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        mTitle = title;
        mDesc = desc;
        mPicUrl = picUrl;
        mH5url = h5Url;
        mId = id;
        mIsNote = isNote;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_share_note);
        iv_share_wechat = findViewById(R.id.iv_share_wechat);
        iv_share_friend_circle = findViewById(R.id.iv_share_friend_circle);
        iv_share_copy_link = findViewById(R.id.iv_share_copy_link);
        iv_share_wechat.setOnClickListener(this);
        iv_share_friend_circle.setOnClickListener(this);
        iv_share_copy_link.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_wechat:
                // An empty title borrows the description, and the description is then always
                // replaced by a fixed slogan. For example, title "" and description "Leg day"
                // share as title "Leg day" with the slogan beneath.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mDesc)) {
                    mTitle = mDesc;
                }
                mDesc = "COACHAPP-健身行业赋能工具";
                if (!TextUtils.isEmpty(mPicUrl)) {
                    // The share waits for the thumbnail download. The dismiss below runs first, so
                    // the callback reads the dialog's fields and context after the dialog has
                    // closed.
                    new BitmapDownloadTask(thumbData -> {
                        mThumbData = thumbData;
                        ShareUtils.shareLineToWX(mContext, mTitle, mDesc, mH5url, mThumbData, false);
                    }).execute(mPicUrl);
                } else {
                    // Without a picture URL, the share goes out at once with no thumbnail.
                    ShareUtils.shareLineToWX(mContext, mTitle, mDesc, mH5url, null, false);
                }
                if (mIsNote) {
                    LantedorSensorsDataApi.getInstance().trackClickPostShare(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), mId, "微信好友");
                } else {
                    // Course events send the title as adjusted above, so a borrowed description is
                    // what gets recorded.
                    LantedorSensorsDataApi.getInstance().trackClickCourseShare(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), mTitle, "微信好友");
                }
                dismiss();
                break;
            case R.id.iv_share_friend_circle:
                // Unlike the chat branch, this branch keeps the description and cuts the fallback
                // title to 20 characters: a 30-character description with no title yields its
                // first 20 characters as the title. When both are empty, the fixed slogan becomes
                // the title and the description stays empty.
                if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mDesc)) {
                    mTitle = "COACHAPP-健身行业赋能工具";
                } else if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mDesc)) {
                    if (mDesc.length() > 20) {
                        mTitle = mDesc.substring(0, 20);
                    } else {
                        mTitle = mDesc;
                    }
                }
                if (!TextUtils.isEmpty(mPicUrl)) {
                    new BitmapDownloadTask(thumbData -> {
                        mThumbData = thumbData;
                        // Same download-then-share flow as the chat branch, with the final flag
                        // set to true instead of false.
                        ShareUtils.shareLineToWX(mContext, mTitle, mDesc, mH5url, mThumbData, true);
                    }).execute(mPicUrl);
                } else {
                    ShareUtils.shareLineToWX(mContext, mTitle, mDesc, mH5url, null, true);
                }
                if (mIsNote) {
                    LantedorSensorsDataApi.getInstance().trackClickPostShare(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), mId, "朋友圈");
                } else {
                    LantedorSensorsDataApi.getInstance().trackClickCourseShare(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), mTitle, "朋友圈");
                }
                dismiss();
                break;
            case R.id.iv_share_copy_link:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the page URL with an empty clip label, then shows a toast saying the link
                // was copied.
                cmb.setPrimaryClip(ClipData.newPlainText("", mH5url));
                ToastUtils.showMessage("复制成功，快去分享吧");
                if (mIsNote) {
                    LantedorSensorsDataApi.getInstance().trackClickPostShare(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), mId, "复制链接");
                } else {
                    LantedorSensorsDataApi.getInstance().trackClickCourseShare(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), mTitle, "复制链接");
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bottom-anchored, full-width window, as in the other dialogs of this package.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
