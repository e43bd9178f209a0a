// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMGroupMemberInfo).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}
