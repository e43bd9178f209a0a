/*
 * Subclasses the vivo push SDK's client message receiver without overriding anything, so all
 * behaviour is inherited.
 */
package com.lantedor.littacoach.manager.push;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
}
