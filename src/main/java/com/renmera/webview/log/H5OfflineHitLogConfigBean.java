/*
 * Serializable configuration holding a show flag and a host list; HitLogManager stores it as JSON
 * and reports only listed hosts while the flag is on.
 */
package com.renmera.webview.log;

import java.io.Serializable;
import java.util.List;

public class H5OfflineHitLogConfigBean implements Serializable {

    private List<String> logHostList;
    private boolean logShow;

    public List<String> getLogHostList() {
        return logHostList;
    }

    public boolean isLogShow() {
        return logShow;
    }

    public void setLogHostList(List<String> logHostList) {
        this.logHostList = logHostList;
    }

    public void setLogShow(boolean logShow) {
        this.logShow = logShow;
    }
}
