package com.renmera.photoselector.util;

import java.io.Serializable;

/**
 * What the album picker offers after a pick: editing, and within the editor cropping (suggested
 * or not) and stickers. One shared instance, cleared when the picker closes; it travels to the
 * editor as the "PhotoSelectOptions" extra.
 */
public class PhotoSelectOptions implements Serializable {
    private static final long serialVersionUID = 1L;
    private static PhotoSelectOptions sInstance;

    private boolean needEdit;
    private boolean needCrop;
    private boolean recommendCrop;
    private boolean needStick;

    public static synchronized PhotoSelectOptions getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoSelectOptions();
        }
        return sInstance;
    }

    public boolean isNeedEdit() {
        return needEdit;
    }

    public void setNeedEdit(boolean needEdit) {
        this.needEdit = needEdit;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public boolean isRecommendCrop() {
        return recommendCrop;
    }

    public void setRecommendCrop(boolean recommendCrop) {
        this.recommendCrop = recommendCrop;
    }

    public boolean isNeedStick() {
        return needStick;
    }

    public void setNeedStick(boolean needStick) {
        this.needStick = needStick;
    }

    public void clear() {
        needEdit = false;
        needCrop = false;
        recommendCrop = false;
        needStick = false;
    }
}
