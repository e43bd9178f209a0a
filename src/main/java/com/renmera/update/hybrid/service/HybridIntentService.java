/*
 * Runs one offline-package refresh per intent on the IntentService worker thread. First it may
 * wipe local packages when this is the first use or the p7z or incremental switches changed. Then
 * preLoadRemoteHybrid repairs local modules from their tag files and fills map with name→version.
 * postLoadRemoteHybrid posts that map, and the server's answer goes to doProcess, which filters,
 * sorts and downloads modules. Each package, from disk cache or network, then goes through
 * dealOfflineAfterDownloadSuccess. init must run first, since the request uses APP_KEY and the
 * local read uses IS_DEBUG. Network calls are collected in callSet and cancelled in onDestroy.
 */
package com.renmera.update.hybrid.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.business.config.UrlConstant;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.ResHybridSourceInfo;
import com.renmera.update.hybrid.bean.TagInfo;
import com.renmera.update.offline.cache.HybridDiskCache;
import com.renmera.update.offline.config.HybridSwitchConfig;
import com.renmera.update.file.BuriedPointReporter;
import com.renmera.update.file.FileHelper;
import com.renmera.update.file.HybridConstants;
import com.renmera.update.file.HybridDownloader;
import com.renmera.update.file.OfflinePackageUpdater;
import com.renmera.update.file.PackageUrlResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包下载统一入口：根据接口返回的下载地址下载离线包，并完成校验、升级等操作
 */
public class HybridIntentService extends IntentService {

    private static final String TAG = "HybridIntentService";
    /**
     * Maps module name (applicationCode) to versionCode for each valid local module, and is sent
     * as applicationMap. It is an instance field, so every new service instance starts with an
     * empty map.
     */
    private HashMap<String, String> map = new HashMap<>();

    public HybridIntentService() {
        super("HybridIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets the static config used by later service runs and initialises the disk cache and switch
     * config. Call it before loadHybrid. The brand argument is not stored.
     */
    public static void init(String appKey, String brand, boolean isDebug) {
        HybridConstants.APP_KEY = appKey;
        HybridConstants.IS_DEBUG = isDebug;
        HybridDiskCache.init();
        HybridSwitchConfig.initSwitchConfig();
    }

    /**
     * Does nothing for a null context. Any exception from startService is caught and printed, so
     * the caller never sees a failure to start.
     */
    public static void loadHybrid(Context mContext, boolean isLocalZip) {
        if (mContext == null) {
            return;
        }
        Intent mIntent = new Intent(mContext, HybridIntentService.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isLocalZip", isLocalZip);
        mIntent.putExtras(mBundle);
        try {
            mContext.startService(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Intents are handled one at a time on the worker thread, so two loadHybrid calls run the
        // whole refresh twice, one after the other.
        if (intent == null) {
            return;
        }
        // 判断开关配置是否变化、以及是否第一次启动
        if (HybridSwitchConfig.isFirstUse() || !HybridSwitchConfig.isSameWithLastSwitch()) {
            OfflinePackageUpdater.clearHybridDir();
            HybridSwitchConfig.setFirstUse(false);
            LogUtils.d(TAG, "清空离线包");
        } else {
            LogUtils.d(TAG, "不清空离线包");
        }
        // Stores the current switch values after the comparison above has run, so the next run
        // compares against what this run used.
        HybridSwitchConfig.saveLastP7zConfig(HybridSwitchConfig.enableP7z);
        HybridSwitchConfig.saveLastIncrementalUpgradeConfig(HybridSwitchConfig.enableIncrementalUpgrade);
        // Order matters: postLoadRemoteHybrid sends map, which only preLoadRemoteHybrid fills.
        preLoadRemoteHybrid();
        postLoadRemoteHybrid();
    }

    /**
     * 根据标记处理本地已有的离线包，并记录各模块的版本号用于请求
     */
    private void preLoadRemoteHybrid() {
        // Local modules read from disk, which are the source of the versions reported to the
        // server.
        List<ModulesBean> dataList = FileHelper.getReqInfoItemsFromModules(HybridConstants.IS_DEBUG);

        // With no local modules only getModulesTagDir is called, its result is discarded, and map
        // stays empty.
        if (dataList.isEmpty()) {
            FileHelper.getModulesTagDir();
        } else {
            for (ModulesBean modulesBean : dataList) {
                if (!ModulesBean.isVaild(modulesBean)) {
                    continue;
                }
                String modName = modulesBean.getName();
                String modParentPath = modulesBean.getDomainName();
                TagInfo tagInfo = FileHelper.readTags(modParentPath, modName);
                // A missing tag file is created as NO/NO. YES/YES is reset to NO/NO without
                // touching files. YES/NO wipes the module directory, re-extracts it from the
                // module base directory, then resets to NO/NO. Any other combination is left
                // untouched.
                if (tagInfo != null) {
                    // 判断是否需要更新zip至mod目录
                    String updateTag = tagInfo.getUpDateTag();
                    String backupTag = tagInfo.getBackupTag();
                    if (updateTag.equals("YES") && backupTag.equals("YES")) {
                        tagInfo = new TagInfo("NO", "NO");
                        FileHelper.freshTags(modParentPath, modName, tagInfo);
                    } else if (updateTag.equals("YES") && backupTag.equals("NO")) {
                        String zipFilePath = FileHelper.getModNameDir(modParentPath, modName);
                        FileHelper.cleanDir(zipFilePath);
                        OfflinePackageUpdater.extractModBaseToModDir(modulesBean);
                        tagInfo = new TagInfo("NO", "NO");
                        FileHelper.freshTags(modParentPath, modName, tagInfo);
                    }
                } else {
                    tagInfo = new TagInfo("NO", "NO");
                    FileHelper.freshTags(modParentPath, modName, tagInfo);
                }
            }
        }

        // A second pass so that only valid modules enter map. If two local entries share a name,
        // the later one's version wins.
        if (dataList.size() > 0) {
            for (ModulesBean modulesBean : dataList) {
                if (ModulesBean.isVaild(modulesBean)) {
                    map.put(modulesBean.getName(), modulesBean.getVersion());
                }
            }
        }
    }

    /**
     * 请求服务器获取 离线包的数据
     */
    private void postLoadRemoteHybrid() {
        ApiInfo apiInfo = new ApiInfo(UrlConstant.HOST_PLATFORM_API, "lens/conduct/app/rpc/v2/com.lefit.dubbo.cms.api.front.OfflinePackageFrontService/getOfflinePackageInfoNew");
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        // Request body shape: {"requestData": {"applicationMap": {name: version, ...},
        // "clientCode": ...}}.
        map2.put("applicationMap", map);
        // The package name "com.renmera.fitness" is sent the fixed clientCode "fitness". Every
        // other app sends HybridConstants.APP_KEY.
        if ("com.renmera.fitness".equals(getApplicationContext().getApplicationInfo().packageName)) {
            map2.put("clientCode", "fitness");
        } else {
            map2.put("clientCode", HybridConstants.APP_KEY);
        }
        map1.put("requestData", map2);
        ApiCallback<ResHybridSourceInfo> callback = new ApiCallback<ResHybridSourceInfo>() {
            @Override
            public void onSuccess(ResHybridSourceInfo baseData) {
                // The shared sSaveResourceList is only replaced by a non-empty list, so an empty
                // answer keeps the previous list. doProcess is still called and returns at once
                // for null or empty.
                List<ModulesBean> serverList = baseData.getData();
                if (serverList != null && serverList.size() > 0) {
                    FileHelper.sSaveResourceList = serverList;
                }
                LogUtils.d(TAG, "onSuccess-->Thread.currentThread().getName():" + Thread.currentThread().getName() + " id:" + Thread.currentThread().getId());
                doProcess(serverList);
            }
        };
        ApiFactory.getInstance().post(apiInfo, map1, callback);

    }

    /**
     * 筛选需要下载的离线包：强制更新的直接下载，非强制更新的在 WiFi 下或为增量包时下载，按优先级排序后逐个下载
     */
    private void doProcess(List<ModulesBean> modulesBeans) {
        // With both a null and an empty list nothing is downloaded.
        if (modulesBeans == null || modulesBeans.isEmpty()) {
            return;
        }
        List<ModulesBean> dataList = new ArrayList<>();
        for (ModulesBean modulesBean : modulesBeans) {
            // A module with isMandatoryUpdate "1" is taken whatever needUpdate and the network
            // are. A non-mandatory one needs needUpdate true, and then either WiFi or, off WiFi, a
            // patch package with both the p7z and incremental switches on.
            if ("1".equals(modulesBean.isMandatoryUpdate)) {
                //强制更新下载
                dataList.add(modulesBean);
            } else {
                //非强制更新,先判断网络状态
                if (modulesBean.needUpdate) {
                    if (NetworkStatusHelper.getNetType() == NetworkStatusHelper.NetworkTypeEnum.NET_WIFI) {
                        dataList.add(modulesBean);
                    } else {
                        if (modulesBean.isPatchPackage() && HybridSwitchConfig.enableP7z && HybridSwitchConfig.enableIncrementalUpgrade) {
                            dataList.add(modulesBean);
                        }
                    }
                }
            }
        }
        // Sorted by ascending priority, so downloads start lowest value first. Since network
        // downloads are asynchronous, this fixes only the start order, not the finish order.
        Collections.sort(dataList);
        for (ModulesBean modulesBean : dataList) {
            // Only the instance check applies here, because actualDownLoadUrl is resolved later
            // inside download.
            if (!modulesBean.isVaild()) {
                continue;
            }
            download(modulesBean);
        }
    }


    private void download(final ModulesBean modulesBean) {
        if (modulesBean == null) {
            return;
        }

        final String domainName = modulesBean.getDomainName();
        final String modName = modulesBean.getName();

        // The actual URL, MD5, upgrade type, extract type and file name are resolved first and
        // stored on the bean. The cache lookup, the download and dealOfflineAfterDownloadSuccess
        // all read these fields.
        modulesBean.actualDownLoadUrl = PackageUrlResolver.getActualDownloadUrl(modulesBean);
        modulesBean.actualDownLoadUrlMD5 = PackageUrlResolver.getActualDownloadUrlMD5(modulesBean);
        modulesBean.actualUpgradeType = PackageUrlResolver.getActualUpgradeType(modulesBean);
        modulesBean.extractType = PackageUrlResolver.getActualExtractType(modulesBean);
        modulesBean.downloadFileName = PackageUrlResolver.getDownloadModBaseDirFileName(modulesBean);

        LogUtils.d(TAG, modulesBean.getName() + "\nbean.actualDownLoadUrl :" + modulesBean.actualDownLoadUrl
                + "\nbean.actualDownLoadUrlMD5 :" + modulesBean.actualDownLoadUrlMD5
                + "\nbean.actualUpgradeType :" + modulesBean.actualUpgradeType
                + "\nbean.extractType :" + modulesBean.extractType
                + "\nbean.downloadFileName :" + modulesBean.downloadFileName
                + "\nThreadName :" + Thread.currentThread().getName()
                + "\nThreadId :" + Thread.currentThread().getId());

        // Runs before the cache lookup, so it happens whether the package then comes from cache or
        // network.
        FileHelper.deleteModSource(domainName, modName, true, true, false);

        // 优先抓取 缓存数据
        File cacheFile = HybridDiskCache.getCacheByUrl(modulesBean.actualDownLoadUrl);
        // Cache hit: the cached file is copied into the module's zip directory under the URL's
        // last path segment, and into the base directory under the resolved download name. It is
        // then processed synchronously. The result is ignored and nothing is re-cached.
        if (cacheFile != null) {
            File tempFile = new File(FileHelper.getModZipDir(domainName, modName) + File.separator + getNameFromUrl(modulesBean.actualDownLoadUrl));
            FileHelper.simpleCopyFile(cacheFile, tempFile);
            String modBaseDir = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName());
            File fileDownloadModBaseDirFileName = new File(modBaseDir + File.separator + PackageUrlResolver.getDownloadModBaseDirFileName(modulesBean));
            FileHelper.simpleCopyFile(tempFile, fileDownloadModBaseDirFileName);
            dealOfflineAfterDownloadSuccess(tempFile, modulesBean);

        } else {
            // No request is made if the URL, host or name is empty. The module is then silently
            // skipped.
            if (!TextUtils.isEmpty(modulesBean.actualDownLoadUrl)
                    && !TextUtils.isEmpty(domainName)
                    && !TextUtils.isEmpty(modName)) {
                // The returned Call is kept through pend so onDestroy can cancel it.
                pend(HybridDownloader.get().download(modulesBean.actualDownLoadUrl, domainName, modName, new HybridDownloader.DownloadListener() {
                            /**
                             * 下载成功：处理下载的离线包，并将其写入缓存
                             */
                            @Override
                            public void onDownloadSuccess(File zipFile) {
                                // packageSize is set before processing so the bean carries it
                                // while the package is handled.
                                modulesBean.packageSize = zipFile.length();
                                // Only packages that passed the MD5 check are cached. A failed
                                // package is never written to the cache under its URL.
                                if (!dealOfflineAfterDownloadSuccess(zipFile, modulesBean)) {
                                    return;
                                }

                                LogUtils.d(TAG, "onDownloadSuccess0:" + System.currentTimeMillis());
                                // The whole file is read into memory and saved under
                                // actualDownLoadUrl. A later run resolving the same URL then takes
                                // the cache branch above.
                                byte[] saveBytes = new byte[(int) zipFile.length()];
                                try {
                                    FileInputStream in = new FileInputStream(zipFile);
                                    in.read(saveBytes);
                                    in.close();
                                    HybridDiskCache.saveCache(modulesBean.actualDownLoadUrl, saveBytes);
                                    LogUtils.d(TAG, "onDownloadSuccess1:" + System.currentTimeMillis());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }


                            /**
                             * 删除下载失败的文件
                             */
                            @Override
                            public void onDownloadFailed(File zipFile) {
                                // The failed file is deleted and no retry is made. The module
                                // stays at its old version until the next run.
                                FileHelper.xDeleteFile(zipFile);
                            }

                            /**
                             * 下载中的进度 更新
                             */
                            @Override
                            public void onDownloading(int progressInt) {
                            }
                        }
                ));
            }
        }
    }

    /**
     * 下载成功后的处理：校验 MD5，备份并升级离线包，解压到模块目录，最后上报埋点；返回 MD5 是否校验通过
     */
    private boolean dealOfflineAfterDownloadSuccess(File zipFile, final ModulesBean modulesBean) {
        LogUtils.d(TAG, "onDownloadSuccess-->Thread.currentThread().getName():" + Thread.currentThread().getName() + " id:" + Thread.currentThread().getId());

        // Built before any check so every outcome adds to this one object, and exactly one report
        // is sent at the end.
        JSONObject burriedPointParams = BuriedPointReporter.buriedPointParamsBuild(modulesBean);
        boolean md5Valid = OfflinePackageUpdater.verifyEachOfflinePkgMd5(zipFile, modulesBean);
        if (md5Valid) {
            LogUtils.d(TAG, modulesBean.getName() + "MD5校验成功，开始进行离线包升级操作");
            File modBaseDirFile = new File(FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()));

            // 模块基础目录存在但为空时，先复制一份下载的离线包进去
            if (modBaseDirFile.exists() && modBaseDirFile.listFiles().length == 0) {
                LogUtils.d(TAG, FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()) + "目录没有离线包");
                File fileDownloadModBaseDirFileName = new File(modBaseDirFile.getAbsolutePath() + File.separator + PackageUrlResolver.getDownloadModBaseDirFileName(modulesBean));
                int result = FileHelper.simpleCopyFile(zipFile, fileDownloadModBaseDirFileName);
                LogUtils.d(TAG, "result:" + result);
            } else {
                LogUtils.d(TAG, FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()) + "目录有离线包");
            }

            // 备份离线包
            OfflinePackageUpdater.backupModBaseDir(modulesBean);


            // 升级离线包（增量或全量）
            OfflinePackageUpdater.upgradeComponent(modulesBean, zipFile);

            // compressPkgUpgradeSuccess is set by upgradeComponent. Old packages are cleared and
            // extraction runs only when it is true. upgradeSuccess is read only after extraction.
            if (modulesBean.compressPkgUpgradeSuccess) {
                OfflinePackageUpdater.clearOldOfflinePkg(modulesBean.getDomainName(), modulesBean.getName());
                OfflinePackageUpdater.extractModBaseToModDir(modulesBean);
                if (modulesBean.upgradeSuccess) {
                    // 写入 离线包信息到本地
                    OfflinePackageUpdater.writeOfflinePkgInfoToFile(modulesBean);
                    // The params may be null, in which case the success flag is simply not
                    // recorded.
                    if (burriedPointParams != null) {
                        try {
                            burriedPointParams.put("upgradeSuccess", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    BuriedPointReporter.setUpgradeFailBuriedPointParams(burriedPointParams, modulesBean);
                }
            } else {
                BuriedPointReporter.setUpgradeFailBuriedPointParams(burriedPointParams, modulesBean);
            }
        } else {
            LogUtils.d(TAG, modulesBean.getName() + "MD5校验失败");
            // -1 is the MD5-failure code documented on ModulesBean.upgradeFailReason.
            modulesBean.upgradeFailReason = -1;
            // The local MD5 is computed only to build the failure message, which also records the
            // file name, size and the server's MD5.
            String localGenerateMD5 = FileHelper.getFileMD5(zipFile);
            String serverReturnMD5 = modulesBean.actualDownLoadUrlMD5;
            if (zipFile != null) {
                String localFileName = ",本地文件的fileName为:" + zipFile.getName();
                String localFileSize = ",本地文件的fileSize为:" + zipFile.length();
                String localFileMD5 = ",本地文件的MD5值为:" + localGenerateMD5;
                modulesBean.upgradeFailReasonMsg = "MD5校验失败,不会走下载流程" + localFileName + localFileSize + localFileMD5 + ",接口返回的MD5值为：" + serverReturnMD5;
            } else {
                modulesBean.upgradeFailReasonMsg = "MD5校验失败,不会走下载流程,zipFile为null";
            }
            BuriedPointReporter.setUpgradeFailBuriedPointParams(burriedPointParams, modulesBean);
        }
        // Reached on every path, so each processed package is reported once, success or failure.
        BuriedPointReporter.buriedPoint(burriedPointParams, modulesBean);
        return md5Valid;
    }


    /**
     * Holds the OkHttp calls started by download; it is only added to in pend and read in
     * onDestroy.
     */
    protected Set<Call> callSet = new HashSet<>();

    /**
     * 添加新的等待中的下载请求
     *
     * @param call 下载请求
     */
    protected void pend(Call call) {
        // A null call from the downloader is ignored instead of being stored.
        if (call != null) {
            callSet.add(call);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only calls whose isExecuted() is true are cancelled, meaning calls already started with
        // execute() or enqueue().
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        LogUtils.e(TAG, "======================onDestroy");
    }

    @NonNull
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }


}
