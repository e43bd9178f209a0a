/*
 * User ID, nickname and face URL, all starting as empty strings, not null.
 */
package com.lantedor.core.im;

public class ImUserInfo {

    public String userID = "";
    public String nickName = "";
    public String faceUrl = "";
}
