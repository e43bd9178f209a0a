/*
 * Declares the image-loading operations callers use, targeting CustomImageView, plain ImageView,
 * PhotoView or an IImage request. Sources are URLs, bitmaps, resource ids or an arbitrary model
 * object, with options for placeholders, error images, rounded or circular shapes, blur, GIFs,
 * fade-in and preloading. The interface holds no state; every behaviour comes from the
 * implementing class.
 */
package com.renmera.commonui.utils.fresco;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载接口，由 ImageLoadFactory 给出实现
 */
public interface ILoad {

    /**
     * Same constant names as GlideRoundCornersTransformation.CornerType but a separate type, so
     * the two cannot be passed for each other.
     */
    enum CornerType {
        ALL,
        TOP,
        LEFT,
        RIGHT,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    void preload(String url, int width, int height);

    void loadImage(CustomImageView imageView, String url, float rateHeight, int mode);

    void loadImage(CustomImageView imageView, Bitmap bitmap, float rateHeight, int mode);

    void loadImage(CustomImageView imageView, String url, int resId, int errResId);

    void loadImageBlur(CustomImageView mIcon, String url);

    void loadImage(CustomImageView imageView, String url, int width, int height, int mode);

    void smallControl(IImage mIcon);

    void largeImage(IImage mIcon);

    void smallImage(IImage mIcon);

    void loadBitmap(CustomImageView imageView, Bitmap bitmap);

    /**
     * Takes ILoad.CornerType, while the overload below takes the Glide transformation's
     * CornerType; callers must pass the enum matching the overload they call.
     */
    void loadRoundImage(ImageView mIcon, String url, CornerType mode, int radius, int def);

    void loadRoundImage(CustomImageView mIcon, String url, int def);

    void loadRoundImage(CustomImageView mIcon, String url, GlideRoundCornersTransformation.CornerType type);

    void loadRoundImage(CustomImageView mIcon, String url, int radius, int def);

    void loadRoundImage(CustomImageView mIcon, String url);

    void loadRoundImage(ImageView mIcon, String url, int radius, int def);

    /**
     * The model is typed Object, so the compiler does not restrict what kind of source is passed
     * here.
     */
    void loadRoundImage(ImageView mIcon, Object model, int radius, int def);

    void loadTopRoundImage(View mIcon, String url, int radius, int def);

    void loadSDImage(String url, ImageView mImage, int def);

    void loadSDImage(String url, ImageView mImage, int def, int thumbnailMultipier);

    void loadSDImage(String url, ImageView mImage, int def, int thumbnailMultipier, int cacheModel);

    void loadGifImage(ImageView mImage, String url);

    void loadGifImage(CustomImageView mIcon, int imgId);

    /**
     * The listener is typed Object, so the compiler does not check which listener type is handed
     * in.
     */
    void loadImageFadeAway(PhotoView mPhotoView, String url, Object listener);

    void loadImageFadeAway(CustomImageView mIcon, String url);

    void loadSDImage(String url, CustomImageView mIcon, int def);

    /**
     * As with the PhotoView overload, the listener type is not checked by the compiler.
     */
    void loadImageFadeAway(CustomImageView mIcon, String url, Object listener);

    void loadCircleImage(CustomImageView mIcon, String url);

    void loadCircleImage(CustomImageView mIcon, String url, int def);

    Bitmap getBitmap(String url);

    void loadLocalImage(CustomImageView mIcon, int url);

    void loadImageFadeAway(CustomImageView mIcon, String url, int width, int height);
}
