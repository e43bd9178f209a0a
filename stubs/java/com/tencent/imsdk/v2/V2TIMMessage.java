// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessage): a sent message and its id.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    String msgID;
    String userID;
    String text;

    public String getMsgID() {
        return msgID;
    }

    public String getUserID() {
        return userID;
    }
}
