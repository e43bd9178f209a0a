/*
 * Manages a hybrid module's archive on disk through an upgrade. It backs up the archive in the
 * module's base directory. It then writes a new archive there, either by copying a full package or
 * by applying a bsdiff patch to the backed-up copy. Finally it unpacks that archive into the
 * module directory through ArchiveExtractor. The order of calls matters: incrementalUpgrade reads
 * the old archive from the backup directory, so backupModBaseDir must run first, and
 * extractModBaseToModDir looks for the file name that upgradeComponent writes. Results go to the
 * bean's success flags and failure codes (-2 backup, -3 extraction, -4 patch) and to tags through
 * FileHelper.freshTags.
 */
package com.renmera.update.file;

import android.text.TextUtils;

import com.renmera.bsdiff.jni.BSDiffJNIHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.TagInfo;
import com.renmera.update.offline.config.HybridSwitchConfig;

import java.io.File;

public class OfflinePackageUpdater {

    public static String TAG = "OfflinePackageUpdateManager";

    /**
     * A null bean or a missing base directory returns without changing any tag or failure field.
     * Only a base directory with no files counts as a backup failure.
     */
    public static void backupModBaseDir (ModulesBean modulesBean) {
        if (modulesBean == null) {
            return;
        }
        File baseDir = new File(FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()));
        if (!baseDir.exists()) {
            return; // 如果base文件夹不存在，无需备份
        }
        File backupDir = new File(FileHelper.getModBackUpDir(modulesBean.getDomainName(), modulesBean.getName()));
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        // The backup directory is cleaned before the copy, so that the archive copied now lands
        // under its base-directory name. That is the path incrementalUpgrade later reads.
        FileHelper.cleanDir(backupDir.getAbsolutePath());
        LogUtils.d(TAG,modulesBean.getName()+ "开始备份:" + System.currentTimeMillis());
        File[] files = new File(FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName())).listFiles();
        if (files != null && files.length > 0) {
            // Only files[0] is copied, so the base directory is expected to hold a single archive.
            // With more than one, which file is taken depends on listFiles, whose order is not
            // specified.
            final File baseFile = files[0];
            String fileName = baseFile.getName();
            LogUtils.d(TAG, "baseFileName:" + fileName);
            int copyRes = FileHelper.simpleCopyFile(baseFile, new File(backupDir.getAbsolutePath() + File.separator + fileName)); // 备份文件
            // simpleCopyFile returns 0 on success. Tags pair as ("NO","NO") for success and
            // ("NO","YES") for a backup failure, while extraction failures in this class set
            // ("YES","NO").
            if (copyRes == 0) {
                FileHelper.freshTags(modulesBean.getDomainName(),modulesBean.getName(), new TagInfo("NO", "NO"));
                LogUtils.d(TAG,modulesBean.getName()+ "备份成功");
            } else {
                LogUtils.d(TAG,modulesBean.getName()+ "备份失败");
                FileHelper.freshTags(modulesBean.getDomainName(),modulesBean.getName(), new TagInfo("NO", "YES"));
                modulesBean.upgradeFailReason = -2;
                modulesBean.upgradeFailReasonMsg ="备份失败,base目录文件拷贝到backup目录过程中出现异常";
            }
        } else {
            LogUtils.d(TAG,modulesBean.getName()+ "base目录下无文件，备份失败");
            FileHelper.freshTags(modulesBean.getDomainName(),modulesBean.getName(), new TagInfo("NO", "YES"));
            modulesBean.upgradeFailReason = -2;
            modulesBean.upgradeFailReasonMsg = "备份失败,base目录下无文件";
        }
    }

    public static void clearHybridDir () {

        // Removes the path from FileHelper.getHybridDir with xDeleteFile, the same call
        // ArchiveExtractor uses to drop a failed zip archive.
        FileHelper.xDeleteFile(FileHelper.getHybridDir());
    }

    public static void clearOldOfflinePkg(String domainName, String name) {
        // Cleans both the module's extraction directory and its temp directory for the given
        // domain and name.
        FileHelper.cleanDir(FileHelper.getModDir(domainName, name));
        FileHelper.cleanDir(FileHelper.getModTempDir(domainName, name));
    }

    /**
     * 当更新包是zip或7z压缩格式时有效。
     * 将modulezip/base目录下的压缩包解压至modules目录下。
     */
    public static void extractModBaseToModDir(ModulesBean modulesBean) {
        if (modulesBean == null) {
            return;
        }
        String modBaseDirPath = FileHelper.getModBaseDir(
                modulesBean.getDomainName(), modulesBean.getName());

        // The archive is looked up by the name PackageUrlResolver gives for this bean, the same
        // name fullUpgrade and incrementalUpgrade write under the base directory. The name saved
        // in HybridSwitchConfig is not used here.
        String archivePath = modBaseDirPath + File.separator + PackageUrlResolver.getDownloadModBaseDirFileName(modulesBean);
        LogUtils.d(TAG,"开始解压:" + archivePath + " :"+System.currentTimeMillis());
        // Only the ZIP and P7Z extract types do anything. For any other type only the two log
        // lines run, and the bean is left unchanged.
        if (ModulesBean.ExtractType.ZIP == modulesBean.extractType) {
            File archiveFile = new File(archivePath);
            if (archiveFile.exists()) {
                ArchiveExtractor.extractZip(
                        modulesBean,
                        archiveFile,
                        FileHelper.getModDir(modulesBean.getDomainName(), modulesBean.getName())
                );
            } else {
                LogUtils.d(TAG,modulesBean.getName()+ "zip解压modulezip/base目录的压缩包到modules目录过程中失败，失败原因:base目录下的包不存在");
                // A missing archive is reported like a failed extraction, with tags ("YES","NO")
                // and code -3, and the extractor is never called.
                FileHelper.freshTags(modulesBean.getDomainName(),modulesBean.getName(), new TagInfo("YES", "NO"));
                modulesBean.upgradeFailReason = -3;
                modulesBean.upgradeFailReasonMsg ="zip解压modulezip/base目录的压缩包到modules目录过程中失败，失败原因:base目录下的包不存在";
            }
        } else if (ModulesBean.ExtractType.P7Z == modulesBean.extractType) {
            File archiveFile = new File(archivePath);
            if (archiveFile.exists()) {
                ArchiveExtractor.extract7z(
                        modulesBean,
                        archiveFile,
                        FileHelper.getModDir(modulesBean.getDomainName(), modulesBean.getName())
                );
            } else {
                LogUtils.d(TAG,modulesBean.getName()+ "解压失败，base目录下的包不存在");
                FileHelper.freshTags(modulesBean.getDomainName(),modulesBean.getName(), new TagInfo("YES", "NO"));
                modulesBean.upgradeFailReason = -3;
                modulesBean.upgradeFailReasonMsg = "7z解压modulezip/base目录的压缩包到modules目录过程中失败，失败原因:base目录下的包不存在，path为"+archivePath;
            }
        }
        // When this is called on the main thread, the extractor only starts its worker, so this
        // end log can appear before extraction actually finishes.
        LogUtils.d(TAG,"结束解压:" + archivePath + " :"+System.currentTimeMillis());
    }

    public static void fullUpgrade(ModulesBean modulesBean, File newZip) {
        String dest = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName());
        // cleanDir runs on the base directory before the copy. The failure branch below only logs;
        // it sets no failure code and leaves compressPkgUpgradeSuccess untouched.
        FileHelper.cleanDir(dest);
        String newName = PackageUrlResolver.getDownloadModBaseDirFileName(modulesBean);
        int copyRes = FileHelper.simpleCopyFile(newZip, new File(dest + File.separator + newName));
        if (copyRes == 0) {

            modulesBean.compressPkgUpgradeSuccess = true;
            // The saved name still refers to the previous archive here. The delete must run before
            // saveModZipBaseFileName below replaces it. The name is one for all modules, so when it
            // equals the new archive's name it is the archive just copied, which stays.
            String oldName = HybridSwitchConfig.getModZipBaseFileName();
            String deletPath = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName())
                    + File.separator + oldName;
            LogUtils.d(TAG,"删除的文件为:" + deletPath);
            File oldZip = new File(deletPath);
            if (oldZip.exists() && !oldName.equals(newName)) {
                oldZip.delete(); // 删除旧的zip包文件
            }
            LogUtils.d(TAG,modulesBean.getName() + "全量升级成功");

            // Saving the name last means a failed copy never changes it. After the next backup,
            // this is the name incrementalUpgrade looks for in the backup directory.
            HybridSwitchConfig.saveModZipBaseFileName(newName);
            LogUtils.d(TAG,"升级成功后当前base目录下的文件名为:" +
                    HybridSwitchConfig.getModZipBaseFileName());
        } else {
            LogUtils.d(TAG,modulesBean.getName() + "全量升级失败");
        }
    }

    /**
     * Rebuilds the new archive from the backed-up old one plus a patch. Example: with saved name
     * a.zip and resolved name b.zip, it reads backup/a.zip and the patch, writes base/b.zip,
     * deletes base/a.zip and saves b.zip.
     */
    public static void incrementalUpgrade(ModulesBean modulesBean, File patchFile) {
        String oldFileName = HybridSwitchConfig.getModZipBaseFileName();
        // With no saved name there is no old archive to patch, so this returns without setting any
        // failure field or success flag.
        if (TextUtils.isEmpty(oldFileName)) {
            return;
        }
        String newFileName = PackageUrlResolver.getDownloadModBaseDirFileName(modulesBean);
        try {
            LogUtils.d(TAG,"bspatch->start:"+System.currentTimeMillis());
            String oldFilePath = FileHelper.getModBackUpDir(modulesBean.getDomainName(), modulesBean.getName())
                    + File.separator + oldFileName; // 原zip文件的路径
            String patchFilePath = patchFile.getAbsolutePath(); // patch文件的路径
            String newFilePath = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName())
                    + File.separator + newFileName;
            LogUtils.d(TAG,"bsPatch-> oldFilePath:"+oldFilePath +" patchFilePath:"+patchFilePath+" newFilePath"+newFilePath);
            // Both inputs must exist before the native patch runs. If either is missing, the
            // upgrade fails with -4 and the saved name stays unchanged.
            if (new File(oldFilePath).exists() && new File(patchFilePath).exists()) {
                // Success is judged only by whether bsPatch throws. An exception lands in the
                // catch below with code -4, before compressPkgUpgradeSuccess is set.
                BSDiffJNIHelper.bsPatch(oldFilePath, patchFilePath, newFilePath);
            } else {
                LogUtils.d(TAG,modulesBean.getName() + "增量升级失败1");
                modulesBean.upgradeFailReason = -4;
                modulesBean.upgradeFailReasonMsg ="bspatch失败,基包或者patch包不存在";
                return;
            }
            modulesBean.compressPkgUpgradeSuccess = true;
            LogUtils.d(TAG,"bspatch->end:"+System.currentTimeMillis());
            // The saved name is read again here but still equals oldFileName, because
            // saveModZipBaseFileName runs only below. The delete targets the base-directory copy,
            // not the backup the patch read.
            String deletPath = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName())
                    + File.separator + HybridSwitchConfig.getModZipBaseFileName();
            LogUtils.d(TAG,"删除的文件为:" + deletPath);
            File old = new File(deletPath);
            if (old.exists() && !oldFileName.equals(newFileName)) {
                old.delete(); // 删除旧的zip包文件
            }
            LogUtils.d(TAG,modulesBean.getName() + "增量升级成功");
            // Saving the new name last means an exception at any earlier step leaves the saved
            // name pointing at the old archive.
            HybridSwitchConfig.saveModZipBaseFileName(newFileName);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG,modulesBean.getName() + "增量升级失败2");
            modulesBean.upgradeFailReason = -4;
            modulesBean.upgradeFailReasonMsg ="bspatch失败,走到异常逻辑，e:"+e.getMessage();
        }
    }

    /**
     * @param patchFile 差量包 / 全量包
     */
    public static void upgradeComponent(ModulesBean modulesBean,File patchFile) {

        if (modulesBean == null || patchFile == null) {
            return;
        }
        // Dispatches on actualUpgradeType. Any other type, like a null bean or file, does nothing
        // and sets no result.
        if (ModulesBean.UpgradeType.INCREMENTAL == modulesBean.actualUpgradeType) {
            incrementalUpgrade(modulesBean,patchFile);
        } else if (ModulesBean.UpgradeType.FULL == modulesBean.actualUpgradeType) {
            fullUpgrade(modulesBean, patchFile);
        }
    }

    public static boolean verifyEachOfflinePkgMd5(File offlinePkg, ModulesBean modulesBean) {
        String md5InDeviceSide = FileHelper.getFileMD5(offlinePkg);
        // This is an exact, case-sensitive string comparison, and a null expected MD5 gives false
        // through equals.
        if (md5InDeviceSide.equals(modulesBean.actualDownLoadUrlMD5)) {
            return true;
        } else {
            return false;
        }
    }

    public static void writeOfflinePkgInfoToFile(ModulesBean modulesBean) {
        FileHelper.setReqInfoItemsFromModules(
                modulesBean.getDomainName(),modulesBean.getName(),HybridConstants.IS_DEBUG);
    }
}
