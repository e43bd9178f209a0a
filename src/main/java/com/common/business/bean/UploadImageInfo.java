package com.common.business.bean;

/**
 * Answer of the Qiniu upload of one image: its key, and the URLs the web view builds from it.
 */
public class UploadImageInfo {
    private String key;
    private String hash;
    private String url;
    private String fullUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
