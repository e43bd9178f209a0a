/*
 * Holds the shared constants of the media selector: option keys, most of them prefixed with
 * wukon_, next to the integer or string values each key accepts, plus media type labels, a cache
 * folder and four entry names.
 */
package com.renmera.photoselector.file

class SelectorConfig {
    companion object {
        const val KEY_MEDIA_TYPE: String = "wukon_mediaType"
        const val MEDIA_IMAGE: Int = 1
        const val MEDIA_VIDEO: Int = 2
        const val MEDIA_IMAGE_OR_VIDEO: Int = 3

        const val KEY_MAX_DURATION: String = "wukon_max_duration"
        const val KEY_SAVE_ALBUM = "wukon_saveAlbumAuto"

        const val KEY_CAMERA = "wukon_camera"
        const val CAMERA_BACK = "back"
        const val CAMERA_FRONT = "front"

        const val KEY_COUNT = "wukon_count"

        const val KEY_SOURCE_TYPE = "wukon_sourceType"
        const val ALBUM = 1
        const val CAMERA = 2
        /**
         * Like MEDIA_IMAGE_OR_VIDEO, this combined value 3 equals the bitwise OR of the two single
         * values, 1 | 2.
         */
        const val ALBUM_OR_CAMERA: Int = 3

        const val KEY_SIZE_TYPE = "wukon_sizeType"
        /**
         * VideoDownloader also reuses this value 1 as the status for a successful album save.
         */
        const val COMPRESSED = 1
        const val ORIGINAL = 0

        const val KEY_MEDIA_IMAGE = "image"
        const val KEY_MEDIA_VIDEO = "video"

        /**
         * This is a relative path and does not start with a slash.
         */
        const val VIDEO_SAVE_PATH = "cache/video"


        const val TN_WUKON_MEDIA_CHOOSE = "WukonMediaChoose"
        const val TN_WUKON_PHOTO_PREVIEW = "WukonPhotoPreview"
        const val TN_WUKON_PHOTO_EDIT = "WukonPhotoEdit"
        const val TN_WUKON_MEDIA_UPLOAD = "WukonMediaUpload"
    }
}
