/*
 * Event describing a change to an image selection as two lists of strings: images removed and
 * images chosen.
 */
package com.common.business.model;

import java.util.List;

public class ImageEvents {

    public static class ImageSelectionEvent {
        /**
         * Both lists stay null until set; setters store the passed list itself, so later changes
         * by the caller show through.
         */
        List<String> removeImage;
        List<String> selectImage;

        public List<String> getRemoveImage() {
            return removeImage;
        }

        public List<String> getSelectImage() {
            return selectImage;
        }

        public void setRemoveImage(List<String> removeImage) {
            this.removeImage = removeImage;
        }

        public void setSelectImage(List<String> selectImage) {
            this.selectImage = selectImage;
        }
    }
}
