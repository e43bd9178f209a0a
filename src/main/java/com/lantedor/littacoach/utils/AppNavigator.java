/*
 * Turns route descriptions into screen launches: numeric jump types, "base?key=value" paths, push
 * extras and deep-link URLs. Alongside these it offers formatting, caching, image and permission
 * helpers. Push extras (dealPushAndIntent), deep links (dealFromBrowser) and task or message jumps
 * all end in the five-argument promotionRouterJump, which picks an in-app web view, mini program,
 * uni page, ARouter path or explicit Activity by type. dealWithH5Path and dealWithMiniPath add
 * user ids to the outgoing link. Shared state is the coach data cached through SpUtils (read by
 * getSpCacheByKey) and the pending deep link in AppConfig.EXTRA_ROUTER_URL, which the browser
 * helpers read and then clear.
 */
package com.lantedor.littacoach.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.image.util.BitmapSaver;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.common.business.router.UrlRouter;
import com.common.business.router.RouterHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MmkvManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.AppConfig;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.RouterEvent;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BodyPartScoreBean;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.ui.community.NoteDetailActivity;
import com.lantedor.littacoach.ui.course.AcquireCustomerVideoActivity;
import com.lantedor.littacoach.ui.course.AppointmentClassActivity;
import com.lantedor.littacoach.ui.course.CourseRecordActivity;
import com.lantedor.littacoach.ui.course.CreatePosterActivity;
import com.lantedor.littacoach.ui.course.FullScreenPlayerActivity;
import com.lantedor.littacoach.ui.course.FullScreenWebpActivity;
import com.lantedor.littacoach.ui.course.MemberTrainingPlanActivity;
import com.lantedor.littacoach.ui.course.PersonalizedScheduleActivity;
import com.lantedor.littacoach.ui.course.SelectSpecialClassActivity;
import com.lantedor.littacoach.ui.home.ActivateStoreStep1Activity;
import com.lantedor.littacoach.ui.home.ClassCommentNewActivity;
import com.lantedor.littacoach.ui.home.CourseDetailActivity;
import com.lantedor.littacoach.ui.home.PicPreviewActivity;
import com.lantedor.littacoach.ui.home.ReportDetailActivity;
import com.lantedor.littacoach.ui.home.ReportHistoryActivity;
import com.lantedor.littacoach.ui.home.SceneTaskDetailActivity;
import com.lantedor.littacoach.ui.home.TodoTaskDetailListActivity;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.home.guide.CompleteGuideClassActivity;
import com.lantedor.littacoach.ui.member.ui.MemberDetailActivity;
import com.lantedor.littacoach.ui.member.ui.MemberNoGroupActivity;
import com.lantedor.littacoach.ui.mine.BuyDmActivity;
import com.lantedor.littacoach.ui.promotion.ActionLibraryActivity;
import com.lantedor.littacoach.ui.promotion.AutoGroupActivity;
import com.lantedor.littacoach.ui.promotion.ClassDetailActivity;
import com.lantedor.littacoach.ui.promotion.CustomActionDetailActivity;
import com.lantedor.littacoach.ui.promotion.CustomProductActivity;
import com.lantedor.littacoach.ui.promotion.HonorCertificateListActivity;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.MarketingToolActivity;
import com.lantedor.littacoach.ui.promotion.MarketingToolDetailActivity;
import com.lantedor.littacoach.ui.promotion.PlanTemplateActivity;
import com.lantedor.littacoach.ui.promotion.SpecialClassListActivity;
import com.lantedor.littacoach.ui.promotion.SpecialPlanListActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.download.UniAppPkgManager;
import com.lantedor.littacoach.view.WatermarkView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc   : APP 页面跳转路由类
 * </pre>
 */

public class AppNavigator {
    public static final String SPLASH_PRIVACY_DIALOG_SHOW_ORNOT = "splash_privacy_dialog_show_ornot";
    public static final String LOGIN_PRIVACY_STRING = "已阅读并同意《用户协议》和《隐私政策》";
    public static final String SPLASH_PRIVACY_STRING = "欢迎您使用ACME商家端！\n" +
            "ACME商家端非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们ACME商家端的" +
            "产品前，请务必审慎阅读《用户协议》和《隐私政策》内所有条款，尤其是：\n" +
            "1.您向ACME商家端提供的信息，包括但不限于姓名、性别、生日、电话号码等；\n" +
            "2.ACME商家端在您使用服务的过程中获得的信息，这类信息包括您的位置信息、设备信息等；\n" +
            "3.ACME商家端如何使用您的信息：为您提供部分个性服务、验证身份等。\n" +
            "如您对以上协议有任何疑问，可通过人工客服与我们联系。\n";
    public static final String ABOUT_PRIVACY_STRING = "《用户协议》《隐私政策》";
    public static final String TAG = "e0";
    public static long lastTime = 0;

    /**
     * Opens the photo picker in single-select mode with compress set to 0. The pick returns
     * through the caller's onActivityResult under PromotionConstants.REQUEST_SELECT_PHOTO, the
     * same code toSystemSelectPhoto uses, so one result branch can serve both pickers.
     */
    public static void toRenmeraSelectSinglePhoto(Activity activity) {
        Intent intent = new Intent(activity, PhotoSelectHelper.class);
        Bundle bundle = new Bundle();
        //是否单选
        bundle.putBoolean("isSingleSelected", true);
        //是否压缩
        bundle.putInt("compress", 0);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, PromotionConstants.REQUEST_SELECT_PHOTO);
    }

    /**
     * Multi-select variant that passes photoNum to the picker. The caller chooses the request
     * code, so several pick flows in one screen can be told apart in onActivityResult.
     */
    public static void toRenmeraSelectMorePhoto(Activity activity, int photoNum, int requstCode) {
        Intent intent = new Intent(activity, PhotoSelectHelper.class);
        Bundle bundle = new Bundle();
        //是否单选
        bundle.putBoolean("isSingleSelected", false);
        //是否压缩
        bundle.putInt("compress", 0);
        bundle.putInt("photoNum", photoNum);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requstCode);
    }

    /**
     * Packs a class-room item into extras and opens the live-class route through RouterHelper with
     * the application context. roomId travels as an int, so a non-numeric id arrives as 0 (see
     * getParseIntString). formalType is made text by concatenation, so a null value would arrive
     * as the text "null". getUserInfoModel must be non-null because three getters are called on
     * it.
     */
    public static void toCoachLiveActivity(final ClassScheduleResponse.DaySchedule.ClassRoomItem item) {
        Bundle extras = new Bundle();
        extras.putInt("roomId", getParseIntString(item.getRoomId()));
        extras.putString("roomNo", item.getRoomNo());
        extras.putString("coachId", item.getCoachId());
        extras.putString("courseId", item.getCourseId());
        extras.putString("classType", item.getClassType());
        extras.putString("formalType", item.getFormalType() + "");
        extras.putString("userId", item.getUserInfoModel().getUserId());
        extras.putString("userName", item.getUserInfoModel().getUserName());
        extras.putString("userHead", item.getUserInfoModel().getHeadImg());
        extras.putString("build_type", "release");
        RouterHelper.goRouter(LantedorApplication.sAppContext, "/LivePlay/gotoCoachLiveClass", extras);

    }

    /**
     * Parses a decimal id with 0 as the fallback. "15" gives 15, while null, "" and "abc" give 0,
     * and the parse error is printed and swallowed. Values outside int range, such as
     * "3000000000", also fall back to 0.
     */
    public static int getParseIntString(String roomId) {
        int id = 0;
        if (!TextUtils.isEmpty(roomId)) {
            try {
                id = Integer.parseInt(roomId);//把字符串强制转换为数字
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }


    /**
     * Returns the cached coach id as text, or "" when nothing is stored. getSpCacheByKey already
     * maps a missing entry to "", so the result is never null.
     */
    public static String getCacheCoachId() {
        Object coachId = getSpCacheByKey(AppConstants.SP_KEY_COACHID);
        if (coachId == null) {
            return "";
        } else {
            return coachId.toString();
        }
    }

    /**
     * Cached coach user id. Most routes below send this value as bundle_promotion_user_id or
     * userId, and jumpRouterByTask does nothing while it is empty.
     */
    public static String getCacheCoachUserId() {
        return getSpCacheByKey(AppConstants.SP_KEY_COACH_USERNID);
    }

    public static String getCacheCoachNickName() {
        return getSpCacheByKey(AppConstants.SP_KEY_USERNAME);
    }

    public static String getCacheCoachAvator() {
        return getSpCacheByKey(AppConstants.SP_KEY_COACH_AVATOR);
    }

    public static String getCacheCoachPhone() {
        return getSpCacheByKey(AppConstants.SP_KEY_PHONE_NUMBER);
    }

    /**
     * Boolean.parseBoolean ignores case, so a stored "true" or "TRUE" yields true. "", "1", "yes"
     * or a missing entry all yield false.
     */
    public static boolean getCacheCoachRights() {
        String rights = getSpCacheByKey(AppConstants.SP_KEY_COACH_RIGHTS);
        if (!TextUtils.isEmpty(rights)) {
            return Boolean.parseBoolean(rights);
        }
        return false;
    }

    /**
     * 跳转到编辑服务
     *
     * @param activity
     * @param fromUniProfile 是否来自uniapp个人信息
     */
    public static void goToEditCoursePrice(Context activity, boolean fromUniProfile) {
        // Opens the goods screen with the cached coach user id and an empty title. This is the
        // same screen the "goods" base of promotionRouterJump opens.
        Intent intent = new Intent(activity, CustomProductActivity.class);
        intent.putExtra("bundle_promotion_user_id", getCacheCoachUserId());
        intent.putExtra("bundle_promotion_title_name", "");
        activity.startActivity(intent);
    }

    /**
     * 直接从push和意图直接进行跳转
     *
     * @return 是否已跳转
     */
    public static boolean dealPushAndIntent(Activity activity, Bundle extras) {
        // Entry point for push payloads and launch intents that carry extPath, jumpType and an
        // optional minimum appVersion. It returns true only when a jump was started, so the caller
        // can fall back to its normal screen when false.
        if (extras == null) {
            return false;
        }
        String extPath = extras.getString("extPath");
        String appVersion = extras.getString("appVersion", "");
        String jumpType = extras.getString("jumpType");

        // extPath, jumpType and the running app's version name must all be non-empty; otherwise
        // nothing happens and false is returned.
        if (!TextUtils.isEmpty(extPath) && !TextUtils.isEmpty(jumpType) && !TextUtils.isEmpty(PackageUtils.appVersionName)) {
            // A payload without appVersion has no minimum version, so extPath is decoded with
            // UrlUtils.strDecode and dispatched with the cached coach user id at once.
            if (TextUtils.isEmpty(appVersion)) {
                String strDecode = UrlUtils.strDecode(extPath);
                promotionRouterJump(activity, jumpType, strDecode);
                return true;
            }
            String[] extAppVersionIdent = appVersion.split("\\.");
            String[] curAppVersionIdent = PackageUtils.appVersionName.split("\\.");

            if (extAppVersionIdent.length == 3 && curAppVersionIdent.length == 3) {
                if (isVersionAtLeast(curAppVersionIdent, extAppVersionIdent)) {
                    String strDecode = UrlUtils.strDecode(extPath);
                    promotionRouterJump(activity, jumpType, strDecode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares version parts left to right as integers and decides on the first part that differs;
     * equal arrays return true. The comparison is numeric: running "2.10.0" against required
     * "2.9.5" stops at 10>9 and returns true, where comparing the text would rank "10" below "9".
     */
    private static boolean isVersionAtLeast(String[] cur, String[] ext) {
        for (int i = 0; i < cur.length && i < ext.length; i++) {
            int aCur = StringUtils.parseIntByString(cur[i]);
            int aEx = StringUtils.parseIntByString(ext[i]);
            if (aCur != aEx) {
                return aCur > aEx;
            }
        }
        return true;
    }

    /**
     * 处理推送及其他跳转链接的参数 增加extPath参数
     *
     * @param jumpTitle
     * @return
     */
    public static String dealPushIntentParams(String jumpTitle) {
        // Turns a jump link into extra query text that carries the whole original link as an
        // encoded extPath value, which dealPushAndIntent later decodes. For example, "pages/a?x=1"
        // yields "&x=1&extPath=" followed by the encoded form of "pages/a?x=1". Empty or null
        // input returns "".
        if (TextUtils.isEmpty(jumpTitle)) {
            return "";
        }
        StringBuilder params = new StringBuilder();

        String orginTitle = jumpTitle;
        //如果有参数,获取问号之前的域名
        if (jumpTitle.contains("?")) {
            String[] splitIntent = jumpTitle.split("\\?", -1);
            String baseStr = splitIntent[0];
            String paramsStr = splitIntent[1];
            jumpTitle = paramsStr;
        }
        // Without a "?" the whole link stands in for the query text, so "pages/a" yields
        // "&pages/a&extPath=" followed by the encoded link.
        if (StringUtils.isNotNullOrZeroLenght(jumpTitle)) {
            params.append("&");
            params.append(jumpTitle);
            params.append("&");
            params.append("extPath");
            params.append("=");
            params.append(UrlUtils.strEncode(orginTitle));
        }
        return params.toString();
    }

    /**
     * 营销页面首页跳转
     *
     * @param activity
     * @param jumpType
     * @param jumpUrl
     * @param userId
     */
    public static void promotionRouterJump(Activity activity, String jumpType, String jumpUrl, String userId) {
        // Four-argument form with an empty title. Callers supply the user id instead of relying on
        // the cache.
        promotionRouterJump(activity, jumpType, jumpUrl, "", userId);
    }

    /**
     * Shortest form: the user id comes from the cached coach user id and the title is empty, so
     * routes that append a user id use the signed-in coach.
     */
    public static void promotionRouterJump(Activity activity, String jumpType, String jumpUrl) {
        //解析出userID
        String userId = AppNavigator.getCacheCoachUserId();
        promotionRouterJump(activity, jumpType, jumpUrl, "", userId);
    }

    /**
     * 营销页面首页跳转
     *
     * @param title
     */
    public static void promotionRouterJump(Activity activity, String jumpType, String jumpUrl, String title, String userId) {
        // Central dispatcher. jumpType is parsed to an int that picks the kind of destination, and
        // jumpUrl is read according to that kind. An empty jumpType returns at once, and any code
        // outside 1 to 8 reaches the default branch and does nothing.
        if (TextUtils.isEmpty(jumpType)) {
            return;
        }
        int type = StringUtils.parseIntByString(jumpType);
        switch (type) {
            // Type 3 opens the in-app web view with the given title. dealWithH5Path first adds
            // userId, unless already present, and source=app to the query.
            case 3:
                //3.h5
                toH5Page(activity, dealWithH5Path(jumpUrl, userId), title);
                break;
            // Type 4 hands the raw jumpUrl to ShareUtils.toMiniDayDayProgramPage without adding
            // any user id, unlike type 2.
            case 4:
                //4.小程序
                ShareUtils.toMiniDayDayProgramPage(activity, jumpUrl);
                break;
            // Type 5 first checks two page paths that have native screens and routes them through
            // parseIntentAndRoute with their query copied into a Bundle. For example,
            // "pages/profile/index?userUserId=9" opens /member/detail with userUserId=9. Every
            // other path is passed with userId to UniAppPkgManager.dealWithUniPath, and its result
            // is opened as a uni page.
            case 5:
                if (jumpUrl.contains("pages/offline-member/all-member")) {
                    AppNavigator.parseIntentAndRoute(jumpUrl, "/member/list");
                } else if (jumpUrl.contains("pages/profile/index")) {
                    AppNavigator.parseIntentAndRoute(jumpUrl, "/member/detail");
                } else {
                    //5.跳转uni页面
                    String unipagePath = UniAppPkgManager.getInstance().dealWithUniPath(jumpUrl, userId);//处理一下uni页面
                    UniAppPkgManager.getInstance().jumpToUniPage(activity, unipagePath);
                }
                break;
            case 6:
                toDouYinWebActivity(activity, jumpUrl);
                break;
            case 8:
                ShareUtils.goToWxConversationByUrl(activity, jumpUrl);
                break;
            // Type 7 hands the link to an external viewer through ACTION_VIEW. A shareId query
            // holding the cached coach user id is passed through UrlUtils.strEncode and then
            // concatenated onto jumpUrl.
            case 7:
                //拼接 shareId 后交给外部浏览器打开
                String shareid = AppNavigator.getCacheCoachUserId();
                String encodeParams = UrlUtils.strEncode("?" + "shareId" + "=" + shareid);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl + encodeParams)));
                break;
            // Type 2 runs the link through dealWithMiniPath, which adds i and shareId (each equal
            // to userId, each only when missing), before opening the mini program. For example,
            // "pages/x" with userId 7 becomes "pages/x?i=7&shareId=7".
            case 2:
                //增加拼接内容 userId
                String miniUrl = AppNavigator.dealWithMiniPath(jumpUrl, userId);
                ShareUtils.toMiniBigPersonProgramPage(activity, miniUrl);
                break;
            // Type 1 is a native route written as "base?key=value&...": the query becomes a Bundle
            // of Strings and the base picks the screen. For example, "specialCourse?userId=3&x=1"
            // gives base "specialCourse" and the bundle {userId:"3", x:"1"}. Pairs that do not
            // split into exactly two parts, such as "flag" or "a=b=c", are dropped, and values are
            // taken as written without URL decoding.
            case 1: {
                //分别解析参数  然后跳转
                if (jumpUrl == null) {
                    return;
                }
                String[] intentSplit = jumpUrl.split("\\?");
                String aBase = intentSplit[0];//"action"

                Bundle bundle = new Bundle();
                if (intentSplit.length >= 2) {
                    String intentData = intentSplit[1];//"trainId=1&classId=1"
                    String[] intentParams = intentData.split("&");//"trainId=1"
                    for (String intentParamItem : intentParams) {
                        String[] intentParamItems = intentParamItem.split("=");//"trainId:1"
                        if (intentParamItems.length == 2) {
                            bundle.putString(intentParamItems[0], intentParamItems[1]);
                        }
                    }
                }
                //解析base
                switch (aBase) {
                    // Opens the action library in browse mode, so no result comes back.
                    case "action":
                        toActionLibrary(activity, false);
                        break;
                    // plan, specialCourse, marketingTool and group send this method's userId
                    // argument as bundle_promotion_user_id. Any userId inside the query is not
                    // consulted for them.
                    case "plan": {
                        Intent intent = new Intent(activity, SpecialPlanListActivity.class);
                        intent.putExtra("bundle_promotion_user_id", userId);
                        activity.startActivity(intent);
                        break;
                    }
                    case "specialCourse": {
                        Intent intent = new Intent(activity, SpecialClassListActivity.class);
                        intent.putExtra("bundle_promotion_user_id", userId);
                        activity.startActivity(intent);
                        break;
                    }
                    case "marketingTool": {
                        Intent intent = new Intent(activity, MarketingToolActivity.class);
                        intent.putExtra("bundle_promotion_user_id", userId);
                        activity.startActivity(intent);
                        break;
                    }
                    case "group": {
                        Intent intent = new Intent(activity, AutoGroupActivity.class);
                        intent.putExtra("bundle_promotion_user_id", userId);
                        activity.startActivity(intent);
                        break;
                    }
                    // goods is the only base that forwards the title argument, which
                    // jumpRouterByTask fills with the task title.
                    case "goods": {
                        Intent intent = new Intent(activity, CustomProductActivity.class);
                        intent.putExtra("bundle_promotion_user_id", userId);
                        intent.putExtra("bundle_promotion_title_name", title);
                        activity.startActivity(intent);
                        break;
                    }
                    case "classRecord":
                        activity.startActivity(new Intent(activity, ReportHistoryActivity.class));
                        break;
                    case "certificate":
                        activity.startActivity(new Intent(activity, HonorCertificateListActivity.class));
                        break;
                    // Two base names share course type 12, and "/class/addSpecial" uses type 2.
                    // All three go through toAddSpecialClass, which always takes the coach id from
                    // the cache.
                    case "addEquipmentCourse":
                    case "/class/addRepeat":
                        //独立添加训练
                        toAddSpecialClass(activity, 12);
                        break;
                    case "/class/addSpecial":
                        toAddSpecialClass(activity, 2);
                        break;
                    // These bases forward the parsed query Bundle unchanged to fixed ARouter
                    // paths, so the target screen reads the link's own key names.
                    case "appointmentCourse":
                        ARouter.getInstance().build("/class/appointment").with(bundle).navigation();
                        break;
                    case "recommendCoach":
                        ARouter.getInstance().build("/mine/recommendCoach").with(bundle).navigation();
                        break;
                    // Both plan screens open with fromUniProfile false. trainManage and tpCustom
                    // share the same weekly-arrangement screen.
                    case "trainPlan":
                        goTrainPlan(activity, userId, false);
                        break;
                    case "trainManage":
                    case "tpCustom":
                        goWeekArrange(activity, userId, false);
                        break;
                    case "empowerPlan":
                        toAuthPlan();
                        break;
                    case "merchantGoods":
                        toMerchantGoods(bundle);
                        break;
                    case "courseDetail":
                        ARouter.getInstance().build("/course/courseDetail").with(bundle).navigation();
                        break;
                    case "messageDetail":
                        ARouter.getInstance().build("/message/messageDetail").with(bundle).navigation();
                        break;
                    // In the link, userId names the member. The bundle is rewritten so userId
                    // holds the cached coach user id and the member id moves to userUserId,
                    // matching toMemberDetailActivity's keys. For example, "memberInfo?userId=88"
                    // sends userUserId=88 together with the coach's own id.
                    case "memberInfo":
                        String tagUserId = bundle.getString("userId");//会员id
                        bundle.putString("userId", getCacheCoachUserId());
                        bundle.putString("userUserId", tagUserId);
                        ARouter.getInstance().build("/member/detail").with(bundle).navigation();
                        break;
                    case "planTemplate":
                        toPlanTemplate(activity);
                        break;
                    // articleId is passed through StringUtils.getStrWithOutNull before routing, so
                    // the detail route always receives the key.
                    case "Community":
                        bundle.putString("articleId", StringUtils.getStrWithOutNull(bundle.getString("articleId")));
                        ARouter.getInstance().build("/community/gotoCommunityDetail").with(bundle).navigation();
                        break;
                    case "tabPlan":
                        toTabPlan(activity);
                        break;
                    // Both names copy the short keys tId, tcId and tccId to the long keys used by
                    // goToCommunityTrainDetail, each only when present. A link that already
                    // carries the long keys also works, because those keys pass through untouched.
                    case "trainList":
                    case "trainDetail":

                        if (!TextUtils.isEmpty(bundle.getString("tId"))) {
                            bundle.putString("bundle_community_school_id", bundle.getString("tId"));
                        }
                        if (!TextUtils.isEmpty(bundle.getString("tcId"))) {
                            bundle.putString("bundle_community_train_id", bundle.getString("tcId"));
                        }
                        if (!TextUtils.isEmpty(bundle.getString("tccId"))) {
                            bundle.putString("bundle_community_train_class_id", bundle.getString("tccId"));
                        }
                        ARouter.getInstance().build("/community/train/detail").with(bundle).navigation();
                        break;
                    case "storeActivation": {
                        toActivateStore(activity);
                        break;
                    }
                    case "dm": {
                        ARouter.getInstance().build("/mine/dmOrder").with(bundle).navigation();
                        break;
                    }
                    // A type value of "1" selects 1; "0", a missing value or any other text
                    // selects 0. Both acquire bases use this rule, and the video route passes
                    // empty plan and course fields.
                    case "acquireCustomerVideo": {
                        String typeValue = bundle.getString("type");
                        int videoType = 0;
                        if (StringUtils.isNotNullOrZeroLenght(typeValue)) {
                            if (typeValue.equals("0")) {
                                videoType = 0;
                            } else if (typeValue.equals("1")) {
                                videoType = 1;
                            }
                        }
                        AppNavigator.toAcquireCustomerVideoActivity(activity, "", "", "", "", videoType);
                        break;
                    }
                    case "acquireCustomerPost": {
                        String typeValue = bundle.getString("type");
                        int videoType = 0;
                        if (StringUtils.isNotNullOrZeroLenght(typeValue)) {
                            if (typeValue.equals("0")) {
                                videoType = 0;
                            } else if (typeValue.equals("1")) {
                                videoType = 1;
                            }
                        }
                        AppNavigator.toCreatePosterActivity(activity, videoType);
                        break;
                    }
                    // These two bases reuse toAddPlan and toMembershipCard. They fill
                    // bundle_promotion_user_id from the query's userId, or from the cached coach
                    // user id when it is absent.
                    case "/plan/planDetail": {
                        toAddPlan(bundle);
                        break;
                    }
                    case "/goods/membershipCard": {
                        toMembershipCard(bundle);
                        break;
                    }
                    // Any other base that starts with "/" is tried as an ARouter path with the
                    // activity as context. onLost fires when no such route is registered and shows
                    // the upgrade prompt; the other callbacks are empty. Bases without a leading
                    // "/", including "", get the prompt directly.
                    default:
                        //以"/"开头的按路由跳转，找不到页面时提示升级
                        if (!TextUtils.isEmpty(aBase) && aBase.startsWith("/")) {
                            ARouter.getInstance().build(aBase).with(bundle).navigation(activity, new NavigationCallback() {
                                @Override
                                public void onLost(Postcard postcard) {
                                    ToastUtils.showMessage("请升级 APP 后使用新功能");
                                }

                                @Override
                                public void onArrival(Postcard postcard) {
                                }

                                @Override
                                public void onFound(Postcard postcard) {
                                }

                                @Override
                                public void onInterrupt(Postcard postcard) {
                                }
                            });
                            // Leaving the switch here means the prompt below runs only for bases
                            // without a leading "/"; a missing route is reported through onLost
                            // instead.
                            break;
                        }
                        ToastUtils.showMessage("请升级 APP 后使用新功能");
                        break;
                }
                break;

            }
            default:
                break;
        }
    }

    /**
     * 按任务的跳转类型进行跳转
     *
     * @param activity
     * @param model
     */
    public static void jumpRouterByTask(Activity activity, CoachTaskPageRsp.CoachTaskModel model) {
        // Translates a task's own jump codes into promotionRouterJump types: 1→3 (web), 2→1
        // (native), 3→5 (uni), 4→2, 5→4 and 6→6; other codes are ignored. The task title is passed
        // as the title. Nothing happens without a cached coach user id, a model, a jump type or a
        // jump URL.
        String userId = getCacheCoachUserId();
        if (TextUtils.isEmpty(userId) || model == null || TextUtils.isEmpty(model.getJumpType())
                || TextUtils.isEmpty(model.getJumpUrl())) {
            return;
        }
        switch (model.getJumpType()) {
            case "1":
                promotionRouterJump(activity, String.valueOf(3), model.getJumpUrl(), model.getTaskTitle(), userId);
                break;
            case "2":
                // toSharePromotion is replaced by /tenant/postDetail so the link reaches the "/"
                // route branch of the type-1 switch. The rewrite is stored back into the model, so
                // a later call on the same model sees the new URL. The pattern has no regex
                // metacharacters, so replaceAll acts literally.
                if (model.getJumpUrl().contains("toSharePromotion")) {
                    model.setJumpUrl(model.getJumpUrl().replaceAll("toSharePromotion", "/tenant/postDetail"));
                }
                promotionRouterJump(activity, String.valueOf(1), model.getJumpUrl(), model.getTaskTitle(), userId);
                break;
            case "3":
                promotionRouterJump(activity, String.valueOf(5), model.getJumpUrl(), model.getTaskTitle(), userId);
                break;
            case "4":
                promotionRouterJump(activity, String.valueOf(2), model.getJumpUrl(), model.getTaskTitle(), userId);
                break;
            case "5":
                promotionRouterJump(activity, String.valueOf(4), model.getJumpUrl(), model.getTaskTitle(), userId);
                break;
            case "6":
                promotionRouterJump(activity, String.valueOf(6), model.getJumpUrl(), model.getTaskTitle(), userId);
                break;
            default:
                break;
        }
    }

    /**
     * 跳入会员列表
     */
    private static void toTabMember(Activity activity) {
        // Both tab helpers delegate to ContextUtils.backToMainActivity, passing 1 here and 2 in
        // toTabPlan.
        ContextUtils.backToMainActivity(activity, 1);
    }

    /**
     * 跳入计划列表
     */
    public static void toTabPlan(Activity activity) {
        ContextUtils.backToMainActivity(activity, 2);
    }


    public static void toPromotionGuest() {
        ARouter.getInstance().build("/home/promotionGuest").navigation();
    }

    public static void toAddSpecialClass(Activity activity, int courseType) {
        // Opens the add-special route for a new entry. The class id is "" and the coach id comes
        // from the cache, so only courseType varies between callers (12 and 2 from
        // promotionRouterJump).
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_promotion_class_type", courseType);
        bundle.putString("bundle_promotion_user_id", getCacheCoachUserId());
        bundle.putString("bundle_special_class_id", "");
        ARouter.getInstance().build("/class/addSpecial").with(bundle).navigation();
    }

    /**
     * @param activity
     * @param classType 课程类型
     * @param classId   编辑的时候 传入
     */
    public static void toSelectSpecial(Activity activity, int classType, int classId, String userId) {
        // Started for a result with request code 1022, which the caller must match in
        // onActivityResult.
        Intent intent = new Intent(activity, SelectSpecialClassActivity.class);
        intent.putExtra("bundle_special_class_type", classType);
        intent.putExtra("bundle_special_class_id", classId);
        intent.putExtra("bundle_promotion_user_id", userId);
        activity.startActivityForResult(intent, 1022);
    }

    public static void toAddPlan(Bundle bundle) {
        // Accepts null and writes into the Bundle it is given, so a caller's bundle gains
        // bundle_promotion_user_id and bundle_special_plan_id. The user id is the bundle's own
        // userId when non-empty, otherwise the cached coach user id. planId is copied across, or
        // null if absent.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String userId = TextUtils.isEmpty(bundle.getString("userId")) ? AppNavigator.getCacheCoachUserId() : bundle.getString("userId");
        bundle.putString("bundle_promotion_user_id", userId);
        bundle.putString("bundle_special_plan_id", bundle.getString("planId"));
        ARouter.getInstance().build("/plan/planDetail").with(bundle).navigation();
    }

    public static void toMembershipCard(Bundle bundle) {
        // Same null handling and user id fallback as toAddPlan, without a plan id.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String userId = TextUtils.isEmpty(bundle.getString("userId")) ? AppNavigator.getCacheCoachUserId() : bundle.getString("userId");
        bundle.putString("bundle_promotion_user_id", userId);
        ARouter.getInstance().build("/goods/membershipCard").with(bundle).navigation();
    }

    /**
     * 拓展二维码邀请码
     *
     * @param activity
     */
    public static void toInviteCode(Activity activity) {
        // Goes through the uni-page branch (type 5) with the cached coach user id.
        String jumpUrl = "/pages/redemptionCode/index";
        toUniPage(activity, jumpUrl);
    }

    /**
     * 激活门店
     *
     * @param activity
     */
    public static void toActivateStore(Activity activity) {
        activity.startActivity(new Intent(activity, ActivateStoreStep1Activity.class));
    }

    /**
     * 全平台推荐教练
     */
    public static void toRecommendCoach() {
        ARouter.getInstance().build("/mine/recommendCoach").navigation();
    }

    public static void toClassAppointment() {
        ARouter.getInstance().build("/class/appointment").navigation();
    }

    /**
     * 动作库
     *
     * @param activity
     * @param isSelectMode 是否为选择动作模式
     */
    public static void toActionLibrary(Activity activity, boolean isSelectMode) {
        // Select mode adds the flag and waits for REQUEST_CODE_SELECT_ACTION; browse mode starts
        // with no result expected.
        Intent intent = new Intent(activity, ActionLibraryActivity.class);
        if (isSelectMode) {
            intent.putExtra("bundle_is_select_action_mode", true);
            activity.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SELECT_ACTION);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void toAddCustomAction(Activity activity) {
        // The new action comes back through onActivityResult under REQUEST_CODE_CUSTOM_ACTION.
        Intent intent = new Intent(activity, CustomActionDetailActivity.class);
        activity.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_CUSTOM_ACTION);
    }


    public static void toSceneTaskDetail(Activity activity, String taskId) {
        Intent aIntent = new Intent(activity, SceneTaskDetailActivity.class);
        aIntent.putExtra("bundle_task_id", taskId);
        activity.startActivity(aIntent);
    }

    public static void toTodoTaskList(Activity activity, String taskCode, String sysTaskType) {
        Intent intent = new Intent(activity, TodoTaskDetailListActivity.class);
        intent.putExtra("taskCode", taskCode);
        intent.putExtra("sysTaskType", sysTaskType);
        activity.startActivity(intent);
    }


    public static void toSystemSelectPhoto(Activity activity) {
        // System gallery picker on the external images collection. It shares REQUEST_SELECT_PHOTO
        // with toRenmeraSelectSinglePhoto.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, PromotionConstants.REQUEST_SELECT_PHOTO);
    }

    public static void toCropPhotoCache(Activity activity, Uri uri, float ratioX, float ratioY) {
        // Starts UCrop with the given aspect ratio, a result capped at 2000×2000 pixels, hidden
        // bottom controls and no grid. The cropped image goes to a file in the cache's save folder
        // named by BitmapSaver.getPhotoFileName; getCacheFile creates that folder first. UCrop
        // reports back through the activity's onActivityResult.
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        UCrop.of(uri, Uri.fromFile(getCacheFile(BitmapSaver.getPhotoFileName())))
                .withAspectRatio(ratioX, ratioY)
                .withMaxResultSize(2000, 2000)
                .withOptions(options)
                .start(activity);
    }

    public static void addWatermark(@NonNull Activity activity, String logo) {
        // An empty logo returns before anything else, so a watermark already on the window stays
        // in place.
        if (TextUtils.isEmpty(logo)) {
            return;
        }

        // The existing watermark is removed before the new one is added, so repeated calls keep a
        // single overlay. The view becomes the last child of the decor view, so it draws above the
        // content.
        if (activity.getWindow() != null) {
            removeWatermarkFirst(activity);
            FrameLayout mDecorLayout = (FrameLayout) activity.getWindow().getDecorView();
            WatermarkView watermarkView = new WatermarkView(activity);
            watermarkView.setLogo(logo);
            mDecorLayout.addView(watermarkView);
        }
    }

    public static void addWatermark(@NonNull Activity activity) {
        // Builds the watermark text from the signed-in user: the last four characters of the
        // phone, prefixed by the user name and a space when details exist. For example, phone
        // "5550001234" gives "1234", or "Name 1234" with a name. A phone shorter than four
        // characters is used whole, and no user info gives "", which adds no watermark.
        String name = "";
        String value = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            value = UserInfoManager.getInstance().getUserInfo().getPhone();
            if (value.length() >= 4) {
                value = value.substring(value.length() - 4);
            }
            if (UserInfoManager.getInstance().getUserInfo().getUserInfoDetail() != null) {
                name = UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name();
                name = name + " " + value;
            } else {
                name = value;
            }
        }
        addWatermark(activity, name);
    }

    public static void removeWatermarkFirst(@NonNull Activity activity) {
        // Scans the decor view's children and removes only the first WatermarkView found. Any
        // failure, such as a missing window, is logged under the activity's class name instead of
        // being thrown.
        try {
            FrameLayout mDecorLayout = (FrameLayout) activity.getWindow().getDecorView();
            int len = mDecorLayout.getChildCount();
            int index = -1;
            for (int i = 0; i < len; i++) {
                if (mDecorLayout.getChildAt(i) instanceof WatermarkView) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                mDecorLayout.removeViewAt(index);
            }
        } catch (Exception e) {
            LogUtils.e(activity.getClass().getSimpleName(), "removeWatermarkFirst: " + e);
        }
    }

    public static void toPicPreviewActivity(Context context, List<String> pictures, int position, boolean showWatermark, Bundle bundle) {
        // The list is cast to ArrayList, so callers must pass an ArrayList. The optional bundle is
        // added after PIC_LIST, PIC_POSITION and PIC_WITH_WATER, so equal keys in the bundle
        // replace them.
        Intent aIntent = new Intent(context, PicPreviewActivity.class);
        aIntent.putStringArrayListExtra("PIC_LIST", (ArrayList<String>) pictures);
        aIntent.putExtra("PIC_POSITION", position);
        aIntent.putExtra("PIC_WITH_WATER", showWatermark);
        if (bundle != null) {
            aIntent.putExtras(bundle);
        }
        // Starting an Activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. The same check recurs in the Context-based helpers below.
        if (!(context instanceof Activity)) {
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(aIntent);
    }

    /**
     * Watermark off and no extra bundle.
     */
    public static void toPicPreviewActivity(Context context, List<String> pictures, int position) {
        toPicPreviewActivity(context, pictures, position, false, null);
    }

    public static void toPicPreviewActivity(Context context, String picture) {
        // Single-picture form: sends PIC_URL instead of a list and position.
        Intent aIntent = new Intent(context, PicPreviewActivity.class);
        aIntent.putExtra("PIC_URL", picture);
        if (!(context instanceof Activity)) {
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(aIntent);
    }

    public static void toCourseRecordActivity(Context context, String userId) {
        Intent aIntent = new Intent(context, CourseRecordActivity.class);
        aIntent.putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(aIntent);
    }

    public static void toFullScreenWebpActivity(Context context, String url) {
        Intent aIntent = new Intent(context, FullScreenWebpActivity.class);
        aIntent.putExtra("webp_url", url);
        if (!(context instanceof Activity)) {
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(aIntent);
    }

    public static void toFullScreenPlayerActivity(Context context, String url) {
        // Passes -1 as render_mode.
        toFullScreenPlayerActivity(context, url, -1);
    }

    public static void toFullScreenPlayerActivity(Context context, String url, int renderMode) {
        Intent aIntent = new Intent(context, FullScreenPlayerActivity.class);
        aIntent.putExtra("video_url", url);
        aIntent.putExtra("render_mode", renderMode);
        if (!(context instanceof Activity)) {
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(aIntent);
    }

    public static void toCourseDetailActivity(Context context, String userId, String roomId, String coachId) {
        // fromUniProfile defaults to false.
        toCourseDetailActivity(context, userId, roomId, coachId, false);
    }

    public static void toCourseDetailActivity(Context context, String userId, String roomId, String coachId, boolean fromUniProfile) {
        // Unlike the preview helpers, this adds no new-task flag, so the context should be an
        // Activity.
        Intent aIntent = new Intent(context, CourseDetailActivity.class);
        aIntent.putExtra("roomId", roomId);
        aIntent.putExtra("userId", userId);
        aIntent.putExtra("coachId", coachId);
        aIntent.putExtra("fromUniProfile", fromUniProfile);
        context.startActivity(aIntent);
    }

    public static void toAcquireCustomerVideoActivity(Activity activity) {
        // Every plan and course field is empty and the video type is 0.
        toAcquireCustomerVideoActivity(activity, "", "", "", "", 0);
    }

    public static void toAcquireCustomerVideoActivity(Activity activity, String planId, String courseIdent,
                                                      String courseType, String memo, int videoType) {
        Intent aIntent = new Intent(activity, AcquireCustomerVideoActivity.class);
        aIntent.putExtra("planId", planId);
        aIntent.putExtra("courseIdent", courseIdent);
        aIntent.putExtra("courseType", courseType);
        aIntent.putExtra("courseName", memo);
        aIntent.putExtra("videoType", videoType);
        activity.startActivity(aIntent);
    }

    public static void toCreatePosterActivity(Activity activity, int posterType) {
        Intent intent = new Intent(activity, CreatePosterActivity.class);
        intent.putExtra("posterType", posterType);
        activity.startActivity(intent);
    }

    public static void toCommentActivity(Context context, ClassScheduleResponse.DaySchedule.ClassRoomItem item) {
        boolean updateComment = false;
        // Comment statuses "1" and "3" open the screen in edit mode; any other value, including
        // null, opens a new comment. Calling equals on the literal keeps a null status from
        // throwing.
        if ("1".equals(item.getCommentStatus()) || "3".equals(item.getCommentStatus())) {
            updateComment = true; //去编辑
        }
        Intent aIntent = new Intent(context, ClassCommentNewActivity.class);
        aIntent.putExtra("roomId", item.getRoomId());
        aIntent.putExtra("courseId", item.getCourseId());
        aIntent.putExtra("formalType", item.getFormalType() + "");
        aIntent.putExtra("classType", item.getClassType());
        aIntent.putExtra("coachId", item.getCoachId());
        aIntent.putExtra("userId", item.getUserInfoModel().getUserId());
        aIntent.putExtra("userName", item.getUserInfoModel().getUserName());
        aIntent.putExtra("userHead", item.getUserInfoModel().getHeadImg());
        aIntent.putExtra("isUpdateComment", updateComment);
        if (!(context instanceof Activity)) {
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(aIntent);
    }

    public static void toAICommentActivity(Activity activity, String userId, String roomId) {
        toAICommentActivity(activity, userId, roomId, null);
    }

    public static void toAICommentActivity(Activity activity, String userId, String roomId, String courseName) {
        // Only roomId is sent, parsed from text into an Integer, so roomId must be a decimal
        // integer string.
        Intent aIntent = new Intent(activity, ReportDetailActivity.class);
        aIntent.putExtra("roomId", Integer.valueOf(roomId));
        activity.startActivity(aIntent);
    }

    public static void toOfflineCommentActivity(Activity activity, String userId, String roomId) {
        // Builds the uni path with userId and roomId unencoded and routes it as type 5. For
        // example, userId 7 and roomId 12 give "/pages/offline-report/index?userId=7&roomId=12".
        String path = "/pages/offline-report/index?userId=" + userId + "&" + "roomId=" + roomId;
        promotionRouterJump(activity, String.valueOf(5), path, "", userId);
    }

    public static void toUnIntoGroupMemberList(Activity activity, String userId) {
        Intent intent = new Intent(activity, MemberNoGroupActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    public static void toStoreClassReport(Activity activity, String roomId) {
        Intent intent = new Intent(activity, CompleteGuideClassActivity.class);
        intent.putExtra("bundle_room_id", roomId);
        activity.startActivity(intent);
    }

    /**
     * Type 5 through the three-argument dispatcher, so the uni path is paired with the cached
     * coach user id.
     */
    public static void toUniPage(Activity activity, String jumpUrl) {
        String path = jumpUrl;
        promotionRouterJump(activity, String.valueOf(5), path);
    }

    public static void toDMOrder(Activity activity) {
        activity.startActivity(new Intent(activity, BuyDmActivity.class));
    }

    public static void toMaketingToolDetail(Activity activity, String id) {
        Intent intent = new Intent(activity, MarketingToolDetailActivity.class);
        intent.putExtra("bundle_promotion_user_id", getCacheCoachUserId());
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void toMaketingToolDetail(Activity activity, String id, String url) {
        // Same as the two-argument form, plus the miniJumpUrl extra.
        Intent intent = new Intent(activity, MarketingToolDetailActivity.class);
        intent.putExtra("bundle_promotion_user_id", getCacheCoachUserId());
        intent.putExtra("miniJumpUrl", url);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void toSpecialClassDetail(Activity activity, String courseIdent, boolean isTemplate, String courseType) {
        // disableDelete defaults to false.
        toSpecialClassDetail(activity, courseIdent, isTemplate, courseType, false);
    }

    public static void toSpecialClassDetail(Activity activity, String courseIdent, boolean isTemplate, String courseType, boolean disableDelete) {
        Intent intent = new Intent(activity, ClassDetailActivity.class);
        intent.putExtra("courseIdent", courseIdent);
        intent.putExtra("isTemplate", isTemplate);
        intent.putExtra("courseType", courseType);
        intent.putExtra("disableDelete", disableDelete);
        activity.startActivity(intent);
    }

    public static void toPlanTemplate(Activity activity) {
        activity.startActivity(new Intent(activity, PlanTemplateActivity.class));
    }

    public static void goToCommunityTrainDetail(String aSchoolId, String aTrainId, String aTrainClassId) {
        // These long keys are the ones the trainList and trainDetail branch fills from tId, tcId
        // and tccId.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_community_school_id", aSchoolId);
        bundle.putString("bundle_community_train_id", aTrainId);
        bundle.putString("bundle_community_train_class_id", aTrainClassId);
        ARouter.getInstance().build("/community/train/detail").with(bundle).navigation();
    }

    public static void toAddMemberNoteActivity(Activity activity, String memberId) {
        // Passes an empty userId to the dispatcher, so the user id handed to the uni path handling
        // is "" rather than the cached coach id. The member id travels only in the query.
        promotionRouterJump(activity, String.valueOf(5), "/pages/offline-member/addNotes?userId=" + memberId, "", "");
    }

    public static void toAppointmentClassActivity(Context context, String messageId, String memberId, String heardImg, String courseName, String type) {
        Intent intent = new Intent(context, AppointmentClassActivity.class);
        intent.putExtra("userId", memberId);
        intent.putExtra("wxNickName", heardImg);
        intent.putExtra("classTime", courseName);
        intent.putExtra("messageId", messageId);
        intent.putExtra("trainingManner", type);
        context.startActivity(intent);
    }

    public static void toAuthPlan() {
        ARouter.getInstance().build("/promotion/authplan").navigation();
    }

    public static void toMerchantGoods(Bundle bundle) {
        // Forwards whatever bundle it receives; from the type-1 route this is the parsed query.
        ARouter.getInstance().build("/promotion/merchantGoods").with(bundle).navigation();
    }

    public static void goWeekArrange(Context activity, String mUserId, boolean fromUniProfile) {
        // Accepts any Context but adds no new-task flag, so an Activity is expected.
        Intent intent = new Intent(activity, PersonalizedScheduleActivity.class);
        intent.putExtra("userId", mUserId);
        intent.putExtra("fromUniProfile", fromUniProfile);
        activity.startActivity(intent);
    }

    /**
     * 跳转私教计划
     *
     * @param activity
     * @param mUserId
     * @param fromUniProfile 是否来自uni个人信息
     */
    public static void goTrainPlan(Context activity, String mUserId, boolean fromUniProfile) {
        Intent intent = new Intent(activity, MemberTrainingPlanActivity.class);
        intent.putExtra("userId", mUserId);
        activity.startActivity(intent);
    }


    /**
     * 跳转课程下单
     *
     * @param activity
     * @param mUserId
     */
    public static void goOrderClass(Context activity, String mUserId, String mMobile, String heardImg, boolean fromUniProfile) {
        Intent intent = new Intent(activity, AppointmentClassActivity.class);
        intent.putExtra("userId", mUserId);
        intent.putExtra("phone", mMobile);
        intent.putExtra("wxNickName", heardImg);
        intent.putExtra("fromUniProfile", fromUniProfile);
        activity.startActivity(intent);
    }

    /**
     * 通过路由直接跳进app 页面
     *
     * @param routePath
     * @param bundle
     */
    public static void toAppPage(String routePath, Bundle bundle) {
        // Routes with no navigation callback, so this helper shows no upgrade prompt for an
        // unknown path, unlike the default branch of promotionRouterJump.
        ARouter.getInstance().build(routePath).with(bundle).navigation();
    }


    /**
     * 支持跳向h5的业务
     * 目前只支持对象是包，有标题参数
     *
     * @param activity
     * @param title
     * @param url
     */
    public static void toWebViewActivity(Context activity, String title, String url) {
        // Starts the web view with the given title and URL; no new-task flag is added, so an
        // Activity context is expected.
        Intent intent = new Intent(activity, LantedorWebviewActivity.class);
        intent.putExtra("bundle_webview_title", title);
        intent.putExtra("bundle_webview_url", url);
        activity.startActivity(intent);
    }

    /**
     * 跳转到抖音web 页面
     *
     * @param activity
     * @param url
     */
    public static void toDouYinWebActivity(Activity activity, String url) {
        // No title, and started for a result under REQUEST_CODE_WEBVIEW. toH5Page opens the same
        // screen with a title and no result.
        Intent intent = new Intent(activity, LantedorWebviewActivity.class);
        intent.putExtra("bundle_webview_url", url);
        activity.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_WEBVIEW);
    }


    public static void toH5Page(Activity activity, String jumpUrl, String title) {
        Intent intent = new Intent(activity, LantedorWebviewActivity.class);
        intent.putExtra("bundle_webview_title", title);
        intent.putExtra("bundle_webview_url", jumpUrl);
        activity.startActivity(intent);
    }

    public static void toCallPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and needs no call permission. An empty or null
        // number is ignored.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void toCustomerInfo(Activity activity, String userUserId, String phone) {
        // Opens member detail with userUserId as the member and the cached coach user id as
        // userId.
        toMemberDetailActivity(activity, userUserId, getCacheCoachUserId());
    }

    public static void toMemberDetailActivity(Context context, String userUserId, String userId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("userUserId", userUserId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    /**
     * 直接传内链
     *
     * @param intentUrl
     * @param routerPath
     */
    public static void parseIntentAndRoute(String intentUrl, String routerPath) {
        // Uri.getQuery returns the decoded query, so values arrive decoded. Each key=value pair
        // becomes a String extra, and pairs without exactly one "=" are skipped. For example,
        // "pages/profile/index?userUserId=9&tab=2" routes with {userUserId:"9", tab:"2"}. An empty
        // routerPath is parsed but routes nowhere.
        Uri uri = Uri.parse(intentUrl);
        String query = uri.getQuery();
        Bundle bundle = new Bundle();
        if (query != null) {
            String[] aParams = query.split("&");
            for (String params : aParams) {
                String[] eachParam = params.split("=");
                if (eachParam.length == 2) {
                    bundle.putString(eachParam[0], eachParam[1]);
                }
            }
        }

        if (!TextUtils.isEmpty(routerPath)) {
            ARouter.getInstance().build(routerPath).with(bundle).navigation();
        }
    }

    /**
     * 跳入外链进行添加课程
     *
     * @param messageId
     * @param jumpType
     * @param linkMessage
     */
    public static void messageRouterJump(String messageId, String jumpType, String linkMessage) {
        //通过messageId 发送刷新事件
        if (StringUtils.isNotNullOrZeroLenght(messageId)) {
            // The RouterEvent is posted before any jump, so it goes out even if the jump does
            // nothing.
            RouterEvent aEvent = new RouterEvent(messageId);
            EventBusHolder.getInstance().post(aEvent);
        }
        int type = StringUtils.parseIntByString(jumpType);
        // Type 3 is handled by dealWebViewRouter, which understands the
        // "webview?title=...&url=..." form, instead of by promotionRouterJump. Other types use the
        // top active activity from AppManager and the cached coach user id.
        if (type != 3) {
            promotionRouterJump(AppManager.getAppManager().getTopActiveActivity(), jumpType, linkMessage);
        } else {
            dealWebViewRouter(linkMessage);
        }
    }

    /**
     * 对用户id 进行处理
     *
     * @param intentUrl
     * @param userId
     * @return
     */
    public static String dealWithH5Path(String intentUrl, String userId) {
        // Rebuilds an H5 link so it carries userId and source=app. With userId 7: "pages/a"
        // becomes "pages/a?userId=7&source=app", and "pages/a?x=1" becomes
        // "pages/a?x=1&userId=7&source=app". "pages/a?userId=5" keeps 5, giving
        // "pages/a?userId=5&source=app". source=app is appended even when the link already has a
        // source.
        StringBuilder params = new StringBuilder();
        boolean hasId = false;
        String[] intentSplit = intentUrl.split("\\?");
        String aBase = intentSplit[0];
        params.append(aBase).append("?");
        if (intentSplit.length >= 2) {
            //有问号继续拼接， 没有就加上问号进行拼接
            String aParamsTitle = intentSplit[1];

            String[] aParams = aParamsTitle.split("&");
            for (int i = 0; i < aParams.length; i++) {
                String eachParam = aParams[i];
                if (i == 0) {
                    params.append(eachParam);
                } else {
                    params.append("&").append(eachParam);
                }
                // A userId pair counts only when it has a value. "userId=" splits into one part,
                // so another userId pair is still appended after it.
                String[] eachParamItem = eachParam.split("=");
                if (eachParamItem.length == 2) {
                    if (eachParamItem[0].equals("userId")) {
                        hasId = true;
                    }
                }
            }

            //写入userId
            if (!hasId) {
                params.append("&").append("userId").append("=").append(userId);
            }

        } else {
            params.append("userId").append("=").append(userId);
        }
        //追加来源参数
        params.append("&").append("source").append("=").append("app");

        return params.toString();
    }


    /**
     * 对用户id 进行处理
     *
     * @param intentUrl
     * @param userId
     * @return
     */
    public static String dealWithMiniPath(String intentUrl, String userId) {
        // Adds i and shareId, both equal to userId, each only when missing; the original text
        // stays at the front. With userId 7: "pages/x?a=1" becomes "pages/x?a=1&i=7&shareId=7",
        // "pages/x?i=3" becomes "pages/x?i=3&shareId=7", and "pages/x" becomes
        // "pages/x?i=7&shareId=7".
        Uri uri = Uri.parse(intentUrl);
        String query = uri.getQuery();
        boolean hasI = false;
        boolean hasShareId = false;
        StringBuilder params = new StringBuilder();
        params.append(intentUrl);
        if (query != null) {
            String[] aParams = query.split("&");
            for (String pair : aParams) {
                String[] eachParam = pair.split("=");
                if (eachParam.length == 2) {
                    if (eachParam[0].equals("i")) {
                        hasI = true;
                    } else if (eachParam[0].equals("shareId")) {
                        hasShareId = true;
                    }
                }
            }

            if (!hasI) {
                params.append("&").append("i").append("=").append(userId);
            }
            if (!hasShareId) {
                params.append("&").append("shareId").append("=").append(userId);
            }
        } else {
            params.append("?").append("i").append("=").append(userId);
            params.append("&").append("shareId").append("=").append(userId);
        }

        return params.toString();
    }


    /**
     * 内部开放跳转路由
     */
    private static void dealWebViewRouter(String webIntentUrl) {
        // "webview?title=T&url=U" sends title T and URL U, with U run through Uri.decode and then
        // dealWithH5Path. U must be percent-encoded because the whole string is first split on "?"
        // and "&". Any other input uses only the text before the first "?" as the URL. Either way
        // /base/webView opens, even when no url pair was found.
        if (webIntentUrl == null) {
            return;
        }
        String[] intentSplit = webIntentUrl.split("\\?");
        String aBase = intentSplit[0];//"action"
        Bundle bundle = new Bundle();
        if (TextUtils.equals(aBase, "webview")) {
            //说明 是拼接title 和 url
            if (intentSplit.length >= 2) {
                String intentData = intentSplit[1];//"trainId=1&classId=1"
                String[] intentParams = intentData.split("&");//"trainId=1"
                for (String intentParamItem : intentParams) {
                    String[] intentParamItems = intentParamItem.split("=");//"trainId:1"
                    if (intentParamItems.length == 2) {
                        if (TextUtils.equals(intentParamItems[0], "title")) {
                            bundle.putString("bundle_webview_title", intentParamItems[1]);
                        } else if (TextUtils.equals(intentParamItems[0], "url")) {
                            bundle.putString("bundle_webview_url", dealWithH5Path(Uri.decode(intentParamItems[1]), getCacheCoachUserId()));
                        }
                    }
                }
            }
        } else {
            //靠base 判断
            bundle.putString("bundle_webview_url", dealWithH5Path(aBase, getCacheCoachUserId()));
        }


        ARouter.getInstance().build("/base/webView").with(bundle).navigation();
    }

    /**
     * 跳转到返回路径
     */
    public static void dealFromBrowserAndReset() {
        // AppConfig.EXTRA_ROUTER_URL holds the pending deep link. A type-5 link stays pending
        // until the uni package is ready, and dealUniFromBrowse then consumes it. Other links are
        // handled now and cleared afterwards; clearing must come after, because the default branch
        // of dealFromBrowser reads the field itself.
        if (isFromBrowserAndToUni(AppConfig.EXTRA_ROUTER_URL)) {
            //uni 包就绪后再跳转
            if (UniAppPkgManager.getInstance().mIsUniPkgReady) {
                dealUniFromBrowse();
            }
        } else {
            AppNavigator.dealFromBrowser(AppConfig.EXTRA_ROUTER_URL);
            AppConfig.EXTRA_ROUTER_URL = "";
        }
    }

    /**
     * 如果来自浏览器或者其他方式进行跳转到uni页面
     */
    public static void dealUniFromBrowse() {
        // Rechecks the type-5 condition, then waits 500 ms on the main thread before routing. The
        // field is read when the delay ends rather than now, and cleared after routing so the same
        // link is not replayed.
        if (isFromBrowserAndToUni(AppConfig.EXTRA_ROUTER_URL)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                dealFromBrowser(AppConfig.EXTRA_ROUTER_URL);
                AppConfig.EXTRA_ROUTER_URL = "";
            }, 500);
        }

    }

    /**
     * 处理浏览器跳转或者从推送传入的路由
     */
    public static void dealFromBrowser(String browseUrl) {
        //解析参数 获取当前activity
        Uri uri = Uri.parse(browseUrl);
        // getQueryParameter already decodes ltType and ltPath. Types 1, 2, 4 and 5 apply
        // Uri.decode a second time, while type 3 uses the once-decoded ltPath. For example,
        // "?ltType=1&ltPath=plan%3FuserId%3D3" routes "plan?userId=3" as type 1. With no top
        // activity, nothing is routed and nothing is reported.
        String ltType = uri.getQueryParameter("ltType");
        String ltPath = uri.getQueryParameter("ltPath");
        String encodePath = Uri.decode(ltPath);
        Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (activity != null) {
            int type = StringUtils.parseIntByString(ltType);
            switch (type) {
                case 3: {
                    dealWebViewRouter(ltPath);
                    break;
                }
                case 2:
                case 4:
                case 5: {
                    promotionRouterJump(activity, ltType, encodePath);
                    break;
                }

                case 1: {
                    promotionRouterJump(AppManager.getAppManager().getTopActiveActivity(), String.valueOf(1), encodePath);
                    break;
                }
                // An unknown or missing ltType hands the whole pending link in
                // AppConfig.EXTRA_ROUTER_URL to UrlRouter, not browseUrl.
                default: {
                    new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(AppConfig.EXTRA_ROUTER_URL);
                    break;
                }
            }
        }
    }

    /**
     * 判断是否为浏览器跳转
     *
     * @return
     */
    public static boolean isFromBrowser(String aUrl) {
        // True when the text contains the app's own deep-link scheme and host anywhere; empty or
        // null text is false.
        if (!TextUtils.isEmpty(aUrl) && aUrl.contains("coachapp://coach.example")) {
            return true;
        }
        return false;
    }

    public static boolean isFromBrowserAndToUni(String aUrl) {
        // Reads the still-encoded query and decides on the first ltType pair: true only when its
        // value parses to 5. For example, "?ltType=5&ltPath=x" is true. A query without ltType, or
        // a link without a query, is false.
        Uri uri = Uri.parse(aUrl);
        String params = uri.getEncodedQuery();//编码之后的参数
        if (params != null) {
            String[] args = params.split("&");
            for (String arg : args) {
                String[] keyValue = arg.split("=");
                if (keyValue.length == 2 && keyValue[0].equals("ltType")) {
                    return StringUtils.parseIntByString(keyValue[1]) == 5;
                }
            }
        }
        return false;
    }

    public static void toPTCommentActivity(Activity activity, String userId, String roomId) {
        // Builds the uni path with userId and roomId unencoded and routes it as type 5 with that
        // userId.
        AppNavigator.promotionRouterJump(activity, String.valueOf(5),
                "/pages/pt-class-finish/pt-class-finish?userId=" + userId + "&roomId=" + roomId, "", userId);
    }

    /**
     * @param path 内链
     */
    public static void toMogulMiniPage(Activity activity, String path) {
        // Type 2, so dealWithMiniPath adds i and shareId from the cached coach user id.
        AppNavigator.promotionRouterJump(activity, String.valueOf(2)
                , path);
    }


    public static void toBasicInfoMation(Activity activity, String jumpStatus,
                                         String coachId) {
        // Uri.Builder percent-encodes each appended value, so special characters in the arguments
        // cannot split the query. The result is a relative path routed as a uni page.
        Uri.Builder uriBuilder = Uri.parse("pages/coach-entry-info/basicInformation").buildUpon();
        uriBuilder.appendQueryParameter("pageType", jumpStatus);
        uriBuilder.appendQueryParameter("jumpType", coachId);
        Uri aNewUri = uriBuilder.build();
        String path = aNewUri.toString();
        AppNavigator.promotionRouterJump(activity, String.valueOf(5), path);
    }

    public static void toOfflineCustomerDetail(Activity activity,
                                               String userAppId,
                                               String isUniStart) {
        Uri.Builder uriBuilder = Uri.parse("pages/offline-member/addOfflineMemeber").buildUpon();
        uriBuilder.appendQueryParameter("userAppId", userAppId);
        // isUniStart is appended only when non-empty.
        if (!TextUtils.isEmpty(isUniStart)) {
            uriBuilder.appendQueryParameter("isUniStart", isUniStart);
        }

        Uri aNewUri = uriBuilder.build();
        String path = aNewUri.toString();
        AppNavigator.promotionRouterJump(activity, String.valueOf(5), path);
    }

    public static void toSaleRecordDetail(Activity activity,
                                          String mUserId, String mCourseId) {
        Uri.Builder uriBuilder = Uri.parse("pages/offline-member/addSaleCourse").buildUpon();
        // courseId is optional and comes before userAppId when present, as in
        // "pages/offline-member/addSaleCourse?courseId=4&userAppId=9".
        if (StringUtils.isNotNullOrZeroLenght(mCourseId)) {
            uriBuilder.appendQueryParameter("courseId", mCourseId);
        }
        uriBuilder.appendQueryParameter("userAppId", mUserId);

        Uri aNewUri = uriBuilder.build();
        String path = aNewUri.toString();
        AppNavigator.promotionRouterJump(activity, String.valueOf(5), path);
    }

    /**
     * @param webpUrl   图片地址
     * @param imageView 所要显示的ImageView
     * @param listener  播放一次结束后的回调
     */
    public static void loadOneTimeGif(Context context, Object webpUrl, final ImageView imageView,
                                      final GifPlayListener listener) {
        // Loads the image through Glide as a GIF. Once it is ready, the GIF is limited to one loop
        // and the listener is scheduled after one full play. Frame delays are read by reflection
        // along GifDrawable.state, GifState.frameLoader and GifFrameLoader.gifDecoder, then
        // GifDecoder.getDelay for each frame.
        Glide.with(context)
                .asGif()
                .load(webpUrl)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling for the
                        // target; the listener is not called.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource,
                                                   Object model,
                                                   Target<GifDrawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // If any reflective lookup fails before setLoopCount, the loop count is
                        // left unchanged and the listener is never scheduled. Failures are only
                        // printed.
                        try {
                            //获取当前result中的GifState，通过反射拿到当前GifFrameLoader，再继续获取内部的GifDecoder
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);
                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                            //获取播放一次gif所需要的时长
                            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelayMethod.setAccessible(true);

                            // Frames of 100, 100 and 200 ms give a duration of 400, so
                            // gifPlayComplete runs 400 ms after this callback, timed from
                            // readiness rather than from the first drawn frame.
                            resource.setLoopCount(1);
                            int duration = 0;

                            for (int i = 0, n = resource.getFrameCount(); i < n; i++) {
                                duration += (int) getDelayMethod.invoke(gifDecoder, i);
                            }

                            if (listener != null) {
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.gifPlayComplete();
                                    }
                                }, duration);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // false lets Glide still put the drawable into the ImageView and start it.
                        return false;
                    }
                })
                .into(imageView);

    }


    /**
     * 进行安全拼接字符串
     *
     * @return
     */
    public static String getStrWithEmpty(String text) {
        // Empty-text placeholders: "-" here, a Chinese "none yet" label in getStrWithEmpty2, "--"
        // in getStrWithEmpty3 and "" in getStrWithEmpty4; null counts as empty.
        if (TextUtils.isEmpty(text)) {
            return "-";
        } else {
            return text;
        }
    }

    public static String getStrWithEmpty2(String text) {
        if (TextUtils.isEmpty(text)) {
            return "暂无";
        } else {
            return text;
        }
    }

    public static String getStrWithEmpty3(String text) {
        if (TextUtils.isEmpty(text)) {
            return "--";
        } else {
            return text;
        }
    }

    public static String getStrWithEmpty4(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    public static String getStrNumWithEmpty5(String text) {
        // Non-empty text must parse as a double, or Double.parseDouble throws
        // NumberFormatException. Any value equal to zero, such as "0", "0.00" or "-0", shows "-
        // -".
        if (TextUtils.isEmpty(text) || Double.parseDouble(text) == 0) {
            return "- -";
        } else {
            return text;
        }
    }

    /**
     * 开户个推权限
     */
    public static void jumpToOpenPushPer(Activity activity) {
        // Opens the app's notification settings, setting both the package extra read by newer
        // platforms and the app_package/app_uid pair read by older ones. If starting throws, for
        // example because no screen handles the action, the app details page opens instead; that
        // second start is not wrapped.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * Called once by loadOneTimeGif after the summed frame delays, through the ImageView's
     * postDelayed.
     */
    public interface GifPlayListener {
        void gifPlayComplete();
    }

    /**
     * 是否悬浮窗口权限
     *
     * @return true 有  false 没有悬浮窗权限
     */
    public static boolean ifops(Context context) {
        // On Android 6.0 and later the answer is Settings.canDrawOverlays. From 4.4 to 5.1,
        // AppOpsManager.checkOp is called through reflection and compared with MODE_ALLOWED; a
        // missing service reports true and any reflective failure reports false. Earlier versions
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            AppOpsManager manager = (AppOpsManager) context.getSystemService("appops");
            if (manager == null) {
                return true;
            }
            try {
                Class<Context> contextClass = Context.class;
                Field appOpsServiceField = contextClass.getDeclaredField("APP_OPS_SERVICE");
                appOpsServiceField.setAccessible(true);
                Object appOpsService = appOpsServiceField.get(contextClass);
                if (!(appOpsService instanceof String)) {
                    return false;
                }
                String opPackageName = (String) appOpsService;
                Method getSystemService = contextClass.getMethod("getSystemService", String.class);
                Object appOpsInstance = getSystemService.invoke(context, opPackageName);
                Class<?> opsManagerClass = Class.forName("android.app.AppOpsManager");
                Field modeAllowed = opsManagerClass.getDeclaredField("MODE_ALLOWED");
                modeAllowed.setAccessible(true);
                Method checkOp = opsManagerClass.getMethod("checkOp", int.class, int.class, String.class);
                // Binder.getCallingUid returns the app's own uid when not handling an incoming
                // binder call, so the check is made for this app.
                Object result = checkOp.invoke(appOpsInstance, 24, Binder.getCallingUid(), context.getPackageName());
                return (int) result == modeAllowed.getInt(opsManagerClass);
            } catch (Exception e) {
            }
            return false;
        }
        return true;
    }

    public static <T> List<T> deepCopy(List<T> src) {
        // Deep copy made by serializing the list and reading it back, so the list and every
        // element must be Serializable. On any failure it returns a new ArrayList holding the same
        // element references, which is a shallow copy.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<>(src);
        }
    }

    public static <T extends Comparable<T>> boolean compare(List<T> dst, List<T> src) {
        // Order-insensitive equality: true when both lists hold the same elements the same number
        // of times. [3,1,2] and [1,2,3] give true; [1,1,2] and [1,2,2] give false. A null list or
        // different sizes give false. Copies are sorted so the inputs stay untouched, and a null
        // element makes the sort throw.
        if (dst == null || src == null) {
            return false;
        }

        if (dst.size() != src.size()) {
            return false;
        }

        dst = new ArrayList<>(dst);
        src = new ArrayList<>(src);
        Collections.sort(dst);
        Collections.sort(src);
        for (int i = 0; i < dst.size(); i++) {
            if (!(dst.get(i).equals(src.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取屏幕宽高.
     *
     * @param context the context
     * @return 宽、高
     */
    public static int[] getScreenW_H(Context context) {
        // Returns {width, height} in pixels of the default display, as reported by WindowManager.
        int screen_W, screen_H;
        int[] screenW_H = new int[2];

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screen_W = mWm.getDefaultDisplay().getWidth();
        screen_H = mWm.getDefaultDisplay().getHeight();
        screenW_H[0] = screen_W;
        screenW_H[1] = screen_H;
        return screenW_H;
    }

    /**
     * 将dp转换成px值
     *
     * @param dp the dp
     * @return px
     */
    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than a Context's, and rounds half up. At density
        // 2.75, 10 dp is 27.5 + 0.5 = 28 px.
        return (int) (dp
                * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // Returns null when the content resolver cannot read the URI, so callers must check.
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩头像图片并写入缓存文件
     *
     * @return 缓存文件的 Uri，读取失败返回 null
     */
    public static Uri compressHeadImage(Context context, Uri uri) {
        // Scales the image so its longer side becomes 400 px (smaller images are enlarged),
        // JPEG-compresses it under about 1 MB and writes it to a cache file. Returns null if
        // reading or writing fails.
        Bitmap source = getBitmapFromUri(context, uri);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float targetSize = 400;
        float scaleWidth = targetSize / width;
        float scaleHeight = targetSize / height;
        Matrix matrix = new Matrix();
        // Taking the smaller factor fits the longer side: 1600×800 gives 0.25 and 0.5, so 0.25 is
        // applied and the result is 400×200.
        if (scaleWidth > scaleHeight) {
            matrix.postScale(scaleHeight, scaleHeight);
        } else {
            matrix.postScale(scaleWidth, scaleWidth);
        }
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        // Qualities tried in order: 100 (before the loop and again on its first pass), then 90
        // down to 10, then 1, after which the loop stops even if the output is still too large.
        // Integer division in the size test lets up to 1,049,599 bytes pass.
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, byteOut);
        //逐步降低质量，直到不超过 1MB
        while (byteOut.toByteArray().length / 1024 > 1024) {
            byteOut.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, byteOut);
            if (quality == 1) {
                break;
            }
            quality -= 10;
            if (quality <= 0) {
                quality = 1;
            }
        }
        // Uses the same name in the cache save folder on every call, so each call replaces the
        // previous file; the bytes written are JPEG.
        File file = new File(getCachePath() + "tempFile.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                fileOut.write(byteOut.toByteArray());
                fileOut.flush();
            } finally {
                fileOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Both bitmaps are recycled on the failure path and on the success path, so neither
            // may be used after this method returns.
            source.recycle();
            scaled.recycle();
            return null;
        }
        source.recycle();
        scaled.recycle();
        return Uri.fromFile(file);
    }

    /**
     * Creates the folder and any missing parents when absent, and returns the File either way.
     */
    private static File createDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCacheFile(String fileName) {
        // File drops the trailing "/" of getCachePath when turned back into text, so adding
        // File.separator gives exactly one separator before the name.
        String path = createDirs(getCachePath()) + File.separator + fileName;
        return new File(path);
    }

    public static String getCachePath() {
        // Ends in "save/" so callers such as compressHeadImage can append a file name directly.
        return LantedorApplication.sAppContext.getCacheDir().getAbsolutePath() + File.separator + "save/";
    }


    public static List<ListContentResponse.ListContentDTO> getSaveListContent() {
        // Reads the JSON list that saveListContent stores under "listContent". Gson returns null
        // for missing or empty JSON, so callers may get null rather than an empty list.
        Gson gson = new Gson();
        Type type = new TypeToken<List<ListContentResponse.ListContentDTO>>() {
        }.getType();
        return gson.fromJson(MmkvManager.getInstance().getString("listContent"), type);
    }

    public static ListContentResponse.ListContentDTO getContentBean(String action, List<ListContentResponse.ListContentDTO> listContent) {
        // Matches the route text exactly and keeps scanning, so with duplicate routes the last
        // match wins. A null action matches items whose route is null. A list that fails the
        // non-empty check gives null.
        ListContentResponse.ListContentDTO aContent = null;
        if (StringUtils.isNotNullOrZeroSize(listContent)) {
            for (ListContentResponse.ListContentDTO item : listContent) {
                if (TextUtils.equals(action, item.getRoute())) {
                    aContent = item;
                }
            }
        }
        return aContent;
    }

    public static void saveListContent(List<ListContentResponse.ListContentDTO> content) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(content);
        MmkvManager.getInstance().setString("listContent", jsonString);
    }

    public static void showOrHideContent(TextView aContTv, View aContentMoreLin, int maxLines) {
        // Shows the "more" view when the text has more than maxLines lines or its last line is
        // ellipsized, and hides it otherwise. Before layout, getLayout is null, so the same check
        // is deferred to the next pre-draw pass.
        Layout layout = aContTv.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > maxLines) {
                aContentMoreLin.setVisibility(View.VISIBLE);
            } else {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    aContentMoreLin.setVisibility(View.VISIBLE);
                } else {
                    aContentMoreLin.setVisibility(View.GONE);
                }
            }
        } else {
            final ViewTreeObserver vto = aContTv.getViewTreeObserver();
            if (vto.isAlive()) {
                // One-shot listener: it removes itself through the view's current observer,
                // because the captured observer can become dead. Returning true lets the frame
                // draw. If the layout is still null at that pass, visibility is left unchanged and
                // the listener is already gone.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        Layout layout = aContTv.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > maxLines) {
                                aContentMoreLin.setVisibility(View.VISIBLE);
                            } else {
                                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    aContentMoreLin.setVisibility(View.VISIBLE);
                                } else {
                                    aContentMoreLin.setVisibility(View.GONE);
                                }
                            }
                        }
                        try {
                            ViewTreeObserver obs = aContTv.getViewTreeObserver();
                            obs.removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        }
    }

    public static List<BodyPartScoreBean> getBodyPartScoreList(String xinfei, String shangzhi, String renzhi,
                                                               String shangzhi1, String xiongzui, String shangzhi2,
                                                               String shangzhi3, String xiazhi, String xiazhi1,
                                                               String qugan) {
        // Adds one row per non-empty score in a fixed order that differs from the parameter order:
        // xinfei, renzhi, xiongzui, qugan, shangzhi, shangzhi1, shangzhi2, shangzhi3, xiazhi1,
        // xiazhi. These use name strings type1, 3, 5, 10, 2, 4, 6, 7, 9 and 8, and several rows
        // share an icon. Null or empty scores are skipped, so the list may be empty.
        List<BodyPartScoreBean> aList = new ArrayList<>();
        if (!TextUtils.isEmpty(xinfei)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(xinfei);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type1);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_xinfei);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(renzhi)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(renzhi);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type3);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_renzhi);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(xiongzui)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(xiongzui);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type5);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_xiongzui);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(qugan)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(qugan);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type10);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_qugan);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(shangzhi)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(shangzhi);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type2);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_shangzhi);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(shangzhi1)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(shangzhi1);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type4);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_shangzhi);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(shangzhi2)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(shangzhi2);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type6);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_shangzhi);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(shangzhi3)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(shangzhi3);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type7);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_xiazhi);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(xiazhi1)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(xiazhi1);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type9);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_xiazhi);
            aList.add(bodyPartScoreBean);
        }

        if (!TextUtils.isEmpty(xiazhi)) {
            BodyPartScoreBean bodyPartScoreBean = new BodyPartScoreBean();
            bodyPartScoreBean.setBodyPartScore(xiazhi);
            bodyPartScoreBean.setBodyPartNameRecourse(R.string.physical_report_body_part_type8);
            bodyPartScoreBean.setBodyPartPicRecourse(R.mipmap.icon_body_part_xiazhi);
            aList.add(bodyPartScoreBean);
        }
        return aList;
    }

    public static String getSpCacheByKey(String aKey) {
        // Reads through SpUtils with the application context; null becomes "" and anything else
        // its toString, so the result is never null.
        Object object = SpUtils.getObject(LantedorApplication.sAppContext, aKey);
        String content = "";
        if (object == null) {
            content = "";
        } else {
            content = object.toString();
        }
        return content;
    }

    public static void toNoteDetailActivity(Context aActiivty, String articleId){
        // Adds no new-task flag, so the context should be an Activity.
        Intent intent = new Intent(aActiivty, NoteDetailActivity.class);
        intent.putExtra("articleId",articleId);
        aActiivty.startActivity(intent);
    }

    /**
     * 跳转到店铺数据
     * @param aActiivty
     * @param uniUserId
     */
    public static void toStoreData(Context aActiivty, String uniUserId){
        // Opens the web view with an empty title. The URL is AppConfig.LANTEDOR_H5_HOST followed
        // by the datacenter path and uniUserId, and it does not go through dealWithH5Path, so no
        // source=app is added.
        AppNavigator.toWebViewActivity(aActiivty,"",AppConfig.LANTEDOR_H5_HOST+"datacenter?userId="+uniUserId);

    }

    public static String getGenderName(String aSex) {
        // "1" and "2" map to the Chinese labels for male and female, empty or null gives "-", and
        // any other value gives the Chinese label for unknown.
        if (TextUtils.isEmpty(aSex)) {
            return "-";
        }
        if (TextUtils.equals("1", aSex)) {
            return "男";
        } else if (TextUtils.equals("2", aSex)) {
            return "女";
        } else {
            return "未知";
        }
    }
}
