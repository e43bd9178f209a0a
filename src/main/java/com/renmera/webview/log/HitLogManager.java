/*
 * Decides whether offline-package hit logs should be reported for a host, using a lazily created
 * singleton. saveConfig sets the in-memory config and persists it as JSON in shared preferences.
 * If no config is known yet, shouldReport loads that stored JSON once. With a config, a host is
 * reported only if the show flag is set and the host is in the list; with no config, only hosts
 * ending in a fixed domain suffix qualify.
 */
package com.renmera.webview.log;

import android.text.TextUtils;
import android.util.Log;

import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.util.List;

public class HitLogManager {


    public static final String TAG = "H5HitLog";
    public static final String KEY_CONFIG_BEAN = "H5OfflineHitLogConfigBean";


    private static volatile HitLogManager sInstance = null;
    /**
     * Set once a config is known, whether saved or loaded; after that the stored preference is
     * never read again.
     */
    private volatile boolean isDataValid = false;

    public static HitLogManager getInstance() {
        if (sInstance == null) {
            synchronized (HitLogManager.class) {
                if (sInstance == null) {
                    sInstance = new HitLogManager();
                }
            }
        }
        return sInstance;
    }

    private volatile H5OfflineHitLogConfigBean configBean;

    private HitLogManager() {

    }


    public void saveConfig(H5OfflineHitLogConfigBean bean) {
        Log.d(TAG, "saveConfig: ");
        synchronized (this) {
            this.configBean = bean;
            this.isDataValid = true;
        }
        String data = JsonUtils.serialize(bean);
        SharedPreferencesManager.getInstance().setString(KEY_CONFIG_BEAN, data);
    }

    public boolean shouldReport(String host) {
        if (!isDataValid) {
            synchronized (this) {
                if (!isDataValid) {
                    String val = SharedPreferencesManager.getInstance().getString(KEY_CONFIG_BEAN);
                    // A null result here sends every later call to the suffix rule, because
                    // isDataValid still becomes true.
                    this.configBean = JsonUtils.deserialize(val, H5OfflineHitLogConfigBean.class);
                    isDataValid = true;
                    Log.d(TAG, "shouldReport---retrieve from sp: " + val);
                }
            }
        }
        // Read into a local once, so a concurrent saveConfig cannot swap the config between the
        // checks below.
        H5OfflineHitLogConfigBean bean = configBean;
        if (bean != null) {
            if (bean.isLogShow()) {
                List<String> hostList = bean.getLogHostList();
                if (hostList != null && hostList.contains(host)) {
                    return true;
                }
                return false;
            }
            return false;
        } else {
            return !TextUtils.isEmpty(host) && host.endsWith("renmera.com");
        }
    }

}
