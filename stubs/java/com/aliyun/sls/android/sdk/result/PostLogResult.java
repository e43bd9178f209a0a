// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. The answer to an accepted post.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
