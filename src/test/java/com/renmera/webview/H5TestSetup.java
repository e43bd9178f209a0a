package com.renmera.webview;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.SdkInitializer;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up the web pages rely on (sdk, API host, ARouter), and small helpers for the tests. */
public final class H5TestSetup {

    private H5TestSetup() {
    }

    public static Application start(String backendUrl) {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(app).setDebug(true));
        // Without a backend, the app's own release host (nothing is sent to it).
        String host = backendUrl != null ? backendUrl : com.common.business.config.AppConfig.HOST_RELEASE_PLATFORM_API;
        ApiConstant.PUBLIC_HOST = host;
        com.common.business.config.AppConfig.HOST_PLATFORM_API = host;
        com.common.business.manager.UserInfoManager.appContext(app);
        ApiSDK.setAppKey(RequestSigner.APP_KEY_COACH);
        ApiSDK.syncInit(app);
        // ARouter's init reads the app's versionName, which the manifest does not set.
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.versionName == null) {
            info.versionName = "1.0";
        }
        ARouter.init(app);
        com.tencent.mmkv.MMKV.initialize(app);
        return app;
    }

    /** The platform web view inside the X5 stand-in. */
    public static android.webkit.WebView inner(WebView x5) {
        return (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }
}
