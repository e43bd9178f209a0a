/*
 * Builds and sends business log events for offline package upgrades. buriedPointParamsBuild turns
 * a module into the base event fields. setUpgradeFailBuriedPointParams adds failure fields and,
 * when a failure message exists, a size tree of the hybrid directory built by getOfflineFileInfo.
 * buriedPoint then appends the package size and logs the event, but only when the app's package
 * name equals one fixed package.
 */
package com.renmera.update.file;

import android.text.TextUtils;

import com.renmera.log.LeoLog;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointReporter {
    public static void buriedPoint(JSONObject json,ModulesBean moduleBean) {
        try {
            // Any exception, such as a null module bean while the JSON is non-null, is caught and
            // printed, so reporting cannot break the caller's upgrade flow.
            if ("com.renmera.fitness".equals(AppConfig.getApplicationContext().getApplicationInfo().packageName)) {
                if (null != json) {
                    json.put("packageSize", moduleBean.packageSize);
                }
                LeoLog.logBusiness("OfflinePackageUpgrade", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject buriedPointParamsBuild(ModulesBean module) {
        if (module == null) {
            return new JSONObject();
        }

        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("os", "android");
            params.put("module", module.getName());
            params.put("version", module.getVersionCode());
            // Any extract type other than ZIP is reported as 7z, and any upgrade type other than
            // FULL is reported as patch.
            params.put("packageType", module.extractType == ModulesBean.ExtractType.ZIP ? "zip" : "7z");

            params.put("upgradeType", module.actualUpgradeType == ModulesBean.UpgradeType.FULL ? "full" : "patch");
            params.put("downloadUrl", module.actualDownLoadUrl);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Recursively maps each entry name to a nested object for a directory or to its byte length
     * for a file. If listing fails, for example when the path is not a directory and listFiles
     * returns null, the exception is swallowed and the entries gathered so far are returned.
     */
    public static JSONObject getOfflineFileInfo(File file) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (File subFile : file.listFiles()) {
                if (subFile.isDirectory()) {
                    jsonObject.put(subFile.getName(), getOfflineFileInfo(subFile));
                } else if (subFile.isFile()) {
                    jsonObject.put(subFile.getName(), subFile.length());
                }
            }
        } catch (Exception e) {
        }

        return jsonObject;
    }

    public static void setUpgradeFailBuriedPointParams(JSONObject json, ModulesBean bean) {
        if (json != null) {
            try {
                json.put("upgradeSuccess", "0");
                json.put("upgradeFailReason", bean.upgradeFailReason);//失败原因
                json.put("upgradeFailReasonMsg", TextUtils.isEmpty(bean.upgradeFailReasonMsg) ? "" : bean.upgradeFailReasonMsg);//失败原因
                if (!TextUtils.isEmpty(bean.upgradeFailReasonMsg)) {
                    LogUtils.d("HybridBuriedPointUtil", "threadName:" + Thread.currentThread().getName() + ",threadId:" + Thread.currentThread().getId());
                    json.put("hybrid_file_tree", getOfflineFileInfo(FileHelper.getHybridDir()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
