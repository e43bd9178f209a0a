/*
 * Receives data messages from the HeyTap push SDK and passes each one unchanged to the base
 * callback service.
 */
package com.lantedor.littacoach.manager.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoAppPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
