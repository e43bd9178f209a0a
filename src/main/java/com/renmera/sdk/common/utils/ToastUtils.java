/*
 * Shows short or long toasts from plain text or string resources through ToastDisplayer. One Toast
 * is kept in a static field, so repeated messages update the same toast instead of creating new
 * ones. The static methods all go through initToast, while the two instance methods build a fresh
 * centered toast and store it in that same field. Failures are printed and swallowed, except in
 * the resource variants, which catch only a missing resource.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.ui.toast.ToastDisplayer;

/**
 * 
 * 类说明: 土丝工具
 */
public class ToastUtils {
	/**
	 * Shared by every show method and both instance methods; whichever created it last decides its
	 * gravity.
	 */
	private static Toast toast;

	// 复用同一个Toast实例，context为null时使用应用的context
	private static Toast initToast(CharSequence text, int duration, Context context) {
		if (toast == null) {
			if (context == null) {
				context = AppConfig.getApplicationContext();
			}
			// Built from the application context, so the kept toast does not hold the caller's
			// context; the context argument is ignored on later calls.
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		} else {
			// A reused toast keeps its earlier settings, so after showCenterToast a plain
			// showShort still appears centered.
			toast.setText(text);
			toast.setDuration(duration);
		}
		return toast;
	}

	/**
	 * 按指定时长显示文本
	 */
	public static void show(CharSequence text, int duration, Context context) {
		try {
			ToastDisplayer.show(initToast(text, duration, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 长时间显示文本
	 */
	public static void showLong(CharSequence text) {
		try {
			ToastDisplayer.show(initToast(text, Toast.LENGTH_LONG, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 短时间显示文本
	 */
	public static void showShort(CharSequence text, Context context) {
		try {
			ToastDisplayer.show(initToast(text, Toast.LENGTH_SHORT, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showCenterToast(CharSequence text) {
		try {
			showCenterToast(text, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按指定时长显示资源文本
	 */
	public static void show(Context context, int resId, int duration) {
		try {
			// Only Resources.NotFoundException is caught; a null context raises
			// NullPointerException to the caller.
			ToastDisplayer.show(initToast(context.getResources().getText(resId), duration, context));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 长时间显示文本
	 */
	public static void showLong(CharSequence text, Context context) {
		try {
			ToastDisplayer.show(initToast(text, Toast.LENGTH_LONG, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 短时间显示文本
	 */
	public static void showShort(CharSequence text) {
		try {
			ToastDisplayer.show(initToast(text, Toast.LENGTH_SHORT, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Toast showCenterToast(CharSequence text, int duration) {
		try {
			// Null or empty text shows nothing and returns the current shared toast, which may be
			// null.
			if (TextUtils.isEmpty(text)) {
				return toast;
			}
			toast = Toast.makeText(AppConfig.getApplicationContext(), text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			ToastDisplayer.show(toast);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toast;
	}

	/**
	 * 长时间显示资源文本
	 */
	public static void showLong(int resId, Context context) {
		try {
			ToastDisplayer.show(initToast(context.getResources().getText(resId), Toast.LENGTH_LONG, context));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 短时间显示资源文本
	 */
	public static void showShort(int resId, Context context) {
		try {
			ToastDisplayer.show(initToast(context.getResources().getText(resId), Toast.LENGTH_SHORT, context));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
