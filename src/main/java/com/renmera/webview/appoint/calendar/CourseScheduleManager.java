/*
 * Keeps the app-wide map from schedule id to the calendar event written for that booked course,
 * persisted as JSON in shared preferences and reloaded, minus courses whose start has passed, when
 * the singleton is first created. scheduleCourse writes the calendar event and then the record,
 * cancelScheduleCourse deletes both, and queryAndUpdateSchedules fetches the current times of
 * every tracked schedule from the server and hands them to
 * CalendarReminderUtils.updateCalendarEvents before changing the map. The booking, cancel and
 * refresh paths each call saveToStorage after changing the map. Times are kept in seconds here and
 * scaled to milliseconds only for the calendar.
 */
package com.renmera.webview.appoint.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CourseScheduleManager {

    private static final String SP_KEY_COURSE_SCHEDULE_EVENTS = "SP_KEY_COURSE_SCHEDULE_EVENTS";

    /**
     * Preference key of the user switch; isFunctionTurnOn reads it and saveToStorage(boolean)
     * writes it.
     */
    public static final String SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR = "SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR";

    private static final String TAG = "CourseScheduleManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CourseScheduleManager sInstance;

    /**
     * key--->scheduleId, value--->saveId and scheduleId
     */
    private HashMap<Long, CourseEventBean> courseEvents = new HashMap<>();

    private CourseScheduleManager() {

        // Loads the last saved map; an empty or missing string leaves the map empty.
        String savedSchedules = SharedPreferencesManager.getInstance().getString(SP_KEY_COURSE_SCHEDULE_EVENTS);

        LogUtils.d(TAG, "constructor---" + " saved schedules=" + savedSchedules);

        if (!TextUtils.isEmpty(savedSchedules)) {
            HashMap<Long, CourseEventBean> map = (HashMap<Long, CourseEventBean>) JsonUtils.deserialize(savedSchedules, new TypeToken<HashMap<Long, CourseEventBean>>() {}.getType());
            if (map != null && !map.isEmpty()) {
                courseEvents.putAll(map);
                // Records whose start time is already past are dropped here; the pruned map is
                // written back only at the next saveToStorage call.
                removeOutdatedEvents();
            }
        }
    }

    public static CourseScheduleManager getInstance() {
        if (sInstance == null) {
            synchronized (CourseScheduleManager.class) {
                if (sInstance == null) {
                    sInstance = new CourseScheduleManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * True only when the user switch is on and both calendar permissions are granted; any one
     * missing turns the feature off.
     */
    public static boolean isFunctionTurnOn(Context context) {
        return SharedPreferencesManager.getInstance().getBoolean(SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR)
               && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
               && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 根据ScheduleId集合查询关联的课程信息
     *
     * @param scheduleIds ScheduleId集合
     * @param callback    {@link ApiCallback#onSuccess(com.renmera.net.model.CommonBean)}
     */
    public static okhttp3.Call queryCalendarScheduleInfoByIds(Collection<Long> scheduleIds, ApiCallback<ScheduleUpdateBean> callback) {

        // RPC target, method and version of the server call; the ids are sent under
        // requestData.queryScheduleIdList.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lefit.dubbo.lclass.api.front.ScheduleRelApi", "queryCalendarScheduleInfoByIds", "v2");

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();

        requestData.put("queryScheduleIdList", scheduleIds);

        params.put("requestData", requestData);

        // userId is sent only for a logged-in user.
        if (UserInfoManager.isLogin()) {
            params.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }

        // Returns the okhttp Call, which the caller can cancel; the result arrives through
        // callback.
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 移除已经过期的课程信息记录
     */
    private void removeOutdatedEvents() {
        LogUtils.d(TAG, "removeOutdatedEvents---");

        if (courseEvents.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<Long, CourseEventBean>> iterator = courseEvents.entrySet().iterator();

        CourseEventBean eventBean;

        while (iterator.hasNext()) {
            eventBean = iterator.next().getValue();
            //API的时间单位为秒
            if (eventBean == null || eventBean.getStartTime() < (System.currentTimeMillis() / 1000L)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the entry set.
                iterator.remove();
            }
        }
    }

    private void saveToStorage() {
        // Overwrites the whole stored map with the current one.
        String s = JsonUtils.serialize(courseEvents);
        SharedPreferencesManager.getInstance().setString(SP_KEY_COURSE_SCHEDULE_EVENTS, s);
    }

    /**
     * 取消预约课程记录
     *
     * @return true 成功  false 失败
     */
    public boolean cancelScheduleCourse(Context context, long scheduleId) {
        // Returns true whenever a record existed, whether or not the provider delete removed a
        // row; the record is dropped and saved either way.
        long saveId = getSaveId(scheduleId);

        if (saveId != -1) {
            LogUtils.d(TAG, String.format("cancelScheduleCourse---scheduleId=%d, saveId=%d", scheduleId, saveId));
            CalendarReminderUtils.deleteCalendarEvent(context, saveId);
            courseEvents.remove(scheduleId);
            saveToStorage();
            return true;
        }

        return false;
    }

    public long getSaveId(long scheduleId) {
        // -1 for an unknown schedule id, the same value CourseEventBean uses when no event is
        // held; updateCalendarEvents relies on it to skip schedules.
        if (courseEvents.get(scheduleId) != null) {
            return courseEvents.get(scheduleId).getSaveId();
        } else {
            return -1;
        }
    }

    /**
     * 查询已保存的预约课程记录，如果课程信息有变化，更新系统日历中的记录
     *
     * @param context Context
     */
    public void queryAndUpdateSchedules(final Context context) {
        LogUtils.d(TAG, "queryAndUpdateSchedules---");

        // The key set is a live view of courseEvents and is passed to the request as the id
        // collection.
        Set<Long> keySet = courseEvents.keySet();
        if (!keySet.isEmpty()) {

            queryCalendarScheduleInfoByIds(keySet, new ApiCallback<ScheduleUpdateBean>() {
                @Override
                public void onSuccess(ScheduleUpdateBean bean) {
                    if (bean != null && bean.getData() != null) {
                        Map<Long, ScheduleUpdateBean.ScheduleInfo> scheduleMap = bean.getData();
                        // The map changes only if the calendar batch succeeded, so after a failed
                        // or empty batch the stored records stay as they were.
                        boolean successful = CalendarReminderUtils.updateCalendarEvents(context, scheduleMap);

                        LogUtils.d(TAG, "queryAndUpdateSchedules---update successful=" + successful);

                        if (successful) {
                            CourseEventBean courseEventBean;
                            for (Map.Entry<Long, ScheduleUpdateBean.ScheduleInfo> mapItem : scheduleMap.entrySet()) {
                                ScheduleUpdateBean.ScheduleInfo info = mapItem.getValue();
                                // A null entry means the schedule no longer exists; its event was
                                // deleted in the batch, so the record goes too.
                                if (info == null) {
                                    courseEvents.remove(mapItem.getKey());
                                    continue;
                                }

                                courseEventBean = courseEvents.get(mapItem.getKey());
                                // Ids returned by the server that are not tracked here are
                                // ignored; times are stored in seconds as received.
                                if (courseEventBean != null) {
                                    courseEventBean.setStartTime(info.getStartTime());
                                    courseEventBean.setEndTime(info.getEndTime());
                                    courseEvents.put(mapItem.getKey(), courseEventBean);
                                }
                            }

                            saveToStorage();
                        }
                    }
                }
            });
        }
    }

    /**
     * 预约课程后将相关记录写入系统日历
     *
     * @param context      {@link Context}
     * @param startTime    预约课程的开始时间，UTC，秒
     * @param endTime      预约课程的结束时间，UTC，秒
     * @param courseName   课程名称
     * @param coachName    教练姓名
     * @param fieldName    场地名称
     * @param scheduleId   日程ID，即课程ID
     * @return true 添加成功 false 添加失败
     */
    public boolean scheduleCourse(
            Context context, String startTime, String endTime,
            String courseName, String coachName, String fieldName,
            long scheduleId) {

        // Both strings must be decimal seconds; Long.parseLong throws NumberFormatException
        // otherwise and nothing is written.
        long startTimeInMillis = Long.parseLong(startTime);
        long endTimeInMillis = Long.parseLong(endTime);
        // The title joins the course and coach names with a fixed note, and the field name becomes
        // the event location. Seconds are scaled to milliseconds, e.g. 1700000000 becomes
        // 1700000000000.
        long saveId = CalendarReminderUtils.addCalendarEvent(
                context,
                courseName + "-" + coachName + "(日程变动可能更新不及时，请以示例App内为准)",
                fieldName,
                //API的时间单位为秒，而日历需要的是毫秒
                startTimeInMillis * 1000L,
                endTimeInMillis * 1000L);

        if (saveId != -1L) {
            LogUtils.d(TAG, String.format("scheduleCourse---scheduleId=%d, saveId=%d", scheduleId, saveId));
            CourseEventBean courseEventBean = new CourseEventBean();
            // The record keeps the unscaled seconds, matching what removeOutdatedEvents and the
            // refresh path compare and store.
            courseEventBean.setEndTime(endTimeInMillis);
            courseEventBean.setStartTime(startTimeInMillis);
            courseEventBean.setSaveId(saveId);
            courseEventBean.setScheduleId(scheduleId);

            // A repeated scheduleId replaces the earlier record.
            courseEvents.put(scheduleId, courseEventBean);

            saveToStorage();
        }

        return saveId != -1L;
    }

    /**
     * Overload that stores only the calendar switch flag, not the course map.
     */
    public void saveToStorage(boolean switchOpen) {
        SharedPreferencesManager.getInstance().setBoolean(SP_SWITCH_WRITE_APPOINTMENT_TO_CALENDAR, switchOpen);
    }
}
