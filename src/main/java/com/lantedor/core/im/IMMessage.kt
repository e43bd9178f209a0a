/*
 * Mutable holder pairing a typed custom IM message with its send and failure callbacks.
 */
package com.lantedor.core.im

class IMMessage(
    var userId: String,
    var messageType: Int,
    var message: String,
    var onSend: (String) -> Unit,
    var onError: () -> Unit
)
