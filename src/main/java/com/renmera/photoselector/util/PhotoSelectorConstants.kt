/*
 * String constants in one companion object: PS_ keys for selection mode, type, album name and
 * count, photo and selected counts and the selected path, plus three TN_ names and KEY_PARENT_TN
 * for a parent trace name.
 */
package com.renmera.photoselector.util

class PhotoSelectorConstants {
    companion object{
        /**
         * selected mode
         */
        const val PS_SELECTED_MODE = "selected_mode"

        /**
         * photo selected type
         */
        const val PS_SELECTED_TYPE = "selected_type"
        const val PS_ALBUM_NAME = "album_name"
        const val PS_ALBUM_COUNT = "album_count"
        const val PS_PHOTO_COUNT = "photo_count"
        const val PS_SELECTED_COUNT = "selected_count"
        const val PS_SELECTED_PATH = "selected_path"

        const val TN_PHOTO_SELECTOR = "PhotoSelector"
        const val TN_PHOTO_PREVIEW = "PhotoPreview"
        const val TN_PHOTO_EDIT = "PhotoEdit"
        const val KEY_PARENT_TN = "key_parent_trace_name"
    }
}
