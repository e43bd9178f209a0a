/*
 * Handles HeyTap data messages. Each message goes to the base compatible callback service with the
 * application context, and the message's text form is then passed to f.d.
 */
package com.lantedor.littacoach.manager.push;

import android.content.Context;

import com.alibaba.sdk.android.tbrest.d.f;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);

        f.d("processMessage  message" + dataMessage.toString());
    }
}
