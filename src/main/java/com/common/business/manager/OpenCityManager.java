/*
 * Keeps the list of open cities in memory, backed by app-config storage, and looks cities up by id
 * or name. Every lookup goes through getOpenCity, which returns the cached list or loads it from
 * storage. init asks the server for the list through CityApi only when neither memory nor storage
 * has any cities. The success callback saves the result through setOpenCity, which writes storage
 * first and then replaces the cached list.
 */
package com.common.business.manager;

import android.text.TextUtils;
import android.util.Log;

import com.common.business.bean.location.CityResult;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenCityManager {

    static final String TAG = "DatabaseManager";
    static final String KEY_DATA_PRE = "com.renmera.fitness.";
    static final String KEY_DATA_OPEN_CITY = KEY_DATA_PRE + "opencity";
    static final String KEY_DATA_VERSION = KEY_DATA_PRE + "data";


    static private OpenCityManager sInstance;

    private List<CityResult.DataBean.OpenCityBean> openCityList;


    /**
     * Both null checks run inside the outer class lock, so only one instance is created and every
     * caller shares it.
     */
    static public OpenCityManager getInstance() {
        synchronized (OpenCityManager.class) {
            if (null == OpenCityManager.sInstance) {
                synchronized (OpenCityManager.class) {
                    if (null == OpenCityManager.sInstance) {
                        OpenCityManager.sInstance = new OpenCityManager();
                    }
                }
            }
            return OpenCityManager.sInstance;
        }
    }

    /**
     * Returns the first city with a matching id, or null when none matches. Calling getOpenCity
     * first fills the cached field from storage if needed.
     */
    public CityResult.DataBean.OpenCityBean getCityById(int cityId) {
        getOpenCity();
        if (openCityList != null) {
            for (CityResult.DataBean.OpenCityBean bean : openCityList) {
                if (bean.getCity_id() == cityId) {
                    return bean;
                }
            }
        }
        return null;
    }
    public CityResult.DataBean.OpenCityBean getCityByName(String cityName) {
        getOpenCity();
        if (openCityList != null) {
            for (CityResult.DataBean.OpenCityBean bean : openCityList) {
                 // This is an exact, case-sensitive match. Null entries and entries with an empty
                 // name are skipped, so an empty or null cityName never matches.
                 if (bean != null && !TextUtils.isEmpty(bean.getCity_name()) && bean.getCity_name().equals(cityName)) {
                    Log.e(TAG, "==================1 getCityByName cityName = " + cityName);
                    return bean;
                }
            }
        }
        Log.e(TAG, "==================2 getCityByName cityName = " + cityName);
        return null;
    }

    public synchronized List<CityResult.DataBean.OpenCityBean> getOpenCity() {

        if (openCityList != null) {
            return openCityList;
        }

        try {
            // Any read or cast failure is logged and falls through to an empty list. When storage
            // is empty the field stays null, so the next call reads storage again.
            Object obj = AppConfig.getAppConfig(com.renmera.sdk.common.config.AppConfig.getApplicationContext()).readObj(KEY_DATA_OPEN_CITY);
            if (obj != null) {
                openCityList = (List<CityResult.DataBean.OpenCityBean>) obj;
                return openCityList;
            }

        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return new ArrayList<>();
    }

    /**
     * A null list is ignored and leaves both storage and memory unchanged.
     */
    public synchronized void setOpenCity(List<CityResult.DataBean.OpenCityBean> openCityList) {


        if (openCityList != null) {
            AppConfig.getAppConfig(com.renmera.sdk.common.config.AppConfig.getApplicationContext()).writeObj(KEY_DATA_OPEN_CITY, openCityList);
           this.openCityList = openCityList;
            Log.e(TAG, "==================setDatebaseInfo openCityList count = " + openCityList.size());
        }
    }

    public void init(){
        List<CityResult.DataBean.OpenCityBean> openCity = getOpenCity();
        if(openCity!=null){
            // The request is made only when nothing is cached or stored. Only onSuccess is handled
            // here, so the list stays empty until a later init succeeds.
            if(openCity.size()==0){
               CityApi.getOpenCity(new ApiCallback<CityResult>() {
                   @Override
                   public void onSuccess(CityResult result) {
                       // Saves through the shared singleton, which is this same instance.
                       OpenCityManager.getInstance().setOpenCity(result.getData().getList());
                       LogUtils.i(TAG,"====== loction setOpenCity");
                   }
               });
            }
        }
    }
}
