// Stand-in for WeCom (WeChat Work) SDK's message base: what every shared message names.
package com.tencent.wework.api.model;

public class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
