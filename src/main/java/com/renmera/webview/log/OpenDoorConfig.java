/*
 * Serializable settings bean holding an interval stored as a string and a screenshot flag, with no
 * logic of its own.
 */
package com.renmera.webview.log;

import java.io.Serializable;

public class OpenDoorConfig implements Serializable {

    private String interval;
    private boolean screenShot;

    public String getInterval() {
        return interval;
    }

    public boolean isScreenShot() {
        return screenShot;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setScreenShot(boolean screenShot) {
        this.screenShot = screenShot;
    }
}
