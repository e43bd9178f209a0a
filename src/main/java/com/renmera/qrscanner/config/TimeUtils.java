/*
 * Wraps System.currentTimeMillis so scanner code reads wall-clock milliseconds through one call.
 */
package com.renmera.qrscanner.config;

/**
 * 时间工具类
 */
public class TimeUtils {


    public static long  getCurrentTime(){
        return System.currentTimeMillis();
    }

}
