/*
 * Glide BitmapTransformation that redraws a bitmap through a rounded-rectangle path so that chosen
 * corners are cut to a given pixel radius and left transparent. radii() turns the corner type into
 * the eight-value radius array the path needs, and transform draws the source into a pooled bitmap
 * of the same size. equals, hashCode and updateDiskCacheKey all depend on the radius and the
 * corner type, so each such pair gets its own memory and disk cache entries.
 */
package com.renmera.commonui.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：按 CornerType 把指定的角切成半径 radius(px) 的圆角
 */
public class GlideRoundCornersTransformation extends BitmapTransformation {

    /**
     * Mixed into hashCode and the disk cache key, keeping this transformation's keys apart from
     * other transformations.
     */
    private static final String ID = "com.renmera.commonui.utils.glide.GlideRoundCornersTransformation";

    public enum CornerType {
        ALL,
        TOP,
        LEFT,
        RIGHT,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        // Negative radii are clamped to 0 and a null corner type means ALL, so radii() and
        // hashCode never meet null.
        this.radius = Math.max(radius, 0);
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A recycled bitmap of the source's size is taken from the pool; setting alpha keeps the
        // cut corners transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no shader matrix maps source pixels 1:1 onto the path drawn in the same
        // coordinates.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    /**
     * 左上、右上、右下、左下四个角各两个值
     */
    float[] radii() {
        // Order is top-left, top-right, bottom-right, bottom-left, each as an x and y radius; e.g.
        // TOP with radius 10 gives {10,10,10,10,0,0,0,0}.
        float r = radius;
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case ALL:
                tl = tr = br = bl = r;
                break;
            case TOP:
                tl = tr = r;
                break;
            case LEFT:
                tl = bl = r;
                break;
            case RIGHT:
                tr = br = r;
                break;
            case TOP_LEFT:
                tl = r;
                break;
            case TOP_RIGHT:
                tr = r;
                break;
            case BOTTOM_LEFT:
                bl = r;
                break;
            case BOTTOM_RIGHT:
                br = r;
                break;
        }
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations for memory-cache hits, so equality must cover every field
        // that changes the output.
        return o instanceof GlideRoundCornersTransformation
                && ((GlideRoundCornersTransformation) o).radius == radius
                && ((GlideRoundCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Since ordinals stay below 10, radius*10+ordinal differs for each pair, e.g. radius 8
        // with TOP (ordinal 1) adds 81.
        return ID.hashCode() + radius * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the UTF-8 bytes of ID followed by radius and corner name, e.g. radius 8 with TOP
        // ends in "8TOP".
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
