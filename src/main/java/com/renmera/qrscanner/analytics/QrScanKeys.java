/*
 * String constants used as keys for scan timing, callback counting and the A/B test switch, where
 * each value equals its own field name. BaseScannerActivity reads QRSCAN_ABTEST_KEY from shared
 * preferences as a boolean that defaults to false.
 */
package com.renmera.qrscanner.analytics;

/**
 * 扫码模块涉及到的key
 */
public interface QrScanKeys {


    String QRSCAN_CALLBACK_COUNT_KEY = "QRSCAN_CALLBACK_COUNT_KEY";                             //扫码回调计数key

    String QRSCAN_ONCREATE_TIME_STAMP_KEY = "QRSCAN_ONCREATE_TIME_STAMP_KEY";                   //扫码onCreate的时间戳


    String QRSCAN_FIRST_SCAN_FALL_CALLBACK_TIME_STAMP_KEY = "QRSCAN_FIRST_SCAN_FALL_CALLBACK_TIME_STAMP_KEY";      //首次扫码回调(非匹配扫码回调)的时间戳
    String QRSCAN_FIRST_SUCCESS_CALLBACK_TIME_STAMP_KEY = "QRSCAN_FIRST_SUCCESS_CALLBACK_TIME_STAMP_KEY";      //首次扫码回调(匹配扫码回调)的时间戳

    String QRSCAN_TO_LANDING_PAGE_SHOWUI_KEY = "QRSCAN_TO_LANDING_PAGE_SHOWUI_KEY";
    String QRSCAN_LANDING_PAGE_TO_SHOWUI_KEY = "QRSCAN_LANDING_PAGE_TO_SHOWUI_KEY";



    //扫码AB测试
    String QRSCAN_ABTEST_KEY = "QRSCAN_ABTEST_KEY";


    String OPEN_QRSCANPAGE_TO_FIRST_SCAN_CALLBACK_KEY = "OPEN_QRSCANPAGE_TO_FIRST_SCAN_CALLBACK_KEY";
}
