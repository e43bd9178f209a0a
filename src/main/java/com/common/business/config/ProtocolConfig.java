/*
 * Builds the protocol page address by appending a fixed path to the H5 host.
 */
package com.common.business.config;

/**
 * Description: 协议地址
 */

public class ProtocolConfig {

    /**
     * Evaluated once, when the class is initialized; a later change to HOST_H5 does not reach this
     * field, and an empty host leaves just the path.
     */
    public static  String protocol = AppConfig.getH5Host()
            + "/render/prod/d/h/xulx6hs/nhPnAfxVpb.html";
}
