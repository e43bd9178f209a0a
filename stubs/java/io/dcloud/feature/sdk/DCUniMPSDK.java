// Stand-in for DCloud uni-app SDK's io.dcloud.feature.sdk.DCUniMPSDK (a mini-program renderer that
// cannot run here). Nothing initialises the SDK in this app, so isInitialize() answers false.
// Releasing a wgt package succeeds when the file is there (type 1), else fails (type -1); opening
// a page records it (lastOpenedPath) and gives an IUniMP whose events go nowhere.
package io.dcloud.feature.sdk;

import android.content.Context;

import java.io.File;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private IOnUniMPEventCallBack eventCallBack;
    private String lastOpenedPath;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return false;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public IOnUniMPEventCallBack getOnUniMPEventCallBack() {
        return eventCallBack;
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, ICallBack callBack) {
        boolean there = configuration != null && configuration.wgtPath != null && new File(configuration.wgtPath).exists();
        callBack.onCallBack(there ? 1 : -1, there ? null : "wgt not found");
    }

    public IUniMP openUniMP(Context context, final String appId, UniMPOpenConfiguration configuration) throws Exception {
        lastOpenedPath = configuration == null ? null : configuration.path;
        return new IUniMP() {
            @Override
            public String getAppid() {
                return appId;
            }

            @Override
            public boolean sendUniMPEvent(String event, org.json.JSONObject data) {
                return false;
            }
        };
    }

    /** The page path of the last openUniMP call. */
    public String getLastOpenedPath() {
        return lastOpenedPath;
    }
}
