package com.lantedor.littacoach.txcloud.api;

import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.api.RpcApiInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Asks the backend to sign a VOD upload. The upload's own id goes with the request, so the
 * backend can tie the uploaded video to it; type names what the video is for (13: class videos).
 */
public class TxCloudApi {

    public static Call getTxCloudSignature(String videoUploadUid, ApiCallback<TxCloudSignatureRsp> callback) {
        return getTxCloudSignature(videoUploadUid, 0, callback);
    }

    /** type 0 leaves the type out. */
    public static Call getTxCloudSignature(String videoUploadUid, int type, ApiCallback<TxCloudSignatureRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.VodUploadApi", "getUploadSignature", "v2");
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("userId", "");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("sourceContext", videoUploadUid);
        if (type != 0) {
            requestMap.put("type", type);
        }
        rootMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(rpcApiInfo, rootMap, callback);
    }
}
