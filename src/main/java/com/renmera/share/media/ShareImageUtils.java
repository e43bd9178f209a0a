/*
 * Prepares images for sharing by scaling them and writing JPEG files into the cache dir "image".
 * The asynchronous compressImageFile reads only the image bounds and derives a target size. It
 * hands back the original path when no scaling is needed and the file is at most 1 MiB. Otherwise
 * it loads through Glide at that size, writes a JPEG and reports the new path, or null, through
 * the callback. savePicToLocalFile writes an already decoded bitmap synchronously. previewSize
 * computes a size with its own, different rule.
 */
package com.renmera.share.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.image.util.BitmapSaver;
import com.renmera.sdk.common.utils.FileUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.share.bean.CallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageUtils {

    /**
     * 压缩图片
     */
    public static void compressImageFile(Context context, final String originFilePath, final int targetQuality, final CallBack<String> callBack) {
        // Builds a fresh file name inside the cache dir "image", then delegates to the overload
        // that takes an explicit target path.
        String pictureName = BitmapSaver.getPhotoFileName();
        File dir = FileUtils.createDefaultCacheDir(context, "image");
        String savePath = dir.getAbsolutePath() + File.separator + pictureName;

        compressImageFile(context, originFilePath, savePath, targetQuality,callBack);
    }

    /**
     * Unlike compressImageFile, this scales only when a side reaches a limit: e.g. 4000x3000 gives
     * 3264x2448 and 2000x1500 gives 1920x1440. A 1000x800 image matches neither branch, and both
     * entries stay Integer.MIN_VALUE, which callers must check for.
     */
    public static int[] previewSize(String originFilePath) {
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originFilePath, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int maxSideLen = 3264;
        int minSideLen = 1440;

        int 目标宽度 = Integer.MIN_VALUE;
        int 目标高度 = Integer.MIN_VALUE;
        if (width >= height) {
            if (width >= maxSideLen) {
                目标宽度 = maxSideLen;
                目标高度 = (int) (height * 1.0f / width * 目标宽度);
            } else if (height >= minSideLen) {
                目标高度 = minSideLen;
                目标宽度 = (int) (width * 1.0f / height * 目标高度);
            }
        } else {
            if (height >= maxSideLen) {
                目标高度 = maxSideLen;
                目标宽度 = (int) (width * 1.0f / height * 目标高度);
            } else if (width >= minSideLen) {
                目标宽度 = minSideLen;
                目标高度 = (int) (height * 1.0f / width * 目标宽度);
            }
        }
        size[0] = 目标宽度;
        size[1] = 目标高度;
        return size;
    }

    /**
     * Returns the written path, or null when compress reports failure or an IO exception is
     * caught.
     */
    public static String savePicToLocalFile(Context context,Bitmap bitmap,int targetQuality){

        String pictureName = BitmapSaver.getPhotoFileName();
        File dir = FileUtils.createDefaultCacheDir(context, "image");
        String savePath = dir.getAbsolutePath() + File.separator + pictureName;

        File targetFile = new File(savePath);
        // Any existing file at the path is removed first, so the JPEG replaces it rather than
        // mixing with old content.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                // When compress returns false the stream is still closed by the finally block and
                // the method falls through to null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, targetQuality, fos)) {
                    fos.flush();
                    return targetFile.getAbsolutePath();
                }
            } finally {
                fos.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 压缩图片
     */
    public static void compressImageFile(Context context, final String originFilePath, final String targetFileName, final int targetQuality, final CallBack<String> callBack) {
        // An empty path returns without ever invoking callBack, so callers get no result at all.
        if (StringUtils.isEmpty(originFilePath)) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 这部分是为了防止出现 内存溢出 问题的
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originFilePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int maxSideLen = 3264;
        int minSideLen = 1440;

        int 目标宽度 = Integer.MIN_VALUE;
        int 目标高度 = Integer.MIN_VALUE;
        // Landscape: the width is first capped at 3264, then the height at 1440, always keeping
        // the original ratio. e.g. 4000x3000 becomes 3264x2448, then 1920x1440.
        if (width >= height) {
            if (width >= maxSideLen) {
                目标宽度 = maxSideLen;
                目标高度 = (int) (height * 1.0f / width * 目标宽度);
            } else {
                目标宽度 = width;
                目标高度 = height;
            }
            if (目标高度 > minSideLen) {
                目标高度 = minSideLen;
                目标宽度 = (int) (width * 1.0f / height * 目标高度);
            }
        } else {
            // Portrait mirrors the landscape rule: the height is capped at 3264, then the width at
            // 1440. e.g. 1080x2400 stays unchanged.
            if (height >= maxSideLen) {
                目标高度 = maxSideLen;
                目标宽度 = (int) (width * 1.0f / height * 目标高度);
            } else {
                目标宽度 = width;
                目标高度 = height;
            }
            if (目标宽度 > minSideLen) {
                目标宽度 = minSideLen;
                目标高度 = (int) (height * 1.0f / width * 目标宽度);
            }
        }
        // When no scaling applied and the file exists and is at most 1048576 bytes, the original
        // path is returned and nothing is written.
        if (目标宽度 == width && 目标高度 == height) {
            File filetest = new File(originFilePath);
            if (filetest.exists() && filetest.isFile() && filetest.length() <= 1024 * 1024) {
                callBack.result(originFilePath);
                return;
            }
        }

        // Zero or negative dimensions mean the bounds could not be read, so the callback receives
        // null.
        if (width <= 0 || height <= 0) {
            callBack.result(null);
            return;
        }

        final int targetWidth = 目标宽度;
        final int targetHeight = 目标高度;

        // The CustomTarget size asks Glide to deliver a bitmap fitted to the computed dimensions;
        // the result arrives asynchronously in the callbacks below.
        Glide.with(context).asBitmap().load(originFilePath).into(new CustomTarget<Bitmap>(targetWidth, targetHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                File targetFile = new File(targetFileName);
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    String result = null;
                    try {
                        // If compress returns false the result stays null, but the callback is
                        // still called after the stream closes.
                        if (resource.compress(Bitmap.CompressFormat.JPEG, targetQuality, fos)) {
                            fos.flush();
                            result = targetFile.getAbsolutePath();
                        }
                    } finally {
                        fos.close();
                    }
                    callBack.result(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.result(null);
                }

            }

            // The bitmap is used only inside onResourceReady, so there is nothing to release here.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load reports null so the caller always gets exactly one answer.
                callBack.result(null);
            }
        });
    }
}
