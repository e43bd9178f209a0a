/*
 * Converts between dp and pixels and reports the screen's density, width and height from
 * DisplayMetrics. Most operations come both as a Context-taking form and as a form that uses
 * AppConfig's application context. The screen density itself is read from WindowManager's default
 * display instead of from resources.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.renmera.sdk.common.config.AppConfig;

/**
 * 屏幕相关工具类
 */
public class DisplayUtil {

	/**
	 * 屏幕desnity
	 */
	public static float getDisplayDensity(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	public static int dip2px(Context context,float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for non-negative input. At
		// density 2.75, 10dp gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context,float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(int dpValue) {
		final float scale = AppConfig.getApplicationContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public static float dip2px(float dpValue) {
		final float scale = AppConfig.getApplicationContext().getResources().getDisplayMetrics().density;
		// There is no cast, so the result is the product plus 0.5. 10dp returns 28.0 at density
		// 2.75 and 20.5 at density 2.
		return dpValue * scale + 0.5f;
	}

	public static int px2dip(int pxValue) {
		final float scale = AppConfig.getApplicationContext().getResources().getDisplayMetrics().density;
		// Rounds in the same way: 28px at density 2.75 gives 10.18 + 0.5, which truncates to 10.
		return (int) (pxValue / scale + 0.5f);
	}

	// 获取当前设备的可用高度
	public static int getDisplayHeight() {
		return AppConfig.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}

	// 获取当前设备的可用宽度
	public static int getDisplayWidth() {
		return AppConfig.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
