/*
 * Full-screen pager over local images in which the user can delete the image in view after
 * confirming in a popup. initData reads image_list and position from the extras, creates one
 * PhotoView per image up front and attaches MyAdapter, which hands those views to the pager and
 * reloads each one when it is shown. A confirmed delete posts the current index on the event bus,
 * removes that entry from imageList and rebuilds the pages; removing the last image closes the
 * screen. onPageSelected keeps position on the visible page so the delete always targets it.
 */
package com.renmera.photoselector.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.model.PreviewEvents;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryDeleteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager vp_img;
    LinearLayout ll_view;
    ImageView iv_image_back;
    List<String> imageList;
    int position = 0;

    private ImageView iv_delete;

    /**
     * One view per image, created in initData and never trimmed; page indices stay below
     * imageList.size(), which only shrinks.
     */
    private PhotoView[] mImageViews;
    private MyAdapter myAdapter;
    PhotoPopupWindow customPopupWindow;

    /**
     * Static image count set in initData and also used to size mImageViews.
     */
    public static int totalImageSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renmera.photoselector.R.layout.photoselect_act_gallery_image_delete);

        // The scale-in entry animation is applied before the data check, so it plays even when the
        // screen closes at once for lack of images.
        overridePendingTransition(R.anim.scale_in, 0);
        // initView must come first because initData uses vp_img. initListener still runs after an
        // early finish and only attaches click handlers.
        initView();
        initData();
        initListener();
    }

    /**
     * Returns false to BaseActivity's white status bar hook.
     */
    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    private void initData() {
        // 获取数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_list")) {
                imageList = (List<String>) bundle.getSerializable("image_list");
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
        }
        // With a missing or empty list this shows a toast, finishes, and stops before the popup,
        // views and adapter are created.
        if (imageList == null || imageList.size() == 0) {
            ToastUtils.showShort("无数据");
            finish();
            return;
        }

        totalImageSize = imageList.size();

        customPopupWindow = new PhotoPopupWindow(GalleryDeleteActivity.this, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The event carries the index before removal. Example: deleting page 2 of 4 posts
                // 2 and leaves 3 images, and the pager rebuilds through POSITION_NONE.
                if (v.getId() == R.id.tv_popup1) {
                    // 删除某张图片
                    EventBusHolder.getInstance().post(new PreviewEvents.ImagePreview(position));
                    if (position < imageList.size()) {
                        imageList.remove(position);
                    }
                    // Deleting the last image finishes the screen, though notifyDataSetChanged
                    // still runs on the empty adapter.
                    if (imageList.size() == 0) {
                        finish();
                    }
                    myAdapter.notifyDataSetChanged();
                }
                customPopupWindow.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, 2);
        customPopupWindow.setPopup1Text("删除");

        mImageViews = new PhotoView[totalImageSize];
        for (int i = 0; i < totalImageSize; i++) {
            final PhotoView imageView = new PhotoView(this);
            String url = imageList.get(i);
            mImageViews[i] = imageView;
            // Each view gets a first load here; instantiateItem loads it again with whatever URL
            // is at that index at the time.
            ImageLoadFactory.getLoad().loadSDImage(url, imageView, -1);
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap closes the gallery with the fade-out transition.
                    finish();
                    overridePendingTransition(0, R.anim.alpha_out);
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


            });
        }
        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);
    }

    private void initListener() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {

            // After deletions, view i may have shown another image; the reload below refills it
            // with imageList's current entry.
            final PhotoView imageView = mImageViews[position];

            ImageLoadFactory.getLoad().loadImageFadeAway(imageView, imageList.get(position), new ImageLoadFailureListener());

            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        /**
         * POSITION_NONE forces every page to be rebuilt after a deletion.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Raw Glide listener: a failed load shows a toast, and both callbacks return false so Glide's
     * normal handling continues.
     */
    private class ImageLoadFailureListener implements RequestListener {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            ToastUtils.showShort("图片加载失败...");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The delete action reads position, so it must track the visible page.
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        position = selectedPosition;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Both calls set the same fade-out, which the overridden finish has already applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }


}
