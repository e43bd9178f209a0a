/*
 * Holds two media helpers. The first loads a drawable GIF with Glide, limits it to a single loop
 * and notifies the caller after a fixed delay. The second converts an NV21 frame to a Bitmap by
 * compressing it to JPEG and decoding the result.
 */
package com.lantedor.live.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;

public class MediaUtils {


    /**
     * Called once by loadOneTimeGif when its delay ends.
     */
    public interface GifPlayListener {
        void gifPlayComplete();
    }

    /**
     * 仅限固定一次执行的GIF动画
     */
    public static void loadOneTimeGif(final Context context, int resId, final ImageView imageView, final GifPlayListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(resId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's usual failure handling. The listener is
                        // not notified when loading fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes the animation play once instead of repeating.
                        resource.setLoopCount(1);
                        // The callback fires a fixed 2100 ms after the resource is ready, not at
                        // the GIF's real end. A longer GIF is still playing when it fires.
                        imageView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gifListener != null) {
                                    gifListener.gifPlayComplete();
                                }
                            }
                        }, 2100);
                        // Returning false lets Glide still set the drawable into imageView.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * YUV转RGB
     */
    public static Bitmap yuv2Bmp(byte[] nv21, int mWidth, int mHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // The buffer must hold a full NV21 frame of mWidth by mHeight. A 640x480 frame needs
        // 640*480*3/2 = 460800 bytes.
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, mWidth, mHeight, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses the whole frame at quality 100, so the JPEG round trip loses as little as
        // that format allows.
        yuvImage.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 100, stream);
        byte[] byteArray = stream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // ARGB_8888 uses 4 bytes per pixel, so a 640x480 frame decodes to 1228800 bytes.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }
}
