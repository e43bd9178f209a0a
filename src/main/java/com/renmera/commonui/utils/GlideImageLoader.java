/*
 * Builds Glide requests for image views and bitmaps, and rewrites image URLs for hosts that
 * QiniuUrlHelper recognises. A URL first goes through handleUrl, which checks the isChangeToWebP
 * switch, the URL's encoding and its extension. It then goes through reallyHandleUrl, which
 * appends an imageView2 query with a size-dependent width and, unless the URL names a .gif, a webp
 * format segment. Apart from loadGif, which hands off to ImageLoadFactory, each load method starts
 * a request from the application context and delivers the result to an ImageView, a listener, or
 * both. Only the Drawable overload of loadImgwithHolder passes its URL through handleUrl itself.
 */
package com.renmera.commonui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GlideImageLoader {

    /**
     * Callback for loads into an ImageView; success receives the same drawable that Glide also
     * shows in the view.
     */
    public interface ImageLoadListener {
        void success(Drawable drawable);
        void fail();
    }

    /**
     * Callback for loadBitmap, which has no view; onComplete receives the decoded bitmap.
     */
    public interface BitmapLoadListener {
        void onComplete(Bitmap resource);
        void onError();
    }

    /**
     * Rewrites the URL without the switch, encoding and extension checks that handleUrl applies.
     */
    public static String clipImageUrl(IImage.OriginSize size, String originUrl) {
        return reallyHandleUrl(size, originUrl);
    }

    /**
     * Returns originUrl unchanged when the switch is off, when the URL is empty, or when it
     * decodes to something different (already percent-encoded, or holding '+'). With needHandleGif
     * false, only URLs containing jpeg, png, webp, jpg or JPG are rewritten, so 'a.gif' stays as
     * it is. With needHandleGif true, every URL goes to reallyHandleUrl, which still omits the
     * webp segment for .gif.
     */
    public static String handleUrl(IImage.OriginSize size, String originUrl, boolean needHandleGif) {
        if (isIsChangeToWebP()) {
            try {
                if (!TextUtils.isEmpty(originUrl)) {
                    String decode = URLDecoder.decode(originUrl, "UTF-8");
                    // Decoding serves only as a test here: a URL that changes under decoding is
                    // treated as already encoded and is left untouched.
                    if (!decode.equals(originUrl)) {
                        return originUrl;
                    }
                    if (!needHandleGif) {
                        if (!TextUtils.isEmpty(originUrl)) {
                            if (originUrl.contains("jpeg") || originUrl.contains("png") ||
                                    originUrl.contains("webp") || originUrl.contains("jpg") || originUrl.contains("JPG")) {

                                return reallyHandleUrl(size, originUrl);
                            } else {
                                return originUrl;
                            }
                        } else {
                            return originUrl;
                        }
                    } else {
                        return reallyHandleUrl(size, originUrl);
                    }
                } else {
                    return originUrl;
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected; if it is reached, control falls through to the unconditional rewrite
                // below.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // Malformed percent escapes, such as a lone '%', make decode throw; such URLs are
                // returned as given.
                return originUrl;
            }
            return reallyHandleUrl(size, originUrl);
        }
        return originUrl;
    }

    public static String handleUrl(IImage.OriginSize size, String originUrl) {
        return handleUrl(size, originUrl, false);
    }

    public static String handleUrl(String originUrl) {
        // With the switch on, the one-argument form rewrites at SMALL size and without gif
        // handling.
        return isIsChangeToWebP() ? handleUrl(IImage.OriginSize.SMALL, originUrl) : originUrl;
    }

    private static String reallyHandleUrl(IImage.OriginSize size, String originUrl) {
        StringBuffer stringBuffer = new StringBuffer("");

        //单独处理gif图片 不用转化为webp 保持原状
        if (QiniuUrlHelper.isQiniuUrl(originUrl)) {
            // A URL that already carries an imageView2 query is returned as it is, so the
            // parameters are not appended twice.
            if (originUrl.contains("imageView2")) {

                return originUrl;
            }

            if (originUrl.contains("?imageslim")) {
                originUrl = originUrl.substring(0, originUrl.indexOf("?imageslim"));
            } else if (originUrl.contains("?")) {

                return originUrl;
            }

            stringBuffer.append(originUrl);

            // NORMAL, LARGE and SMALL map to w values 640, 1280 and 420; any other size gets the
            // imageView2/2 prefix with no w value.
            switch (size) {
                case NORMAL: {
                    stringBuffer.append("?imageView2/2").append("/w/640");
                }
                break;
                case LARGE: {
                    stringBuffer.append("?imageView2/2").append("/w/1280");
                }
                break;
                case SMALL: {
                    stringBuffer.append("?imageView2/2").append("/w/420");
                }
                break;
                default: {
                    stringBuffer.append("?imageView2/2");
                }
                break;
            }
            //gif图片不转码webp
            boolean isGif = stringBuffer.toString().contains(".gif");
            if (!isGif) {
                stringBuffer.append("/format/webp");
            }
            return stringBuffer.toString();
        }

        return originUrl;
    }

    /**
     * Process-wide switch read by every handleUrl overload; it is true by default and changes only
     * through setIsChangeToWebP.
     */
    private static boolean isChangeToWebP = true;

    public static void setIsChangeToWebP(boolean isChangeToWebP) {
        GlideImageLoader.isChangeToWebP = isChangeToWebP;
    }

    private static boolean isIsChangeToWebP() { return isChangeToWebP; }

    /**
     * 显示图片
     */
    public static void loadImg(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // centerCrop fills the view, the placeholder colour shows until the load completes, and
        // dontAnimate skips the transition.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.common_ui_eeeeee)
                .dontAnimate();
        // A request started from the application context follows the application's lifecycle
        // rather than an Activity's, so it is not paused or cleared when a screen stops.
        Glide.with(AppConfig.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * 加载gif图
     */
    public static void loadGif(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Null views are filtered out here, before the GIF request is handed to the loader from
        // ImageLoadFactory.
        ImageLoadFactory.getLoad().loadGifImage(imageView, url);
    }

    /**
     * 加载本地gif
     */
    public static void loadLocalGif(final ImageView imageView, int res){
        RequestOptions requestOptions = new RequestOptions();
        // SIZE_ORIGINAL decodes the resource at its own dimensions instead of the view's, and
        // RESOURCE keeps only the decoded result in the disk cache.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL);
        Glide.with(AppConfig.getApplicationContext())
                .load(res)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 带监听器
     */
    public static void loadImgWithListener(final ImageView imageView, String url, final ImageLoadListener listener) {
        if (imageView == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .centerCrop()
                .dontAnimate()
                .placeholder(R.color.common_ui_eeeeee);
        Glide.with(AppConfig.getApplicationContext())
                .load(url).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.fail();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * 带有占位图和监听器
     */
    public static void loadImgWithListenerAndHolder(final ImageView imageView, String url, Drawable placeHolderDrawable, final ImageLoadListener listener) {
        if (imageView == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .centerCrop()
                .dontAnimate()
                .placeholder(placeHolderDrawable);
        Glide.with(AppConfig.getApplicationContext())
                .load(url).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.fail();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }




    /**
     * 直接加载到bitmap形式
     */
    public static void loadBitmap(final String url, final BitmapLoadListener listener) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.common_ui_eeeeee);
        Glide.with(AppConfig.getApplicationContext())
                .asBitmap()
                .apply(requestOptions)
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false passes the bitmap on to the SimpleTarget below, which is
                        // where onComplete is called; failures are reported from onLoadFailed
                        // instead.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onComplete(resource);
                        }
                    }
                });
    }


    /**
     * 显示圆角图片
     */
    public static void loadImgWithRadius(final ImageView imageView, String url, int radius) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Only a positive radius adds the rounded-corner transformation on all four corners. A
        // radius of zero or less loads the image as it is, with the same IMMEDIATE priority,
        // placeholder and RESOURCE disk cache.
        if (radius > 0) {
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.color.common_ui_eeeeee)
                    .priority(Priority.IMMEDIATE)
                    .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));

        } else {
            options.priority(Priority.IMMEDIATE)
                    .placeholder(R.color.common_ui_eeeeee)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);



        }
        Glide.with(AppConfig.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 使用占位图加载图片
     */
    public static void loadImgwithHolder(final ImageView imageView, String url, int placeHolder){
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // This overload takes a placeholder resource id and loads url exactly as given.
        options.centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeHolder);
        Glide.with(AppConfig.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 使用占位图加载图片
     */
    public static void loadImgwithHolder(final ImageView imageView, String url, Drawable placeHolder){
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeHolder);
        Glide.with(AppConfig.getApplicationContext())
                .load(handleUrl(url))
                .apply(options)
                .into(imageView);
    }

}
