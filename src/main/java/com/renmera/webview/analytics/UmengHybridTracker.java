/*
 * Turns a string map describing a hybrid page event into one business log entry, on a background
 * task so that callers are not blocked. printUmengEvent is the only entry point. It starts a
 * ReportEventTask, which reads the module name, module version, host, URL and hit flag from the
 * map. The task then stamps the current calendar date and logs the resulting JSON under the
 * OfflinePackage element. Several of the key constants name both the map entries that are read and
 * the JSON fields that are written.
 */
package com.renmera.webview.analytics;

import android.os.AsyncTask;

import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class UmengHybridTracker {

    private static final String TAG = "UmengAnalyticsHybrid";

    public static final String KEY_IS_ISTHIRDPART = "isThirdPart";
    public static final String KEY_IS_HIT = "isHit";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_HYBRID_MODULE_NAME = "moduleName";
    public static final String KEY_HYBRID_MODULE_VERSION = "hybridVersion";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_URL = "url";
    public static final String KEY_DATE = "date";
    public static final String KEY_HOST = "host";

    public static final String EVENT_HYBRID_M = "hybrid_event_%s";
    public static final String EVENT_HYBRID_D = "hybrid_event_%s";

    public static final String EVENT_HYBRID = "hybrid_event";
    public static final String EVENT_HYBRID_MODULE = "hybrid_event_module_%s";
    public static final String EVENT_HYBRID_HOST = "hybrid_event_host_%s";
    public static final String EVENT_HYBRID_MODULE_VERSION = "hybrid_event_module_%s_%s";

    /**
     * A null or empty map is dropped without starting a task. Otherwise each call starts its own
     * task holding the caller's map by reference, so changes the caller makes before the task runs
     * show up in the log.
     */
    public static void printUmengEvent(HashMap<String, String> map) {
        if (map != null && !map.isEmpty()) {
            new ReportEventTask(map).execute();
        }
    }

    /**
     * One-shot task whose map is read only in doInBackground, which returns no result.
     */
    private static class ReportEventTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> map;

        public ReportEventTask(HashMap<String, String> map) {
            this.map = map;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DateUtil.getFormatTime(new Date(System.currentTimeMillis()), "yyyy_MM_dd");
            DateUtil.getFormatTime(new Date(System.currentTimeMillis()), "yyyy_MM");

            Calendar cal;
            // Captured once, so the year, month, day and millisecond date in the JSON all describe
            // the same instant.
            cal = Calendar.getInstance();


            // A missing key falls back to an empty string instead of null.
            String moduleName = "";
            if (map.containsKey(UmengHybridTracker.KEY_HYBRID_MODULE_NAME)) {
                moduleName = map.get(UmengHybridTracker.KEY_HYBRID_MODULE_NAME);
            }
            String moduleVersion = "";
            if (map.containsKey(UmengHybridTracker.KEY_HYBRID_MODULE_VERSION)) {
                moduleVersion = map.get(UmengHybridTracker.KEY_HYBRID_MODULE_VERSION);
            }
            String host = "";
            if (map.containsKey(UmengHybridTracker.KEY_HOST)) {
                host = map.get(UmengHybridTracker.KEY_HOST);
            }

            String url = "";
            if (map.containsKey(UmengHybridTracker.KEY_URL)) {
                url = map.get(UmengHybridTracker.KEY_URL);
            }

            HashMap<String, String> data = new HashMap<>();
            if (map.containsKey(UmengHybridTracker.KEY_IS_HIT)) {
                data.put(UmengHybridTracker.KEY_IS_HIT, map.get(UmengHybridTracker.KEY_IS_HIT));
            }

            if (map.containsKey(UmengHybridTracker.KEY_IS_ISTHIRDPART)) {
                data.put(UmengHybridTracker.KEY_IS_ISTHIRDPART, map.get(UmengHybridTracker.KEY_IS_ISTHIRDPART));
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_URL, url);
                jsonObject.put(KEY_HOST, host);
                // Unlike the fields above, isHit is written only when the caller supplied it.
                if (map.containsKey(UmengHybridTracker.KEY_IS_HIT)) {
                    jsonObject.put(KEY_IS_HIT, map.get(UmengHybridTracker.KEY_IS_HIT));
                }
                jsonObject.put("year", cal.get(Calendar.YEAR));
                // Calendar months start at zero, so one is added: March gives 2 + 1 = 3.
                jsonObject.put("month", cal.get(Calendar.MONTH) + 1);
                jsonObject.put("day", cal.get(Calendar.DAY_OF_MONTH));
                jsonObject.put(KEY_DATE, cal.getTimeInMillis());
                jsonObject.put(KEY_HYBRID_MODULE_NAME, moduleName);
                jsonObject.put("moduleVersion", moduleVersion);
                // The JSON is passed as the argument of the log entry for the OfflinePackage
                // element.
                LeoLog.business().element("OfflinePackage").args(jsonObject).log();

            }catch (Exception e){
                // A JSON or logging failure only prints the stack trace; the event is lost and no
                // error reaches the caller.
                e.printStackTrace();
            }

            return null;
        }
    }

}
