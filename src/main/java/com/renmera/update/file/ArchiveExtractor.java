/*
 * Unpacks a module's downloaded archive into an output directory and records the outcome on the
 * ModulesBean and in the module's tags through FileHelper.freshTags. A 7z archive goes through a
 * native helper, and a zip archive goes through java.util.zip. Each public entry point checks
 * whether it runs on the Android main thread. If it does, it hands the work to a new single-thread
 * executor and returns at once; otherwise it extracts inline. Success sets upgradeSuccess and tags
 * ("NO","NO"). Failure tags ("YES","NO") and sets upgradeFailReason to -3 with a message. Each zip
 * entry's path is checked against the output directory before anything is written for it.
 */
package com.renmera.update.file;

import android.os.Looper;

import com.renmera.p7zip.P7ZipJNIHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.TagInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveExtractor {

    private static final String LOGGER_MODULE = "HybridFileUtil";

    public static void extract7z(final ModulesBean modulesBean, final File zipFile,
                                 final String outputDir) {

        // On the main thread the extraction runs on a fresh worker, so the call returns before it
        // finishes and the bean's success or failure fields are set later, on that worker. On any
        // other thread they are set by the time this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    extract7zInternal(modulesBean, zipFile, outputDir);
                }
            });
            // shutdown does not cancel the queued task. It lets the task run to the end and then
            // lets the worker thread exit, so each call's executor is used once.
            executorService.shutdown();
        } else {
            extract7zInternal(modulesBean, zipFile, outputDir);
        }

    }

    public static void extract7zInternal(ModulesBean modulesBean, File zipFile,
                                 String outputDir) {

        String archivePath = zipFile.getAbsolutePath();
        // The native helper returns an int status. Only 0 counts as success; any other value is
        // reported as the error code in upgradeFailReasonMsg.
        int extractRes = P7ZipJNIHelper.INSTANCE.extract(archivePath, outputDir);

        if (extractRes == 0) { // 0表示解压成功
            LogUtils.d(LOGGER_MODULE, modulesBean.getName() + "解压成功");
            LogUtils.d(LOGGER_MODULE, "7z解压成功");
            FileHelper.freshTags(modulesBean.getDomainName(), modulesBean.getName(), new TagInfo("NO", "NO"));
            modulesBean.upgradeSuccess = true;
        } else {
            LogUtils.d(LOGGER_MODULE, "7z解压失败");
            FileHelper.freshTags(modulesBean.getDomainName(), modulesBean.getName(), new TagInfo("YES", "NO"));
            modulesBean.upgradeFailReason = -3;
            String archivePathLog = "," + "archivePath:" + archivePath;
            String outputDirLog = "," + "outputDir:" + outputDir;
            // File.length() is 0 for a missing file, so the message also shows whether the archive
            // was present when extraction failed.
            String zipFileLog = "," + "zipFile.length:" + zipFile.length();
            modulesBean.upgradeFailReasonMsg = "-7z解压失败,7z sdk解压失败,解压的错误码为：" + extractRes + archivePathLog + outputDirLog + zipFileLog;
        }

    }

    /**
     * 外部zip包解压函数
     * 解压后的文件位于 outputDir 目录下
     */
    public static void extractZip(final ModulesBean modulesBean, final File zipFile,
                                  final String outputDir) {
        // Uses the same main-thread hand-off as extract7z, with the same rule on when the bean's
        // result fields are set.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    extractZipInternal(modulesBean, zipFile, outputDir);
                }
            });
            executorService.shutdown();
        } else {
            extractZipInternal(modulesBean, zipFile, outputDir);
        }
    }

    private static void extractZipInternal(ModulesBean modulesBean, File zipFile,
                                  String outputDir) {

        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));

            ZipEntry zipEntry;
            // getNextEntry returns null after the last entry. The read below returns -1 at the end
            // of the current entry, not of the whole archive, which lets one stream feed every
            // output file in turn.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                final int BUFFER_SIZE = 4096;
                byte data[] = new byte[BUFFER_SIZE];
                String unzipFilePath = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // A directory entry only creates the directory. The path check runs first, so
                    // an entry name containing .. cannot create directories outside outputDir.
                    File unzipFile = new File(outputDir + File.separator + unzipFilePath);
                    ensureInsideOutputDir(outputDir, unzipFile, unzipFilePath);
                    unzipFile.mkdirs();
                    continue;
                } else {
                    int count;
                    File unzipFile = new File(outputDir, unzipFilePath);
                    ensureInsideOutputDir(outputDir, unzipFile, unzipFilePath);
                    // Parent directories are made here because a file entry can come before its
                    // directory entry, or have no directory entry at all.
                    File fileParent = new File(unzipFile.getParent());
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    unzipFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(unzipFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);
                    // The inner finally closes each output file even when a read or write throws.
                    // The exception still reaches the outer catch and fails the whole extraction.
                    try {
                        while ((count = zipInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                            bufferedOutputStream.write(data, 0, count);
                        }
                        bufferedOutputStream.flush();
                    } finally {
                        bufferedOutputStream.close();
                    }
                }
            }
            LogUtils.d(LOGGER_MODULE, "zip解压成功");
            LogUtils.d(LOGGER_MODULE, modulesBean.getName() + "解压成功");
            FileHelper.freshTags(modulesBean.getDomainName(), modulesBean.getName(), new TagInfo("NO", "NO"));
            modulesBean.upgradeSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(LOGGER_MODULE, "zip解压失败");
            FileHelper.xDeleteFile(zipFile);
            FileHelper.freshTags(modulesBean.getDomainName(), modulesBean.getName(), new TagInfo("YES", "NO"));
            modulesBean.upgradeFailReason = -3;
            modulesBean.upgradeFailReasonMsg = "zip解压失败,e:" + e.getMessage();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Rejects any entry whose resolved path leaves outputDir. Canonical paths resolve . and .. and
     * symbolic links, so with outputDir /data/mod the entry ../x resolves to /data/x and fails.
     * Appending the separator stops a sibling such as /data/modx from passing the prefix test,
     * while outputDir itself still passes.
     */
    private static void ensureInsideOutputDir(String outputDir, File target, String entryName)
            throws IOException {
        String basePath = new File(outputDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside output directory: " + entryName);
        }
    }
}
