/*
 * Chooses which package a module upgrade downloads. The choice depends on the module's patch flag,
 * the two global switches in HybridSwitchConfig, and whether a base package from the previous
 * version exists on disk. getActualDownloadUrl and getActualDownloadUrlMD5 walk the same decision
 * tree, so the URL and its checksum belong to the same package. The extract type and base file
 * name are derived from bean.actualDownLoadUrl, so that field must be set to a non-null URL before
 * they are called.
 */
package com.renmera.update.file;

import android.text.TextUtils;

import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.offline.config.HybridSwitchConfig;

import java.io.File;

/**
 * 开关不同，url也要适配
 */
public class PackageUrlResolver {


    /**
     * 获得增量更新最终下载地址
     */
    public static String getActualDownloadUrl(ModulesBean bean) {
        if (bean == null) {
            return "";
        }

        // A patch module downloads the 7z patch only when 7z and incremental upgrade are both on
        // and the previous base package exists; otherwise it downloads the full 7z, or the plain
        // zip when 7z is off. A non-patch module uses 7z only when a 7z URL is present.
        if (bean.isPatchPackage()) {
            if (HybridSwitchConfig.enableP7z) {
                if (HybridSwitchConfig.enableIncrementalUpgrade && PackageUrlResolver.isExistLastVersionBasePkg(bean)) {
                    return bean.getPatchZip7zFileUrl();
                } else {
                    return bean.getZip7zFileUrl();
                }
            } else {
                return bean.getZipFileUrl();
            }
        } else {
            if (HybridSwitchConfig.enableP7z) {
                if (!TextUtils.isEmpty(bean.getZip7zFileUrl())) {
                    return bean.getZip7zFileUrl();
                } else {
                    return bean.getZipFileUrl();
                }
            } else {
                return bean.getZipFileUrl();
            }
        }
    }

    /**
     * 获取增量更新最终的md5码
     */

    public static String getActualDownloadUrlMD5(ModulesBean bean) {
        if (bean == null) {
            return "";
        }
        // Mirrors getActualDownloadUrl branch for branch; changing one without the other pairs a
        // URL with the wrong checksum.
        if (bean.isPatchPackage()) {
            if (HybridSwitchConfig.enableP7z) {
                if (HybridSwitchConfig.enableIncrementalUpgrade && PackageUrlResolver.isExistLastVersionBasePkg(bean)) {
                    return bean.getPatchZip7zMdfiveCode();
                } else {
                    return bean.getZip7zMdfiveCode();
                }
            } else {
                return bean.getMdfiveCode();
            }
        } else {
            if (HybridSwitchConfig.enableP7z) {
                if (!TextUtils.isEmpty(bean.getZip7zFileUrl())) {
                    return bean.getZip7zMdfiveCode();
                } else {
                    return bean.getMdfiveCode();
                }
            } else {
                return bean.getMdfiveCode();
            }
        }
    }

    /**
     * 获得模块的解压类型
     */
    public static ModulesBean.ExtractType getActualExtractType(ModulesBean bean) {
        if (bean == null) {
            return ModulesBean.ExtractType.ZIP;
        }

        // Only the URL suffix decides, e.g. a URL ending in .7z gives P7Z and one ending in .zip
        // gives ZIP.
        if (bean.actualDownLoadUrl.endsWith("7z")) {
            return ModulesBean.ExtractType.P7Z;
        } else {
            return ModulesBean.ExtractType.ZIP;
        }

    }


    /**
     * 获取模块的更新类型
     */
    public static ModulesBean.UpgradeType getActualUpgradeType(ModulesBean bean) {
        if (bean != null) {
            if (bean.isPatchPackage()) {
                // INCREMENTAL needs a non-empty patch 7z URL and checksum, both switches on, and
                // the previous base package on disk; every other case, including a null bean, is
                // FULL.
                if (!TextUtils.isEmpty(bean.getPatchZip7zFileUrl()) && !TextUtils.isEmpty(bean.getPatchZip7zMdfiveCode())) {
                    //增量更新
                    if (HybridSwitchConfig.enableP7z && HybridSwitchConfig.enableIncrementalUpgrade && PackageUrlResolver.isExistLastVersionBasePkg(bean)) {
                        return ModulesBean.UpgradeType.INCREMENTAL;
                    } else {
                        return ModulesBean.UpgradeType.FULL;
                    }

                } else {
                    return ModulesBean.UpgradeType.FULL;
                }
            } else {
                return ModulesBean.UpgradeType.FULL;
            }
        }

        return ModulesBean.UpgradeType.FULL;
    }

    /**
     * 获得下载包的base包的文件名
     * 和当前本地的基础包没关系，只是表示所下载包的基础包
     */
    public static String getDownloadModBaseDirFileName(ModulesBean bean) {
        if (bean == null) {
            return "";
        }

        if (bean.actualDownLoadUrl.endsWith(".zip")) {
            // The name comes from the module's version code, e.g. version 12 with a .zip URL gives
            // base12.zip; any other suffix gives a .7z name.
            return String.format("base%s.zip", bean.getVersionCode());
        } else {
            return String.format("base%s.7z", bean.getVersionCode());
        }
    }

    public static boolean isExistLastVersionBasePkg(ModulesBean bean) {
        // Looks inside the module's base directory for the base file whose name was last stored
        // with HybridSwitchConfig.saveModZipBaseFileName.
        File baseZipFile = new File(FileHelper.getModBaseDir(bean.getDomainName(), bean.getName()) + File.separator + HybridSwitchConfig.getModZipBaseFileName());
        return baseZipFile.exists();
    }
}
