// Stand-in for OPPO push's com.heytap.msp.push.mode.DataMessage: one pushed message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String title;
    private String content;

    public DataMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{title=" + title + ", content=" + content + "}";
    }
}
