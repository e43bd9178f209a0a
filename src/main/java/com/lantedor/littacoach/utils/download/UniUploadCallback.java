/*
 * Forwards video upload results to the mini-program as the events upload-file-fail,
 * upload-file-progress and upload-file-success. Each callback reads the manager's uniMP field when
 * it fires, so events go to whatever instance the manager holds at that moment, and that field
 * must be non-null by then.
 */
package com.lantedor.littacoach.utils.download;

import org.json.JSONException;
import org.json.JSONObject;

class UniUploadCallback implements VodUploadManager.UploadCallback {
    private final UniAppPkgManager pkgManager;

    UniUploadCallback(UniAppPkgManager pkgManager) {
        this.pkgManager = pkgManager;
    }

    @Override
    public void onFail() {
        JSONObject data = new JSONObject();
        this.pkgManager.uniMP.sendUniMPEvent("upload-file-fail", data);
    }

    @Override
    public void onProgress(float percent) {
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put rejects NaN or infinite numbers; the event is then still sent,
            // without percent.
            data.put("percent", percent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.pkgManager.uniMP.sendUniMPEvent("upload-file-progress", data);
    }

    @Override
    public void onSuccess(String fileUrl) {
        JSONObject data = new JSONObject();
        try {
            data.put("fileUrl", fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.pkgManager.uniMP.sendUniMPEvent("upload-file-success", data);
    }
}
