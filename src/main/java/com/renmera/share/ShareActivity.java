/*
 * Shows a share panel over a masked or transparent backdrop and turns the user's choice into a
 * share or an image save. onCreate reads Intent extras into fields first, then inflates the layout
 * and builds the UI from those fields, so that order must be kept. A channel tap goes to
 * ShareDispatcher with umShareListener, whose callbacks toast, broadcast, finish the activity and
 * log the outcome. The static helpers convert between SHARE_MEDIA values, channel name strings and
 * numeric path codes.
 */
package com.renmera.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.business.base.BaseActivity;
import com.common.business.media.MediaHelper;
import com.common.business.router.UrlRouter;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.adapter.ShareChannelAdapter;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.holder.ShareHolder;
import com.renmera.share.media.ShareDispatcher;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@Logable(id = "ShareChannels")
public class ShareActivity extends BaseActivity implements ShareChannelAdapter.OnButtonClickListener {
    private static final String TAG = "ShareActivity";
    /**
     * Stays null when the "shareData" extra is absent or parses to null; initUI and the click
     * handlers read it.
     */
    private ShareTemp shareData = null;
    private FrameLayout outsideFramelayout;
    private RecyclerView lv_share_channel;
    private LinearLayout ll_activity_region;
    private LinearLayout bottomLinearLayout;

    /**
     * Obtained in onCreate and released in onDestroy.
     */
    UMShareAPI umShareAPI;
    private boolean isOnlyWX = false;
    /**
     * Defaults to true unless the extra overrides it; passed straight to ShareDispatcher.share.
     */
    private boolean needCompress = true;
    /**
     * Chooses the backdrop color in initUI, so it must be set by parseData before initUI runs.
     */
    private boolean showShareMask = true;
    private boolean isBottom = false;

    /**
     * Codes returned by parseSharePath; SHARE_COPY_LINK is its fallback for null or unmapped
     * media.
     */
    private static final int SHARE_WEIXIN = 1;//微信好友
    private static final int SHARE_WEIXIN_CIRCLE = 2;//微信朋友圈
    private static final int SHARE_QQ = 3;// QQ好友
    private static final int SHARE_QZONE = 4;// QQ空间
    private static final int SHARE_WEIBO = 5;// 新浪微博
    private static final int SHARE_COPY_LINK = 6;// 复制链接


    /**
     * Each result callback shows a toast, finishes the activity unless it is already finishing,
     * and logs the outcome. Success and error also send a broadcast with the actions "share
     * success" and "share fail"; cancel sends none.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");

            Intent intent = new Intent();
            intent.setAction("share success");
            sendBroadcast(intent);

            // An empty holder is posted on the event bus only for a successful share.
            ShareHolder.EmptyHolder emptyHolder = new ShareHolder.EmptyHolder();
            EventBusHolder.getInstance().post(emptyHolder);

            // The isFinishing check keeps a second finish, and its exit animation, from running
            // when the activity is already closing.
            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onComplete finish");
                finish();
            }
            // finish() does not end this method, so the result is still logged after the activity
            // starts closing.
            logShareSuccess(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("取消分享");

            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onCancel finish");
                finish();
            }
            logShareCancel(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable e) {
            ToastUtils.showShort("分享失败");

            Intent intent = new Intent();
            intent.setAction("share fail");
            sendBroadcast(intent);

            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onError finish");
                finish();
            }
            // A null Throwable is logged with the message "fail".
            logShareFail(share_media, e != null ? e.getMessage() : "fail");
        }

    };

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    /**
     * Replaces the default exit transition with a fade-out; it pairs with the fade-in set in
     * onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out_100);
    }

    /**
     * Needs setContentView and parseData to have run first, since it looks up views and reads
     * showShareMask and shareData.
     */
    public void initUI() {
        outsideFramelayout = (FrameLayout) $(R.id.fl_share_outside_frame);
        if (showShareMask) {
            outsideFramelayout.setBackgroundColor(getResources().getColor(R.color.share_color_000000_50));
        } else {
            outsideFramelayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        bottomLinearLayout = (LinearLayout) $(R.id.ll_share_bottom_frame);

        lv_share_channel = (RecyclerView) $(R.id.lv_share_channel);
        ll_activity_region = (LinearLayout) $(R.id.ll_activity_region);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_share_channel.setLayoutManager(linearLayoutManager);
        ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        lv_share_channel.setAdapter(adapter);
        // The adapter gets true only when shareData exists but has an empty shareUrl; a null
        // shareData gives false.
        if (shareData != null && TextUtils.isEmpty(shareData.shareUrl)) {
            adapter.update(true);
        } else {
            adapter.update(false);
        }
        adapter.setOnButtonClickListener(this);

        // The activity region is shown only when shareData is non-null and both ruleUrl and
        // activityText are non-empty.
        if (shareData == null || TextUtils.isEmpty(shareData.ruleUrl) || TextUtils.isEmpty(shareData.activityText)) {
            ll_activity_region.setVisibility(View.GONE);
        } else {
            ll_activity_region.setVisibility(View.VISIBLE);
            TextView tv_activity_text = (TextView) $(R.id.tv_activity_text);
            tv_activity_text.setText(shareData.activityText);
            $(R.id.rl_activity_rule_click_region).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter urlRouter = new UrlRouter(ShareActivity.this);
                    // ruleUrl is read at click time, from the shareData parsed in onCreate.
                    urlRouter.router(shareData.ruleUrl);

                }
            });
        }

        // Tapping the backdrop outside the panel closes the activity.
        outsideFramelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result on to the share SDK instance for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult");
    }

    //日志相关
    private void logEnter(){
        LeoLog.business()
                .element("Share")
                .arg("enter")
                .log();
    }

    /**
     * Result logs share one shape and differ by status and code: success uses "0", cancel "-1" and
     * fail "-1000", with the scene named by parseChannelEnum.
     */
    private void logShareSuccess(SHARE_MEDIA platform) {
        LeoLog.business()
                .element("Share")
                .arg("result")
                .appendArgs("status", "success")
                .appendArgs("code", "0")
                .appendArgs("msg", "success")
                .appendArgs("scene", parseChannelEnum(platform))
                .log();
    }

    private void logShareCancel(SHARE_MEDIA platform) {
        LeoLog.business()
                .element("Share")
                .arg("result")
                .appendArgs("status", "cancel")
                .appendArgs("code", "-1")
                .appendArgs("msg", "cancel")
                .appendArgs("scene", parseChannelEnum(platform))
                .log();
    }

    private void logShareFail(SHARE_MEDIA platform, String msg) {
        LeoLog.business()
                .element("Share")
                .arg("result")
                .appendArgs("status", "fail")
                .appendArgs("code", "-1000")
                .appendArgs("msg", msg)
                .appendArgs("scene", parseChannelEnum(platform))
                .log();
    }
    //日志相关 end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade-in entry with no exit animation for the screen underneath.
        overridePendingTransition(R.anim.alpha_in_100, 0);

        //友盟分享
        umShareAPI = UMShareAPI.get(this);

        // Must come before setContentView and initUI, because initUI reads the fields it sets.
        parseData();

        setContentView(R.layout.share_act_bottom_style);

        initUI();

        logEnter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the instance obtained in onCreate.
        umShareAPI.release();
    }

    @Override
    public void onButtonClick(SHARE_MEDIA channel) {
        if (channel != null) {
            ShareDispatcher.share(this, needCompress, channel, shareData, umShareListener);
        } else {
            if (!TextUtils.isEmpty(shareData.imageUrl)) {
                MediaHelper.savePic(ShareActivity.this, shareData.imageUrl);
            } else if (!TextUtils.isEmpty(shareData.getImagePth())) {
                ShareActivity.this.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + shareData.getImagePth())));

                ToastUtils.showShort("图片已保存到:" + shareData.getImagePth());
            } else {
                ToastUtils.showShort("没有图片可以保存");
            }
            finish();
        }
    }

    /**
     * Inverse of parseShareChannel for the five mapped platforms; for example SINA gives "SinaWB",
     * and null or any other value gives "unknown".
     */
    public static String parseChannelEnum(SHARE_MEDIA share_media) {
        if (share_media == null) {
            return "unknown";
        }
        switch (share_media) {
            case QZONE:
                return "QQZone";
            case WEIXIN:
                return "WXFriend";
            case WEIXIN_CIRCLE:
                return "WXCircle";
            case QQ:
                return "QQ";
            case SINA:
                return "SinaWB";
            default:
                return "unknown";
        }
    }

    /**
     * Matching ignores case, so "wxcircle" gives WEIXIN_CIRCLE. Because each literal is the
     * receiver, a null channel gives null, as does any unknown name.
     */
    public static SHARE_MEDIA parseShareChannel(String channel) {
        if ("WXCircle".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("WXFriend".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.WEIXIN;
        } else if ("QQ".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.QQ;
        } else if ("QQZone".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.QZONE;
        } else if ("SinaWB".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.SINA;
        } else {
            return null;
        }
    }

    /**
     * For example QZONE gives 4 and SINA gives 5; null or any other media falls through to
     * SHARE_COPY_LINK (6).
     */
    public static int parseSharePath(SHARE_MEDIA shareMedia) {
        if (shareMedia != null) {
            switch (shareMedia) {
                case WEIXIN_CIRCLE:
                    return SHARE_WEIXIN_CIRCLE;
                case WEIXIN:
                    return SHARE_WEIXIN;
                case QQ:
                    return SHARE_QQ;
                case QZONE:
                    return SHARE_QZONE;
                case SINA:
                    return SHARE_WEIBO;
                default:
                    break;
            }
        }

        return SHARE_COPY_LINK;
    }

    /**
     * Each key is read only when present, so a missing extra leaves the field default, for example
     * needCompress stays true.
     */
    private void parseData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("isOnlyWX")) {
                    isOnlyWX = bundle.getBoolean("isOnlyWX");// 是否只分享微信
                }

                if (bundle.containsKey("needCompress")) {
                    this.needCompress = bundle.getBoolean("needCompress", true);
                }
                if (bundle.containsKey("shareData")) {
                    // The extra must be a JSON String, because the value is cast to String before
                    // parsing.
                    shareData = JSON.parseObject((String) bundle.get("shareData"), ShareTemp.class);
                    if (shareData != null) {
                        isBottom = shareData.inBottom;
                    }
                }

                // Read last, but only initUI uses it, so the order among these keys does not
                // matter.
                if (bundle.containsKey("showShareMask")) {
                    showShareMask = bundle.getBoolean("showShareMask");//是否显示分享弹窗的背景遮罩
                }
            }
        }
    }
}
