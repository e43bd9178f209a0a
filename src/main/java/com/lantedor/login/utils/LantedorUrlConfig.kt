package com.lantedor.login.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.common.business.config.AppConfig

/**
 * The agreement and privacy pages the login module and the app open. Each address is read on
 * every call from the H5 host the app has set (AppConfig.HOST_H5).
 */
class LantedorUrlConfig {
    companion object {
        val PRIVACY_LANTEDOR_URL: String get() = AppConfig.getH5Host() + "/agreement/privacy.html"
        val PRIVACY_LANTEDOR_URL_NEW: String get() = AppConfig.getH5Host() + "/agreement/privacy-new.html"
        val PRIVACY_LANTEDOR_USER_URL: String get() = AppConfig.getH5Host() + "/agreement/user.html"
        val PRIVACY_LANTEDOR_USER_URL_NEW: String get() = AppConfig.getH5Host() + "/agreement/user-new.html"
        val PRIVACY_LANTEDOR_PLATFORM_URL: String get() = AppConfig.getH5Host() + "/agreement/platform.html"
        val PRIVACY_LANTEDOR_AGREEMENT_USER_URL: String get() = AppConfig.getH5Host() + "/agreement/member.html"
        val PRIVACY_LANTEDOR_AGREEMENT_AUTOPAY_URL: String get() = AppConfig.getH5Host() + "/agreement/autopay.html"
        val LIST_THIRD_SDK_URL: String get() = AppConfig.getH5Host() + "/agreement/third-sdk.html"
        val LANTEDOR_USER_BEHAVIOR_THIRD_SDK_URL: String get() = AppConfig.getH5Host() + "/agreement/user-behavior.html"

        /** The colour as "#RRGGBB", for use in the Html text of the agreement line. */
        fun getColorString(context: Context, colorRes: Int): String {
            return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))
        }
    }
}
