// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMUserInfo): a message sender.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
