/*
 * Holds the image URL of one sticker, listed inside StickerResponse groups.
 */
package com.renmera.photoselector.bean

data class StickerBean(val imageUrl: String)
