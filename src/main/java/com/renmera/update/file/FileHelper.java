/*
 * Manages on-device storage for hybrid web modules. It unpacks a downloaded module zip into a
 * per-module temp folder and checks the listed files against MD5 values from the bundled
 * config.json. On success it copies the result into the live modules folder, first backing up the
 * old content when that folder is not empty. Everything lives under hybrid/ in the app files dir:
 * modules holds live content, moduleszip/<first>/<second> holds the zip, temp, backup and base
 * working folders, and modulesflag holds a per-module Updating2BackupTags JSON that records the
 * outcome. unZipFolder starts the chain on a background thread, which runs
 * checkModMd5FileAndSaveReqinfo, then afterCheckMd5IsComplete, then setReqInfoItemsFromModules,
 * which merges the module's entry from the static sSaveResourceList into debug.json or
 * release.json.
 */
package com.renmera.update.file;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.utils.AppPathUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModJsonFileInfo;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.TagInfo;
import com.renmera.update.offline.OfflinePkgLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileHelper {
    /**
     * Standard Android URL prefix for files bundled in the APK assets.
     */
    public static final String JSON_FILE_PATH = "file:///android_asset";

    /**
     * Name of the merged module list file in the modules folder when the debug flag passed to
     * getReqInfoItemsFromModules or setReqInfoItemsFromModules is true; release.json below is used
     * when it is false.
     */
    private static final String JSON_FILE_NAME_FOR_DEBUG = "debug.json";
    private static final String JSON_FILE_NAME_FOR_RELEASE = "release.json";
    public static final String JSON_FILE_NAME_FOR_LOCAL = "hybrid.json"; //从assets中读取数据

    /**
     * Root folder name: getHybridDir places it under the app's internal files dir, while
     * isHybridDirExsit looks for it under the sdcard path from AppPathUtils.
     */
    public static final String PATH_HYBIRD = "hybrid";
    /**
     * modules  : data/data/com.renmera.fitness/files/hybrid/modules里放的是解压后的各个模块app资源
     */
    private static final String PATH_MOUDLES = "modules";

    /**
     * modulesflag: data/data/com.renmera.fitness/files/hybrid/modulesflag里放的是flag标志更新备份等字段
     */
    private static final String PATH_MOUDLES_FLAG = "modulesflag";

    /**
     * moduleszip/cocel/Speed: data/data/com.renmera.fitness/files/hybrid/moduleszip/cocel/Speed
     * 里放的是zip temp backup 相关下载数据
     */
    private static final String PATH_MOUDLES_ZIP = "moduleszip";
    /**
     * Working subfolders inside moduleszip/<first>/<second>, created by createDownZipDirAndother;
     * temp receives unzipped content, backup receives the prior modules content during an update,
     * and zip is emptied after a successful replace.
     */
    private static final String PATH_ZIP = "zip";
    private static final String PATH_TEMP = "temp";
    private static final String PATH_BACKUP = "backup";
    private static final String PATH_BASE = "base";

    public static int count = 0;


    /**
     * Returns true when the live modules folder for this pair is missing or has no entries, which
     * tells afterCheckMd5IsComplete that no backup is needed. A missing folder is created here as
     * a side effect. A null from listFiles (not a directory, or an I/O error) also counts as
     * empty.
     */
    private static boolean checkFrancModFir(String hostName, String modName) {
        File toCheckDir = new File(getModNameDir(hostName, modName));
        if (toCheckDir.exists()) {
            return toCheckDir.listFiles() == null || toCheckDir.listFiles().length == 0;
        } else {
            toCheckDir.mkdirs();
            return true;
        }
    }

    /**
     * True only if every flag is true; an empty list also yields true.
     */
    private static boolean checkMd5IsComplete(List<Boolean> flags) {
        for (Boolean flag : flags) {
            if (!flag) {
                return false;
            }
        }
        return true;
    }


    /**
     * 解包和对比-过程1--MD5文件校验
     *
     * @param files
     */
    private static void checkModMd5FileAndSaveReqinfo(ArrayList<File> files, String hostName, String modName, boolean mode) {
        // Only the pass over config.json does the work. Files earlier in the list are skipped
        // until that name appears, and every validate entry is then resolved against config.json's
        // own folder, so the order of the other zip entries does not matter. Each configured MD5
        // is compared by exact string equality with getFileMD5. If all entries match, the method
        // hands off to afterCheckMd5IsComplete; the first mismatch writes tags NO/NO and deletes
        // the extracted folder. Without a config.json nothing is done and no tag is written.
        OfflinePkgLogger.log("解压完成，开始进行单个文件MD5校验,计算文件MD5值与config.json里的MD5值做比较");

        ModJsonFileInfo modJsonFileInfo;//最终config
        File toCheckDir = null;
        List<Boolean> keysFlags = new ArrayList<>();
        List<ModJsonFileInfo.ValidateBean> validateBeanList = null;
        for (File file : files) {
            //这里先做读出来判断file.getName().equals("config.json") //写死
            if (file.getName().equals("config.json")) {//代表取到config.json
                //父目录
                toCheckDir = file.getParentFile();
                String jsonStr = getStringFromFile(file);
                modJsonFileInfo = JSON.parseObject(jsonStr, ModJsonFileInfo.class);
                //记录校验组的位置数据
                validateBeanList = modJsonFileInfo.getValidate();
                // One flag per validate entry, each starting false. With three entries keysFlags
                // is [false,false,false], and it only becomes all-true on the third match, which
                // is when the move starts.
                for (int i = 0; i < validateBeanList.size(); i++) {
                    keysFlags.add(false);//默认都校验错误
                }
            }
            if (validateBeanList == null || toCheckDir == null) {
                //为空的话退出，继续循环读文件夹，直到文件读到config.json才能继续
                continue;
            } else {
                for (int i = 0; i < validateBeanList.size(); i++) {
                    ModJsonFileInfo.ValidateBean validateBean = validateBeanList.get(i);
                    //文件路径
                    File toMd5CheckFile = fromPathToFile(validateBean.getPath(), toCheckDir);
                    // A missing file makes fromPathToFile return null and getFileMD5(null) return
                    // an empty string, so that entry fails unless its configured MD5 is itself
                    // empty.
                    if (validateBean.getMd5().equals(getFileMD5(toMd5CheckFile))) {//通过校验则打开flag
                        keysFlags.set(i, true);//打开开关
                        //判断同名文件的配对是否全部通过，true为全部通过
                        if (checkMd5IsComplete(keysFlags)) {//true，表示MD5全部校验通过，直接动所有文件
                            OfflinePkgLogger.log("parentFile" + toCheckDir + "    " + hostName + modName + "MD5全部校验通过");
                            afterCheckMd5IsComplete(toCheckDir, hostName, modName, mode);
                            return;
                        }
                    } else {//有没通过校验的文件直接跳出吧
                        if (LogUtils.DEBUG) {
                            LogUtils.e(TAG, "效验失败拉----------toMd5CheckFile.exists()=" + toMd5CheckFile.exists());
                        }
                        if (LogUtils.DEBUG) {
                            LogUtils.e(TAG, "效验失败拉----------toMd5CheckFile=" + toMd5CheckFile.getAbsolutePath());
                        }
                        if (LogUtils.DEBUG) {
                            LogUtils.e(TAG, "效验失败拉----------getFileMD5=" + getFileMD5(toMd5CheckFile));
                        }

                        //这里应该要删除文件，防止大量更新失败包
                        //更新tag
                        freshTags(hostName, modName, new TagInfo("NO", "NO"));
                        //清除临时文件
                        xDeleteFile(toCheckDir);
                        //跳出循环
                        return;
                    }
                }
                // Reached only when config.json lists no validate entries: the loop above runs
                // zero times and nothing is moved.
                return;
            }
        }

    }

    /**
     * 解包,对比之后的操作
     *
     * @param toCheckDir   完整的被解包的后的zip包路径，例如：/data/data/com.renmera.fitness/files/hybrid/moduleszip/cocel/Speed/temp/zh-Hans-1.0.1.202-r238511
     * @param hostName     宿主app包名
     * @param moudleName   项目的moudlename,例如：Speed
     * @param whichDestway 内嵌升级，还是热更新升级
     */
    private static void afterCheckMd5IsComplete(File toCheckDir, String hostName, String moudleName, boolean whichDestway) {
        /**
         * 保存更新前的原始文件
         */
        OfflinePkgLogger.log("效验结束啦");
        // Chooses between a plain copy into an empty modules folder and a backup-then-copy when
        // content already exists. copyFromDir1ToDir2 does not clear its target, so after the
        // second copy, files present only in the old content stay beside the new ones. In the
        // empty-folder path the tags are not rewritten and temp and zip are left in place. In the
        // other path, success empties zip and removes temp but keeps backup.
        if (checkFrancModFir(hostName, moudleName)) {
            OfflinePkgLogger.log("/data/data/com.renmera.fitness/files/hybrid/modules目录为空,复制" + toCheckDir + "到" + new File(getModNameDir(hostName, moudleName)));
            //从temp移到modules 最终更新完成，这个移动不能中断
            if (copyFromDir1ToDir2(toCheckDir, new File(getModNameDir(hostName, moudleName))) == 0) {
                if (LogUtils.DEBUG) {
                    LogUtils.e(TAG, "------正常流程全部走完～～success");
                }

                //将config.json内更新后的各模块的ReqInfo写到modules内
                setReqInfoItemsFromModules(hostName, moudleName, HybridConstants.IS_DEBUG);
                OfflinePkgLogger.log("写config.json文件到/data/data/com.renmera.fitness/files/hybrid/modules对应的H5应用下");
            } else {//更新失败
                if (LogUtils.DEBUG) {
                    LogUtils.e(TAG, "------挂了～～failure");
                }
            }
        } else {
            /**
             * 不清空原文件夹，备份到moudleszip目录下的backup
             */
            OfflinePkgLogger.log("/data/data/com.renmera.fitness/files/hybrid/modules目录不为空,需要先备份到/data/data/com.renmera.fitness/files/hybrid/moduleszip对应H5应用的backup目录");
            //先移到moudleszip/cocel/Speed/backup目录下
            //移动moudles/cocel/Speed 到backup目录下
            if (copyFromDir1ToDir2(new File(getModNameDir(hostName, moudleName)), new File(getModBackUpDir(hostName, moudleName))) == 0) {
                //然后塞新数据,从temp移到modules 最终更新完成，这个移动不能中断
                if (copyFromDir1ToDir2(toCheckDir, new File(getModNameDir(hostName, moudleName))) == 0) {
                    if (LogUtils.DEBUG) {
                        LogUtils.e(TAG, "------回滚流程全部走完～～success");
                    }

                    // With the flag meanings in deleteModSource, true,true,false empties zip and
                    // removes temp, leaving the copy of the previous content in backup.
                    OfflinePkgLogger.log("删除/data/data/com.renmera.fitness/files/hybrid/moduleszip/，除了backup目录");
                    //清空moduleszip下的zip和temp，保留backup
                    deleteModSource(hostName, moudleName, true, true, false);
                    //别忘了更新tag
                    freshTags(hostName, moudleName, new TagInfo("NO", "NO"));

                    //塞新数据
                    //将config.json内更新后的各模块的ReqInfo写到modules内
                    setReqInfoItemsFromModules(hostName, moudleName, HybridConstants.IS_DEBUG);
                } else {
                    // Backup succeeded but the new content did not fully copy. The YES/NO tag pair
                    // is written and backup is kept, while modules may now hold old files mixed
                    // with the part of the new content that did copy.
                    if (LogUtils.DEBUG) {
                        LogUtils.e(TAG, "------备份成功～～复制失败");
                    }
                    //更新tag
                    freshTags(hostName, moudleName, new TagInfo("YES", "NO"));
                    //暂时不删除，tag 是YES NO
                }
            } else {
                // The backup copy failed, and that copy only reads from modules, so modules is
                // unchanged. Tags go to NO/NO and the partly filled backup folder is emptied.
                if (LogUtils.DEBUG) {
                    LogUtils.e(TAG, "------备份失败～～洗洗睡吧");
                }
                //更新tag
                freshTags(hostName, moudleName, new TagInfo("NO", "NO"));
                //清空backup目录，不备份了。
                deleteModSource(hostName, moudleName, false, false, true);
            }
        }
    }


    /**
     * 清空dir文件夹
     *
     * @param dirPath
     */
    public static void cleanDir(String dirPath) {
        // Deletes recursively, then recreates the folder empty; a path that held a plain file ends
        // up as an empty directory.
        xDeleteFile(new File(dirPath));
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 将dir1内所有文件复制到dir2
     *
     * @return = -1 代表参数为空、源目录不存在或复制失败， = 0 代表已复制
     */
    public static int copyFromDir1ToDir2(File sourceDir, File descDir) {
        // Returns -1 when either argument is null or the source is missing. Otherwise it creates
        // the target and copies recursively, and it keeps going after a failure, so the result is
        // -1 if any file or subfolder failed while the successful copies stay. Example: a source
        // with a.txt and sub/b.txt copies a.txt, creates target/sub and recurses; if b.txt fails,
        // the call returns -1 with a.txt already copied. Same-named target files are overwritten
        // and other target files are left alone.
        int result = -1;
        if (sourceDir != null && descDir != null) {
            if (!sourceDir.exists()) {
                return result;
            }
            File[] files = sourceDir.listFiles();

            if (descDir.exists() == false) {
                descDir.mkdirs();
            }


            result = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    File descDirSub = new File(descDir, files[i].getName());
                    if (descDirSub.exists() == false) {
                        descDirSub.mkdirs();
                    }
                    if (copyFromDir1ToDir2(files[i], descDirSub) != 0) {
                        result = -1;
                    }
                } else {

                    if (simpleCopyFile(files[i], new File(descDir, files[i].getName())) != 0) {
                        result = -1;
                    }
                }
            }
        }
        return result;
    }


    /**
     * 简单的文件复制
     *
     * @param sourceFile
     * @param targetFile
     * @return -1复制失败或文件不存在 0复制成功
     */
    public static int simpleCopyFile(File sourceFile, File targetFile) {
        // Streams 1 KB at a time, truncating any existing target. Any exception, including one
        // from opening either stream, is logged and gives -1. The streams are closed inside the
        // try and again in finally, so they are still closed when the copy throws.
        if (sourceFile == null || !sourceFile.exists()) return -1;

        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(targetFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = input.read(buff)) > 0) {
                output.write(buff, 0, len);
            }

            input.close();
            output.close();
        } catch (Exception e) {
            LogUtils.d("OfflinePackageUpdateManager", e.getMessage());
            return -1;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }

        return 0;
    }


    /**
     * 用于初始化的时候，创建基础目录结构
     */
    public static String createDownZipDirAndother(String hostNmae, String moudleName) {
        //zip路径
        String downZipPath = getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostNmae, moudleName) + File.separator + PATH_ZIP;
        //temp路径
        String  outTempPath = getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostNmae, moudleName) + File.separator + PATH_TEMP;
        //backup路径
        String backupPath = getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostNmae, moudleName) + File.separator + PATH_BACKUP;
        //base路径
        String basePath = getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostNmae, moudleName) + File.separator + PATH_BASE;

        // Builds the four working folders under hybrid/moduleszip/<first>/<second>, creating only
        // the missing ones, and returns the absolute temp path; existing folders and their content
        // are left untouched.
        File zipFile = new File(downZipPath);
        File tempFile = new File(outTempPath);
        File backFile = new File(backupPath);
        File baseFile = new File(basePath);
        if (!zipFile.exists()) {
            zipFile.mkdirs();
        }
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        if (!backFile.exists()) {
            backFile.mkdirs();
        }
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        return tempFile.getAbsolutePath();
    }


    /**
     * Joins the two names with the platform separator, first then second. Every directory getter
     * below uses this, so the argument order decides the folder nesting.
     */
    private static String getPath(String hostNmae, String moudleName) {
        return hostNmae + File.separator + moudleName;
    }

    /**
     * Hashes the whole mapped buffer and formats the 16-byte digest as 32 lowercase hex chars. The
     * unsigned shift plus mask keeps the high nibble correct for negative bytes: byte 0xA3 is -93,
     * widened to 0xFFFFFFA3; >>>4 then &0xf gives 0xA, and &0xf on the original gives 3, so the
     * pair is "a3". Returns an empty string if MD5 is unavailable.
     */
    private static String MD5(MappedByteBuffer byteBuffer) {
        String md5s = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byteBuffer);
            byte[] datas = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = datas[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5s = new String(str);
            return md5s;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5s;
    }

    /**
     * 文件相对路径转File（比如某个图片相对名称为sports/1.jpg）
     * modulesBean  是某个H5应用的变量，里面包含了各自对应的hostName
     * moudleName信息，比如cocel/Speed
     *
     * @param rlePath 文件相对路径
     * @return 路径不存在返回null， 否则返回File
     */
    public static File fromPathToFile(String rlePath, File parentZipDir) {
        // Appends the relative path to the folder's absolute path, so "sports/1.jpg" under folder
        // D becomes D/sports/1.jpg. A null result means nothing exists there, and getFileMD5 turns
        // that into an empty hash.
        String pathStr = parentZipDir.getAbsolutePath() + File.separator + rlePath;
        File toMd5CheckFile = new File(pathStr);
        if (toMd5CheckFile.exists()) {//如果对应的文件存在
            return toMd5CheckFile;
        } else {
            return null;
        }
    }


    /**
     * 拿到zip包下的所有RealFile
     *
     * @param parentDir
     * @return
     */
    public static ArrayList<File> getAllFilesByDir(String parentDir) {
        // Returns only regular files, walking subfolders depth first; folders themselves are not
        // listed. A missing path or a plain file gives an empty list, because listFiles returns
        // null for both.
        ArrayList<File> res = new ArrayList<>();
        File parent = new File(parentDir);
        File[] files = parent.listFiles();
        if (files == null) {
            return res;
        }

        for (final File f : files) {
            if (f.isDirectory()) {
                res.addAll(getAllFilesByDir(f.getAbsolutePath()));
            } else {
                res.add(f);
            }
        }
        return res;
    }

    /**
     * Reads hybrid/modulesflag/<first>/<second>/Updating2BackupTags as a TagInfo. Returns null
     * when that folder is missing, when it is not a directory (list returns null), or when parsing
     * throws. getModulesTagDir creates the modulesflag root as a side effect.
     */
    public static TagInfo readTags(String hostName, String moudleName) {
        File parentFile = new File(getModulesTagDir(), getPath(hostName, moudleName));
        if (!parentFile.exists()) {
            return null;
        }
        if (parentFile.list() != null) {
            File retFile = new File(parentFile, "Updating2BackupTags");
            String jsonGlobalTags = getStringFromFile(retFile);
            try {
                return JSON.parseObject(jsonGlobalTags, TagInfo.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 更新tag
     *
     * @param hostName
     * @param moudleName
     * @param tagInfo
     */
    public static void freshTags(String hostName, String moudleName, TagInfo tagInfo) {

        // Overwrites the tag file with the JSON of tagInfo, creating the folders first. Write
        // errors are only printed by writeJsonStringToFile, so the caller gets no signal if the
        // tag was not saved.
        File parentFile = new File(getModulesTagDir(), getPath(hostName, moudleName));
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        //路径固定
        File retFile = new File(parentFile, "Updating2BackupTags");
        String jsonGlobalTags = JsonUtils.beanToJson(tagInfo);
        writeJsonStringToFile(retFile, jsonGlobalTags);
    }


    /**
     * 避免给File传参数解决方案
     * 例如http://fit.example/app_sports_test/sports/test.html
     * 最终获取的应该是modules下对应模块的sports/test.html
     * 路径逻辑就是将url中的moduleName剪切出来，后面的就是url路径
     *
     * @return
     */
    public static File getFileFromUrl(String url) {
        // Maps a URL onto a file under modules/<host>/<first path segment>. Trace for host H and
        // path /M/sports/test.html?x=1: the query is cut, the first "/M" after "://" is found, and
        // the rest, "/sports/test.html", becomes the relative path. The file
        // modules/H/M/sports/test.html is returned only if it exists as a regular file; otherwise
        // the result is null. A URL without path segments also gives null.
        if (LogUtils.DEBUG) {
            LogUtils.e(TAG, "getFileFromUrl---------url=" + url);
        }

        //1.拿到hostname
        Uri uri = Uri.parse(url);
        String hostName = uri.getHost();

        //2.拿到路径
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null && pathSegments.size() > 0) {
            String moudleName = uri.getPathSegments().get(0);
            String lastSpeed = uri.getPathSegments().get(pathSegments.size() - 1);

            //获取moudleName后面的剩下的uri正文
            String[] split = {};
            String resUrl;
            if (url.contains("?")) {
                resUrl = url.substring(0, url.indexOf("?"));
            } else {
                resUrl = url;
            }
            // The search starts just past the scheme, so "http:" cannot match. A host contains no
            // slash, so the first hit is the start of the path.
            int start = resUrl.indexOf("/" + moudleName, resUrl.indexOf("://") + 3);
            if (start >= 0) {
                split = new String[]{resUrl.substring(0, start), resUrl.substring(start + 1 + moudleName.length())};
            }

            if (split.length >= 2) {//包含moudleName
                String relePath = split[split.length - 1];
                // Image requests are served from a .img folder in the unpacked module, so image
                // files must sit under that name to be found.
                relePath = relePath.replace("/img/", "/.img/");
                String modNameDir = getModNameDir(hostName, moudleName);
                if (LogUtils.DEBUG) {
                    LogUtils.i(TAG, "-----------------getFileFromUrl hostName =" + hostName + " moudleName = " + moudleName + " resUrl = " + resUrl + " lastPath = " + lastSpeed);
                }
                File target = new File(modNameDir, relePath);//路径
                if (LogUtils.DEBUG) {
                    LogUtils.i(TAG, "-----------------getFileFromUrl target =" + target);
                }
                if (!target.exists() || !target.isFile()) {//文件不存在
                    //todo 404
                } else {
                    if (LogUtils.DEBUG) {
                        LogUtils.e(TAG, "-----------------okkkkkkkkk getFileFromUrl target=" + target.getAbsolutePath() + " url = " + url);
                    }
                    return target;
                }
            }
        }//未转移的地址直接报错了
        if (LogUtils.DEBUG) {
            LogUtils.e(TAG, "-----------------errrrrrrrrrrr getFileFromUrl");
        }
        return null;
    }

    /**
     * 删除模块下的 zip  temp  backup 目录内容
     *
     * @param isFlagOrTag 清空zip目录
     * @param isZipdir    删除temp目录
     * @param isTemp      清空backup目录
     */
    public static void deleteModSource(String moudleName, String hostName, boolean isFlagOrTag, boolean isZipdir, boolean isTemp) {
        // Emptied folders are recreated by cleanDir, while temp is removed outright and not
        // recreated. The three steps run in the order zip, temp, backup, and exceptions are
        // printed and swallowed, so a throwing step skips the steps after it.
        try {
            if (isFlagOrTag) {
                if (LogUtils.DEBUG) {
                    LogUtils.e(TAG, "=================deleteModSource FileHelper.get().getModZipDir(hostName, modName) = " + getModZipDir(moudleName, hostName));
                }
                //删除目录下的所有文件
                cleanDir(getModZipDir(moudleName, hostName));//清空里面的内容就行了
            }

            if (isZipdir) {
                if (LogUtils.DEBUG) {
                    LogUtils.e(TAG, "=================deleteModSource FileHelper.get().getModTempDir(hostName, modName) = " + getModTempDir(moudleName, hostName));
                }
                //删除目录下的所有文件
                xDeleteFile(new File(getModTempDir(moudleName, hostName)));
            }

            if (isTemp) {
                if (LogUtils.DEBUG) {
                    LogUtils.e(TAG, "=================deleteModSource FileHelper.get().getModBackUpDir(hostName, modName) = " + getModBackUpDir(moudleName, hostName));
                }
                //删除目录下的所有文件
                cleanDir(getModBackUpDir(moudleName, hostName));//清空里面的内容就行了
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据modName+hostName组织modules下某个模块的目录
     *
     * @return
     */
    public static String getModDir(String moudleName, String hostName) {
        // Yields the same path as getModNameDir, hybrid/modules/<first>/<second>; nothing is
        // created.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES + File.separator + getPath(moudleName, hostName);
    }

    /**
     * 根据modName+hostName组织modules下某个模块的目录
     *
     * @return
     */
    public static String getModNameDir(String moduleName, String hostName) {
        // Callers in this class pass the host name first, giving modules/<host>/<module>; nothing
        // is created here.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES + File.separator + getPath(moduleName, hostName);
    }

    /**
     * modulesflag目录
     *
     * @return
     */
    public static File getModulesTagDir() {
        // Unlike the path builders, this creates hybrid/modulesflag when missing, so readTags and
        // freshTags can rely on the root existing.
        File file = new File(getHybridDir(), PATH_MOUDLES_FLAG);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 根据modName+hostName组织moduleszip下某个模块的zip目录
     *
     * @return
     */
    public static String getModZipDir(String moudleName, String hostName) {
        // Path of the zip working folder; deleteModSource empties it after a successful replace.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(moudleName, hostName) + File.separator + PATH_ZIP;
    }

    /**
     * 根据modName+hostName组织moduleszip下某个模块的base目录
     *
     * @return
     */
    public static String getModBaseDir(String moudleName, String hostName) {
        // Path of the base working folder; nothing is created here.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(moudleName, hostName) + File.separator + PATH_BASE;
    }

    /**
     * 根据modName+hostName组织moduleszip下某个模块的temp目录
     *
     * @return
     */
    public static String getModTempDir(String moudleName, String hostName) {
        // Path of the temp folder that unZipFolder empties and extracts into before verification.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(moudleName, hostName) + File.separator + PATH_TEMP;
    }

    /**
     * 根据modName+hostName组织moduleszip下某个模块的backup目录
     *
     * @return
     */
    public static String getModBackUpDir(String moudleName, String hostName) {
        // Path of the backup folder, which receives a copy of the live modules content before new
        // content is copied over it.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(moudleName, hostName) + File.separator + PATH_BACKUP;
    }

    /**
     * hybrid目录
     *
     * @return
     */
    public static File getHybridDir() {
        // Root hybrid folder inside the internal files dir of AppConfig's application context. It
        // is not created here; the getters that need folders below it create them with mkdirs.
        return new File(AppConfig.getApplicationContext().getFilesDir().getAbsolutePath(), PATH_HYBIRD);
    }


    /**
     * modules目录
     *
     * @return
     */
    public static File getModulesDir() {
        // Creates hybrid/modules if missing; the merged debug.json and release.json lists sit
        // directly in it.
        File file = new File(getHybridDir(), PATH_MOUDLES);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 本地json文件
     *
     * @param assets
     * @return
     */
    public static List<ModulesBean> getReqInfoItemsFromModules(boolean assets) {
        // Reads debug.json when the flag is true and release.json otherwise. A missing or empty
        // file yields an empty list. Null entries are removed from the end backwards, so a removal
        // never shifts an index still to be visited. If parsing throws, the file is deleted so the
        // next read starts fresh, and the empty starting list is returned.
        List<ModulesBean> modulesBeanList = new ArrayList<>();
        //写到modules后的路径固定
        File file = new File(getModulesDir(), assets ? JSON_FILE_NAME_FOR_DEBUG : JSON_FILE_NAME_FOR_RELEASE);
        if (LogUtils.DEBUG) {
            LogUtils.e(TAG, "================getReqInfoItemsFromModules jsonFile = " + file);
        }
        if (file.exists()) {
            String jsonStr = getStringFromFile(file);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    modulesBeanList = JSON.parseArray(jsonStr, ModulesBean.class);

                    //倒序删除为空的ModulesBean
                    for (int i = modulesBeanList.size() - 1; i >= 0; i--) {
                        ModulesBean modulesBean = modulesBeanList.get(i);
                        if (modulesBean == null) {
                            modulesBeanList.remove(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    xDeleteFile(file);
                }
            }
        }
        return modulesBeanList;
    }

    /**
     * 这个List<ModulesBean>保存内存中所有更新成功的ModulesBean集合
     */
    public static List<ModulesBean> sSaveResourceList = null;

    /**
     * 将config.json内更新后的各模块的ReqInfo写到modules内
     *
     * @param moudleName
     * @param hostName   以hostName作为保存标志，hostName变了就找不到了
     */
    public static synchronized void setReqInfoItemsFromModules(String moudleName, String hostName, boolean isDebugMode) {
        // Merges one module's entry into the saved list file. The entry is taken from the static
        // sSaveResourceList; nothing is written if that list is null or empty or has no valid bean
        // matching both names, and with several matches the last one wins. An empty or missing
        // file gets a one-element list. Otherwise the last matching index is replaced, or the bean
        // is appended, and the whole list is rewritten. Synchronized on the class, so two merges
        // cannot interleave their read and write.
        if (sSaveResourceList != null && sSaveResourceList.size() > 0) {
            ModulesBean modulesBeanForThisHost = null;//第一步，塞进来的模块名，只有一个
            for (ModulesBean modulesBeanTmp : sSaveResourceList) {
                if (ModulesBean.isVaild(modulesBeanTmp) && modulesBeanTmp.theSameHostAndName(moudleName, hostName)) {
                    modulesBeanForThisHost = modulesBeanTmp;
                }
            }
            if (modulesBeanForThisHost == null) {
                return;
            }

            File file = new File(getModulesDir(), isDebugMode ? JSON_FILE_NAME_FOR_DEBUG : JSON_FILE_NAME_FOR_RELEASE);
            String jsonStr = getStringFromFile(file);
            if (TextUtils.isEmpty(jsonStr)) {
                List<ModulesBean> modulesBeans = new ArrayList<>();
                modulesBeans.add(modulesBeanForThisHost);
                if (modulesBeans.size() > 0) {
                    writeJsonStringToFile(file, JSON.toJSONString(modulesBeans));
                }
            } else {
                List<ModulesBean> modulesBeans;
                modulesBeans = JSON.parseArray(jsonStr, ModulesBean.class);//第二步
                int index = -1;
                for (int i = 0; i < modulesBeans.size(); i++) {
                    ModulesBean modulesBeanTmp = modulesBeans.get(i);
                    if (ModulesBean.isVaild(modulesBeanTmp) && modulesBeanTmp.theSameHostAndName(moudleName, hostName)) {
                        index = i;
                    }
                }
                if (index >= 0) {
                    modulesBeans.set(index, modulesBeanForThisHost);
                } else {
                    modulesBeans.add(modulesBeanForThisHost);
                }
                if (modulesBeans.size() > 0) {
                    writeJsonStringToFile(file, JSON.toJSONString(modulesBeans));
                }
            }
        }
    }

    /**
     * Creates the file if needed and replaces its content with the JSON bytes in the platform
     * default charset; failures are only printed.
     */
    private static void writeJsonStringToFile(File file, String json) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(json.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从文件读取String
     *
     * @param file
     * @return
     */
    public static String getStringFromFile(File file) {
        // Returns an empty string for a missing file. Lines are joined without their line breaks,
        // which suits JSON but changes multi-line text. A read error returns whatever was read
        // before it.
        if (!file.exists()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        FileInputStream inputStream = null;
        BufferedReader br = null;
        try {
            inputStream = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(br);
            closeQuietly(inputStream);
        }
        return result.toString();
    }

    /**
     * Close failures are printed rather than thrown, so cleanup in finally blocks cannot replace
     * the method's result with an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lowercase hex format as MD5 above, built with toHexString. Bytes below 0x10 get a
     * leading 0, so 0x0b becomes "0b" rather than "b". Hashes the string's platform-default bytes;
     * returns null if MD5 is unavailable.
     */
    private String getStringMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder builder = new StringBuilder(40);
            for (byte b : digest) {
                int value = b & 0xff;
                if (value >> 4 == 0) {
                    //不足两位补0
                    builder.append("0");
                    builder.append(Integer.toHexString(value));
                } else {
                    builder.append(Integer.toHexString(value));
                }
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取文件名中最后两个"."之间的部分
     */
    private String subFileHexNum(File file) {
        // Example: "app.1a2b.zip" has lastDot 8 and prevDot 3, giving "1a2b". Returns an empty
        // string for a missing file, for names with fewer than two dots, and when the earlier dot
        // is the first character, because prevDot must be above 0.
        if (file.exists()) {
            String name = file.getName();
            int lastDot = name.lastIndexOf(".");
            int prevDot = name.lastIndexOf(".", lastDot - 1);
            if (lastDot > 0 && prevDot > 0) {
                prevDot++;
                return name.substring(prevDot, lastDot);
            }
        }
        return "";
    }

    /**
     * 删除某个目录或者文件
     */
    public static void xDeleteFile(File file) {
        // Depth first: children are deleted before their folder, because File.delete fails on a
        // non-empty directory. The results of delete are ignored, so undeletable entries remain
        // without any signal.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                xDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 将InputStream生成文件
     *
     * @param base
     * @param map
     */
    public static void readInputStream(String base, InputStream map) {
        // Copies the stream into the file at base only when no file exists there; if one exists,
        // nothing is written and the stream is not closed. The parent folder must already exist.
        // Errors are only printed.
        File fileMd5 = null;
        try {
            fileMd5 = new File(base);
            if (!fileMd5.exists()) {
                FileOutputStream fs = new FileOutputStream(fileMd5);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = map.read(buffer)) != -1) {
                    fs.write(buffer, 0, len);
                }
                fs.flush();
                fs.close();
                map.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 给定文件 获取MD5
     *
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        // Returns an empty string for a null, missing or non-regular file and on I/O errors, so
        // hash comparisons treat those cases as a mismatch. Otherwise the whole file is
        // memory-mapped read-only and hashed by MD5(MappedByteBuffer).
        if (file == null || !file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        String md5Value = "";
        try {
            in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            md5Value = MD5(byteBuffer);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return md5Value;
    }


    /**
     * Lowercase digits, so hashes here are lowercase, and MD5 values in config.json must be
     * lowercase to pass the case-sensitive equals check.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};


    /**
     * 获取当前outtempFile路径
     */
    public String getOutTempPath(File file) {
        // Returns a temp folder beside the given file, creating it if missing; for .../zip/a.zip
        // this is .../zip/temp.
        File parentFile = file.getParentFile();
        String temp = "temp";
        File file1 = new File(parentFile, temp);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        return file1.getAbsolutePath();
    }

    /**
     * hybrid目录是否存在
     *
     * @return
     */
    public boolean isHybridDirExsit() {
        // Checks for hybrid under the sdcard path from AppPathUtils, a different root from the
        // internal files dir used by getHybridDir.
        File applicationDir = new File(AppPathUtils.getAppSdcardPath(), PATH_HYBIRD);
        return applicationDir.exists();
    }

    private static final String TAG = "FileHelper";

    /**
     * Resolves both paths canonically, which removes ".." and follows links, then accepts the
     * folder itself or anything below it. The added separator keeps sibling folders out: with base
     * /a/temp, /a/temp/x passes, but /a/temp2/x fails, as does an entry ../x that resolves to
     * /a/x. getCanonicalPath can throw IOException, which unZipFolder handles as a failed unzip.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Prints only when LogUtils.DEBUG is on, under the tag "FileHelper--".
     */
    public void log(String log) {
        if (LogUtils.DEBUG) {
            LogUtils.e(TAG + "--", "log---------absolutePath=" + log);
        }
    }

    /**
     * 解压文件夹
     *
     * @param mFile
     */
    public static boolean unZipFolder(final File mFile, final String hostName, final String moudleName, final boolean mode) {
        // Only the temp-folder cleanup runs on the caller's thread; extraction, verification and
        // the modules update happen on a new thread. So true means only that the work was started,
        // and the outcome shows up in the tag file and the folders. false is returned, with
        // nothing done, when mFile is not a regular file. Two calls for the same module would both
        // extract into the same temp folder.
        if (mFile.isFile()) {

            final String outTempPath = getModTempDir(hostName, moudleName);
            cleanDir(outTempPath);
            final ArrayList<File> extractedFile = new ArrayList<>();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileInputStream in = null;
                    ZipInputStream zin = null;
                    try {
                        in = new FileInputStream(mFile);
                        zin = new ZipInputStream(new BufferedInputStream(in));
                        ZipEntry zipEntry = null;
                        LogUtils.e(TAG + "UnZipFolder", "--------解压开始了");
                        while ((zipEntry = zin.getNextEntry()) != null) {
                            File file1 = null;
                            int BUFFER = 4096;
                            byte[] bytes = new byte[BUFFER];
                            String fileName = zipEntry.getName();
                            if (LogUtils.DEBUG) {
                                LogUtils.e(TAG + "UnZipFolder", "--------1");
                            }
                            if (!zipEntry.isDirectory()) {
                                //这里会创建子目录
                                file1 = new File(outTempPath, fileName);
                                // Entries whose resolved path leaves the temp folder are skipped
                                // and are not added to the list for verification.
                                if (!isInsideDir(new File(outTempPath), file1)) {
                                    file1 = null;
                                    continue;
                                }
                                File parentFile = new File(file1.getParent());
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs();
                                }
                                file1.createNewFile();//保证创建出来文件
                                FileOutputStream mFos = new FileOutputStream(file1);
                                BufferedOutputStream bos = new BufferedOutputStream(mFos, BUFFER);
                                int len = 0;
                                if (LogUtils.DEBUG) {
                                    LogUtils.e(TAG + "UnZipFolder", "--------3");
                                }
                                // Reads only the current entry's data; read returns -1 at the
                                // entry's end, and getNextEntry then moves to the next one.
                                while ((len = zin.read(bytes, 0, BUFFER)) != -1) {
                                    bos.write(bytes, 0, len);
                                }
                                if (LogUtils.DEBUG) {
                                    LogUtils.e(TAG + "UnZipFolder", "--------4");
                                }
                                bos.flush();
                                bos.close();
                            } else {
                                File dirs = new File(outTempPath + File.separator + fileName);
                                if (!isInsideDir(new File(outTempPath), dirs)) {
                                    continue;
                                }
                                dirs.mkdirs();
                                if (LogUtils.DEBUG) {
                                    LogUtils.e(TAG + "UnZipFolder", "--------2");
                                }
                            }
                            // Only extracted regular files are passed on; directory entries and
                            // skipped entries leave file1 null.
                            if (file1 != null) {
                                extractedFile.add(file1);
                                if (LogUtils.DEBUG) {
                                    LogUtils.e(TAG + "UnZipFolder", "--------5");
                                }
                            }
                        }
                        if (LogUtils.DEBUG) {
                            LogUtils.e(TAG + "UnZipFolder", "--------解压结束，开始校验");
                        }
                        //检查MD5
                        checkModMd5FileAndSaveReqinfo(extractedFile, hostName, moudleName, mode);
                    } catch (Exception e) {
                        // Any exception, including one thrown during verification or the modules
                        // update, deletes the downloaded zip and writes tags YES/NO.
                        if (LogUtils.DEBUG) {
                            LogUtils.e(TAG + "UnZipFolder", "--------解压了出错了 e = " + e.getMessage());
                        }
                        e.printStackTrace();
                        xDeleteFile(mFile);
                        //更新tag
                        freshTags(hostName, moudleName, new TagInfo("YES", "NO"));
                    } finally {
                        closeQuietly(zin);
                        closeQuietly(in);
                    }
                }
            }).start();
            return true;
        } else {
            return false;
        }
    }

}
