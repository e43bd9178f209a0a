/*
 * Wraps a response whose data payload holds an id, an image URL and two text fields.
 */
package com.renmera.share.sharepic.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

data class ShareBgImgResponse(val data: Data): CommonResponse() {

    data class Data(val abstracts: String, val describes: String, val id: Int, val imgUrl: String): Serializable

}
