package com.common.business;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.SdkInitializer;
import com.renmera.sdk.common.manager.AppManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import runner.TestLantedorApplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up the business layer relies on (sdk, API hosts on the backend stand-in, ARouter), and helpers. */
public final class BusinessTestSetup {

    private BusinessTestSetup() {
    }

    /** A backend stand-in on 127.0.0.1 answering from a fresh data folder. */
    public static Backend backend(File dataDir) throws IOException {
        return new Backend(dataDir).start(0);
    }

    /**
     * Writes one answer file of the backend stand-in for the given path. It is written beside and
     * moved in, so a request that the app sends meanwhile reads the old answer or the new, never a
     * half-written file.
     */
    public static void answer(File dataDir, String path, String body) throws IOException {
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        File written = new File(file.getPath() + ".part");
        Files.write(written.toPath(), body.getBytes(StandardCharsets.UTF_8));
        Files.move(written.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    public static Application start(String backendUrl) {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(app).setDebug(true));
        ApiConstant.PUBLIC_HOST = backendUrl != null ? backendUrl : AppConfig.HOST_RELEASE_PLATFORM_API;
        if (backendUrl != null) {
            AppConfig.HOST_PLATFORM_API = backendUrl;
            AppConfig.HOST_USER = backendUrl;
            AppConfig.HOST_PRIVATE_COACH = backendUrl;
        }
        ApiSDK.setAppKey(RequestSigner.APP_KEY_COACH);
        ApiSDK.syncInit(app);
        initARouter(app);
        UserInfoManager.appContext(app);
        AppManager.activityStack.clear();
        return app;
    }

    /** ARouter started on app as the app's start does (see runner.TestLantedorApplication). */
    public static void initARouter(Application app) {
        TestLantedorApplication.cacheRouteTables(app);
        ARouter.init(app);
    }

    /** The manifest's FileProvider (authority <package>.FileProvider), through which files are handed to other apps. */
    public static void fileProvider(Application app) {
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = app.getPackageName();
        provider.name = "androidx.core.content.FileProvider";
        provider.authority = app.getPackageName() + ".FileProvider";
        provider.grantUriPermissions = true;
        provider.metaData = new Bundle();
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.commonbns_file_paths);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        // FileProvider keeps each authority's folders for the life of the process, but every
        // Robolectric test has new data folders: forget the ones of an earlier test.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the activity on AppManager's stack (the app's lifecycle callbacks have already, under its real start). */
    public static <T extends Activity> T top(T activity) {
        if (!AppManager.activityStack.contains(activity)) {
            AppManager.getAppManager().addActivity(activity);
        }
        return activity;
    }

    /** The next activity started from this one; ARouter's interceptors hand a navigation on from a worker thread. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        try {
            await("an activity is started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return next[0];
    }

    /** Runs the main looper until done holds (asked once a turn: a check may consume what it finds). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, ok);
    }
}
