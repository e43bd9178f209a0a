// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. One log entry: key/value contents and a time in seconds.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();
    private int time = (int) (System.currentTimeMillis() / 1000L);

    public void PutContent(String key, String value) {
        contents.put(key, value);
    }

    public void PutTime(int time) {
        this.time = time;
    }

    public Map<String, String> GetContent() {
        return contents;
    }

    public int GetTime() {
        return time;
    }
}
