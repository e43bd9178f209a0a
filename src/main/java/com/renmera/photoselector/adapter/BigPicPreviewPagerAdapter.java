/*
 * Pages full-size images in a ViewPager. setImageUrlData supplies the activity and URL list,
 * instantiateItem builds one page per URL, and loadNetImgUrl loads it through Glide while a ring
 * bar shows download progress. A long press remembers that page's URL and opens a shared save
 * popup whose buttons call back into onClick. A single tap or the back button closes the activity
 * through finish.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.imageload.network.ProgressInterceptor;
import com.common.business.imageload.network.ProgressListener;
import com.common.business.media.MediaHelper;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.activity.PreviewBannerWithTabActivity;
import com.renmera.photoselector.view.LKRingBar;
import com.renmera.sdk.common.config.AppConfig;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BigPicPreviewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Activity activity;
    /**
     * Resource id used as Glide's placeholder, so a page shows this colour until its image
     * arrives; it only affects pages created after it is set.
     */
    private int defaultBackgroundColorResource = com.renmera.commonui.R.color.color_black; //默认背景

    private List<String> imageUrls;

    private PhotoPopupWindow pwSavePhoto;
    /**
     * Shared by all pages: only the last long-pressed URL is kept, and the save button in onClick
     * uses it.
     */
    private String imageUrlCurrent;//当前长按保存的图片url

    public void setDefaultBackgroundColorResource(int defaultBackgroundColorResource) {
        this.defaultBackgroundColorResource = defaultBackgroundColorResource;
    }

    @Override
    public int getCount() {
        // Until setImageUrlData is called the pager shows no pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    /**
     * Must be called before the pager asks for pages, because instantiateItem reads both activity
     * and imageUrls without null checks.
     */
    public void setImageUrlData(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.photoview_item_big_pic, null, false);
        PhotoView imageView = contentView.findViewById(R.id.iv);
        final LKRingBar pb = contentView.findViewById(R.id.pb);


        final String imageUrl = imageUrls.get(position);

        loadNetImgUrl(imageUrl, imageView, pb);
        // The URL tag lets the progress callback check that this ring bar still belongs to the
        // image being loaded before it updates it.
        pb.setTag(imageUrl);

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                imageUrlCurrent = imageUrl;
                // The popup is built on the first long press and then reused for every page; this
                // adapter is its click listener.
                if (pwSavePhoto == null) {
                    pwSavePhoto = new PhotoPopupWindow(activity, BigPicPreviewPagerAdapter.this, 2);
                    pwSavePhoto.setPopup1Text("保存到手机");
                }
                //显示窗口
                pwSavePhoto.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Returning false does not mark the long press as handled.
                return false;
            }
        });
        // Only a confirmed single tap acts here; both double-tap callbacks do nothing and return
        // false.
        imageView.setOnDoubleTapListener(new ImageDoubletapListener());

        container.addView(contentView);
        return contentView;
    }

    private void loadNetImgUrl(final String imgUrl, final PhotoView imageview, final LKRingBar pb) {
        // The progress listener is keyed by URL and removed when the load succeeds or fails.
        ProgressInterceptor.addListener(imgUrl, new ProgressListener() {
            @Override
            public void onProgress(final int progress, final boolean done) {

                // Progress callbacks may come from a network thread, so every view change is
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        String tag = (String) pb.getTag();

                        if (!TextUtils.isEmpty(tag) && tag.equals(imgUrl)) {
                            pb.setPercent(progress);
                            if (done) {
                                // After the final update the bar stays visible for 300 ms, then
                                // becomes invisible.
                                pb.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb.setVisibility(View.INVISIBLE);
                                    }
                                }, 300);

                            }
                        }

                    }
                });
            }
        });
        RequestOptions options = new RequestOptions();
        // SIZE_ORIGINAL loads the image at full resolution rather than at the view's size, and
        // RESOURCE keeps the decoded result in the disk cache.
        options.dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(defaultBackgroundColorResource);
        Glide.with(AppConfig.getApplicationContext())
                .load(GlideImageLoader.handleUrl(IImage.OriginSize.LARGE, imgUrl, true))
                .apply(options)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        ProgressInterceptor.removeListener(imgUrl);
                        // Returning false from either callback lets Glide continue its normal
                        // handling, so the image is still set into the view on success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource,
                                                   Object model, Target target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        ProgressInterceptor.removeListener(imgUrl);
                        return false;
                    }
                }).into(imageview);

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The removed page is dropped; instantiateItem inflates a new one and starts a new load if
        // the pager returns to this position.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.tv_popup1) {
            //保存图片
            MediaHelper.savePic(activity, imageUrlCurrent);
            // The popup is dismissed right after the save call returns.
            if (pwSavePhoto != null)
                pwSavePhoto.dismiss();
        } else if (viewId == R.id.tv_popup_cancel) {
            pwSavePhoto.dismiss();
        } else if (viewId == R.id.iv_image_back) {
            // The back button closes without the fade-out; a single tap closes with it.
            finish(false);
        }

    }


    /**
     * Turns a confirmed single tap, one not followed by a second tap, into closing the viewer with
     * an animation.
     */
    class ImageDoubletapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            finish(true);
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    private void finish(boolean isHaveAnim) {
        // PreviewBannerWithTabActivity finishes through the shared-element transition path and
        // ignores isHaveAnim. Any other activity finishes directly.
        if (activity instanceof PreviewBannerWithTabActivity) {
            ((PreviewBannerWithTabActivity) activity).supportFinishAfterTransition();
        } else {
            activity.finish();
            //设置页面切换动画
            if (isHaveAnim) {

                // An enter animation of 0 means none for the screen underneath; the closing screen
                // leaves with alpha_out.
                activity.overridePendingTransition(0, R.anim.alpha_out);

            }
        }

    }
}
