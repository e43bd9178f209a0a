/*
 * Wraps android.util.Log behind one static switch that is off by default. The static methods
 * forward a single message. An instance gathers text through chained append calls and then writes
 * the whole buffer under its own tag. Every output path checks the switch at call time, so turning
 * it off silences both styles.
 */
package com.renmera.sdk.common.utils;

import android.util.Log;

/**
 * 
 * 类说明: 自定义log
 */
public class SdkLogger {
	/**
	 * Shared by all instances and static calls; only setPrintLog changes it.
	 */
	private static boolean printLog = false;
	private static final String TAG = "SdkLog";
	private StringBuilder logBuf = new StringBuilder();
	private String lTag = null;

	public SdkLogger(String lTag) {
		this.lTag = lTag;
		// The buffer is created when the instance is built, whether or not logging is on.
		if (printLog) {
			logBuf = new StringBuilder();
		}
	}

	public static void d(String tag, String args) {
		if (printLog) {
			Log.d(tag, args);
		}
	}

	public static void e(String tag, String args) {
		if (printLog) {
			Log.e(tag, args);
		}
	}

	public static void e(String tag, String args, Throwable th) {
		if (printLog) {
			Log.e(tag, args, th);
		}
	}

	public static void i(String tag, String args) {
		if (printLog) {
			Log.i(tag, args);
		}
	}

	public static boolean isPrintLog() {
		return printLog;
	}

	public static void setPrintLog(boolean printLog) {
		// Logged without checking the switch, so each change shows even while logging is off.
		Log.i(TAG, "set MsSdkLog Switch=" + printLog);
		SdkLogger.printLog = printLog;
	}

	public static void w(String tag, String args) {
		if (printLog) {
			Log.w(tag, args);
		}
	}

	public static void w(String tag, String args, Throwable ex) {
		if (printLog) {
			Log.w(tag, args, ex);
		}
	}
	
	/**
	 * Text appended while the switch is off is discarded, so a message built across a switch
	 * change comes out partial.
	 */
	public SdkLogger append(Object o){
		if (printLog) {
			logBuf.append(o);
		}
		return this;
	}
	
	public SdkLogger append(String s){
		if (printLog) {
			logBuf.append(s);
		}
		return this;
	}
	
	/**
	 * The buffer is never cleared, so a second call writes everything appended since the instance
	 * was built.
	 */
	public void d(){
		if(printLog){
			Log.d(lTag, logBuf.toString());
		}
	}
	
	public void i(){
		if(printLog){
			Log.i(lTag, logBuf.toString());
		}
	}
	
	public void e(){
		if(printLog){
			Log.e(lTag, logBuf.toString());
		}
	}
	
	public void w(){
		if(printLog){
			Log.w(lTag, logBuf.toString());
		}
	}
	
	public void e(Throwable th){
		if(printLog){
			Log.e(lTag, logBuf.toString(),th);
		}
	}
	
	public void w(Throwable th){
		if(printLog){
			Log.w(lTag, logBuf.toString(),th);
		}
	}
}
