/*
 * Plain holder for one action tip: title, description, a score kept as text and a preview flag.
 */
package com.lantedor.live2.bean;

public class ActionItem {

    /**
     * title : 让宝宝主导
     * desc : 让宝宝做动作时，我不要主导，而是让小朋友带领我的身体，依据宝宝的节奏来调整动作。
     * score : 0
     * isPreview : true
     */
    private String desc;
    /**
     * Accessors are isPreview/setPreview, so bean-style tools see the property as preview while
     * the field is named isPreview.
     */
    private boolean isPreview;
    private String score;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
