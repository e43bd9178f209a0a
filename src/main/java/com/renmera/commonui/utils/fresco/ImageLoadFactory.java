/*
 * Hands out the image loader for a load type kept in a static field that defaults to GLIDE and can
 * be changed with setLoadType. Every branch of getLoad(int), including PICASSO and FRESCO, returns
 * the same GlideImageLoader2.get() result.
 */
package com.renmera.commonui.utils.fresco;

import androidx.annotation.IntDef;

import com.renmera.commonui.utils.glide.GlideImageLoader2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageLoadFactory {


    @IntDef({PICASSO, FRESCO, GLIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadType {
    }

    public static final int PICASSO = 0;
    public static final int FRESCO = 1;
    public static final int GLIDE = 2;
    /**
     * Process-wide choice read by getLoad(); setLoadType changes it for every later caller of the
     * no-argument form.
     */
    private static int Load_Type = ImageLoadFactory.GLIDE;

    public static ILoad getLoad() {
        return getLoad(Load_Type);
    }

    public static int getLoadType() {
        return Load_Type;
    }

    public static void setLoadType(int loadType) {
        Load_Type = loadType;
    }

    public static ILoad getLoad(final int type) {
        switch (type) {
            case PICASSO:
                return GlideImageLoader2.get();
            case FRESCO:
                return GlideImageLoader2.get();
            default:
                return GlideImageLoader2.get();
        }
    }

}
