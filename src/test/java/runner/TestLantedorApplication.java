package runner;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.lantedor.littacoach.LantedorApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The manifest's application as Robolectric runs it (robolectric.properties names this class).
 * ARouter finds its route tables by scanning the installed dex files, which a JVM run does not have;
 * for a known app version it reads the list it cached instead. This caches the list of the tables
 * arouter-compiler generated (from the class folder) under the manifest's version, then starts the
 * app as it is.
 */
public class TestLantedorApplication extends LantedorApplication {

    @Override
    public void onCreate() {
        cacheRouteTables(this);
        super.onCreate();
    }

    /** Caches the route-table list for this app's version, and lets ARouter start again on app. */
    public static void cacheRouteTables(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            Set<String> tables = new HashSet<>();
            URL routes = TestLantedorApplication.class.getClassLoader().getResource("com/alibaba/android/arouter/routes");
            for (File f : new File(routes.toURI()).listFiles()) {
                String name = f.getName();
                if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                    tables.add("com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
                }
            }
            app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
            // each test's application is a new process for the app: ARouter starts again on it
            for (String c : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(c).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
