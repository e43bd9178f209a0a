/*
 * Persists the current city as an id, a name and a priority level in shared preferences, with a
 * fixed fallback city. A small built-in table maps a few ids to names so a stored id can be shown
 * when no name was saved. setLocation writes a new city only when its level is at least the stored
 * one. On a write it clears the two coach area ids and posts a CitySelection.CityInfo event.
 */
package com.common.business.ui;

import android.text.TextUtils;

import com.common.business.model.CitySelection;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CityLocation {


    private static final String TAG = "LKLocation";
    /**
     * Filled by the static block. Because this initializer comes first in the text, map is already
     * non-null when the block runs.
     */
    public static Map<String, String> map = new HashMap<>();

    public static synchronized int getCityId() {
        return SharedPreferencesManager.getInstance().getIntegerDefault("city_id", LK_DEFAULT_CITY_ID);
    }

    public static synchronized String getCityName() {
        String cityName = SharedPreferencesManager.getInstance().getString("city_name");
        int cityId = getCityId();
        //如果没有存cityName，则从内置的城市表中取
        if (TextUtils.isEmpty(cityName) && cityId > 0 && map != null) {
            cityName = map.get(cityId + "");
            LogUtils.i(TAG, "=====================cityName = " + cityName);
            return cityName;
        } else {
            cityName = SharedPreferencesManager.getInstance().getStringDefault("city_name", LK_DEFAULT_CITY_NAME);
            return cityName;
        }

    }

    public static synchronized int getLevel() {
        return SharedPreferencesManager.getInstance().getIntegerDefault("level", DEFAULT_CITY);
    }

    public static void setLocation(int cityId, String cityName, int level) {
        LogUtils.i(TAG, "==============setLocation 1 cityId = " + cityId + " cityName = " + cityName + " level = " + level);
        SharedPreferencesManager instance = SharedPreferencesManager.getInstance();

        int storeLevel = instance.getInteger("level");

        // A lower level is ignored. An equal level writes only if the city id differs, and a
        // higher level writes even for the same city. Stored 1002 with incoming 1003 writes, and
        // incoming 1001 is dropped.
        if (level >= storeLevel) {
            if (level == storeLevel && cityId != getCityId()) {
                LogUtils.i(TAG, "==============setLocation 2 city_id = " + cityId + " level = " + level);

                instance.setInteger("city_id", cityId);
                instance.setString("city_name", cityName);
                instance.setInteger("level", level);

                /**
                 * 城市改变了，要清除教练选中的商圈ID和区块ID
                 */
                instance.setLong("coach_store_id", 0);
                instance.setLong("coach_county_id", 0);
                // The event is posted after the preferences are written, so subscribers that call
                // getCityId see the new city.
                EventBusHolder.getInstance()
                        .post(new CitySelection.CityInfo().setCityId(cityId).setCityName(cityName));
            } else if (level > storeLevel) {
                LogUtils.i(TAG, "==============setLocation 2 city_id = " + cityId + " level = " + level);

                instance.setInteger("city_id", cityId);
                instance.setString("city_name", cityName);
                instance.setInteger("level", level);

                /**
                 * 城市改变了，要清除教练选中的商圈ID和区块ID
                 */
                instance.setLong("coach_store_id", 0);
                instance.setLong("coach_county_id", 0);
                EventBusHolder.getInstance()
                        .post(new CitySelection.CityInfo().setCityId(cityId).setCityName(cityName));
            }


        }
    }

    public static final int LK_DEFAULT_CITY_ID = 2;

    public static final String LK_DEFAULT_CITY_NAME = "北京市";

    /**
     * These four values act as priorities compared in setLocation, from 1000 up to 1003. A higher
     * value overrides a lower one.
     */
    public static final int DEFAULT_STORE_CITY = 1001;
    public static final int LOCATION_CITY = 1002;

    public static final int DEFAULT_CITY = 1000;
    public static final int SELECTED_CITY = 1003;

    static {
        LogUtils.d(TAG, "=================static first");
        /**
         * 北京
         */
        if (map != null) {
            map.put("2", "北京市");
            /**
             * 上海
             */
            map.put("10544", "上海市");
            /**
             * 济南
             */
            map.put("19281", "济南市");
            /**
             * 杭州
             */
            map.put("12597", "杭州市");
            /**
             * 南京
             */
            map.put("10809", "南京市");
        }



    }
}
