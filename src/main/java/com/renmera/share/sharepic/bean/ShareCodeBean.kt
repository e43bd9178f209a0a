/*
 * Serializable holder of a title, a subtitle and QR code text that defaults to
 * ShareConfig.APP_DOWNLOAD_URL.
 */
package com.renmera.share.sharepic.bean

import com.renmera.share.constant.ShareConstants as ShareConfig
import java.io.Serializable

class ShareCodeBean(var title: String, var subtitle: String, var qrcode: String = ShareConfig.APP_DOWNLOAD_URL): Serializable  {
}
