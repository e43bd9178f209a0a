// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMUserFullInfo).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
}
