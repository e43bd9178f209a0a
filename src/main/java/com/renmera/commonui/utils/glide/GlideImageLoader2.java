/*
 * Adapts the ILoad image-loading contract to Glide. Each loading method builds a fresh
 * RequestOptions (disk cache strategy, placeholder, error image, crop, blur, rounded or circular
 * transformation) and starts a Glide request from the shared RequestManager into a target view.
 * Methods given a CustomImageView first look up its child ImageView with id iv_image, and most of
 * them do nothing when that child is absent; several also load only while it is VISIBLE. Many
 * overloads delegate to one another with a default radius, placeholder or corner set. The IImage
 * methods start no Glide request; they only set an origin size on the image and call its load.
 */
package com.renmera.commonui.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import uk.co.senab.photoview.PhotoView;

/**
 * Instances come only from get(), so two callers who each call get() never share the options
 * field.
 */
public class GlideImageLoader2 implements ILoad {

    private GlideImageLoader2() {
    }


    /**
     * Returns a new loader on every call rather than a cached one, and each new loader also calls
     * Glide.with again for its field.
     */
    public static GlideImageLoader2 get() {

        return new GlideImageLoader2();
    }

    /**
     * Every loading method assigns a new RequestOptions here just before applying it, so the field
     * only ever holds the configuration of the latest request from this instance.
     */
    private RequestOptions options;


    /**
     * Bound to the application context, so requests follow the application lifecycle and are not
     * paused or cleared with an activity or fragment. AppConfig must already hold that context
     * when get() runs, because this initializer executes inside the constructor.
     */
    private RequestManager glideWith = Glide.with(AppConfig.getApplicationContext());

    @Override
    public void preload(String url, int width, int height) {
        // Only when both sizes are positive is the image fetched and decoded at that size into the
        // caches. Otherwise preload() without arguments keeps the source's original size. For
        // example, width 200 and height 0 takes the second branch.
        if(width>0&&height>0){
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false);       //设置缓存
            glideWith
                    .load(url)
                    .apply(options)
                    .preload(width,height);
        }else{
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);       //设置缓存
            glideWith
                    .load(url)
                    .apply(options)
                    .preload();
        }

    }

    @Override
    public void loadImage(CustomImageView imageView, String url, float rateHeight, final int mode) {

    }

    @Override
    public void loadImage(CustomImageView imageView, Bitmap bitmap, float rateHeight, final int mode) {

    }


    @Override
    public void loadImage(CustomImageView imageView, String url, int resId, int errResId) {
        // Looked up before the options are built, but a request starts only if the child exists.
        final ImageView iv_image = imageView.findViewById(com.renmera.commonui.R.id.iv_image);
        options = new RequestOptions();
        // resId shows while the load runs, and errResId replaces it if the load fails.
        options.placeholder(resId).error(errResId);
        if (null != iv_image) {
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);
        }
    }

    //加载高斯模糊
    @Override
    public void loadImageBlur(CustomImageView mIcon, String url) {
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        // Hidden or GONE views are skipped and keep whatever they were already showing.
        if (null != iv_image && iv_image.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            // default11 serves both as placeholder and error image. The blur uses radius 14 with a
            // sampling factor of 3, so the bitmap is shrunk before it is blurred.
            options.error(com.renmera.commonui.R.mipmap.default11)
                    .placeholder(com.renmera.commonui.R.mipmap.default11)
                    .transform(new BlurTransformation(14, 3));
            // The blurred result fades in over the placeholder across 500 ms.
            glideWith
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(iv_image);
        }
    }


    @Override
    public void loadImage(CustomImageView imageView, String url, int width, int height, int mode) {
        final ImageView iv_image = imageView.findViewById(com.renmera.commonui.R.id.iv_image);
        options = new RequestOptions();
        // centerCrop fills the view, and dontAnimate makes the result replace the placeholder
        // without a transition.
        options.centerCrop().dontAnimate();
        if (null != iv_image) {
            switch (mode) {
                case 0:
                    glideWith
                            .load(url)
                            .apply(options)
                            .into(iv_image);
                    break;
                case 1:
                    glideWith
                            .load(url)
                            .apply(options)
                            .into(iv_image);
                    break;
                default:
                    glideWith
                            .load(url)
                            .apply(options)
                            .into(iv_image);
                    break;
            }

        }
    }


    /**
     * SMALL is set here, LARGE by largeImage and NORMAL by smallImage. In each case the IImage
     * performs the load itself.
     */
    @Override
    public void smallControl(IImage mIcon) {

        mIcon.originSize(IImage.OriginSize.SMALL).load();
    }

    @Override
    public void largeImage(IImage mIcon) {

        mIcon.originSize(IImage.OriginSize.LARGE).load();

    }

    @Override
    public void smallImage(IImage mIcon) {

        // smallImage asks for NORMAL, while SMALL belongs to smallControl.
        mIcon.originSize(IImage.OriginSize.NORMAL).load();

    }

    //加载的位图
    @Override
    public void loadBitmap(CustomImageView imageView, Bitmap bitmap) {
        final ImageView iv_image = imageView.findViewById(com.renmera.commonui.R.id.iv_image);
        if (null != iv_image) {
            // Sets the bitmap directly without Glide, so no cache, placeholder or transformation
            // takes part.
            iv_image.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadRoundImage(ImageView mIcon, String url, ILoad.CornerType mode, int radius, int def  ) {
        // A null view returns before any options are built or any request is made.
        if(null == mIcon){
            return;
        }
        // Maps each ILoad.CornerType to the transformation's own enum one to one; any value not
        // listed falls back to ALL.
        GlideRoundCornersTransformation.CornerType type = GlideRoundCornersTransformation.CornerType.ALL;
        switch(mode){
            case TOP:
                type = GlideRoundCornersTransformation.CornerType.TOP;
                break;
            case ALL:
                type = GlideRoundCornersTransformation.CornerType.ALL;
                break;
            case LEFT:
                type = GlideRoundCornersTransformation.CornerType.LEFT;
                break;
            case RIGHT:
                type = GlideRoundCornersTransformation.CornerType.RIGHT;
                break;
            case TOP_LEFT:
                type = GlideRoundCornersTransformation.CornerType.TOP_LEFT;
                break;
            case TOP_RIGHT:
                type = GlideRoundCornersTransformation.CornerType.TOP_RIGHT;
                break;
            case BOTTOM_LEFT:
                type = GlideRoundCornersTransformation.CornerType.BOTTOM_LEFT;
                break;
            case BOTTOM_RIGHT:
                type = GlideRoundCornersTransformation.CornerType.BOTTOM_RIGHT;
                break;
            default:
                type = GlideRoundCornersTransformation.CornerType.ALL;
                break;
        }

        // def is the placeholder. AUTOMATIC lets Glide choose what to keep on disk for each
        // source, and the radius is passed to the transformation unchanged.
        options = new RequestOptions();
        if(radius>0){
            options.placeholder(def).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                    .centerCrop()
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , type));
        }else{
            options.placeholder(def).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                    .centerCrop()
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , type));
        }
        glideWith
                .load(url)
                .apply(options)
                .into(mIcon);
    }


    @Override
    public void loadRoundImage(CustomImageView mIcon, String url, int def) {

        ((ImageView) mIcon.findViewById(com.renmera.commonui.R.id.iv_image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Java resolves this call to the CustomImageView overload with int radius and def, because
        // mIcon's static type is CustomImageView. The radius is DisplayUtil.dip2px(3).
        loadRoundImage(mIcon,url,DisplayUtil.dip2px(3),def);

    }

    /**
     * 处理圆角问题
     * @param mIcon
     * @param url
     * @param type
     */
    @Override
    public void loadRoundImage(CustomImageView mIcon, String url, GlideRoundCornersTransformation.CornerType type) {
        // Radius is fixed at DisplayUtil.dip2px(6) and the placeholder at default11; only the set
        // of rounded corners follows the caller's type.
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        if (null != iv_image) {
            options = new RequestOptions();
            options
                    .placeholder(R.mipmap.default11)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                    .centerCrop()
                    .skipMemoryCache(false)
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),DisplayUtil.dip2px(6), type));

            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);

        }
    }

    @Override
    public void loadRoundImage(CustomImageView mIcon, String url,int radius, int def) {

        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        if (null != iv_image) {
            // Always rounds all four corners with the caller's radius. skipMemoryCache(false)
            // keeps the memory cache in use.
            options = new RequestOptions();
            if(radius>0){
                options.placeholder(def).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                        .centerCrop()
                        .skipMemoryCache(false)
                        .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.ALL));
            }else{
                options.placeholder(def).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                        .centerCrop()
                        .skipMemoryCache(false)
                        .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.ALL));
            }
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);

        }
    }

    @Override
    public void loadRoundImage(CustomImageView mIcon, String url) {

        // Passes DisplayUtil.dip2px(3) as radius and 0 as the placeholder resource, then follows
        // the same path as the overload above.
        loadRoundImage(mIcon,url,DisplayUtil.dip2px(3),0);

    }

    @Override
    public void loadRoundImage(ImageView mIcon, String url, int radius, int def){
        // A null view returns before any request.
        if(null == mIcon){
            return;
        }
        options = new RequestOptions();

        // With a positive radius no placeholder is set, so the view keeps its previous content
        // until the result arrives. With zero or a negative radius, def is shown meanwhile.
        if(radius>0){
            options
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.ALL));
            glideWith
                    .load(url)
                    .apply(options)
                    .into(mIcon);
        }else{
            options
                    .placeholder(def)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.ALL));
            glideWith
                    .load(url)
                    .apply(options)
                    .into(mIcon);
        }
    }
    @Override
    public void loadRoundImage(ImageView mIcon, Object model, int radius, int def){
        if(null == mIcon){
            return;
        }
        options = new RequestOptions();

        if(radius>0){
            options
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.ALL));
            glideWith
                    .load(model)
                    .apply(options)
                    .into(mIcon);
        }else{
            options
                    .placeholder(def)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.ALL));
            glideWith
                    .load(model)
                    .apply(options)
                    .into(mIcon);
        }
    }

    @Override
    public void loadTopRoundImage(View mIcon, String url, int radius, int def){
        // The CustomImageView test runs first, so a view that matches both types takes this
        // branch. A View of any other type starts no request.
        if (mIcon instanceof CustomImageView) {
            final ImageView iv_image = ((CustomImageView) mIcon).findViewById(com.renmera.commonui.R.id.iv_image);
            if (null == iv_image) {
                return;
            }
            options = new RequestOptions();
            // Only the top corners are rounded here; def is the placeholder for any radius.
            if(radius>0){
                options.placeholder(def)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .dontAnimate()
                        .transform(new  GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.TOP));
            }else{
                options.placeholder(def)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .dontAnimate()
                        .transform(new  GlideRoundCornersTransformation(AppConfig.getApplicationContext(),radius , GlideRoundCornersTransformation.CornerType.TOP));
            }
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);
        }else if (mIcon instanceof ImageView) {
            final ImageView iv_image = (ImageView) mIcon;
            options = new RequestOptions();
            // In the plain ImageView branch a positive radius shows default11 while loading. def
            // is used only when the radius is zero or less.
            if (radius > 0) {
                options.placeholder(R.mipmap.default11)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .dontAnimate()
                        .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.TOP));
            } else {
                options.placeholder(def)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .dontAnimate()
                        .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.TOP));
            }
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);
        }
    }

    //会加载占位图
    @Override
    public void loadSDImage(String url, ImageView mImage, int def) {
        // The caller's def becomes the thumbnailMultipier argument and default11 the placeholder.
        // A non-zero def therefore takes the thumbnail branch with no placeholder, and a def of 0
        // loads at full size with default11.
        loadSDImage(url, mImage, R.mipmap.default11, def);
    }

    /**
     * 注意   mImage等都可以有状态，而def,url正常情况下不会改变
     * （而有些独特情况 如adapter中，同个图片要改变图片样式，就可以动态传参）
     * @param url
     * @param mImage
     * @param def                  图片为空时采用的默认位图
     * @param thumbnailMultipier    缩略图
     */
    @Override
    public void loadSDImage(String url, ImageView mImage, int def, int thumbnailMultipier) {
        // Any non-zero thumbnailMultipier, whatever its value, adds a thumbnail request at 20% of
        // the target size that shows until the full image is ready. Zero instead shows def and
        // center-crops. DATA keeps only the original source bytes on disk, so each load decodes
        // them again.
        if (thumbnailMultipier != 0) {
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith
                    .load(url)
                    .apply(options)
                    .thumbnail(0.2f)
                    .into(mImage);
        } else {
            options = new RequestOptions();
            options.centerCrop().placeholder(def).diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith
                    .load(url)
                    .apply(options)
                    .into(mImage);
        }

    }

    @Override
    public void loadSDImage(String url, ImageView mImage, @DrawableRes int def, int thumbnailMultipier,int cacheModel) {
        // cacheModel 1 selects RESOURCE (the decoded, transformed result), 2 selects NONE and 3
        // selects ALL. 0 or any other value keeps DATA.
        DiskCacheStrategy cache = DiskCacheStrategy.DATA;
        switch(cacheModel){
            case 1:
                cache = DiskCacheStrategy.RESOURCE;
                break;
            case 2:
                cache = DiskCacheStrategy.NONE;
                break;
            case 3:
                cache = DiskCacheStrategy.ALL;
                break;
        }
        // As in the four-argument overload, any non-zero thumbnailMultipier requests a 20%
        // thumbnail and shows no placeholder.
        if (thumbnailMultipier != 0) {
            options = new RequestOptions();
            options.diskCacheStrategy(cache);
            glideWith
                    .load(url)
                    .thumbnail(0.2f)
                    .apply(options)
                    .into(mImage);
        } else {
            options = new RequestOptions();
            // dontTransform removes any transformation from these options, so the image keeps its
            // own scaling and def is the placeholder.
            options.placeholder(def).diskCacheStrategy(cache).dontTransform();
            glideWith
                    .load(url)
                    .apply(options)
                    .into(mImage);
        }
    }

    /**
     * 加载gif
     *
     * @param mImage
     * @param url
     */
    @Override
    public void loadGifImage(ImageView mImage, final String url) {
        // With a null view the method does nothing. Otherwise the URL is loaded as a Drawable, so
        // an animated GIF source is decoded into an animated drawable.
        if (null != mImage) {
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            LogUtils.e("glideLoad","加载gif onLoadFailed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            LogUtils.e("glideLoad","加载gif  onResourceReady");
                            return false;
                        }
                    })
                    .apply(options)
                    .into(mImage);
        }

    }


    //本地gif加载
    @Override
    public void loadGifImage(CustomImageView mIcon, int imgId) {
        // imgId is a local resource id; DATA keeps the raw resource bytes on disk.
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        if (null != iv_image) {
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith
                    .load(imgId)
                    .apply(options)
                    .into(iv_image);
        }

    }

    @Override
    public void loadImageFadeAway(PhotoView mPhotoView, String url,Object listener) {

        // The listener arrives as Object and is cast only after the instanceof test. Without a
        // matching listener the same request is made with none attached.
        if(null != listener && listener instanceof RequestListener){
            options = new RequestOptions();
            // A black colour shows first, then a thumbnail at 10% of the target size, and then the
            // full image.
            options.placeholder(R.color.color_black);
            glideWith
                    .load(url)
                    .thumbnail(0.1f)
                    .apply(options)
                    .listener((RequestListener<Drawable>) listener)
                    .into(mPhotoView);
        }else{
            options = new RequestOptions();
            options.placeholder(R.color.color_black);
            glideWith
                    .load(url)
                    .thumbnail(0.1f)
                    .apply(options)
                    .into(mPhotoView);
        }
    }

    @Override
    public void loadImageFadeAway(CustomImageView mIcon, String url) {
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        // Loads only into an existing, VISIBLE child. RESOURCE keeps the decoded, center-cropped
        // result on disk, and default11 covers both loading and failure.
        if (null != iv_image && iv_image.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            options
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(com.renmera.commonui.R.mipmap.default11)
                    .error(com.renmera.commonui.R.mipmap.default11)

            ;
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);
        }
    }

    @Override
    public void loadSDImage(String url, CustomImageView mIcon, int def) {
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        // After the visibility check this calls the three-argument ImageView overload. That
        // overload passes def on as thumbnailMultipier, so a non-zero def ends in the thumbnail
        // branch.
        if (null != iv_image && iv_image.getVisibility() == View.VISIBLE) {

            loadSDImage(url, iv_image, def);
        }
    }

    @Override
    public void loadImageFadeAway(CustomImageView mIcon, String url, Object listener) {
        // Nothing loads unless the listener is a RequestListener and the child exists and is
        // VISIBLE. No placeholder is set, so the view keeps its old content until the listener's
        // request finishes.
        if (null != listener && listener instanceof RequestListener) {
            final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
            if (null != iv_image && iv_image.getVisibility() == View.VISIBLE) {
                options = new RequestOptions();
                options
                        .centerCrop()
                        .dontAnimate();
                glideWith
                        .load(url)
                        .apply(options)
                        .listener((RequestListener<Drawable>) listener)
                        .into(iv_image);
            }
        }
    }


    //局部加载圆形图片
    @Override
    public void loadCircleImage(CustomImageView mIcon, String url) {
        // default_circle is the placeholder used when the caller supplies none.
        loadCircleImage(mIcon, url, R.mipmap.default_circle);
    }

    //局部加载圆形图片
    @Override
    public void loadCircleImage(CustomImageView mIcon, String url, @DrawableRes int def) {
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        // The options are created before the child lookup, but no request starts if the child is
        // missing.
        options = new RequestOptions();
        if (null != iv_image) {
            // With def equal to 0 no placeholder is set, and only the circle crop applies.
            if (def != 0) {
                options.placeholder(def).transform(new CircleCrop());
                glideWith
                        .load(url)
                        .apply(options)
                        .into(iv_image);
            } else {
                options.transform(new CircleCrop());
                glideWith
                        .load(url)
                        .apply(options)
                        .into(iv_image);
            }
        }

    }

    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }

    @Override
    public void loadLocalImage(CustomImageView mIcon, int url) {
        // Here url is an int, so Glide's load(Integer) treats it as a drawable resource id rather
        // than a web address. It loads only into an existing, VISIBLE child.
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        if (null != iv_image && iv_image.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            options
                    .centerCrop()
                    .dontAnimate();
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);
        }
    }

    @Override
    public void loadImageFadeAway(CustomImageView mIcon, String url, int width, int height) {

        // Loads only into an existing, VISIBLE child.
        final ImageView iv_image = mIcon.findViewById(com.renmera.commonui.R.id.iv_image);
        if (null != iv_image && iv_image.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            options
                    .centerCrop()
                    .dontAnimate()
                    .override(DisplayUtil.dip2px(width),DisplayUtil.dip2px(height))
                    .placeholder(com.renmera.commonui.R.mipmap.default11)
                    .error(com.renmera.commonui.R.mipmap.default11)

            ;
            glideWith
                    .load(url)
                    .apply(options)
                    .into(iv_image);
        }
    }
}
