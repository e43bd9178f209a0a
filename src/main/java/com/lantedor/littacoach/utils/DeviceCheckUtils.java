/*
 * Checks device state that features depend on: whether a Bluetooth adapter exists and is on,
 * whether GPS or network location is enabled, and the mode of an app operation.
 */
package com.lantedor.littacoach.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import java.lang.reflect.Method;

public class DeviceCheckUtils {

    /**
     * 判断蓝牙功能是否开启
     * @return
     */
    public static boolean checkBluetoothValid() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without an adapter reports false, the same as one with Bluetooth switched off.
        if (bluetoothAdapter == null) {
            return false;
        } else if (!bluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }


    /**
     * 判断定位服务（GPS或网络定位）是否开启
     * @param context
     * @return
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOpen = locService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetOpen = locService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being enabled is enough to count location as on.
        return (isGpsOpen || isNetOpen);
    }

    /**
     * Returns -1 below API 19. Otherwise it calls AppOpsManager.checkOp(int, int, String) by
     * reflection with the calling uid. If that throws, API 23 and later fall back to noteOp with
     * the sop name and the app's own uid, while API 19 to 22 keep -1.
     */
    public static int checkOp(Context context, int op, String sop) {
        int result = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = object.getClass();
            try {
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                result = (int) method.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = AppOpsManagerCompat.noteOp(context, sop, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        return result;
    }
}
