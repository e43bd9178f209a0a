// Stand-in for the Douyin open SDK's share title (com.bytedance.sdk.open.aweme.base.TitleObject).
package com.bytedance.sdk.open.aweme.base;

public class TitleObject {
    public String title;
}
