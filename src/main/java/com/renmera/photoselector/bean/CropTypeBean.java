/*
 * Describes one crop choice: a title, an icon resource id, an X:Y aspect ratio pair, a selected
 * flag and an optional top-right image with its own id. It is Serializable, and its state changes
 * only through plain setters.
 */
package com.renmera.photoselector.bean;

import java.io.Serializable;

public class CropTypeBean implements Serializable {
    private int iconId;
    private int rightTopImageId;
    private String title;
    /**
     * The width and height parts of the ratio are kept apart rather than as one quotient, so 16
     * and 9 stand for 16:9.
     */
    private float mAspectRatioX;
    private float mAspectRatioY;
    private boolean selected = false;
    private boolean showRightTopImage = false;

    /**
     * In this shortest form the item starts unselected, with no top-right image and an image id of
     * 0.
     */
    public CropTypeBean(String title, float mAspectRatioX, float mAspectRatioY, int iconId) {
        this(title, mAspectRatioX, mAspectRatioY, iconId, false);
    }

    /**
     * Delegates to the full constructor with the top-right image switched off and its id set to 0.
     */
    public CropTypeBean(String title, float mAspectRatioX, float mAspectRatioY, int iconId, boolean selected) {
        this(title, mAspectRatioX, mAspectRatioY, iconId, selected, false, 0);
    }

    /**
     * Both other constructors end here, so a new field needs setting only in this body.
     */
    public CropTypeBean(String title, float mAspectRatioX, float mAspectRatioY, int iconId, boolean selected, boolean showRightTopImage, int rightTopImageId) {
        this.title = title;
        this.mAspectRatioX = mAspectRatioX;
        this.mAspectRatioY = mAspectRatioY;
        this.iconId = iconId;
        this.selected = selected;
        this.showRightTopImage = showRightTopImage;
        this.rightTopImageId = rightTopImageId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getRightTopImageId() {
        return rightTopImageId;
    }

    public String getTitle() {
        return title;
    }

    public float getmAspectRatioX() {
        return mAspectRatioX;
    }

    public float getmAspectRatioY() {
        return mAspectRatioY;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowRightTopImage() {
        return showRightTopImage;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setRightTopImageId(int rightTopImageId) {
        this.rightTopImageId = rightTopImageId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowRightTopImage(boolean showRightTopImage) {
        this.showRightTopImage = showRightTopImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmAspectRatioX(float mAspectRatioX) {
        this.mAspectRatioX = mAspectRatioX;
    }

    public void setmAspectRatioY(float mAspectRatioY) {
        this.mAspectRatioY = mAspectRatioY;
    }
}
