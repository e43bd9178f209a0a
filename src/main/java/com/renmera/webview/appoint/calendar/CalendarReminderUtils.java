/*
 * Writes course reminders into the system calendar through the calendar content provider. It finds
 * or creates one local calendar owned by a fixed account, inserts an event plus a two-hour alert
 * reminder, and later deletes, moves or batch-updates those events by the event id the insert
 * returned. checkAndAddCalendarAccount runs checkCalendarAccount, then addCalendarAccount only if
 * needed, so an event is inserted only once a calendar id of this class's own account is found.
 * Times passed to addCalendarEvent and updateCalendarEvent are milliseconds, while the
 * ScheduleInfo times given to updateCalendarEvents are seconds and are scaled here; the event ids
 * that updateCalendarEvents changes are read from CourseScheduleManager.
 */
package com.renmera.webview.appoint.calendar;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

public class CalendarReminderUtils {

    /**
     * Name, account and display values of the single local calendar. The account name and type are
     * also the filter checkCalendarAccount queries by, so changing them makes calendars created
     * earlier unfindable and a new one is created.
     */
    private static String CALENDARS_NAME = "reminder";
    private static String CALENDARS_ACCOUNT_NAME = "reminder@calendar.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android";
    private static String CALENDARS_DISPLAY_NAME = "reminder_account";

    static final String TAG = "CalendarReminderUtils";

    /**
     * Raw calendar provider URIs; updateCalendarEvents uses Events.CONTENT_URI and the authority
     * string instead.
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * Inserts the local calendar row and returns its new row id, or -1 when the provider returns
     * no URI. The calendars table accepts inserts only from a sync adapter, so the URI carries
     * caller_is_syncadapter plus the account name and type the row belongs to.
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, CALENDARS_NAME);

        value.put(Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        // The calendar takes the device time zone current at creation.
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE).build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件
     */
    public static long addCalendarEvent(Context context, String title, String location, long reminderTime,
                                        long endTime) {

        // Returns the new event id, or -1 when the context is null, no calendar id can be
        // obtained, the event insert fails or the reminder insert fails; in the last case the
        // event row already exists but its id is not returned.
        if (context == null) {
            return -1;
        }

        LogUtils.e(TAG, "title == " + title + "," + TAG + location + ",reminderTime == "
                + reminderTime);

        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) { // 获取日历账户id
            LogUtils.e(TAG, "添加日历事件失败，calId == " + calId);
            return -1;
        }

        // reminderTime becomes DTSTART and endTime DTEND; the Calendar round trip returns the same
        // milliseconds, e.g. 1700000000000 in gives 1700000000000 out.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(reminderTime);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTime);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("eventLocation", location);
        event.put("calendar_id", calId); // 插入账户id
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        event.put(Events.HAS_ALARM, 1);// 设置有闹钟提醒
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); // 时区

        // 添加事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        if (newEvent == null) {
            // 添加日历事件失败直接返回
            LogUtils.e(TAG, "添加日历事件失败");
            return -1;
        } else {
            LogUtils.e(TAG, "添加日历事件成功");
            // 事件提醒的设定
            ContentValues values = new ContentValues();
            // The reminder row is tied to the event by the numeric id at the end of the returned
            // event URI.
            values.put(Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            // 提前多少分钟有提醒
            values.put(Reminders.MINUTES, 2 * 60);
            values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
            if (uri == null) {
                // 添加闹钟提醒失败直接返回
                LogUtils.e(TAG, "添加日历事件失败");
                return -1;
            }
        }

        // This id is what CourseScheduleManager stores as saveId and later passes to the delete
        // and update calls.
        return ContentUris.parseId(newEvent);
    }

    /**
     * 检查是否存在系统日历账户，如果没有则需要先添加，并且返回相应的日历账户id
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // After a successful insert the calendar is queried again instead of using addId, so the
        // id returned always comes from checkCalendarAccount as an int.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    private static int checkCalendarAccount(Context context) {
        // Queries only the calendars of this class's own account and uses the first row's _ID.
        // The id is read as an int.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        if (cursor == null) {// 查询返回空值
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            // Zero rows gives -1, which checkAndAddCalendarAccount takes as the cue to create the
            // calendar.
            int count = cursor.getCount();
            if (count <= 0) {// 不存在现有账户
                return -1;
            } else {// 存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(Calendars._ID));
            }
        } finally {
            // The finally block closes the cursor on both return paths of the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 删除日历事件
     */
    public static void deleteCalendarEvent(Context context, long eventId) {
        if (context == null) {
            return;
        }
        // Deletes the single event whose id is appended to the events URI; the row count is not
        // passed back, so callers cannot tell whether an event was removed.
        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        if (rows == -1) { // 事件删除失败
            return;
        }
    }

    /**
     * 修改日历事件
     */
    public static void updateCalendarEvent(Context context, long eventId, long reminderTime, long endTime) {
        if (context == null) {
            return;
        }
        // Only the start and end columns change; title, location and the reminder stay as
        // inserted. Both times are milliseconds.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(reminderTime);
        long start = mCalendar.getTime().getTime();

        mCalendar.setTimeInMillis(endTime);
        long end = mCalendar.getTime().getTime();

        ContentValues values = new ContentValues();
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);

        Uri updateUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = context.getContentResolver().update(updateUri, values, null, null);
        if (rows == -1) { // 事件更新失败
            return;
        }
    }

    /**
     * 修改日历事件
     *
     * @param scheduleMap key--->scheduleId, value--->ScheduleInfo
     */
    public static boolean updateCalendarEvents(Context context, Map<Long, ScheduleUpdateBean.ScheduleInfo> scheduleMap) {
        // Returns true only when at least one operation was built and the whole batch ran without
        // a RemoteException or OperationApplicationException; a null or empty map, or one whose
        // ids are all untracked, gives false.
        if (scheduleMap == null) {
            return false;
        }

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        long saveId;
        for (Map.Entry<Long, ScheduleUpdateBean.ScheduleInfo> mapItem : scheduleMap.entrySet()) {
            // Map keys are schedule ids; the event id comes from CourseScheduleManager, and -1
            // means no event was recorded for that schedule, so it is skipped.
            saveId = CourseScheduleManager.getInstance().getSaveId(mapItem.getKey());

            if (saveId == -1) {
                continue;
            }

            ScheduleUpdateBean.ScheduleInfo info = mapItem.getValue();
            // A null ScheduleInfo marks a schedule that no longer exists, so its calendar event is
            // deleted.
            if (info == null) {
                LogUtils.d(TAG, String.format("updateCalendarEvents---delete--scheduleId=%d, saveId=%d", mapItem.getKey(), saveId));
                operationList.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(
                        Events.CONTENT_URI, saveId))
                        .build());
            } else {
                LogUtils.d(TAG, String.format("updateCalendarEvents---update--scheduleId=%d, saveId=%d", mapItem.getKey(), saveId));
                // Seconds are scaled to milliseconds, e.g. a startTime of 1700000000 becomes
                // DTSTART 1700000000000.
                operationList.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(
                        Events.CONTENT_URI, saveId))
                        //API的时间单位为秒，而日历需要的是毫秒
                        .withValue(Events.DTSTART, info.getStartTime() * 1000)
                        .withValue(Events.DTEND, info.getEndTime() * 1000)
                        .build());
            }
        }

        boolean result = false;

        if (!operationList.isEmpty()) {
            try {
                // applyBatch sends all deletes and updates in one provider call against the
                // calendar authority; either caught exception leaves result false.
                context.getContentResolver().applyBatch("com.android.calendar", operationList);
                result = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
