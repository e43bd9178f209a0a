// Stand-in for OPPO push's com.heytap.msp.push.service.CompatibleDataMessageCallbackService: the
// same as DataMessageCallbackService, for OPPO's older push client.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
