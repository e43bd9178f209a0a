/*
 * Bridges a native library with Java-side signature handling. A static initializer loads the
 * library, and checkPackageSignatureOpen stores the Application and release flag before calling
 * into native code. The public static methods reach logging and app-manager classes only by name
 * through reflection, so none of them is a compile-time dependency. Reflection failures are caught
 * and printed rather than passed on, except that logErrorSignature still throws afterwards.
 */
package com.renmera.secure;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

public class RenmeraSecure {
    private static boolean isRelease;
    /**
     * Set only by checkPackageSignatureOpen; exitApp passes it to the reflective exit call, so
     * that call receives null if exitApp runs first.
     */
    private static Application applicationContext;
    /**
     * Becomes true only when the logging callback fires, after which logErrorSignature returns
     * early instead of throwing.
     */
    private static boolean hasLog = false;

    static {
        // Runs once, when the class is first used, so the native methods below are linked before
        // any of them is called.
        System.loadLibrary("renmera-lib");
    }

    private static native void checkPackageSignature(Context context);

    public static native void nativeSignature(Map paramsMap, String devType);

    public static void checkPackageSignatureOpen(Application context, boolean isRelease) {
        // Both fields are assigned before the native check runs.
        applicationContext = context;
        RenmeraSecure.isRelease = isRelease;
        Log.d("renmera.secure.engine", "checkPackageSignatureOpen");
        checkPackageSignature(context);
    }

    public static void exitApp() {
        Log.d("renmera.secure.engine", "exitApp");
        try {
            // Looks up a static getAppManager method and an AppExit(Context) method on the named
            // class; any lookup or invocation failure is only printed.
            Class<?> managerclass = Class.forName("com.renmera.sdk.common.g.a");
            Method method = managerclass.getDeclaredMethod("getAppManager");
            Object manager = method.invoke(null);
            Method exitappnethod = managerclass.getDeclaredMethod("AppExit", Context.class);
            exitappnethod.invoke(manager, RenmeraSecure.applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logErrorSignature(String msg) {
        if (hasLog) {
            return;
        }
        try {
            Log.d("renmera.secure.engine", "准备上报日志");
            Class<?> leoLogClass = Class.forName("com.renmera.log.LeoLog");
            Class<?> recordBuilderClass = Class.forName("com.renmera.log.utils.RecordBuilder");

            // renmera.secure.engine-javaSign  com.renmera.log.LeoLog:business()
            Method businessMethod = leoLogClass.getMethod("business");
            // renmera.secure.engine-javaSign  com.renmera.log.utils.RecordBuilder:element(java.lang.String)
            Method elementMethod = recordBuilderClass.getMethod("element", String.class);
            // renmera.secure.engine-javaSign  com.renmera.log.utils.RecordBuilder:appendArgs(java.lang.String, java.lang.String)
            Method appendArgsMethod = recordBuilderClass.getMethod("appendArgs", String.class, String.class);
            // renmera.secure.engine-javaSign  com.renmera.log.utils.RecordBuilder:logWithCallback(com.renmera.secure.Callback)
            Method logWithCallbackMethod = recordBuilderClass.getMethod("logWithCallback", Callback.class);

            // Chains the builder calls by reflection: business() on the log class, then element,
            // then appendArgs, and finally logWithCallback, whose Callback sets hasLog.
            Object rcb = businessMethod.invoke(null);
            Object elemRcb = elementMethod.invoke(rcb, "error_signature");
            Object argsRcb = appendArgsMethod.invoke(elemRcb, "javaSign", "签名错误或直接使用了so");
            logWithCallbackMethod.invoke(argsRcb, new Callback() {
                @Override
                public void callback() {
                    hasLog = true;
                }
            });
        } catch (Exception e) {
            Log.d("renmera.secure.engine", "logErrorSignature error：" + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
        }
        // Reached whether reporting succeeded or failed, so each call made while hasLog is false
        // ends in a RuntimeException carrying msg.
        throw new RuntimeException("APK 签名错误：" + msg);
    }

    public static void missTimestamp() {
        try {
            Class<?> leoLogClass = Class.forName("com.renmera.log.LeoLog");
            Class<?> recordBuilderClass = Class.forName("com.renmera.log.utils.RecordBuilder");
            // renmera.secure.engine-javaSign  com.renmera.log.LeoLog:business()
            Method businessMethod = leoLogClass.getMethod("business");
            // renmera.secure.engine-javaSign  com.renmera.log.utils.RecordBuilder:element(java.lang.String)
            Method elementMethod = recordBuilderClass.getMethod("element", String.class);

            // Unlike logErrorSignature, this uses the plain log() with no callback and never
            // throws; failures are only printed.
            Method logMethod = recordBuilderClass.getMethod("log");

            Object rcb = businessMethod.invoke(null);
            Object elemRcb = elementMethod.invoke(rcb, "miss_timestamp");
            logMethod.invoke(elemRcb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean useLatestSignature() {
        // True on API level 28 and above: SDK_INT 27 gives false, 28 gives true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
