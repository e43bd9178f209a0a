// Stand-in for DCloud uni-app SDK's IUniMP: an opened mini program.
package io.dcloud.feature.sdk.Interface;

import org.json.JSONObject;

public interface IUniMP {
    String getAppid();

    boolean sendUniMPEvent(String event, JSONObject data);
}
