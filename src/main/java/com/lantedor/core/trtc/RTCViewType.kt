/*
 * Lists four view categories: LOCAL, REMOTE, VIDEO and NORMAL.
 */
package com.lantedor.core.trtc

enum class RTCViewType {
    LOCAL,
    REMOTE,
    VIDEO,
    NORMAL,
}
