/*
 * A serializable entry that pairs a score string with its description and star image;
 * ActionBaseBean searches a list of these when its own score description or image is empty.
 */
package com.lantedor.littacoach.ui.comment.bean;

import java.io.Serializable;
import java.util.Objects;

public class ActionScoreBean implements Serializable {
    private static final long serialVersionUID = -7451827743913105333L;

    private String score;
    private String scoreDesc;
    private String scoreImg;

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use score alone and require the exact class, so two entries with
        // the same score but different descriptions or images are equal.
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> aClass = o.getClass();
            if (ActionScoreBean.class == aClass) {
                ActionScoreBean that = (ActionScoreBean) o;
                return Objects.equals(score, that.score);
            }
        }

        return false;
    }

    public String getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getScoreImg() {
        return scoreImg;
    }

    @Override
    public int hashCode() {
        return Objects.hash(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setScoreImg(String scoreImg) {
        this.scoreImg = scoreImg;
    }
}
