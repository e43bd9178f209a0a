/*
 * Glide bitmap transformation that turns an image into a circle. Glide's own circle crop first
 * fits it to the target size, then circleCrop paints that result through a shader onto a square
 * ARGB_8888 bitmap taken from the pool or newly created. equals, hashCode and updateDiskCacheKey
 * all depend only on the class, so Glide treats every instance as the same transformation for
 * memory and disk caching.
 */
package com.renmera.commonui.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.renmera.commonui.utils.glide.GlideCircleTransform";
    /**
     * UTF-8 bytes of ID, written into the disk cache key so cached circle results are kept apart
     * from other transformations.
     */
    private static byte[] ID_BYTES = new byte[0];

    static {
        try {
            ID_BYTES = ID.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument is not used.
     */
    public GlideCircleTransform(Context context) {

    }

    /**
     * Cuts the centered square and draws it as a circle: for a 300x200 source, size is 200, x is
     * 50, y is 0, and the circle has radius 100 at (100, 100). Null input gives null.
     */
    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any instance equals any other, which matches the class-wide hashCode and cache key.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circleBitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        return circleCrop(pool, circleBitmap);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
