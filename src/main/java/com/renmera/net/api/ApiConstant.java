package com.renmera.net.api;

/**
 * The default host of every ApiInfo. It starts empty: the app sets it before ApiSDK.syncInit,
 * which refuses to start while it is still empty.
 */
public class ApiConstant {
    public static String PUBLIC_HOST = "";
}
