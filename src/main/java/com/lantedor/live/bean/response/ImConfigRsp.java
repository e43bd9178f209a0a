/*
 * Response carrying feature switches plus app ids and signatures for the messaging setup. Both
 * booleans are false when their key is absent.
 */
package com.lantedor.live.bean.response;

public class ImConfigRsp {
    public int code;
    public String msg;
    public ImConfigData data;

    public static class ImConfigData {
        public boolean matchstickManSwitch;
        public boolean coincidenceSwitch;
        public String appId;
        public String imAppId;
        public String userSign;
        public String userIMSign;
    }
}
