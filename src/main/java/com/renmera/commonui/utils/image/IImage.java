/*
 * Chained image request: each setter returns an IImage so calls can be strung together, choosing a
 * source (path, URL or resource), a target view and display options, and load() starts the
 * request.
 */
package com.renmera.commonui.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation.CornerType;
import com.renmera.commonui.view.CustomImageView;

/**
 * 链式图片加载：设置来源、目标与选项后 load()
 */
public interface IImage {

    enum ScaleType {
        Default,
        FitCenter,
        CenterCrop
    }

    enum Shape {
        SQUARE,
        CIRCLE,
        ROUND
    }

    enum Format {
        WEBP,
        PNG,
        JPG,
        GIF
    }

    /**
     * 七牛图片的缩略尺寸
     */
    enum OriginSize {
        SMALL,
        NORMAL,
        LARGE
    }

    IImage fromPath(String path);

    IImage fromUrl(String url);

    IImage fromRes(Integer res);

    /**
     * A plain ImageView target; customImageview offers the CustomImageView alternative.
     */
    IImage imageview(ImageView imageview);

    IImage diskCacheStrategy(DiskCacheStrategy diskCacheStrategy);

    IImage thumbnail(float sizeMultiplier);

    IImage scaleType(ScaleType scaleType);

    IImage shape(Shape shape);

    IImage radius(int radius);

    IImage placeholder(int placeholder);

    IImage errorPlaceholder(int errorPlaceholder);

    IImage customImageview(CustomImageView customImageview);

    /**
     * Uses the Glide transformation's CornerType, not ILoad.CornerType.
     */
    IImage cornerType(CornerType cornerType);

    IImage format(Format format);

    IImage originSize(OriginSize originSize);

    /**
     * The closing call of a chain; it returns nothing, so nothing can be chained after it.
     */
    void load();
}
