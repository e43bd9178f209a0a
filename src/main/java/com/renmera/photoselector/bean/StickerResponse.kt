/*
 * Response wrapper with a code, a msg and sticker groups, each with a type, a name and its images.
 */
package com.renmera.photoselector.bean

data class StickerResponse(val data: MutableList<Data>, var msg: String, var code: String) {
    data class Data(
        val type: String,
        val typeName: String,
        var images: MutableList<StickerBean>
    )
}
