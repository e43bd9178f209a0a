/*
 * Describes one offline module: the fields the server fills in, and the state the download and
 * upgrade steps write back onto the same object. A module is identified by host (domainName) and
 * name (applicationCode). Both validity checks need those two to be non-empty, and the static
 * check also needs actualDownLoadUrl. Beans sort by priority, lower values first. The four 7z URL
 * and MD5 getters turn null into an empty string, so callers can test them with isEmpty alone.
 */
package com.renmera.update.hybrid.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ModulesBean implements Serializable, Comparable<ModulesBean> {

    public String id;
    public String applicationId;
    public String applicationCode;
    public String applicationName;
    public String versionCode;
    public String zipFileUrl; // 资源包的下载地址
    public String patchZip7zFileUrl; // 增量 7z包地址
    public String zip7zFileUrl; // 资源包的7z下载地址
    /**
     * The getMd5/setMd5 and getMdfiveCode/setMdfiveCode pairs both read and write this one field.
     */
    public String mdfiveCode;
    public String patchZip7zMdfiveCode; // 增量包 7z 的md5 码
    public String zip7zMdfiveCode; // 7z包 的md5 码
    public String domainName;
    public int priority; // 该模块的优先级
    public int status;
    public String clientId;
    public String clientCode;
    public String clientName;

    public String statusVal;

    public String isMandatoryUpdate; //是否强制更新  1 强制

    public String cuserName;

    public int ctime;
    public int mtime;

    public boolean isMandatoryUpdateVal;//是否强制更新  true 强制更新    false  不强制更新
    public int versionCodeVal;//版本号值

    // 是否需要更新
    public boolean needUpdate;
    // 下载的 组件资源包 是 zip 还是7z
    public ExtractType extractType;
    // 实际下载的是 增量 还是全量包
    public UpgradeType actualUpgradeType;
    // 实际的下载地址及其 MD5
    public String actualDownLoadUrl;
    public String actualDownLoadUrlMD5;

    /**
     * Like compressPkgUpgradeSuccess below, this starts false and is only set by the upgrade
     * steps. A bean that was never processed therefore reports failure.
     */
    public boolean upgradeSuccess = false; // 升级是否成功
    public boolean compressPkgUpgradeSuccess = false;  // 压缩包升级是否成功

    // 实际下载到本地的 组件资源包的文件名
    public String downloadFileName;
    public long packageSize;

    // 是否是增量的7z 包
    public boolean isPatchPackage;

    /**
     * 升级失败的原因
     * -1 : MD5校验失败
     */
    public int upgradeFailReason;
    public String upgradeFailReasonMsg;

    /**
     * 判断资源包是不是完整可用的
     */
    public static boolean isVaild(ModulesBean modulesBean) {
        // Stricter than the instance isVaild(), because it also needs actualDownLoadUrl. Example:
        // domainName "a", applicationCode "b" and a null actualDownLoadUrl give false here but
        // true from isVaild(). A null bean gives false instead of throwing.
        if (modulesBean != null
                && !TextUtils.isEmpty(modulesBean.getDomainName())
                && !TextUtils.isEmpty(modulesBean.getName())
                && !TextUtils.isEmpty(modulesBean.actualDownLoadUrl)) {
            return true;
        }

        return false;
    }


    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public int getCtime() {
        return ctime;
    }

    public String getCuserName() {
        return cuserName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getId() {
        return id;
    }

    public String getIsMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public String getMd5() {
        return mdfiveCode;
    }

    public String getMdfiveCode() {
        return mdfiveCode;
    }

    public int getMtime() {
        return mtime;
    }

    /**
     * Returns applicationCode, not applicationName. Every name comparison in this class, and the
     * name used for module directories by its callers, is this code.
     */
    public String getName() {
        return applicationCode;
    }

    /**
     * Returns "" rather than null so callers can test and concatenate it without a null check. The
     * same holds for the other three 7z getters.
     */
    public String getPatchZip7zFileUrl() {
        return patchZip7zFileUrl == null ? "" : patchZip7zFileUrl;
    }

    public String getPatchZip7zMdfiveCode() {
        return patchZip7zMdfiveCode == null ? "" : patchZip7zMdfiveCode;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusVal() {
        return statusVal;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getVersionCodeVal() {
        return versionCodeVal;
    }

    public String getZip7zFileUrl() {
        return zip7zFileUrl == null ? "" : zip7zFileUrl;
    }

    public String getZip7zMdfiveCode() {
        return zip7zMdfiveCode == null ? "" : zip7zMdfiveCode;
    }

    public String getZipFileUrl() {
        return zipFileUrl;
    }

    public boolean isMandatoryUpdateVal() {
        return isMandatoryUpdateVal;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isPatchPackage() {
        return isPatchPackage;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMandatoryUpdate(String isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }

    public void setMandatoryUpdateVal(boolean mandatoryUpdateVal) {
        isMandatoryUpdateVal = mandatoryUpdateVal;
    }

    public void setMd5(String mdfiveCode) {
        this.mdfiveCode = mdfiveCode;
    }

    public void setMdfiveCode(String mdfiveCode) {
        this.mdfiveCode = mdfiveCode;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }


    public void setPatchPackage(boolean patchPackage) {
        isPatchPackage = patchPackage;
    }

    public void setPatchZip7zFileUrl(String patchZip7zFileUrl) {
        this.patchZip7zFileUrl = patchZip7zFileUrl;
    }

    public void setPatchZip7zMdfiveCode(String patchZip7zMdfiveCode) {
        this.patchZip7zMdfiveCode = patchZip7zMdfiveCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusVal(String statusVal) {
        this.statusVal = statusVal;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionCodeVal(int versionCodeVal) {
        this.versionCodeVal = versionCodeVal;
    }

    public void setZip7zFileUrl(String zip7zFileUrl) {
        this.zip7zFileUrl = zip7zFileUrl;
    }

    public void setZip7zMdfiveCode(String zip7zMdfiveCode) {
        this.zip7zMdfiveCode = zip7zMdfiveCode;
    }

    public void setZipFileUrl(String zipFileUrl) {
        this.zipFileUrl = zipFileUrl;
    }

    /**
     * getUrl/setUrl are aliases for zipFileUrl, and getVersion/setVersion below are aliases for
     * versionCode. They are not separate fields.
     */
    public String getUrl() {
        return zipFileUrl;
    }

    public String getVersion() {
        return versionCode;
    }

    /**
     * Both beans must pass isVaild(), so getName() and getDomainName() are non-null before equals
     * is called on them. A null argument, or either side missing host or name, gives false.
     */
    public boolean theSameHostAndName(ModulesBean modulesBean) {
        if (modulesBean != null) {
            if (isVaild() && modulesBean.isVaild()) {
                if (getName().equals(modulesBean.getName()) && getDomainName().equals(modulesBean.getDomainName())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns true whatever the bean holds. It does not consult actualUpgradeType or
     * isPatchPackage.
     */
    public boolean isIsfull() {
        return true;
    }



    public void setUrl(String url) {
        this.zipFileUrl = url;
    }

    public void setVersion(String version) {
        this.versionCode = version;
    }



    /**
     * Orders by priority ascending, so Collections.sort puts the smallest value first. Example:
     * priority 1 against 3 gives -1, so 1 sorts first. Equal priorities and a null argument both
     * give 0, which keeps the existing list order for them under a stable sort.
     */
    @Override
    public int compareTo(ModulesBean modulesBean) {
        if (modulesBean == null) {
            return 0;
        }
        if (priority - modulesBean.priority > 0) {
            return 1;
        } else if (priority - modulesBean.priority < 0) {
            return -1;
        }
        return 0;
    }


    /**
     * Stored in actualUpgradeType once the download source is resolved: FULL for a whole package,
     * INCREMENTAL for a patch.
     */
    public enum UpgradeType {
        FULL,
        INCREMENTAL
    }

    /**
     * Stored in extractType: ZIP for a zip package, P7Z for a 7z package.
     */
    public enum ExtractType {
        ZIP,
        P7Z
    }


    /**
     * Does not look at any URL. Only host and name must be non-empty, so a bean can pass here and
     * still fail the static isVaild(ModulesBean).
     */
    public boolean isVaild() {
        return !TextUtils.isEmpty(getDomainName()) && !TextUtils.isEmpty(getName());
    }

    /**
     * host is compared with domainName and name with applicationCode. Null or empty arguments give
     * false, and so does a bean failing isVaild(). Example: domainName "h", applicationCode "m"
     * match ("h", "m") but not ("m", "h").
     */
    public boolean theSameHostAndName(String host, String name) {
        if (isVaild()
                && !TextUtils.isEmpty(host)
                && !TextUtils.isEmpty(name)) {
            if (getName().equals(name) && getDomainName().equals(host)) {
                return true;
            }
        }
        return false;
    }


}
