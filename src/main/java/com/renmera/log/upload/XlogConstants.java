/*
 * A holder for the log service's endpoint URL that cannot be instantiated.
 */
package com.renmera.log.upload;

/**
 * 日志服务(阿里云 SLS)的接入点
 */
public final class XlogConstants {
    public static final String endpoint = "https://cn-hangzhou.log.aliyuncs.com";

    private XlogConstants() {
    }
}
