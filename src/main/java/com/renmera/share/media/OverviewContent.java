/*
 * Launches and performs social shares through the UMeng social SDK and the WeChat OpenSDK. init
 * must run first: it registers the QQ, Weibo and WeChat keys with PlatformConfig, and share gives
 * up when the chosen platform has no app id. A share either opens ShareActivity with the ShareTemp
 * serialized as JSON, or goes straight to a platform. share checks the key and the installed app,
 * then performShare asks for the share permission and builds the UMeng media. Each UMeng path
 * picks a thumbnail, lets ThumbnailHelper attach a smaller one, and posts a "share" TrackEvent on
 * the event bus.
 */
package com.renmera.share.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.AppConstants;
import com.common.business.config.WeiboConfig;
import com.common.business.model.TrackEvent;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.R;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class OverviewContent {

    private static final String TAG = "d";

    /**
     * Set only by init and used only as a guard against a second init; no instance method reads
     * it.
     */
    private static OverviewContent mInstance;
    // 是否为debug环境，默认是
    private static boolean isDebug = true;

    /**
     * Only the first call has an effect, because later calls find mInstance set and return without
     * touching PlatformConfig or isDebug. isDebug picks which WeChat id and secret pair is
     * registered; the QQ and Weibo keys are registered the same way in both modes.
     */
    public static void init(boolean isDebug, String qqAppId, String qqAppKey, String weiXinDebugAppId, String weiXinDebugAppSecret,
                            String weiXinReleaseAppId, String weiXinReleaseAppSecret, String sinaAppKey, String sinaAppSecret) {
        if (mInstance == null) {
            mInstance = new OverviewContent();
            OverviewContent.isDebug = isDebug;
            LogUtils.i(TAG, "========init PlatformConfig ShareLibEnv.getInstance().isDebug = " + OverviewContent.isDebug);
            // 初始化qq，微信appid等参数
            PlatformConfig.setQQZone(qqAppId, qqAppKey);
            PlatformConfig.setSinaWeibo(sinaAppKey, sinaAppSecret, WeiboConfig.weiboRequestUrl);
            if (OverviewContent.isDebug) {
                LogUtils.i(TAG, "================isDebug = " + OverviewContent.isDebug + " weiXinDebugAppId = " + weiXinDebugAppId);
                PlatformConfig.setWeixin(weiXinDebugAppId, weiXinDebugAppSecret);
            } else {
                LogUtils.i(TAG, "================isDebug = " + OverviewContent.isDebug + " weiXinReleaseAppId = " + weiXinReleaseAppId);
                PlatformConfig.setWeixin(weiXinReleaseAppId, weiXinReleaseAppSecret);
            }
        }
    }

    /**
     * Returns the toast text shown when the target app is missing: one message for both WeChat
     * scenes, one for QQ and QZone, and an empty string for every other platform or for null.
     */
    private static CharSequence getTipsFromShareMedia(SHARE_MEDIA share_media) {
        if (share_media != null) {
            switch (share_media) {
                case WEIXIN_CIRCLE:
                case WEIXIN:
                    return "您未安装微信";
                case QQ:
                case QZONE:
                    return "您未安装QQ";
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Uses the defaults isOnlyWX false, compression on and share mask on.
     */
    public static void goToShareActivity(Context ctx, ShareTemp shareData) {
        goToShareActivity(ctx, shareData, false);
    }

    public static void goToShareActivity(Context ctx, final ShareTemp shareData, boolean isOnlyWX) {
        goToShareActivity(ctx, shareData, isOnlyWX, true);
    }

    public static void goToShareActivity(Context ctx, final ShareTemp shareData, boolean isOnlyWX, boolean needCommpress) {
        goToShareActivity(ctx, shareData, isOnlyWX, needCommpress, true);
    }

    /**
     * Does nothing when the context or the data is null. The data object is changed in place: an
     * empty pageTitle or pageName is filled from the Activity's title and class name, and only
     * when ctx is an Activity.
     */
    public static void goToShareActivity(Context ctx, final ShareTemp shareData, boolean isOnlyWX, boolean needCommpress, boolean showShareMask) {
        if (ctx != null && shareData != null) {
            if (ctx instanceof Activity && TextUtils.isEmpty(shareData.pageTitle)) {
                shareData.pageTitle = ((Activity) ctx).getTitle().toString();
            }
            if (ctx instanceof Activity && TextUtils.isEmpty(shareData.pageName)) {
                shareData.pageName = ctx.getClass().getName();
            }
            Intent intent = new Intent(ctx, ShareActivity.class);
            // ShareActivity gets the whole ShareTemp as a fastjson string, so any field it needs
            // must survive JSON serialization. The compress flag travels under the key
            // "needCompress".
            intent.putExtra("shareData", JSON.toJSONString(shareData));
            intent.putExtra("isOnlyWX", isOnlyWX);
            intent.putExtra("needCompress", needCommpress);
            intent.putExtra("showShareMask", showShareMask);
            ctx.startActivity(intent);
        }
    }

    /**
     * Same as the full overload with no listener, so a ShareResultListener is used later.
     */
    public static void share(Activity mActivity, boolean needCompress, SHARE_MEDIA shareMedia, ShareTemp shareData) {
        share(mActivity, needCompress, shareMedia, shareData, null);
    }

    /**
     * Compression defaults to on here.
     */
    public static void share(Activity mActivity, SHARE_MEDIA shareMedia, ShareTemp shareData) {
        share(mActivity, true, shareMedia, shareData, null);
    }

    /**
     * 分享直接跳到第三方调用
     *
     * @param mActivity
     * @param shareMedia
     * @param shareData
     * @param umShareListener
     */
    public static void share(Activity mActivity, boolean needCompress, SHARE_MEDIA shareMedia, ShareTemp shareData, UMShareListener umShareListener) {
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        // getPlatform is called before the app-id check, so this log line already needs a platform
        // entry for shareMedia.
        LogUtils.e("sharemanager", "分享渠道：  " + shareMedia + "   PlatformConfig.getPlatform(shareMedia) " + PlatformConfig.getPlatform(shareMedia).getAppid());
        // An empty app id means init never registered this platform; the share is dropped without
        // a toast or a callback.
        if (TextUtils.isEmpty(PlatformConfig.getPlatform(shareMedia).getAppid())) {
            return;
        }
        // When the app is missing, the toast text comes from getTipsFromShareMedia, which is empty
        // for platforms other than WeChat and QQ.
        if (umShareAPI.isInstall(mActivity, shareMedia)) { // 检查是否有安装某个平台的app
            performShare(mActivity, needCompress, shareMedia, shareData, umShareListener);
        } else {
            ToastUtils.showShort(getTipsFromShareMedia(shareMedia));
        }
    }

    /**
     * Runs only after the share permission is granted. It builds the UMeng action, posts the
     * tracking event and then starts the share, so the event is sent before the share finishes.
     */
    private static void applyPermissionForShare(final WeakReference<Activity> weakActivity, final Activity mActivity, final boolean needCompress,
                                                final SHARE_MEDIA shareMedia, final ShareTemp shareData, UMShareListener umShareListener) {
        // A missing listener is replaced so UMeng always gets a callback object.
        if (umShareListener == null) {
            umShareListener = new ShareResultListener();
        }
        UMImage thumbnail = null;
        // Thumbnail source, in order: the network imageUrl, then the local image path, then the
        // bundled share icon. For example, an empty imageUrl with a path set uses the file.
        if (TextUtils.isEmpty(shareData.imageUrl)) {
            if (TextUtils.isEmpty(shareData.getImagePth())) {
                thumbnail = new UMImage(weakActivity.get(), R.drawable.share_renmera_icon);
            } else {
                // The first UMImage is built from the file as it is before compression. The
                // smaller thumbnail that ThumbnailHelper builds later reads the file after
                // compression.
                Bitmap bitmap = BitmapFactory.decodeFile(shareData.getImagePth());
                thumbnail = new UMImage(weakActivity.get(), bitmap);
                File file = new File(shareData.getImagePth());
                if (file.exists()) {
                    // compressImageFile gets the same 18 as ThumbnailHelper.THUMB_MAX_KB. It
                    // changes the caller's file, so the original image is no longer on disk
                    // afterwards.
                    if (needCompress) {
                        ImageUtils.compressImageFile(file, 18);
                    }
                    ThumbnailHelper.setPathImgThumb(weakActivity.get(), file.getPath(), thumbnail);
                }
            }
        } else {
            thumbnail = new UMImage(weakActivity.get(), shareData.imageUrl);
            // The network thumbnail loads asynchronously, and the share below is started without
            // waiting for it.
            ThumbnailHelper.setNetImgUrlThumb(weakActivity.get(), shareData.imageUrl, thumbnail);
        }
        ShareAction mShareAction;
        // A non-empty shareUrl makes this a web-link share, with title, thumbnail and description.
        // Otherwise only the image is shared.
        if (!TextUtils.isEmpty(shareData.shareUrl)) {
            UMWeb web = new UMWeb(shareData.shareUrl);
            web.setTitle(shareData.shareTitle);
            web.setThumb(thumbnail);
            web.setDescription(shareData.content);
            mShareAction = new ShareAction(mActivity).setPlatform(shareMedia).setCallback(umShareListener).withMedia(web);
        } else {
            mShareAction = new ShareAction(mActivity).setPlatform(shareMedia).setCallback(umShareListener).withMedia(thumbnail);
        }
        // 数据埋点
        HashMap<String, String> paramsMap = new HashMap<>();
        // Empty page fields fall back to the current Activity's title and class name, as
        // goToShareActivity does.
        if (TextUtils.isEmpty(shareData.pageTitle)) {
            paramsMap.put("pageTitle", mActivity.getTitle().toString());
        } else {
            paramsMap.put("pageTitle", shareData.pageTitle);
        }
        if (TextUtils.isEmpty(shareData.pageName)) {
            paramsMap.put("pageName", mActivity.getClass().getName());
        } else {
            paramsMap.put("pageName", shareData.pageName);
        }
        if (!TextUtils.isEmpty(shareData.webUrl)) {
            paramsMap.put("url", shareData.webUrl);
        }
        // The channel is recorded by its enum name, for example "WEIXIN_CIRCLE". The fields below
        // may be null; HashMap accepts null values.
        paramsMap.put("shareChannel", shareMedia.toString());
        paramsMap.put("shareTitle", shareData.shareTitle);
        paramsMap.put("shareLink", shareData.shareUrl);
        paramsMap.put("shareDescribe", shareData.content);
        paramsMap.put("shareIcon", shareData.imageUrl);
        EventBusHolder.getInstance().post(new TrackEvent("share", paramsMap));
        mShareAction.share();
    }

    /**
     * 进行分享的执行方法
     *
     * @param mActivity
     * @param shareMedia
     * @param shareData
     * @param umShareListener
     */
    public static void performShare(Activity mActivity, boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData, final UMShareListener umShareListener) {
        // Null arguments end the share quietly, with only a log line and no callback.
        if (mActivity == null || shareData == null || shareMedia == null) {
            LogUtils.i(TAG, "performShare input params is null");
            return;
        }
        //解决activity.get()空指针异常
        final WeakReference<Activity> weakActivity = new WeakReference<>(mActivity);
        // The WeakReference is read right after it is created, while mActivity is still held on
        // the stack, so this check passes whenever mActivity is non-null.
        if (weakActivity.get() == null) {
            return;
        }
        // A WeChat session share that carries mini-program parameters goes straight to the WeChat
        // OpenSDK. It skips the permission request, the UMeng thumbnail and the tracking event.
        // WEIXIN_CIRCLE always takes the UMeng path.
        if (shareMedia == SHARE_MEDIA.WEIXIN && shareData.wxminiProgramParamsBean != null) {
            shareWXMiniPro(mActivity, shareData);
        } else {
            // The anonymous callback holds mActivity until the permission result arrives. On
            // denial it shows the storage permission settings dialog and does not share.
            PermissionManager.requestPermission(mActivity, new PermissionManager.PermissionResultCallback() {

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    applyPermissionForShare(weakActivity, mActivity, needCompress, shareMedia, shareData, umShareListener);
                }

                @Override
                public void onDenied(List<String> permissionsDenied) {
                    PermissionManager.showStoragePerssionSettingDialog(mActivity);
                }
            }, PermissionConstants.SHARE_PERMISSION);
        }
    }

    /**
     * 进行分享图片的执行方法
     *
     * @param mActivity
     * @param shareMedia
     * @param shareData
     * @param umShareListener
     */
    public static void performPictureShare(final Activity mActivity, boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData, final UMShareListener umShareListener) {
        // Unlike performShare, this method checks no argument before asking for permission; the
        // null checks run in applyPermissionForPicShare after the grant.
        PermissionManager.requestPermission(mActivity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                applyPermissionForPicShare(mActivity, needCompress, shareMedia, shareData, umShareListener);
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                PermissionManager.showStoragePerssionSettingDialog(mActivity);
            }
        }, PermissionConstants.SHARE_PERMISSION);
    }

    /**
     * Same thumbnail selection and tracking as applyPermissionForShare, but it always shares the
     * image alone, even when shareUrl is set.
     */
    private static void applyPermissionForPicShare(final Activity mActivity, final boolean needCompress,
                                                   final SHARE_MEDIA shareMedia, final ShareTemp shareData, UMShareListener umShareListener) {
        if (mActivity == null || shareData == null || shareMedia == null) {
            LogUtils.i(TAG, "performShare input params is null");
            return;
        }
        //解决activity.get()空指针异常
        final WeakReference<Activity> weakActivity = new WeakReference<>(mActivity);
        if (weakActivity.get() == null) {
            return;
        }
        if (umShareListener == null) {
            umShareListener = new ShareResultListener();
        }
        UMImage thumbnail = null;
        if (TextUtils.isEmpty(shareData.imageUrl)) {
            if (TextUtils.isEmpty(shareData.getImagePth())) {
                thumbnail = new UMImage(weakActivity.get(), R.drawable.share_renmera_icon);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(shareData.getImagePth());
                thumbnail = new UMImage(weakActivity.get(), bitmap);
                File file = new File(shareData.getImagePth());
                if (file.exists()) {
                    if (needCompress) {
                        ImageUtils.compressImageFile(file, 18);
                    }
                    ThumbnailHelper.setPathImgThumb(weakActivity.get(), file.getPath(), thumbnail);
                }
            }
        } else {
            thumbnail = new UMImage(weakActivity.get(), shareData.imageUrl);
            ThumbnailHelper.setNetImgUrlThumb(weakActivity.get(), shareData.imageUrl, thumbnail);
        }
        // The action is built here and started only after the tracking event is posted.
        ShareAction mShareAction = new ShareAction(mActivity).setPlatform(shareMedia).setCallback(umShareListener).withMedia(thumbnail);
        // 数据埋点
        HashMap<String, String> paramsMap = new HashMap<>();
        if (TextUtils.isEmpty(shareData.pageTitle)) {
            paramsMap.put("pageTitle", mActivity.getTitle().toString());
        } else {
            paramsMap.put("pageTitle", shareData.pageTitle);
        }
        if (TextUtils.isEmpty(shareData.pageName)) {
            paramsMap.put("pageName", mActivity.getClass().getName());
        } else {
            paramsMap.put("pageName", shareData.pageName);
        }
        if (!TextUtils.isEmpty(shareData.webUrl)) {
            paramsMap.put("url", shareData.webUrl);
        }
        paramsMap.put("shareChannel", shareMedia.toString());
        paramsMap.put("shareTitle", shareData.shareTitle);
        paramsMap.put("shareLink", shareData.shareUrl);
        paramsMap.put("shareDescribe", shareData.content);
        paramsMap.put("shareIcon", shareData.imageUrl);
        EventBusHolder.getInstance().post(new TrackEvent("share", paramsMap));
        mShareAction.share();
    }

    /**
     * 进行分享链接的执行方法
     *
     * @param mActivity
     * @param shareMedia
     * @param shareData
     * @param umShareListener
     */
    public static void performLinkShare(final Activity mActivity, boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData, final UMShareListener umShareListener) {
        // The null and shareUrl checks run only after the permission is granted.
        PermissionManager.requestPermission(mActivity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                applyPermissionForLinkShare(mActivity, needCompress, shareMedia, shareData, umShareListener);
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                PermissionManager.showStoragePerssionSettingDialog(mActivity);
            }
        }, PermissionConstants.SHARE_PERMISSION);
    }

    /**
     * Always shares a UMWeb link, and returns without sharing or tracking when shareUrl is empty.
     */
    private static void applyPermissionForLinkShare(Activity mActivity, boolean needCompress,
                                                    final SHARE_MEDIA shareMedia, final ShareTemp shareData, UMShareListener umShareListener) {
        if (mActivity == null || shareData == null || shareMedia == null) {
            LogUtils.i(TAG, "performShare input params is null");
            return;
        }
        if (TextUtils.isEmpty(shareData.shareUrl)) {
            LogUtils.i(TAG, "performShare input params shareData.shareUrl is null");
            return;
        }
        //解决activity.get()空指针异常
        final WeakReference<Activity> weakActivity = new WeakReference<>(mActivity);
        if (weakActivity.get() == null) {
            return;
        }
        if (umShareListener == null) {
            umShareListener = new ShareResultListener();
        }
        UMImage thumbnail = null;
        if (TextUtils.isEmpty(shareData.imageUrl)) {
            if (TextUtils.isEmpty(shareData.getImagePth())) {
                thumbnail = new UMImage(weakActivity.get(), R.drawable.share_renmera_icon);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(shareData.getImagePth());
                thumbnail = new UMImage(weakActivity.get(), bitmap);
                File file = new File(shareData.getImagePth());
                if (file.exists()) {
                    if (needCompress) {
                        ImageUtils.compressImageFile(file, 18);
                    }
                    ThumbnailHelper.setPathImgThumb(weakActivity.get(), file.getPath(), thumbnail);
                }
            }
        } else {
            thumbnail = new UMImage(weakActivity.get(), shareData.imageUrl);
            ThumbnailHelper.setNetImgUrlThumb(weakActivity.get(), shareData.imageUrl, thumbnail);
        }
        UMWeb web = new UMWeb(shareData.shareUrl);
        web.setTitle(shareData.shareTitle);
        web.setThumb(thumbnail);
        web.setDescription(shareData.content);
        // Here the share starts before the tracking event is built, the reverse of the other two
        // apply methods. Anything that reads the event cannot assume the share action came first.
        new ShareAction(mActivity).setPlatform(shareMedia).setCallback(umShareListener).withMedia(web).share();
        // 数据埋点
        HashMap<String, String> paramsMap = new HashMap<>();
        if (TextUtils.isEmpty(shareData.pageTitle)) {
            paramsMap.put("pageTitle", mActivity.getTitle().toString());
        } else {
            paramsMap.put("pageTitle", shareData.pageTitle);
        }
        if (TextUtils.isEmpty(shareData.pageName)) {
            paramsMap.put("pageName", mActivity.getClass().getName());
        } else {
            paramsMap.put("pageName", shareData.pageName);
        }
        if (!TextUtils.isEmpty(shareData.webUrl)) {
            paramsMap.put("url", shareData.webUrl);
        }
        paramsMap.put("shareChannel", shareMedia.toString());
        paramsMap.put("shareTitle", shareData.shareTitle);
        paramsMap.put("shareLink", shareData.shareUrl);
        paramsMap.put("shareDescribe", shareData.content);
        paramsMap.put("shareIcon", shareData.imageUrl);
        EventBusHolder.getInstance().post(new TrackEvent("share", paramsMap));
    }

    /**
     * A null wxminiProgramParamsBean ends the call. Each call creates a new IWXAPI and registers
     * it with AppConstants.WX_APPID_RELEASE.
     */
    public static void shareWXMiniPro(Activity activity, final ShareTemp shareTemp) {
        if (shareTemp.wxminiProgramParamsBean == null) {
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APPID_RELEASE);
        wxapi.registerApp(AppConstants.WX_APPID_RELEASE);

        // The five mini-program fields are copied one to one from wxminiProgramParamsBean. Only
        // the title is taken from the ShareTemp itself.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareTemp.wxminiProgramParamsBean.wxMiniProWebPageUrl;
        miniProgramObj.userName = shareTemp.wxminiProgramParamsBean.wxMiniProUserName;
        miniProgramObj.path = shareTemp.wxminiProgramParamsBean.wxMiniProPath;
        miniProgramObj.withShareTicket = shareTemp.wxminiProgramParamsBean.wxMiniProShareTicket;
        miniProgramObj.miniprogramType = shareTemp.wxminiProgramParamsBean.wxMiniProType;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTemp.shareTitle;
        // Disk caching of the decoded resource means a repeated share of the same image can reuse
        // the cached bitmap.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The load is tied to the application context, not to the Activity. The message is sent in
        // only two places, the load-failure callback and the target's onResourceReady, so each
        // load outcome sends one request.
        Glide.with(AppConfig.getApplicationContext())
                .asBitmap()
                .load(GlideImageLoader.handleUrl(IImage.OriginSize.NORMAL, shareTemp.wxminiProgramParamsBean.wxMiniProImageUrl))
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the bundled app icon becomes the thumbnail, so the
                        // mini-program card is still sent. Returning false lets Glide go on with
                        // its own failure handling for the target.
                        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.lefit_icon);
                        msg.setThumbImage(thumb);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram";
                        req.message = msg;
                        req.scene = 0;
                        wxapi.sendReq(req);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false passes the bitmap on to the SimpleTarget below, which
                        // sends the message.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The loaded bitmap is set as the thumbnail as it is, with no scaling
                        // here, unlike ThumbnailHelper.
                        msg.setThumbImage(resource);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram";
                        req.message = msg;
                        req.scene = 0;
                        wxapi.sendReq(req);
                    }
                });
    }

}
