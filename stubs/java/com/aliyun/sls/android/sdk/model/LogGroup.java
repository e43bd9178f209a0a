// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. A batch of log entries posted together.
package com.aliyun.sls.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {
    private final List<Log> logs = new ArrayList<>();

    public void PutLog(Log log) {
        logs.add(log);
    }

    public List<Log> getLogs() {
        return logs;
    }
}
