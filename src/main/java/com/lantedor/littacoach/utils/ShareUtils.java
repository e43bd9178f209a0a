/*
 * Wraps the WeChat OpenSDK and the WeWork API in static helpers. They share text, images, web
 * links and mini program cards, open mini program pages and customer service chats, bring up
 * WeChat, start a login authorization, and open two in-app pages. Most WeChat helpers first ask
 * isInstallWeChart whether two share activities of the WeChat package resolve. WeWork helpers ask
 * isWWAppInstalled. When the app is missing they show a toast or return silently. Requests are
 * built as SDK message objects, tagged by buildTransaction, and sent through a fresh API object
 * from getWXApi or getWWApi. Many shares run on the AppExecutors background executor; thumbnails
 * come from caller bytes, a scaled bitmap, or a download through getImageFromURL.
 */
package com.lantedor.littacoach.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.common.business.AppConstants;
import com.common.business.ui.AppExecutors;
import com.common.business.ui.SpUtils;
import com.renmera.net.reader.SsoTokenReader;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.promotion.IntroductionActivity;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 分享工具
 */
public class ShareUtils {
    public static final String WX_APPID_COACH = "YOUR_WX_COACH_APP_ID";

    //企业微信
    private static final String APPID = "YOUR_WW_CORP_ID";
    /**
     * Agent id sent with the WeWork link, image and text shares and with the DayDay mini program
     * share; shareMiniProgramToWW takes its agent id from the caller instead.
     */
    public static final String AGENTID = "1000023";
    /**
     * Agent id used only by shareWWBigPersonMiniProgram.
     */
    public static final String AGENTI_BIG_PERSON = "1000055";
    //分享模式
    public static int shareTYpe = 2;

    //微信 - 大人课小程序的 gh_id
    public static final String WX_ORIGINAL_APPID_BIG_PERSON = "YOUR_BIG_PERSON_GH_ID";

    // 微信 - DayDay 小程序的 gh_id
    public static final String WX_ORIGINAL_APPID_DAYDAY = "YOUR_DAYDAY_GH_ID";

    /**
     * Sent as the chat URL, together with APPID as the corp id, by goToWxConversation;
     * goToWxConversationByUrl sends the same corp id with a caller URL instead.
     */
    public static final String WX_PATH_CUSTOMER_SERVICE_CHAT = "https://work.weixin.qq.com/kfid/YOUR_KFID";

    /**
     * Launch path used by toSubWx, which hands it unchanged to toMiniDayDayProgramPage for the
     * DayDay mini program.
     */
    public static final String WX_PATH_COACH_OFFIACCOUNT = "/packageA/pages/webview/index?src=YOUR_ENCODED_ARTICLE_URL";

    public static final String WECHAT_LOGIN_APP_ID = "YOUR_WECHAT_LOGIN_APP_ID";//微信登录的APPId


    /**
     * Set as the schema of each WeWork mini program share: shareMiniProgramToWW and its two
     * fixed-program variants.
     */
    private static final String SCHEMA = "YOUR_WW_AUTH_SCHEMA";
    /**
     * Loaded in LantedorWebviewActivity by goToTuXiaoCao.
     */
    public static final String TUXIAOCAO_URL = "https://support.qq.com/product/YOUR_PRODUCT_ID";
    /**
     * isInstallWeChart looks up this activity and CLASS_NAME_WX_CIRCLE inside PACKAGE_NAME_WX, and
     * both must resolve for WeChat to count as installed.
     */
    public static final String CLASS_NAME_WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI"; // 分享到朋友
    public static final String CLASS_NAME_WX_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI"; // 分享到朋友圈
    public static final String PACKAGE_NAME_WX = "com.tencent.mm";


    private static final String TAG = "ShareUtils";

    /**
     * Builds the transaction id as the type followed by the current epoch milliseconds, e.g. type
     * "img" at 12345 ms gives "img12345", and a null type gives just "12345". The concatenation
     * belongs wholly to the false branch of the ternary. Two calls with the same type in the same
     * millisecond produce equal ids.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Scales to exactly 120 by 120 pixels with separate x and y factors, so aspect ratio is not
     * kept: a 480x240 source is scaled by 0.25 and 0.5. Filtering is on. A source already recycled
     * gives null with nothing drawn. With isRecycled true the source is recycled after the copy,
     * so callers must not touch it afterwards.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean isRecycled) {
        int THUMB_SIZE = 120;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(((float) THUMB_SIZE) / width,
                ((float) THUMB_SIZE) / height);

        if (!bitmap.isRecycled()) {
            Bitmap bitmapThumbnail = Bitmap.createBitmap(bitmap, 0, 0, width,
                    height, matrix, true);
            // 如果有需要，回收用完的位图
            if (isRecycled)
                bitmap.recycle();

            return bitmapThumbnail;
        } else {
            return null;
        }
    }

    /**
     * Downloads the whole body of a GET into memory and returns it, or null on a malformed URL,
     * any IO failure, or a status other than 200. Only a 6 second connect timeout is set; reading
     * has no timeout of its own, which is why the callers here run it on the background executor.
     */
    public static byte[] getImageFromURL(String urlpath) {

        byte[] data = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlpath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            // getInputStream performs the request; HttpURLConnection throws IOException here for
            // error statuses, so those end in the catch with data still null.
            inputStream = conn.getInputStream();
            // A success code other than 200, such as 204, also leaves data null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                data = readInputStream(inputStream);
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // readInputStream already closes the stream after a 200, but when the status was not
            // 200 nothing else closes it, so this close is still needed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path, so the connection is released whether or not the download
            // succeeded.
            if (conn != null) {
                conn.disconnect();
            }
        }


        return data;
    }

    /**
     * Performs exactly the same request, timeout, 200-only check and cleanup as getImageFromURL,
     * returning the raw body bytes or null; a change to one body needs mirroring in the other.
     */
    public static byte[] getWGTURL(String urlpath) {
        byte[] data = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlpath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            inputStream = conn.getInputStream();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                data = readInputStream(inputStream);
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }


        return data;
    }

    /**
     * 获取分享到微信接口的api
     */
    public static IWXAPI getWXApi(Context context) {

        // Each call creates a fresh IWXAPI bound to AppConstants.WX_APPID_RELEASE, with the SDK
        // signature check turned off by the third argument.
        return WXAPIFactory.createWXAPI(context, AppConstants.WX_APPID_RELEASE, false);
    }

    /**
     * Each call creates a fresh IWWAPI; the WeWork shares call this twice, once for the install
     * check and once to send.
     */
    public static IWWAPI getWWApi(Context context) {
        return WWAPIFactory.createWWAPI(context);
    }

    public static void goToTuXiaoCao(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; the title, URL and
        // a true bundle_webview_tuxiaocao flag travel as extras.
        Intent intent = new Intent(context, LantedorWebviewActivity.class);
        intent.putExtra("bundle_webview_title", "我要反馈");
        intent.putExtra("bundle_webview_url", TUXIAOCAO_URL);
        intent.putExtra("bundle_webview_tuxiaocao", true);
        context.startActivity(intent);
    }

    /**
     * Opens a WeChat customer service chat by sending a WXOpenCustomerServiceChat request; without
     * WeChat it only shows a toast.
     */
    public static void goToWxConversation(Context context) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = APPID; //企业ID
        req.url = WX_PATH_CUSTOMER_SERVICE_CHAT;//客服URL
        IWXAPI api = getWXApi(context);
        api.sendReq(req);
    }


    public static void gotoIntroduction(Context context, ListContentResponse.ListContentDTO model) {
        // The DTO is stored under bundle_introdoction_model, spelled as shown, so the reading side
        // must use the same key; context should be an Activity because no new-task flag is set.
        Intent intent = new Intent(context, IntroductionActivity.class);
        intent.putExtra("bundle_introdoction_model", model);
        context.startActivity(intent);
    }


    /**
     * Same as goToWxConversation but with a caller-supplied chat URL.
     */
    public static void goToWxConversationByUrl(Context context, String url) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = APPID; //企业ID
        req.url = url;//客服URL
        IWXAPI api = getWXApi(context);
        api.sendReq(req);
    }

    /**
     * getActivityInfo throws NameNotFoundException when the package or activity is absent; every
     * exception is caught and printed, leaving activityInfo null so the result is false.
     */
    private static boolean isInstallApp(Context context, String packageName, String className) {
        PackageManager pm = context.getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = pm.getActivityInfo(new ComponentName(packageName, className),
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activityInfo != null;
    }

    /**
     * Both the friend-share and timeline-share activities must resolve; if either lookup fails,
     * every WeChat helper that calls this shows the install toast and stops.
     */
    public static boolean isInstallWeChart(Context context) {
        boolean isHadInstalledWxFriend;
        boolean isHadInstalledWxCircle;
        isHadInstalledWxFriend = isInstallApp(context,
                PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND);
        isHadInstalledWxCircle = isInstallApp(context,
                PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE);

        return isHadInstalledWxFriend && isHadInstalledWxCircle;
    }


    /**
     * 通过URL分享网页到企业微信
     */
    public static void shareLinkToWW(Context context, String url, String title, String description, String thumbUrl) {
        // Returns silently, with no toast, when WeWork is missing.
        if (!getWWApi(context).isWWAppInstalled()) {
            return;
        }
        WWMediaLink link = new WWMediaLink();
        link.thumbUrl = thumbUrl;
        link.webpageUrl = url;
        link.title = title;
        link.description = description;
        // appPkg, appName, appId and agentId identify this app to WeWork; the other WeWork shares
        // fill them the same way, differing only in the mini program agent ids.
        link.appPkg = context.getPackageName();
        link.appName = context.getString(R.string.app_name);
        link.appId = APPID;
        link.agentId = AGENTID;

        getWWApi(context).sendMessage(link);
    }


    /**
     * Shares a local image file by path and, like shareLinkToWW, returns silently without WeWork;
     * the file name sent is always the literal "test".
     */
    public static void sharePicToWW(Context context, String filePath) {

        if (!getWWApi(context).isWWAppInstalled()) {
            return;

        }
        WWMediaImage image = new WWMediaImage();
        image.fileName = "test";
        image.filePath = filePath;
        image.appPkg = context.getPackageName();
        image.appName = context.getString(R.string.app_name);
        image.appId = APPID;
        image.agentId = AGENTID;

        getWWApi(context).sendMessage(image);
    }

    public static void shareTextToWW(Context context, String content) {
        // Unlike the link and picture shares, this one tells the user with a toast when WeWork is
        // missing.
        if (!getWWApi(context).isWWAppInstalled()) {
            ToastUtils.showMessage("请安装企业微信");
            return;
        }
        WWMediaText text = new WWMediaText(content);
        text.appPkg = context.getPackageName();
        text.appName = context.getString(R.string.app_name);
        text.appId = APPID;
        text.agentId = AGENTID;

        getWWApi(context).sendMessage(text);
    }

    /**
     * Only brings WeChat to the foreground through openWXApp; nothing is shared.
     */
    public static void openWechat(Context context) {

        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }

        IWXAPI api = getWXApi(context);
        api.openWXApp();
    }

    /**
     * Shares a card for the big-person mini program to a WeChat chat, using the caller's thumbnail
     * bytes as given and reusing imagePath as webpageUrl. Building and sending happen on the
     * AppExecutors background executor, so the method returns before the request goes out.
     */
    public static void shareBigPersonMiniProgram(Context context, String path, String title, String describe, String imagePath, byte[] bitBitmap,
                                                 boolean isAddSrc) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            // 初始化 WXMiniProgramObject 对象
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            // 设置小程序的原始id，这样微信软件才能找到对应的小程序
            miniProgramObj.webpageUrl = imagePath; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = getMiniEvr();// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = WX_ORIGINAL_APPID_BIG_PERSON; // 小程序原始id
            //小程序页面的路径（基于根目录），不填默认为小程序的首页。
            miniProgramObj.path = path + (isAddSrc && !TextUtils.isEmpty(path) ? (path.contains("?") ? "&" : "?") + "src=android" : "");

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; // 小程序消息title
            msg.description = describe; // 小程序消息desc
            msg.thumbData = bitBitmap;  // 缩略图数据

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            // WXSceneSession targets a chat, not the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            getWXApi(context).sendReq(req);
        });
    }

    /**
     * Read by each WeChat mini program share and launch here, so this single value switches all of
     * them at once; the WeWork mini program shares do not use it.
     */
    private static int getMiniEvr() {
        // 正式版:0，测试版:1，体验版:2
        return 0;
    }

    /**
     * Posts the bitmap to the WeChat timeline; sharePicToWX runs the same steps but sends to a
     * chat.
     */
    public static void sharePicToWXFriend(Context context, Bitmap bitmap) {

        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            //初始化一个WXImageObject对象
            WXImageObject imgObj = new WXImageObject(bitmap);
            //用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            //设置缩略图
            Bitmap tBitmap = createBitmapThumbnail(bitmap, true);
            // A bitmap recycled before this call yields no thumbnail, and the share is dropped
            // with no message.
            if (tBitmap == null) {
                return;
            }
            msg.thumbData = ImageUtils.bmpToByteArray(tBitmap, true);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈

            //调用api接口发送数据到微信
            getWXApi(context).sendReq(req);
        });
    }

    /**
     * Sends plain text to a WeChat chat; the same text is also set as the message description.
     */
    public static void shareTextToWX(Context context, String text) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            // 初始化一个WXTextObject对象，填写分享的文本内容
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // 调用api接口，发送数据到微信
            getWXApi(context).sendReq(req);
        });
    }

    /**
     * Same steps as sharePicToWXFriend, including recycling the caller's bitmap, but the scene is
     * a chat.
     */
    public static void sharePicToWX(Context context, Bitmap bitmap) {

        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            //初始化一个WXImageObject对象
            WXImageObject imgObj = new WXImageObject(bitmap);
            //用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            //设置缩略图
            Bitmap tBitmap = createBitmapThumbnail(bitmap, true);
            if (tBitmap == null) {
                return;
            }
            msg.thumbData = ImageUtils.bmpToByteArray(tBitmap, true);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;//会话

            //调用api接口发送数据到微信
            getWXApi(context).sendReq(req);
        });
    }

    /**
     * Shares a web page link to a chat or, when isTimeShare is true, to the timeline. Unlike the
     * other WeChat shares it builds and sends on the calling thread, and a null thumbnail leaves
     * thumbData unset.
     */
    public static void shareLineToWX(Context context, String title, String description, String urlPath,
                                     byte[] bitBitmap, boolean isTimeShare) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = urlPath;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // 标题
        msg.title = title;
        // 描述内容
        msg.description = description;
        if (bitBitmap != null)
            msg.thumbData = bitBitmap;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (isTimeShare) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        getWXApi(context).sendReq(req);
    }

    /**
     * 分享小程序到企业微信，path 中带参数时在参数前补上 .html
     */
    public static void shareMiniProgramToWW(Context context, String originalId, String agentId, String path, String title,
                                            String describe, String imagePath) {
        if (!getWWApi(context).isWWAppInstalled()) {
            ToastUtils.showMessage("请安装企业微信");
            return;
        }

        // path must not be null, since indexOf is called on it. The query is kept after the
        // inserted suffix: "pages/index?id=3" becomes "pages/index.html?id=3", while a path
        // without "?" is sent unchanged.
        int index = path.indexOf("?");
        if (index >= 0) {
            String path1 = path.substring(0, index);
            String path2 = path.substring(index);
            path = path1 + ".html" + path2;
        }

        WWMediaMiniProgram mp = new WWMediaMiniProgram();
        mp.appPkg = context.getPackageName();
        mp.appName = context.getString(R.string.app_name);
        mp.appId = APPID;
        mp.agentId = agentId;
        mp.schema = SCHEMA;
        // The original id is sent with "@app" appended, so "gh_x" becomes "gh_x@app".
        mp.username = originalId + "@app"; // 小程序原始id
        mp.description = describe;
        mp.path = path;
        mp.title = title;
        // The thumbnail is downloaded on the background executor, then hdImageData is set and the
        // message sent on the UI thread. A failed download leaves hdImageData null and the card is
        // still sent.
        AppExecutors.getInstance().executorService().execute(() -> {
            byte[] bitBitmap = getImageFromURL(imagePath);
            AppExecutors.getInstance().runOnUiThread(() -> {
                mp.hdImageData = bitBitmap;
                getWWApi(context).sendMessage(mp);
            });
        });
    }

    /**
     * Same flow as shareMiniProgramToWW with the big-person original id and AGENTI_BIG_PERSON
     * fixed instead of passed in.
     */
    public static void shareWWBigPersonMiniProgram(Context context, String path, String title, String describe, String imagePath) {
        if (!getWWApi(context).isWWAppInstalled()) {
            ToastUtils.showMessage("请安装企业微信");
            return;
        }

        int index = path.indexOf("?");
        // path 中带参数时在参数前补上 .html
        if (index >= 0) {
            String path1 = path.substring(0, index);
            String path2 = path.substring(index);
            path = path1 + ".html" + path2;
        }

        WWMediaMiniProgram mp = new WWMediaMiniProgram();
        mp.appPkg = context.getPackageName();
        mp.appName = context.getString(R.string.app_name);
        mp.appId = APPID;
        mp.agentId = AGENTI_BIG_PERSON; // 必填，对应小程序所关联的应用agentId， 大人课：1000055， DayDay：1000023
        mp.schema = SCHEMA;
        mp.username = WX_ORIGINAL_APPID_BIG_PERSON + "@app"; // 小程序原始id，在小程序后台获得
        mp.description = describe;
        mp.path = path;
        mp.title = title;
        AppExecutors.getInstance().executorService().execute(() -> {
            byte[] bitBitmap = getImageFromURL(imagePath);
            AppExecutors.getInstance().runOnUiThread(() -> {
                mp.hdImageData = bitBitmap;
                getWWApi(context).sendMessage(mp);
            });
        });
    }

    /**
     * Same flow as shareMiniProgramToWW with the DayDay original id and AGENTID fixed instead of
     * passed in.
     */
    public static void shareWWDayDayMiniProgram(Context context, String path, String title, String describe, String imagePath) {
        if (!getWWApi(context).isWWAppInstalled()) {
            ToastUtils.showMessage("请安装企业微信");
            return;
        }
        int index = path.indexOf("?");
        // path 中带参数时在参数前补上 .html
        if (index >= 0) {
            String path1 = path.substring(0, index);
            String path2 = path.substring(index);
            path = path1 + ".html" + path2;
        }

        WWMediaMiniProgram mp = new WWMediaMiniProgram();
        mp.appPkg = context.getPackageName();
        mp.appName = context.getString(R.string.app_name);
        mp.appId = APPID;
        mp.agentId = AGENTID; // 必填，对应小程序所关联的应用agentId， 大人课：1000055， DayDay：1000023
        mp.schema = SCHEMA;
        mp.username = WX_ORIGINAL_APPID_DAYDAY + "@app"; // 小程序原始id，在小程序后台获得
        mp.description = describe;
        mp.path = path;
        mp.title = title;
        AppExecutors.getInstance().executorService().execute(() -> {
            byte[] bitBitmap = getImageFromURL(imagePath);
            AppExecutors.getInstance().runOnUiThread(() -> {
                mp.hdImageData = bitBitmap;
                getWWApi(context).sendMessage(mp);
            });
        });
    }

    /**
     * Reads until end of stream in 1 KB chunks and closes the input stream itself, so a caller's
     * later close is a second close. If a read fails partway, null is returned rather than the
     * bytes read so far.
     */
    public static byte[] readInputStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        boolean complete = false;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // flush has no effect on a ByteArrayOutputStream; complete is set only once the loop
            // has reached end of stream.
            bos.flush();
            complete = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = complete ? bos.toByteArray() : null;
        try {
            // If closing the input stream throws, bos.close is skipped, which loses nothing
            // because closing a ByteArrayOutputStream has no effect.
            inputStream.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 分享大人课小程序到微信会话
     * 如需拉起小程序特定页面 需在path 中传入
     *
     * @param context
     * @param path      拉起小程序页面的可带参路径
     * @param title     标题
     * @param describe  描述
     * @param imagePath 缩略图地址
     */
    public static void shareBigPersonMiniProgram(Context context, String path, String title, String describe, String imagePath) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            // 初始化 WXMiniProgramObject 对象
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            // 设置小程序的原始id，这样微信软件才能找到对应的小程序
            miniProgramObj.webpageUrl = imagePath; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = getMiniEvr();// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = WX_ORIGINAL_APPID_BIG_PERSON; // 小程序原始id
            //小程序页面的路径（基于根目录）
            miniProgramObj.path = path + (path != null && path.contains("?") ? "&" : "?") + "src=android";

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; // 小程序消息title

            msg.description = describe; // 小程序消息desc
            // The thumbnail is downloaded on this background thread; a failed download leaves
            // thumbData null and the card is still sent.
            msg.thumbData = getImageFromURL(imagePath);  // 缩略图数据

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            getWXApi(context).sendReq(req);
        });
    }

    /**
     * Shares a DayDay mini program card to a chat with the path unchanged, downloading the
     * thumbnail from imagePath on the background executor.
     */
    public static void shareDayDayMiniProgram(Context context, String path, String title, String describe, String imagePath) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            // 初始化 WXMiniProgramObject 对象
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            miniProgramObj.webpageUrl = imagePath; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = getMiniEvr();// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = WX_ORIGINAL_APPID_DAYDAY; // 小程序原始id
            miniProgramObj.path = path;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; // 小程序消息title
            msg.description = describe; // 小程序消息desc
            msg.thumbData = getImageFromURL(imagePath);  // 缩略图数据

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            getWXApi(context).sendReq(req);
        });
    }

    /**
     * General form of the chat mini program share: any original id, path sent unchanged, thumbnail
     * downloaded from imagePath in the background.
     */
    public static void shareMiniProgramToWX(Context context, String originalId, String path, String title, String describe, String imagePath) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            // 初始化 WXMiniProgramObject 对象
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            miniProgramObj.webpageUrl = imagePath; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = getMiniEvr();// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = originalId; // 小程序原始id
            miniProgramObj.path = path;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; // 小程序消息title
            msg.description = describe; // 小程序消息desc
            msg.thumbData = getImageFromURL(imagePath);  // 缩略图数据

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            getWXApi(context).sendReq(req);
        });
    }


    /**
     * Delegates with isAddSrc true, so "src=android" is appended to a non-empty path.
     */
    public static void shareBigPersonMiniProgram(Context context, String path, String title, String describe, String thumbHttpUrl, byte[] bitBitmap) {
        shareBigPersonMiniProgram(context, path, title, describe, thumbHttpUrl, bitBitmap, true);
    }

    /**
     * Like the five-argument DayDay share but takes the thumbnail bytes from the caller instead of
     * downloading them; thumbHttpUrl only fills webpageUrl.
     */
    public static void shareDayDayMiniProgram(Context context, String path, String title, String describe, String thumbHttpUrl, byte[] bitBitmap) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        AppExecutors.getInstance().executorService().execute(() -> {
            // 初始化 WXMiniProgramObject 对象
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

            // 设置小程序的原始id，这样微信软件才能找到对应的小程序
            miniProgramObj.webpageUrl = thumbHttpUrl; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = getMiniEvr();// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = WX_ORIGINAL_APPID_DAYDAY; // 小程序原始id
            //小程序页面的路径（基于根目录）
            miniProgramObj.path = path;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; // 小程序消息title
            msg.description = describe; // 小程序消息desc
            msg.thumbData = bitBitmap;  // 缩略图数据

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            getWXApi(context).sendReq(req);
        });
    }


    /**
     * 拉起大人课小程序，如需拉起小程序特定页面 需在path 中传入
     *
     * @param context
     * @param path    拉起小程序页面的可带参路径，会追加 token 与 coachId 参数
     */
    public static void toMiniBigPersonProgramPage(Context context, String path) {
        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }

        // A null or empty path is rejected with a toast before any token is read.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showMessage("路径不合法");
            return;
        }
        String launchPath;
        // Uri.parse picks the separator: "pages/a?x=1" has query "x=1" and becomes
        // "pages/a?x=1&token=T&coachId=C", while "pages/a" becomes "pages/a?token=T&coachId=C",
        // where T is the SsoTokenReader value and C the stored coach id.
        if (!TextUtils.isEmpty(Uri.parse(path).getQuery())) {
            launchPath = path + "&token=" + SsoTokenReader.getInstance().getValue() +
                    "&coachId=" + SpUtils.getObject(context, com.lantedor.littacoach.constant.AppConstants.SP_KEY_COACHID).toString();
        } else {
            launchPath = path + "?token=" + SsoTokenReader.getInstance().getValue() +
                    "&coachId=" + SpUtils.getObject(context, com.lantedor.littacoach.constant.AppConstants.SP_KEY_COACHID).toString();
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = WX_ORIGINAL_APPID_BIG_PERSON; // 填小程序原始id
        req.path = launchPath;
        req.miniprogramType = getMiniEvr();
        // 日志中不输出 token
        LogUtils.i(TAG, "toMiniBigPersonProgramPage--path: " + path);
        getWXApi(context).sendReq(req);
    }

    /**
     * 拉起 DayDay 小程序的指定页面
     *
     * @param context
     * @param path
     */
    public static void toMiniDayDayProgramPage(Context context, String path) {

        if (!isInstallWeChart(context)) {
            ToastUtils.showMessage("请安装微信");
            return;
        }
        // Launches with the path exactly as given; no token or coach id is added and an empty path
        // is not rejected here.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = WX_ORIGINAL_APPID_DAYDAY;
        req.path = path;
        req.miniprogramType = getMiniEvr();// 正式版:0，测试版:1，体验版:2
        LogUtils.i(TAG, "toMiniDayDayProgramPage--path: " + path);
        getWXApi(context).sendReq(req);
    }


    public static void toSubWx(Context context) {
        // Opens WX_PATH_COACH_OFFIACCOUNT in the DayDay mini program through
        // toMiniDayDayProgramPage, which also supplies the install check.
        String path = ShareUtils.WX_PATH_COACH_OFFIACCOUNT;
        ShareUtils.toMiniDayDayProgramPage(context, path);
    }

    public static void toSendAuth(Context context) {
        // Asks WeChat for login authorization with the snsapi_userinfo scope; the fixed state
        // string is returned with the response. Unlike the other WeChat helpers, it sends without
        // an install check.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        getWXApi(context).sendReq(req);
    }

}
