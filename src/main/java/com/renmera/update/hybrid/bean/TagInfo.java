/*
 * Pair of marker strings, an update tag and a backup tag, which HybridIntentService reads and
 * rewrites per module using the values "YES" and "NO".
 */
package com.renmera.update.hybrid.bean;

public class TagInfo {
    private String upDateTag;
    private String backupTag;

    public TagInfo(String upDateTag, String backupTag) {
        this.upDateTag = upDateTag;
        this.backupTag = backupTag;
    }

    public TagInfo() {
    }


    public String getBackupTag() {
        return backupTag;
    }

    public String getUpDateTag() {
        return upDateTag;
    }

    public void setBackupTag(String backupTag) {
        this.backupTag = backupTag;
    }

    public void setUpDateTag(String upDateTag) {
        this.upDateTag = upDateTag;
    }
}
