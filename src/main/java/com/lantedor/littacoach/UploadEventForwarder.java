/*
 * Turns callbacks from a VOD upload into events that are sent to the running uniMP through
 * UniAppPkgManager. Each callback builds a JSONObject and sends it under one of three fixed event
 * names, "upload-file-fail", "upload-file-progress" and "upload-file-success", which the uniMP
 * side must listen for.
 */
package com.lantedor.littacoach;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantedor.littacoach.utils.download.UniAppPkgManager;
import com.lantedor.littacoach.utils.download.VodUploadManager;

/**
 * 称责：上传回调,转发为uniMP事件
 */

class UploadEventForwarder implements VodUploadManager.UploadCallback {
    /**
     * The activity is stored but not read by any of the callbacks.
     */
    final MainActivity mainActivity;

    UploadEventForwarder(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFail() {
        // A failure carries no details, so the event is sent with an empty JSON object.
        JSONObject json = new JSONObject();
        UniAppPkgManager.getInstance().getUniMP().sendUniMPEvent("upload-file-fail", json);
    }

    @Override
    public void onProgress(float progress) {
        JSONObject json = new JSONObject();
        try {
            // put throws JSONException on NaN or infinite values; in that case the event is still
            // sent, only without the "percent" field.
            json.put("percent", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UniAppPkgManager.getInstance().getUniMP().sendUniMPEvent("upload-file-progress", json);
    }

    @Override
    public void onSuccess(String save) {
        JSONObject json = new JSONObject();
        try {
            // The uploaded file's URL goes under "fileUrl"; if put fails, the success event is
            // sent with an empty object.
            json.put("fileUrl", save);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UniAppPkgManager.getInstance().getUniMP().sendUniMPEvent("upload-file-success", json);
    }
}
