/*
 * Decides whether to show the assisted-booking popup and, if so, fetches recommended schedules and
 * shows them. showHelpAppointPop requires a logged-in user and a pass from checkAppoingCount. That
 * check throttles the popup per user using one timestamp in shared preferences and an hours value
 * per scene from HelpDatingConfig. The request then carries city, scene, optional store and
 * location, and a non-empty response goes to showPop, which opens HelpAppointPopup over the
 * activity's whole window. pvAnalytics separately posts a tracking event listing the returned
 * schedule ids.
 */
package com.renmera.webview.appoint;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.common.business.bean.Address;
import com.common.business.model.TrackEvent;
import com.common.business.manager.LocationHelper;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.CityLocation;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonRequest;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.appoint.api.AppointRequests;
import com.renmera.webview.appoint.api.ScheduleRecommendReq;
import com.renmera.webview.appoint.api.ScheduleRecommendResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointUtils {

    final static String TAG = "AppointU";
    /**
     * 检验访问的上限 true代表还可以添加 false代表不可以
     */
    public static boolean checkAppoingCount(String sceneSource) {

        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();

        if (sp != null) {

            // Only scenes present in the config map are throttled; a missing map or any other
            // scene falls through to return true.
            if (HelpDatingConfig.helpDatingTimes != null && HelpDatingConfig.helpDatingTimes.containsKey(sceneSource)) {
                LogUtils.e(TAG, "1111111111");
                long helpDateCount = 0;
                try {
                    // The configured value is read as hours and converted to milliseconds, e.g.
                    // "2" gives 2 * 60 * 60 * 1000 = 7,200,000. A value that doesn't parse leaves
                    // the count at 0.
                    helpDateCount = Long.parseLong(HelpDatingConfig.helpDatingTimes.get(sceneSource).trim()) * 60 * 60 * 1000;
                    LogUtils.e(TAG, "2222222222");
                } catch (NumberFormatException e) {
                    LogUtils.e(TAG, "3333333333");
                    e.printStackTrace();
                }

                // Zero, whether configured or left by a parse failure, means no limit, and no
                // timestamp is stored.
                if (helpDateCount == 0) {
                    LogUtils.e(TAG, "44444444444");
                    return true;
                }

                // One timestamp is kept per user, keyed by user id plus "currentTime"; the scene
                // id is not part of the key, so all throttled scenes share it.
                long lastRecord = sp.getLong(UserIdUtils.getUserId() + "currentTime");
                LogUtils.e(TAG, "lastRecord == " + lastRecord);

                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.e(TAG, "currentTimeMillis == " + currentTimeMillis);
                if (lastRecord > 0) { //说明已经弹过了 进行规则校验
                    LogUtils.e(TAG, "5555555555");
                    // The stored time only moves when the popup is allowed, so the window runs
                    // from the last allowed showing. With 2 hours and a last record at T, a call
                    // at T plus 1.5 hours returns false, and one at T plus 2.1 hours returns true
                    // and stores that new time.
                    if ((currentTimeMillis - lastRecord) > helpDateCount) {
                        sp.setLong(UserIdUtils.getUserId() + "currentTime", currentTimeMillis);
                        LogUtils.e(TAG, "66666666666");
                        return true;
                    } else {
                        LogUtils.e(TAG, "77777777777");
                        return false;
                    }
                } else { //没有弹过
                    LogUtils.e(TAG, "88888888888");
                    // The first allowed showing starts the window by storing the current time.
                    sp.setLong(UserIdUtils.getUserId() + "currentTime", currentTimeMillis);
                    return true;
                }
            }
            LogUtils.e(TAG, "9999999999");
        }
        LogUtils.e(TAG, "succeed");
        // Without a preferences instance or a config entry for the scene, the popup is always
        // allowed.
        return true;
    }

    /**
     * 上报埋点
     * recommend_reserve_scenes_id： 推荐来源场景ID
     * recommend_reserve_schedule_id_N： 第N份课程排期ID
     */
    public static void pvAnalytics(String requestKey, String sceneSourceId, ScheduleRecommendResp body) {
        // Keys are numbered from 1 in list order; e.g. schedules with ids 12 and 34 add
        // recommend_reserve_schedule_id_1 = "12" and recommend_reserve_schedule_id_2 = "34".
        HashMap<String, String> params = new HashMap<>();

        params.put("recommend_reserve_scenes_id", sceneSourceId);

        List<ScheduleRecommendResp.SceneSchedule.ScheduleItem> scheduleList = body.getData().getScheduleList();
        for (int i = 0; i < scheduleList.size(); i++) {
            int scheduleId = scheduleList.get(i).getScheduleId();
            params.put("recommend_reserve_schedule_id_" + (i + 1), scheduleId+"");
        }

        // The event goes on the shared event bus under requestKey; its subscribers decide how it
        // is reported.
        EventBusHolder.getInstance().post(new TrackEvent(requestKey, params));
    }

    public static void showHelpAppointPop(final Activity finalActivity, AppointParams mParams) {

        // Used only when no params are given; a params object supplies its own sceneSource, which
        // may be null.
        String sceneSource = "00001"; //默认场景ID
        if (mParams != null){
            sceneSource = mParams.sceneSource;
        }

        // && short-circuits, so the throttle check, which writes the timestamp, runs only for
        // logged-in users. The timestamp is written before the request is sent, so an empty or
        // failed response still starts a new waiting period.
        if (UserInfoManager.isLogin() && checkAppoingCount(sceneSource)) {
            CommonRequest<ScheduleRecommendReq> request = new CommonRequest<>();
            request.setUserId("");
            ScheduleRecommendReq scheduleRecommendReq = new ScheduleRecommendReq();
            scheduleRecommendReq.cityId = CityLocation.getCityId();
            scheduleRecommendReq.sceneSourceId = sceneSource;

            // The store filter is sent only for a non-empty store id; otherwise storeIdList stays
            // unset.
            if (mParams != null && !TextUtils.isEmpty(mParams.storeId)) {
                List<String> storeIdList = new ArrayList<>();
                storeIdList.add(mParams.storeId);
                scheduleRecommendReq.storeIdList = storeIdList;
            }

            Address address = LocationHelper.getInstance().getAddress();
            // Coordinates are optional; with no known address, lat and lon keep their defaults.
            if (address != null) {
                scheduleRecommendReq.lat = address.lat;
                scheduleRecommendReq.lon = address.lng;
            }

            request.setRequestData(scheduleRecommendReq);

            // Captured by the callback so the popup receives the scene id that was requested.
            final ScheduleRecommendReq finalScheduleRecommendReq = scheduleRecommendReq;

            AppointRequests.getScheduleRecommend(request, new ApiCallback<ScheduleRecommendResp>() {
                @Override
                public void onSuccess(ScheduleRecommendResp body) {
                    // Only a response with at least one schedule opens the popup; only onSuccess
                    // is overridden here, so other outcomes show nothing.
                    if (body != null && body.getData() != null
                            && body.getData().getScheduleList() != null
                            && body.getData().getScheduleList().size() > 0) {
                        showPop(body, finalActivity, finalScheduleRecommendReq);
                    }
                }
            });

        }

    }

    private static void showPop(ScheduleRecommendResp body, Activity activity, final ScheduleRecommendReq req) {
        // The response arrives asynchronously, so the activity may already be closing; attaching a
        // popup to a dead window would fail.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HelpAppointPopup mHelpAppointPopup = new HelpAppointPopup(activity, body, req.sceneSourceId);
        // Anchored to the decor view with FILL gravity and zero offsets so the full-screen popup
        // covers the whole window.
        mHelpAppointPopup.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.FILL, 0, 0);
    }
}
