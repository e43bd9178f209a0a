/*
 * Holds one process-wide component name and Bundle, so a screen can be saved and restored later.
 * clearData resets both fields to null.
 */
package com.common.business.ui;

import android.os.Bundle;

public class RnSaveManager {
    static final String TAG = "RNSaveManager";

    private static RnSaveManager sInstance;
    private String componentName = null;
    private Bundle bundle = null;

    public static RnSaveManager getInstance() {
        // The outer lock covers the whole check, so only one instance is ever created across
        // threads.
        synchronized (RnSaveManager.class) {
            if (sInstance == null) {
                synchronized (RnSaveManager.class) {
                    if (sInstance == null) {
                        sInstance = new RnSaveManager();
                    }
                }
            }
            return sInstance;
        }
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void clearData() {
        componentName = null;
        bundle = null;
    }

}
