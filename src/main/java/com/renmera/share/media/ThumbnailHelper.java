/*
 * Builds small thumbnails for UMeng share images and attaches them to a UMImage the caller has
 * already created. A network image is loaded through Glide, encoded as JPEG to measure its size,
 * and scaled so its area shrinks toward THUMB_MAX_KB. A local file is decoded with a sample size
 * taken from its length. Both paths swallow exceptions and leave the caller's image without a new
 * thumbnail when decoding yields nothing.
 */
package com.renmera.share.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.R;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;

public class ThumbnailHelper {

    /**
     * Target thumbnail size in kilobytes. It sets the scale factor in both methods, so changing it
     * changes every share thumbnail.
     */
    private static int THUMB_MAX_KB = 18;

    /**
     * 仅检查bitmap状态，不主动回收
     *
     * @param temp
     */
    public static void recycleBitmap(Bitmap temp) {
        // Only checks the recycled flag. The bitmap is left for the garbage collector, so callers
        // may keep using it afterwards.
        if (!temp.isRecycled()) {
            // 不主动recycle，交给系统
        }
    }

    /**
     * 通过网络设置缩略图
     *
     * @param finalUrlImage
     * @param imageUrl
     */
    public static void setNetImgUrlThumb(final Activity activity, final String imageUrl, final UMImage finalUrlImage) {
        // The network thumbnail is set later, when Glide delivers, so it reaches the UMImage
        // whenever the load completes.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(AppConfig.getApplicationContext())
                .asBitmap()
                .load(GlideImageLoader.handleUrl(IImage.OriginSize.LARGE, imageUrl))
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load attaches the bundled share icon, so the image still gets a
                        // thumbnail.
                        UMImage thumbnail = new UMImage(activity, R.drawable.share_renmera_icon);
                        finalUrlImage.setThumb(thumbnail);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        try {

                            if (bitmap == null) {
                                return;
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The JPEG at quality 100 is encoded only to measure the size, and the
                            // bytes are then dropped.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] bytes = baos.toByteArray();// 将图片byte数组得到
                            double lengthKb = bytes.length / 1024.0;
                            LogUtils.d("thumb", "bytes.length:" + lengthKb);
                            // The side scale is 1/sqrt(size/18), so the area scales by 18/size.
                            // For example, 72 KB gives sqrt(4)=2 and halves each side, to about 18
                            // KB. Under 18 KB the factor is above 1 and the bitmap grows.
                            double sqrt = Math.sqrt(lengthKb / THUMB_MAX_KB);
                            Matrix matrix = new Matrix();
                            matrix.setScale((float) (1 / sqrt), (float) (1 / sqrt));
                            // createBitmap with the matrix makes a new scaled bitmap and leaves
                            // the source unchanged. true turns on filtering while scaling.
                            Bitmap th_bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            UMImage thumbnail = new UMImage(activity, th_bitmap1);
                            // QUALITY tells UMeng to shrink this thumbnail by recompressing it,
                            // not by changing its dimensions.
                            thumbnail.compressStyle = UMImage.CompressStyle.QUALITY;
                            finalUrlImage.setThumb(thumbnail);
                            recycleBitmap(bitmap);
                            recycleBitmap(th_bitmap1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 本地文件转bitmap，设置缩略图
     *
     * @param finalUmImage
     * @param path
     */

    public static void setPathImgThumb(Activity activity, String path, UMImage finalUmImage) {
        // Runs synchronously on the caller's thread and reads the file at path at the moment of
        // the call.
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            long imageLength = ImageUtils.getImageLength(path);
            // The sample size is ceil(sqrt(length/18)). For example, a length of 72 gives 2, which
            // decodes at half width and half height. Values of 1 or less decode at full size.
            options.inSampleSize = (int) Math.ceil(Math.sqrt((double) imageLength / THUMB_MAX_KB));
            Bitmap th_bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded leaves finalUmImage with the thumbnail it already had.
            if (th_bitmap == null) {
                return;
            }

            LogUtils.d("thumb", " imageLength:" + imageLength + " options.inSampleSize:" + options.inSampleSize + " th_bitmap.getWidth():" + th_bitmap.getWidth() + "   th_bitmap.getHeight()" + th_bitmap.getHeight());
            UMImage thumbnail = new UMImage(activity, th_bitmap);
            thumbnail.compressStyle = UMImage.CompressStyle.QUALITY;
            finalUmImage.setThumb(thumbnail);
            recycleBitmap(th_bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
