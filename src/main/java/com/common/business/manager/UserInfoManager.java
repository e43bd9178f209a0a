/*
 * Caches the logged-in user's record and the WX user record in memory, each backed by an object in
 * app-config storage. A stored user record is what counts as being logged in. appContext must be
 * set before getInstance is called, because getInstance throws otherwise and the storage, cookie
 * and push calls all use that context. Saving a user, or calling init at start-up, copies the sso
 * token into preferences, the token reader and both cookie stores, and registers the phone and
 * user id with the push SDK. removeLoginData undoes the token, cookie and push-alias parts. A
 * separate JSON record tracks the app version the user last saw and whether they reached the home
 * screen. The first version ever entered and the last login time are kept in preferences.
 */
package com.common.business.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.config.BusinessConfig;
import com.common.business.model.UserEvents;
import com.common.business.ui.HttpCookieStore;
import com.common.business.ui.HttpCookies;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.renmera.net.reader.SsoTokenReader;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoManager {

    static final String TAG = "UserInfoManager";

    static final String KEY_USER_INFO = "com.renmera.user.login.info";
    static final String KEY_USER_INFO2 = "com.renmera.user.login.info";
    static final String KEY_WX_USER_INFO = "com.renmera.wx.user.login.info";
    static final String KEY_LAST_LOGIN_TIME = "com.renmera.login.time";
    static final String KEY_OLD_USER_NEW_VERSION = "com.renmera.login.user.version";


    /**
     * Loaded lazily from storage by getUserInfo. Null means no user is logged in.
     */
    private UserInfoBean mUserInfo = null;
    private WXUserInfoBean mWXUserInfo = null;

    static private UserInfoManager sInstance;

    /**
     * Set through appContext(Context) before any other use. getInstance refuses to create the
     * singleton while this is null.
     */
    private static Context appContext = null;
    /**
     * Kept only in memory and read back by getSourceId. No other method here uses it.
     */
    private static String s_soureId;

    public static void appContext(Context context) {
        appContext = context;
    }



    /**
     * Returns the value that setUserFirstVersion writes only while the key is empty, so it keeps
     * the first version recorded.
     */
    public static String getFirstVersion(){
        return SharedPreferencesManager.getInstance().getString("first_enter_version");
    }

    /**
     * Throws UnsupportedOperationException until appContext has been set. The nested check runs
     * under the same class lock, so only one instance is ever created.
     */
    public static UserInfoManager getInstance() {
        synchronized (UserInfoManager.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }
            if (null == UserInfoManager.sInstance) {
                synchronized (UserInfoManager.class) {
                    if (null == UserInfoManager.sInstance) {
                        UserInfoManager.sInstance = new UserInfoManager();
                    }
                }
            }
            return UserInfoManager.sInstance;
        }
    }

    public static String getSourceId() {
        return s_soureId;
    }

    public static void setSourceId(String stuTId) {
        s_soureId = stuTId;
    }

    public void init() {
        // Loading the stored user first is what lets initConfig see a logged-in user. Without this
        // step mUserInfo is still null and initConfig returns at once.
        getUserInfo();//这句非常重要
        initConfig();
    }

    private void initConfig() {
        if (mUserInfo == null) {
            return;
        }
        SharedPreferencesManager sharedPref = SharedPreferencesManager.getInstance();
        String ssoToken = mUserInfo.getSso_token();
        if (!TextUtils.isEmpty(ssoToken)) {
            sharedPref.setString("sso_token", ssoToken);
            SsoTokenReader.getInstance().setValue(ssoToken);
            LogUtils.i(TAG, "===================initConfig debugOnline = " +
                    BusinessConfig.debugOnline + " SdkConfig.isDebug() = " + com.renmera.sdk.common.config.AppConfig.isDebug() +
                    " debugOnline = " + BusinessConfig.debugOnline);
            // Debug builds that are not pointed at the live server get the cookie named
            // t_sso_token. All other builds get sso_token. In both cases the cookie is written to
            // both cookie stores for RENMERA_DOMAIN.
            if (com.renmera.sdk.common.config.AppConfig.isDebug() && !BusinessConfig.debugOnline) {
                HttpCookies.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "t_sso_token=" + ssoToken);
                HttpCookieStore.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "t_sso_token=" + ssoToken);
            } else {
                HttpCookies.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "sso_token=" + ssoToken);
                HttpCookieStore.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "sso_token=" + ssoToken);
            }
        }
        // Runs even when the token is empty, so phone, user id, push tag and push alias are
        // refreshed for every stored user.
        setOtherInfo(mUserInfo);
    }

    public void setUserFirstVersion(){
        // Writes only when nothing is stored yet. It prefers the version in the saved version
        // record and falls back to the installed full version string.
        if(TextUtils.isEmpty(getFirstVersion())){
            UserVesionInfo info = getUserVesionInfo();
            if(info!=null)
                SharedPreferencesManager.getInstance().setString("first_enter_version",info.version);
            else{
                String fullInfo = PackageUtils.getFullVersionInfo(appContext);
                SharedPreferencesManager.getInstance().setString("first_enter_version",fullInfo);
            }
        }
    }

    /**
     * 如果升级到新版本，已经进入首页，就会升级弹框弹出
     * @param isEnter  改版本进入首页和显示升级弹框
     */
    public void setUserEnter(boolean isEnter) {
        //1.刚升级到新版第一次进入首页,记录新的版本号并且设置为false
        String newVersion = PackageUtils.getFullVersionInfo(appContext);  //得到新版本号
        // The record is read and setUserFirstVersion runs before anything is saved, so both see
        // the previous record, or none, rather than the one built here.
        UserVesionInfo saveUserVesionInfo = getUserVesionInfo();
        setUserFirstVersion();  //记录首次进入的版本号
        //如果是从老用户的升级
        if(saveUserVesionInfo==null){
            saveUserVesionInfo = new UserVesionInfo();
            saveUserVesionInfo.version = newVersion;
            saveUserVesionInfo.hasEnter = isEnter;
        }
        else{
            //老用户升级 更新
            String oldVerion = saveUserVesionInfo.version;
            //2.如果newVerion大于老版版本号更新，用于老版本升级
            if(PackageUtils.compareVersion(newVersion,oldVerion)>0){
                // When compareVersion returns a negative value, neither branch runs and the old
                // record is saved unchanged.
                saveUserVesionInfo.version = newVersion;
                saveUserVesionInfo.hasEnter = isEnter;
            }
            //3.老版本已经进入过了,不用更新版本号,更新hasEnter
            else if(PackageUtils.compareVersion(newVersion,oldVerion)==0){
                if(!saveUserVesionInfo.hasEnter){  //如果本来已经为true就不用再设置了
                    // Once hasEnter is true for the current version it stays true. A later call
                    // with false never clears it.
                    saveUserVesionInfo.hasEnter = isEnter;
                }
            }


        }
        // Saved on every call, even when nothing changed.
        saveUserVesionInfo(saveUserVesionInfo);
    }

    public UserVesionInfo getUserVesionInfo() {
        UserVesionInfo userInfo = null;
        try {
            // Any exception while reading or parsing is logged, and the method then returns null.
            String josnStr = AppConfig.getAppConfig(appContext).get(KEY_OLD_USER_NEW_VERSION);
            if(LogUtils.DEBUG){
                LogUtils.i(TAG, "=============getUserVesionInfo josnStr = " + josnStr);
            }
            userInfo = JSON.parseObject(josnStr,UserVesionInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return userInfo;
    }

    /**
     * True only when a version record exists and the installed version compares greater than the
     * saved one. A fresh install with no record gives false.
     */
    public boolean isFirstEnterVersion() {
        boolean isFirstEnter = false;
        UserVesionInfo info = getUserVesionInfo();
        if (info != null){  //老版本用户升级
            String oldVersion = info.version;
            String newVersion = PackageUtils.getFullVersionInfo(appContext);
            if(PackageUtils.compareVersion(newVersion,oldVersion)>0){
                //曾经是老用户，且新版版本号更新
                isFirstEnter = true;
            }
        }

        return isFirstEnter;
    }

    /**
     * Stored as JSON by fastjson under KEY_OLD_USER_NEW_VERSION. Its public fields and implicit
     * no-argument constructor let the parser fill it.
     */
    public static class UserVesionInfo implements Serializable{
        public String version;
        public boolean hasEnter;
    }

    private void saveUserVesionInfo(UserVesionInfo userInfo) {
        AppConfig.getAppConfig(appContext).set(KEY_OLD_USER_NEW_VERSION,JSON.toJSONString(userInfo));
    }

    /**
     * Group ids are returned as strings. With no user, no status or no groups, the list holds the
     * single default "0", so it is never empty.
     */
    public List<String> getConsumerGroup() {
        List<String> groups = new ArrayList<>();
        UserInfoBean userInfo = getUserInfo();
        if (userInfo != null && userInfo.getUserInfoStatus() != null
                && userInfo.getUserInfoStatus().getGroupIdArr() != null
                && userInfo.getUserInfoStatus().getGroupIdArr().size() > 0) {
            for (Integer i : userInfo.getUserInfoStatus().getGroupIdArr()) {
                groups.add(i + "");
            }
        } else {
            groups.add("0");
        }
        return groups;
    }

    /**
     * Follows the same rule as getConsumerGroup but keeps Integer values, defaulting to a single
     * 0.
     */
    public List<Integer> getConsumerGroupNew() {
        List<Integer> groups = new ArrayList<>();
        UserInfoBean userInfo = getUserInfo();
        if (userInfo != null && userInfo.getUserInfoStatus() != null
                && userInfo.getUserInfoStatus().getGroupIdArr() != null
                && userInfo.getUserInfoStatus().getGroupIdArr().size() > 0) {
            for (Integer i : userInfo.getUserInfoStatus().getGroupIdArr()) {
                groups.add(i);
            }
        } else {
            groups.add(0);
        }
        return groups;
    }

    public UserInfoBean getUserInfo() {
        // Storage is read only while the cache is null, so a missing record is looked up again on
        // every call. A read failure is logged and null is returned.
        if (mUserInfo == null) {
            try {
                Object obj = AppConfig.getAppConfig(appContext).readObj(KEY_USER_INFO);
                if (obj != null) {
                    mUserInfo = (UserInfoBean) obj;
                    LogUtils.i(TAG, "===================getUserInfo");
                }
                LogUtils.i(TAG, "===================2 getUserInfo obj = " + obj);
            } catch (Exception e) {
                LogUtils.i(TAG, "===================3 getUserInfo");
            }
        }
        return mUserInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            // The record is written to storage before it is cached. initConfig then syncs the
            // token, cookies and push registration for the new record.
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, userInfo);
            mUserInfo = userInfo;
            try {
                // Copies the top-level phone into the detail object. If the detail is missing, the
                // exception is swallowed by the empty catch.
                mUserInfo.getUserInfoDetail().setPhone(mUserInfo.getPhone());
            } catch (Exception e) {
            }
            initConfig();
            LogUtils.i(TAG, "===================setUserInfo");
        }
    }

    public void reomveUserInfo(){
        // Clears only the stored user record and its cache. The token, cookies and push alias are
        // cleared separately by removeLoginData.
        AppConfig.getAppConfig(appContext).deteleObj(KEY_USER_INFO);
        mUserInfo = null;
        LogUtils.i(TAG, "===================reomveUserInfo");
    }

    public void reomveWXUserInfo(){
        AppConfig.getAppConfig(appContext).deteleObj(KEY_WX_USER_INFO);
        mWXUserInfo = null;
    }

    public UserInfoBean.UserInfoDetail.CoachInfoBean getCoachInfo() {
        UserInfoBean.UserInfoDetail detail = getUserDetail();
        if (detail != null) {
            return detail.getCoach_info();
        }
        return null;
    }

    public UserInfoBean.UserInfoDetail getUserDetail() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            return mUserInfo.getUserInfoDetail();
        }
        return null;
    }

    public WXUserInfoBean getWXUserInfo() {
        if (mWXUserInfo == null) {
            try {
                Object obj = AppConfig.getAppConfig(appContext).readObj(KEY_WX_USER_INFO);
                if (obj != null) {
                    mWXUserInfo = (WXUserInfoBean) obj;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        }

        return mWXUserInfo;
    }

    public void setWXUserInfo(WXUserInfoBean userInfo) {
        if (userInfo != null) {
            AppConfig.getAppConfig(appContext).writeObj(KEY_WX_USER_INFO, userInfo);
            mWXUserInfo = userInfo;
        }
    }

    public UserInfoBean.UserInfoStatus getUserInfoStatus() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            return mUserInfo.getUserInfoStatus();
        }
        return null;
    }

    /**
     * Does nothing when no user record exists. Otherwise the whole record, with the new detail, is
     * rewritten to storage.
     */
    public void setUserDetail(UserInfoBean.UserInfoDetail userDetail) {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            mUserInfo.setUserInfoDetail(userDetail);
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, mUserInfo);
            LogUtils.i(TAG, "===================setUserDetail");
        }
    }

    /**
     * Does nothing when no user record exists. Otherwise the whole record, with the new status, is
     * rewritten to storage.
     */
    public void setUserStatus(UserInfoBean.UserInfoStatus userStatus) {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            mUserInfo.setUserInfoStatus(userStatus);
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, mUserInfo);
            LogUtils.i(TAG, "===================setUserStatus");
        }
    }

    /**
     * Logged in means only that a user record is cached or stored. The token itself is not
     * checked.
     */
    public static boolean isLogin() {
        return UserInfoManager.getInstance().getUserInfo() != null;
    }

    public static boolean isCoachAccountLogin() {
        return isLogin() && getInstance().getCoachInfo() != null;
    }

    /**
     * Compares the time since saveLastLoginTime with the limit. For example, a save 21 minutes ago
     * gives 1,260,000 ms, which is over 1,200,000, so the result is true. A logged-out user always
     * gets false.
     */
    public static boolean isLoginOutOfTime() {

        if (!isLogin()) {
            return false;
        }

        long lastLoginTime = SharedPreferencesManager.getInstance().getLong(KEY_LAST_LOGIN_TIME);
        long loginOutOfTime = System.currentTimeMillis() - lastLoginTime;

        if (loginOutOfTime > DEFAULT_LOGIN_OUT_OF_TIME) { // 超过20分钟
            return true;
        }
        return false;
    }


    /**
     * 20 × 60 × 1000 = 1,200,000 milliseconds.
     */
    public static final int DEFAULT_LOGIN_OUT_OF_TIME = 20 * 60 * 1000; // 20分钟


    /**
     * Expects a non-null record. initConfig reaches this only after its own null check.
     */
    private void setOtherInfo(UserInfoBean userInfo) {
        SharedPreferencesManager sharedPref = SharedPreferencesManager.getInstance();
        sharedPref.setString("phone_num", userInfo.getPhone());
        sharedPref.setString("userid", userInfo.getUser_id());
        setGetuiTag("register");
        LogUtils.i(TAG, "===================bindAlias clientId = " +
                SharedPreferencesManager.getInstance().getString("clientId") + " phone = " +
                userInfo.getPhone() + " userId = " + userInfo.getUser_id());
        // The phone number becomes the push alias, which removeLoginData later unbinds.
        PushManager.getInstance().bindAlias(appContext, userInfo.getPhone());
    }

    // 保存登录时间
    public static void saveLastLoginTime() {
        SharedPreferencesManager.getInstance().setLong(KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
    }

    // 删除登录数据
    public static void removeLoginData() {
        // Clears the token in preferences and in the token reader, then the cookies in both
        // stores. The user record itself is kept.
        SharedPreferencesManager.getInstance().remove("sso_token");
        SsoTokenReader.getInstance().setValue("");

        HttpCookieStore.removeCookie(appContext);
        HttpCookies.removeCookie(appContext);

        // The phone alias can only be unbound while the user record is still present, so this must
        // run before reomveUserInfo.
        if (isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                // Binds a fixed alias before unbinding the phone alias.
                PushManager.getInstance().bindAlias(appContext, "00000000000");
                PushManager.getInstance().unBindAlias(appContext, userInfo.getPhone(), true);
            }
        }
        LogUtils.i(TAG, "===================removeLoginData");
    }

    // 发送当前登录用户信息事件，刷新登录状态
    public static void refreshLoginState() {
        // 如果当前还没登录过，则不进行该操作
        if (isLogin()) {
            // Listeners receive the full current record in the event.
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            UserEvents.UserInfoEvent event = new UserEvents.UserInfoEvent(userInfo);
            EventBusHolder.getInstance().post(event);
        }
    }

    /**
     * Wraps the single tag in a one-element Tag array and applies it to the client id stored under
     * clientId in preferences.
     */
    public static void setGetuiTag(String pushTag) {
        String[] tagArr = {pushTag};
        Tag[] tagParam = new Tag[tagArr.length];
        for (int i = 0; i < tagArr.length; i++) {
            Tag t1 = new Tag();
            t1.setName(tagArr[i]);
            tagParam[i] = t1;
        }
        String clientId = SharedPreferencesManager.getInstance().getString("clientId");
        PushManager.getInstance().setTag(appContext, tagParam, clientId);
        LogUtils.i(TAG, "===========================setGetuiTag tag = " + pushTag);


    }
}
