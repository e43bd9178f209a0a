/*
 * Holds one video's url and cover plus four other text attributes. getCover and getUrl turn null
 * or empty into "" so callers never get null there, while the other getters return stored values
 * as they are.
 */
package com.lantedor.littacoach.ui.comment.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoUrlBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
     * change it only to reject earlier serialized data.
     */
    private static final long serialVersionUID = 6735516687811379880L;
    private String cover;
    private String def;
    private String des;
    private String duration;
    private String tcFlag;
    private String url;

    public String getCover() {
        return TextUtils.isEmpty(cover) ? "" : cover;
    }

    public String getDef() {
        return def;
    }

    public String getDes() {
        return des;
    }

    public String getDuration() {
        return duration;
    }

    public String getTcFlag() {
        return tcFlag;
    }

    /**
     * TextUtils.isEmpty is true for null and for length 0, so after setUrl(null) this returns "".
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTcFlag(String tcFlag) {
        this.tcFlag = tcFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
