/*
 * Application stub that starts hot-patch loading before the real application class runs.
 * attachBaseContext installs MultiDex and then configures SophixManager with the app version,
 * credential metadata and logging settings, along with a load listener, before calling initialize.
 * When the listener reports a patch that needs a restart, it writes a true flag under
 * CODE_LOAD_RELAUNCH to the "com.lantedor.littacoach" shared preferences. The nested stub names
 * LantedorApplication as the real entry.
 */
package com.lantedor.littacoach;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Stub Application
 */
public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";
    /**
     * Public so other code can read the relaunch flag with the same preference key.
     */
    public static final String CODE_LOAD_RELAUNCH = "CODE_LOAD_RELAUNCH";

    private void initSophix() {
        // If the package lookup throws, "0.0.0" is the version reported.
        String appVersion = "0.0.0";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();

        instance.setContext(this).setAppVersion(appVersion)
                .setSecretMetaData("YOUR_SOPHIX_APP_ID", "YOUR_SOPHIX_APP_SECRET",
                        "YOUR_SOPHIX_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlerVersion) {
                        // 补丁加载回调通知
                        if (code == PatchStatus.CODE_LOAD_SUCCESS) {
                            // 表明补丁加载成功
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == PatchStatus.CODE_LOAD_RELAUNCH) {
                            // 表明新补丁生效需要重启
                            recordLoadReLaunch();
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).
                initialize();

    }

    private void recordLoadReLaunch(){
        SharedPreferences preferences = getSharedPreferences("com.lantedor.littacoach", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(CODE_LOAD_RELAUNCH, true);
        // commit writes synchronously, so the flag is stored before the callback returns.
        edit.commit();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed before initSophix, and both run in attachBaseContext, before
        // Application.onCreate.
        MultiDex.install(this);
        initSophix();
    }

    /**
     * Keep stops shrinking from removing this stub; the annotation names LantedorApplication as the
     * real application class.
     */
    @Keep
    @SophixEntry(LantedorApplication.class)
    static class RealApplicationStub {
    }
}
