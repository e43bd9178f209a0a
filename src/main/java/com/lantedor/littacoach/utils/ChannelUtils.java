/*
 * Returns the market channel name: a fixed string passed through a helper that removes every
 * underscore from non-empty input.
 */
package com.lantedor.littacoach.utils;

public class ChannelUtils {
    private static String getAppChannel(String channel){
        if(StringUtils.isNotNullOrZeroLenght(channel)){
            if(channel.contains("_")) {
                channel = channel.replaceAll("_", "");
            }
        }
        return channel;
    }

    public static String getMarketChannel(){
        return getAppChannel("tencent");
    }

}
