/*
 * Keeps a registry, guarded by the instance lock, of observer objects and their @NetworkListener
 * methods that take one String, found once by reflection when each observer registers. The first
 * successful registration also hooks a default-network callback on the system ConnectivityManager,
 * which turns capability and loss events into one of the four type strings. Those strings go to
 * post, which delivers them on the main thread, iterating over a copy so callbacks may register or
 * unregister observers.
 */
package com.fitness.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.fitness.network.annotation.NetworkListener;
import com.renmera.sdk.common.config.AppConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells registered observers when the device's network changes: each method of theirs marked
 * @NetworkListener is called on the main thread with the new network type.
 */
public class NetworkManager {
    public static final String TYPE_NONE = "NONE";
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_OTHER = "OTHER";

    private static final NetworkManager DEFAULT = new NetworkManager();

    private final Map<Object, List<Method>> observers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean watching;

    public static NetworkManager getDefault() {
        return DEFAULT;
    }

    public synchronized void registerObserver(Object observer) {
        // Null and already-registered observers are ignored, so registering twice never doubles
        // the calls; an observer with no matching methods is still stored, with an empty list.
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Walks up the class chain, stopping before Object, so inherited listener methods count
        // too; getDeclaredMethods also returns private methods, hence setAccessible.
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(NetworkListener.class) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0] == String.class) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        observers.put(observer, methods);
        // watch is only reached under this lock, so the watching flag is never touched
        // unsynchronized.
        watch();
    }

    public synchronized void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }

    /** Calls every observer's listener methods with the type (on the main thread). */
    public void post(final String networkType) {
        mainHandler.post(() -> {
            Map<Object, List<Method>> copy;
            synchronized (NetworkManager.this) {
                copy = new LinkedHashMap<>(observers);
            }
            for (Map.Entry<Object, List<Method>> e : copy.entrySet()) {
                for (Method m : e.getValue()) {
                    try {
                        // A failure in one listener method is printed and skipped, so the other
                        // methods still receive the type.
                        m.invoke(e.getKey(), networkType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void watch() {
        if (watching) {
            return;
        }
        Context context = AppConfig.getApplicationContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no application context or no service, watching stays false, so a later registration
        // tries again.
        if (cm == null) {
            return;
        }
        watching = true;
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports
                // posts WIFI.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    post(TYPE_WIFI);
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    post(TYPE_MOBILE);
                } else {
                    post(TYPE_OTHER);
                }
            }

            @Override
            public void onLost(Network network) {
                post(TYPE_NONE);
            }
        });
    }
}
