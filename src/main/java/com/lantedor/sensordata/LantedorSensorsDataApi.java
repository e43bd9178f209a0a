/*
 * Wraps the SensorsDataAPI analytics SDK in one process-wide object. initSensorsDataSDK configures
 * and starts the SDK. trackPublicProperties stores platform, line, product-line and channel values
 * in fields and registers them as super properties. Most track methods build a JSONObject of event
 * properties, send it under a fixed event name and flush straight away. Login state is kept both
 * in mIsLogin and in the is_login super property, and registerIsLogin updates the two together.
 * getSensorAllParams and getSensorReportParams rebuild the stored fields and the SDK identifiers
 * as nested maps. Calling trackPublicProperties after trackLogin or registerMembershipMsg
 * overwrites the login and membership properties those calls set.
 */
package com.lantedor.sensordata;

import android.content.Context;
import android.text.TextUtils;

import com.common.business.manager.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LantedorSensorsDataApi {
    private static final String TAG = LantedorSensorsDataApi.class.getSimpleName();


    /**
     * Written only by trackPublicProperties and null until then. It is read both when building the
     * super-property JSON and by the map helpers.
     */
    private String mPlatformType;

    /**
     * Written only by trackPublicProperties and null until then. The same key name is also put
     * directly on the JGQClick event by trackJGQClick.
     */
    private String mLine;


    /**
     * Holds the same list reference that was passed to trackPublicProperties, with no copy made
     * here, so later changes by the caller show up in the map helpers. It may be null until
     * getPublicPropertiesJson replaces null with an empty list.
     */
    private List<String> mProductLine;

    /**
     * Set by both trackPublicProperties and trackAppInstall, and whichever ran last decides the
     * value. The super property is re-registered only by trackPublicProperties, so a later
     * trackAppInstall changes this field without touching the registered channel.
     */
    private String mChannel;

    /**
     * Starts false and is changed only through registerIsLogin, which trackLogin, trackLogout and
     * trackPublicProperties all call. It mirrors the is_login super property, so it can be read
     * without asking the SDK.
     */
    private boolean mIsLogin = false;

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM runs its static
     * initializer once. Every caller therefore shares one instance without explicit locking, and
     * nothing is constructed until first use.
     */
    private static class InstanceHolder {
        private static final LantedorSensorsDataApi INSTANCE = new LantedorSensorsDataApi();
    }

    public static LantedorSensorsDataApi getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 获取公共参数
     */
    private Map<String, Object> getSensorPublicParams() {
        // Builds a new map from the fields on each call. Unlike getPublicPropertiesJson, it
        // includes is_login. product_line is the raw List, or null, rather than a JSONArray. Super
        // properties registered elsewhere, such as screen and membership values, are not part of
        // this map.
        Map<String, Object> data = new HashMap<>();
        data.put("platform_type", getPlatformType());
        data.put("line", getLine());
        data.put("product_line", getProductLineList());
        data.put("channel", getChannel());
        data.put("is_login", getIsLogin());
        return data;
    }

    /**
     * Switches SDK logging at runtime on the shared instance, separately from the enableLog flag
     * set on the options during initSensorsDataSDK.
     */
    public void enableLog(boolean isDebug) {
        SensorsDataAPI.sharedInstance().enableLog(isDebug);
    }


    /**
     * 获取神策匿名ID
     */
    public String getAnonymousId() {
        // Read from the SDK on every call rather than cached in this class.
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    public String getChannel() {
        return mChannel;
    }


    /**
     * 获取神策唯一ID
     */
    public String getDistinctId() {
        // Read from the SDK on every call rather than cached, so it reflects the identity the SDK
        // holds at that moment, including after login or logout.
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    public boolean getIsLogin() {
        return mIsLogin;
    }

    public String getLine() {
        return mLine;
    }


    public String getPlatformType() {
        return mPlatformType;
    }


    public List<String> getProductLineList() {
        return mProductLine;
    }

    /**
     * Produces the JSON that trackPublicProperties registers as super properties. It sets
     * platform_type, line, product_line and channel, but not is_login, which registerIsLogin
     * registers separately. It has a side effect: a null mProductLine is replaced by an empty
     * list, so afterwards getProductLineList returns an empty list instead of null.
     */
    public JSONObject getPublicPropertiesJson() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("platform_type", getPlatformType());
        properties.put("line", getLine());
        JSONArray jsonArray = new JSONArray();
        // Without this guard the for-each loop below would throw a NullPointerException when
        // trackPublicProperties was given a null category. With it, product_line is registered as
        // an empty array, [].
        if (mProductLine == null) {
            mProductLine = new ArrayList<>();
        }
        // Copies the entries into the array in list order, so ["a", "b"] becomes the JSON array
        // ["a","b"].
        for (String productLine : mProductLine) {
            jsonArray.put(productLine);
        }
        properties.put("product_line", jsonArray);
        properties.put("channel", getChannel());
        return properties;
    }

    /**
     * 获取神策相关字段
     */
    public Map<String, Object> getSensorAllParams() {
        // Returns a two-level map of the form {"sensors": {"distinctId", "anonymousId",
        // "superProps": {…}}}. The identifiers come live from the SDK; the superProps values come
        // from this class's fields.
        Map<String, Object> all = new HashMap<>();
        Map<String, Object> sensors = new HashMap<>();
        sensors.put("distinctId", getDistinctId());
        sensors.put("anonymousId", getAnonymousId());
        Map<String, Object> params = getSensorPublicParams();

        // superProps is rebuilt from the stored fields, not read back from the SDK. Values
        // registered only with the SDK, such as screen size and membership flags, are therefore
        // absent from it.
        sensors.put("superProps", params);

        all.put("sensors", sensors);
        return all;
    }

    /**
     * 获取神策相关字段及事件属性
     */
    public Map<String, Object> getSensorReportParams() {
        // Same structure as getSensorAllParams, plus an eventProps map under the same "sensors"
        // key.
        Map<String, Object> all = new HashMap<>();
        Map<String, Object> sensors = new HashMap<>();

        sensors.put("distinctId", getDistinctId());
        sensors.put("anonymousId", getAnonymousId());
        Map<String, Object> params = getSensorPublicParams();

        sensors.put("superProps", params);

        Map<String, Object> eventProps = new HashMap<>();
        // A fixed literal. Every map returned by this method carries "device" = "TV", whatever
        // fields are set.
        eventProps.put("device", "TV");

        sensors.put("eventProps", eventProps);

        all.put("sensors", sensors);
        return all;
    }

    /**
     * 神策初始化
     */
    public void initSensorsDataSDK(Context context, boolean isDebug) {
        // The isDebug flag chooses which of the two endpoint URLs receives the events: debug
        // builds use the first, all others the second.
        final String url = isDebug ? "https://datasink.example/sa?project=littatest"
                : "https://datasink.example/sa?project=littapro";
        // The URL given to the options decides where events are sent. The auto-track value is
        // passed to the SDK unchanged, and option-level logging follows isDebug.
        SAConfigOptions options = new SAConfigOptions(url);
        options.setAutoTrackEventType(15).enableLog(isDebug);
        //是否追踪 App Crash
        options.enableTrackAppCrash();
        //开启点击图
        options.enableHeatMap(true);
        // Batch size 50 and interval 10000 are the starting upload settings. setFlushBulkSize and
        // setFlushInterval can change them later, and the explicit flush calls in the track
        // methods push events out sooner than these settings alone would.
        options.setFlushBulkSize(50);
        options.setFlushInterval(10000);
        //开启可视化全埋点
        options.enableVisualizedAutoTrack(true);
        //开启神策 SDK 初始化
        SensorsDataAPI.startWithConfigOptions(context, options);
        // Called on the instance just started on the line above. Every other method here also goes
        // through SensorsDataAPI.sharedInstance(), so this initialization must run before they are
        // used.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    /**
     * templateId is recorded under the template_name key. The track and flush calls sit outside
     * the try block, so if a put threw, the event would still be sent with the properties set up
     * to that point.
     */
    public void posterShow(String coachName, String templateId) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("template_name", templateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_poster_template";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Registers the values as super properties, so they are attached to every event tracked
     * afterwards.
     */
    public void registerActualScreenInfo(float density, int width, int height) {
        try {
            JSONObject pro = new JSONObject();
            // put(String, double) throws JSONException for NaN or infinite values. Because
            // registration sits inside the same try block, a density of NaN would skip
            // registration for all three values.
            pro.put("screen_density", density);//屏幕密度
            pro.put("actual_screen_width", width);//屏幕真实宽度
            pro.put("actual_screen_height", height);//屏幕真实高度
            SensorsDataAPI.sharedInstance().registerSuperProperties(pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is assigned before the JSON is built, so mIsLogin and getSensorPublicParams
     * reflect the new state even if the SDK call below does not run.
     */
    public void registerIsLogin(boolean isLogin) {
        try {
            mIsLogin = isLogin;
            JSONObject pro = new JSONObject();
            pro.put("is_login", mIsLogin);
            SensorsDataAPI.sharedInstance().registerSuperProperties(pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers four membership super properties together. Each call replaces all four keys, so
     * pass the current values of both memberships every time.
     */
    public void registerMembershipMsg(String ptIsMember, String tcIsMember, String ptMembershipType, String tcMembershipType) {
        try {
            JSONObject pro = new JSONObject();
            // A flag is true only when the string parses as "true" in any case. For example,
            // "TRUE" gives true, while "yes", "1", "" and null all give false.
            pro.put("is_pt_membership", !TextUtils.isEmpty(ptIsMember) && Boolean.parseBoolean(ptIsMember));
            pro.put("is_tc_membership", !TextUtils.isEmpty(tcIsMember) && Boolean.parseBoolean(tcIsMember));
            // The type strings are stored unchanged. trackPublicProperties seeds them with "" and
            // both flags false.
            pro.put("pt_membership_type", ptMembershipType);
            pro.put("tc_membership_type", tcMembershipType);
            SensorsDataAPI.sharedInstance().registerSuperProperties(pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides at runtime the batch size of 50 set in initSensorsDataSDK.
     */
    public void setFlushBulkSize(int flushBulkSize) {
        SensorsDataAPI.sharedInstance().setFlushBulkSize(flushBulkSize);
    }

    /**
     * Overrides at runtime the interval of 10000 set in initSensorsDataSDK.
     */
    public void setFlushInterval(int interval) {
        SensorsDataAPI.sharedInstance().setFlushInterval(interval);
    }


    /**
     * templateId is sent as a number under template_id, and savePurpose is sent under save_type.
     */
    public void trackAcquireCustomerVideoSaveClick(String coachName, String courseName, int templateId, String savePurpose) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("course_name", courseName);
            pro.put("template_id", templateId);
            pro.put("save_type", savePurpose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_video_save";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * code and msg use the same keys as trackPlayerError and trackWebError, so only the event name
     * tells these error sources apart.
     */
    public void trackApiError(int code, String msg) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("code", code);
            pro.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "ApiError";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The channel is stored before the try block, so it is kept even if install tracking fails.
     * Catching Exception, not just JSONException, also absorbs anything the SDK's trackAppInstall
     * throws. Unlike most track methods here, this one does not flush.
     */
    public void trackAppInstall(String channel) {
        mChannel = channel;
        try {
            JSONObject pro = new JSONObject();
            pro.put("DownloadChannel", mChannel);
            SensorsDataAPI.sharedInstance().trackAppInstall(pro);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the event name AppViewClick with trackAppViewClick and trackClickMineElement, but
     * sends no page_title. Clicks from this path can be told apart only by that missing key.
     */
    public void trackAppTabClick(String name) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("element_name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "AppViewClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The general AppViewClick form, with the page title supplied by the caller.
     */
    public void trackAppViewClick(String pageTitle, String elementName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("page_title", pageTitle);
            pro.put("element_name", elementName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "AppViewClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The banner name is sent under the plain key name, which several other events also use.
     */
    public void trackBannerClick(String name) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "BannerClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends an empty property object, so the event carries only the registered super properties.
     */
    public void trackClickBaseSettleinf() {
        JSONObject pro = new JSONObject();
        String eventName = "Click_base_settleInf";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The copied text is sent under the rhetoric key, and the phone number under phone_number.
     */
    public void trackClickCopyMarketingShareContent(String cardName, String coachName, String coachPhone, String copyText) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("card_name", cardName);
            pro.put("coach_name", coachName);
            pro.put("phone_number", coachPhone);
            pro.put("rhetoric", copyText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_rhetoric_copy";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends no event properties; only super properties go with it.
     */
    public void trackClickCourseDirect() {
        JSONObject pro = new JSONObject();
        String eventName = "Click_course_direct";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The phone number is sent under the key phone_numbe, spelled exactly as shown. Keys are sent
     * verbatim, so changing the spelling would record a different property.
     */
    public void trackClickCourseShare(String coachName, String phone, String courseName, String shareType) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_numbe", phone);
            pro.put("course_name", courseName);
            pro.put("share_type", shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_course_share";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends no event properties of its own.
     */
    public void trackClickCourseTemplate() {
        JSONObject pro = new JSONObject();
        String eventName = "Click_course_template";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * dmCode is sent under dm_id. trackShowDmBuy uses the same key, so show and click events for
     * one code can be matched.
     */
    public void trackClickDmBuy(String dmCode) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("dm_id", dmCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_dm_buy";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The event name starts with a lowercase letter, unlike most names here. It is sent exactly as
     * written.
     */
    public void trackClickExperienceMembership(String coachName, String buttonName) {

        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "click_experience_membership";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();


    }

    /**
     * Uses the same three keys as trackShowGymGuide, so the show and click events line up property
     * for property.
     */
    public void trackClickGymGudie(String coachName, String phoneNumber, String taskName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
            pro.put("task_name", taskName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_gym_guide";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Records only the coach name. The related promotion variant below adds a status.
     */
    public void trackClickInspiritInvit(String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_inspirit_invite";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same shape as trackClickInspiritInvit, differing only in the event name.
     */
    public void trackClickInspiritPro(String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_inspirit_pro";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * status is passed through as a caller-supplied string, without checks.
     */
    public void trackClickInspiritPromotion(String coachName, String status) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_inspirit_promotion";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * popupName is recorded under popup_title, not popup_name, which is the key trackClickProPopup
     * uses.
     */
    public void trackClickIntroducePopup(String phoneNumber, String popupName, String buttonName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);
            pro.put("popup_title", popupName);
            pro.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_introduce_popup";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The five arguments are not stored in parameter order. downloadWay is put last, under
     * download_type, and cardTitle is stored as card_name.
     */
    public void trackClickMarketingPosterDownload(String postId, String cardTitle, String downloadWay, String coachName, String coachPhone) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("post_id", postId);
            pro.put("card_name", cardTitle);
            pro.put("coach_name", coachName);
            pro.put("phone_number", coachPhone);
            pro.put("download_type", downloadWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_poster_download";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same card_name, coach_name and phone_number keys as the poster download event, without
     * post_id or download_type.
     */
    public void trackClickMarketingTool(String cardTitle, String coachName, String coachPhone) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("card_name", cardTitle);
            pro.put("coach_name", coachName);
            pro.put("phone_number", coachPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_promotion_card";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends no event properties.
     */
    public void trackClickMembercardCreat() {
        JSONObject pro = new JSONObject();
        String eventName = "Click_membercard_create";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Fixes page_title to the literal "我的" and reuses the AppViewClick event name. Clicks on that
     * page can be told apart by the title alone.
     */
    public void trackClickMineElement(String elementName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("page_title", "我的");
            pro.put("element_name", elementName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "AppViewClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends no event properties.
     */
    public void trackClickNicknameSettleinf() {
        JSONObject pro = new JSONObject();
        String eventName = "Click_nickname_settleInf";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * title is stored under post_id, and the phone number under phone_numbe, spelled exactly as
     * shown.
     */
    public void trackClickPostCard(String coachName, String phoneNumber, String title) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_numbe", phoneNumber);
            pro.put("post_id", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_post_card";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same keys as trackClickPostCard, plus share_type.
     */
    public void trackClickPostShare(String coachName, String phoneNumber, String title, String shareType) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_numbe", phoneNumber);
            pro.put("post_id", title);
            pro.put("share_type", shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_post_share";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Uses popup_name, whereas trackClickIntroducePopup uses popup_title for a similar value.
     */
    public void trackClickProPopup(String coachName, String phoneNumber, String popupName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
            pro.put("popup_name", popupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_pro_popup";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The show counterpart, trackShowPromotionGuide, sends the same keys without button_name.
     */
    public void trackClickPromotionGuide(String coachName, String status, String buttonName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("status", status);
            pro.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_promotion_guide";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * templateId is sent under templat_name and title under promotion_type. trackClickUsedTemlate
     * also uses the templat_name spelling.
     */
    public void trackClickSavePoster(String coachName, String templateId, String title) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("templat_name", templateId);
            pro.put("promotion_type", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_poster_save";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Phone and coach name come from the current user rather than from arguments. If the user info
     * or its detail object is null, both keys are left out, but button_name is still sent.
     */
    public void trackClickScenesHomePromptTask(String buttonName) {
        JSONObject pro = new JSONObject();
        try {
            if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getUserInfoDetail() != null) {
                pro.put("phone_number", UserInfoManager.getInstance().getUserInfo().getPhone());
                pro.put("coach_name", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name());
            }
            pro.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_home_prompt";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same user lookup as trackClickScenesHomePromptTask. Without a loaded user, only box_name is
     * sent.
     */
    public void trackClickScenesPromotionBoxTask(String boxName) {
        JSONObject pro = new JSONObject();
        try {
            if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getUserInfoDetail() != null) {
                pro.put("phone_number", UserInfoManager.getInstance().getUserInfo().getPhone());
                pro.put("coach_name", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name());
            }
            pro.put("box_name", boxName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_promotion_box";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Delegates with an empty button_name, so the key is still present, with value "".
     */
    public void trackClickScenesTask(String phoneNumber, String taskName, boolean isCompleted) {
        trackClickScenesTask(phoneNumber, taskName, "", isCompleted);
    }


    /**
     * isCompleted becomes one of two fixed labels: true gives "已完成" and false gives "未完成".
     */
    public void trackClickScenesTask(String phoneNumber, String taskName, String buttonName, boolean isCompleted) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);
            pro.put("task_name", taskName);
            pro.put("button_name", buttonName);
            pro.put("task_status", isCompleted ? "已完成" : "未完成");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_Scenes_task";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Unlike the task event above, this one carries no task_status.
     */
    public void trackClickScenesTaskDetail(String phoneNumber, String taskName, String buttonName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);
            pro.put("task_name", taskName);
            pro.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_Scenes_task_detail";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * sourcePage is sent under button_name here, while trackShowSimpleSettleInf sends the same
     * argument under source.
     */
    public void trackClickSimpleSettleInf(String phoneNumber, String sourcePage) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);
            pro.put("button_name", sourcePage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_simple_settleInf";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Mirrors trackShowStartGym key for key.
     */
    public void trackClickStartGym(String coachName, String phoneNumber) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_start_gym";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The click form of the system task event. trackShowSystemTask sends identical keys.
     */
    public void trackClickSystemTask(String systaskType, String coachName, String phoneNumber) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("systask_type", systaskType);
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_system_task";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Adds click_button to the five keys of trackShowSystemTaskDetail. The event name ends in
     * detial, spelled exactly as shown.
     */
    public void trackClickSystemTaskDetail(String systaskType, String coachName, String phoneNumber, String memberName, String problem, String clickButton) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("systask_type", systaskType);
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
            pro.put("member_name", memberName);
            pro.put("problem", problem);
            pro.put("click_button", clickButton);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_system_task_detial";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * templateName is sent under templat_name.
     */
    public void trackClickUsedTemlate(String coachName, String templateName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("templat_name", templateName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Click_template_used";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * All numeric arguments are sent as JSON numbers. coach_id is added only when non-empty: "" or
     * null omits the key, while "12" sends "12".
     */
    public void trackCourseEnter(String categoryId, int courseId, String courseName, int popularity, String studyLevel, int calories, int duration, String coachId) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("category", categoryId);
            pro.put("course_id", courseId);
            pro.put("course_name", courseName);
            pro.put("course_popularity", popularity);
            pro.put("level", studyLevel);
            pro.put("calories", calories);
            pro.put("duration", duration);
            if (!TextUtils.isEmpty(coachId))
                pro.put("coach_id", coachId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "CourseEnter";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The memory figures are sent as given, with no unit conversion in this method. freeMemory
     * goes under availabl_memory, spelled exactly as shown.
     */
    public void trackDeviceInfo(int totalMemory, int freeMemory, int limitMemory, boolean hasLowMemory) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("memory_size", totalMemory);
            pro.put("availabl_memory", freeMemory);
            pro.put("limit_memory", limitMemory);
            pro.put("is_low_memory_run", hasLowMemory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "DeviceInfo";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Puts a fixed "line" value on this event. It uses the same key as the line super property
     * registered by trackPublicProperties.
     */
    public void trackJGQClick(String jgqId, String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("line", "Lantedor 商家端");
            pro.put("name", jgqId);
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "JGQClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * slug is recorded under room_id, alongside the shared code and msg error keys.
     */
    public void trackLiveServiceError(int code, String errorMsg, String slug, String type) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("code", code);
            pro.put("msg", errorMsg);
            pro.put("room_id", slug);
            pro.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "LiveServiceError";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Identifies the user to the SDK first, then sets mIsLogin and the is_login super property to
     * true. No event is flushed here.
     */
    public void trackLogin(String loginId) {

        SensorsDataAPI.sharedInstance().login(loginId);
        registerIsLogin(true);

    }

    /**
     * Clears the login flag and super property before telling the SDK to log out, which is the
     * reverse of trackLogin's order.
     */
    public void trackLogout() {

        registerIsLogin(false);
        SensorsDataAPI.sharedInstance().logout();

    }

    /**
     * Only the coach name is attached.
     */
    public void trackMessageClick(String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "MessageClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same code and msg keys as trackApiError.
     */
    public void trackPlayerError(int code, String errorMsg) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("code", code);
            pro.put("msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "PlayerError";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }
   /**
    * Delegates with an empty coach name, so coach_name is sent as "".
    */
   public void trackPopupClick(String name, boolean isSuccess) {
        trackPopupClick(name, isSuccess, "");
    }

    /**
     * isSuccess is sent as a JSON boolean under is_success.
     */
    public void trackPopupClick(String name, boolean isSuccess, String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("name", name);
            pro.put("is_success", isSuccess);
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "PopupClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }
    /**
     * Delegates with an empty coach name.
     */
    public void trackPopupView(String name) {
        trackPopupView(name, "");
    }

    public void trackPopupView(String name, String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("name", name);
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "PopupView";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends no event properties.
     */
    public void trackProductDetailPage() {
        JSONObject pro = new JSONObject();
        String eventName = "ProductDetailPage";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The four fields are assigned before registration, so the getters and map helpers see the new
     * values even if registration fails.
     */
    public void trackPublicProperties(String platformType, String line, List<String> category, String channel) {
        mPlatformType = platformType;
        mLine = line;
        mProductLine = category;
        mChannel = channel;

        try {
            // getPublicPropertiesJson can also turn a null category into an empty list stored in
            // mProductLine.
            SensorsDataAPI.sharedInstance().registerSuperProperties(getPublicPropertiesJson());
            // Resets login to false and membership to false with empty types. Run this before
            // trackLogin and registerMembershipMsg, or it undoes them.
            registerIsLogin(false);
            registerMembershipMsg("false", "false", "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The course name is sent under the generic key name. VideoPlay below uses the same key.
     */
    public void trackSceneTaskVideoFinish(String coursename) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("name", coursename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "VideoFinish";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackSceneTaskVideoPlay(String coursename) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("name", coursename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "VideoPlay";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The show counterpart of trackClickDmBuy, using the same dm_id key.
     */
    public void trackShowDmBuy(String dmCode) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("dm_id", dmCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_dm_buy";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackShowGymGuide(String coachName, String phoneNumber, String taskName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
            pro.put("task_name", taskName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_gym_guide";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same user lookup as the click variant. Without a loaded user, only button_name is sent.
     */
    public void trackShowHomePromptTask(String buttonName) {
        JSONObject pro = new JSONObject();
        try {
            if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getUserInfoDetail() != null) {
                pro.put("phone_number", UserInfoManager.getInstance().getUserInfo().getPhone());
                pro.put("coach_name", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name());
            }
            pro.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_home_prompt";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same keys as trackClickProPopup.
     */
    public void trackShowProPopup(String coachName, String phoneNumber, String popupName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
            pro.put("popup_name", popupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_pro_popup";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The show counterpart of trackClickPromotionGuide, without button_name.
     */
    public void trackShowPromotionGuide(String coachName, String status) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_promotion_guide";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * If the user info or its detail is missing, phone and coach name are left out, as in the
     * click variant.
     */
    public void trackShowScenesPromotionBoxTask(String boxName) {
        JSONObject pro = new JSONObject();
        try {
            if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getUserInfoDetail() != null) {
                pro.put("phone_number", UserInfoManager.getInstance().getUserInfo().getPhone());
                pro.put("coach_name", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name());
            }
            pro.put("box_name", boxName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_promotion_box";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Delegates with an empty button_name.
     */
    public void trackShowScenesTask(String phoneNumber, String taskName, boolean isCompleted) {
        trackShowScenesTask(phoneNumber, taskName, "", isCompleted);
    }

    /**
     * Same status labels as trackClickScenesTask: true gives "已完成" and false gives "未完成".
     */
    public void trackShowScenesTask(String phoneNumber, String taskName, String buttonName, boolean isCompleted) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);
            pro.put("task_name", taskName);
            pro.put("button_name", buttonName);
            pro.put("task_status", isCompleted ? "已完成" : "未完成");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_Scenes_task";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends no button_name, unlike its click counterpart.
     */
    public void trackShowScenesTaskDetail(String phoneNumber, String taskName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);
            pro.put("task_name", taskName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_Scenes_task_detail";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * sourcePage is sent under source.
     */
    public void trackShowSimpleSettleInf(String phoneNumber, String sourcePage) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("phone_number", phoneNumber);

            pro.put("source", sourcePage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_simple_settleInf";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackShowStartGym(String coachName, String phoneNumber) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_start_gym";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Same three keys as trackClickSystemTask.
     */
    public void trackShowSystemTask(String systaskType, String coachName, String phoneNumber) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("systask_type", systaskType);
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_system_task";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The event name ends in detial, matching the click variant's spelling.
     */
    public void trackShowSystemTaskDetail(String systaskType, String coachName, String phoneNumber, String memberName, String problem) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("systask_type", systaskType);
            pro.put("coach_name", coachName);
            pro.put("phone_number", phoneNumber);
            pro.put("member_name", memberName);
            pro.put("problem", problem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "Show_system_task_detial";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * elementName is sent under name, not element_name.
     */
    public void trackStoreDataClick(String coachName, String elementName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
            pro.put("name", elementName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "DataClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The event name is DataView, paired with DataClick above.
     */
    public void trackStoreDataShow(String coachName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", coachName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "DataView";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackTabVisit(String name) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "TabVisit";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * status is a free-form string from the caller.
     */
    public void trackTaskClick(String taskName, String status) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("task_name", taskName);
            pro.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "task_click";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * taskType is sent as a JSON number. For example, 3 is sent as 3.
     */
    public void trackTaskShow(String taskName, int taskType, String taskTypeName, String status) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("task_name", taskName);
            pro.put("task_type", taskType);
            pro.put("task_type_name", taskTypeName);
            pro.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "task_show";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * taskType + "" turns the number into a string, so 3 is sent as "3". The same task_show event
     * carries a numeric task_type from the four-argument overload and a string one from this
     * overload.
     */
    public void trackTaskShow(String taskName, int taskType, String status) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("task_name", taskName);
            pro.put("task_type", taskType + "");
            pro.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "task_show";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }
    /**
     * tabName is recorded under coach_name, appViewName under task_name, and isSuccess under
     * is_close, whatever the parameter names suggest.
     */
    public void trackTipsClick(String tabName, String appViewName, boolean isSuccess) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", tabName);
            pro.put("task_name", appViewName);
            pro.put("is_close", isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "TipsClick";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Uses the same key mapping as trackTipsClick, without is_close.
     */
    public void trackTipsShow(String tabName, String appViewName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("coach_name", tabName);
            pro.put("task_name", appViewName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "TipsShow";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Sends the caller's event name and JSONObject unchanged, so the caller decides the name and
     * every property.
     */
    public void trackUniEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackUniError(String errMsg) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("error_msg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "UniJumpError";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }





    /**
     * The argument, whatever its parameter name, is sent under jump_msg.
     */
    public void trackUniJump(String errMsg) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("jump_msg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "UniJump";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * page_title is fixed to the literal "uni路径". Only elementName varies.
     */
    public void trackUniPageView(String elementName) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("page_title", "uni路径");
            pro.put("element_name", elementName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "UniPage_View";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * resp is sent under code, the same key the other error events use.
     */
    public void trackWebError(int resp, String errorMsg) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("code", resp);
            pro.put("msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "WebError";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * state is sent under code and version under desc.
     */
    public void trackWechatLogin(int state, String version) {
        JSONObject pro = new JSONObject();
        try {
            pro.put("code", state);
            pro.put("desc", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "WechatLogin";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * coach_id and coach_name come from the current user and are left out when the user info or
     * its detail is null. The page, room and order values are sent either way.
     */
    public void trackXPlanScreenshotReport(String pageName, String roomNo, String orderId) {
        JSONObject pro = new JSONObject();
        try {
            if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getUserInfoDetail() != null) {
                pro.put("coach_id", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getCoach_id());
                pro.put("coach_name", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name());
            }
            pro.put("page_name", pageName);
            pro.put("room_id", roomNo);
            pro.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "CoachXPlanScreenshot";
        SensorsDataAPI.sharedInstance().track(eventName, pro);
        SensorsDataAPI.sharedInstance().flush();
    }
}
