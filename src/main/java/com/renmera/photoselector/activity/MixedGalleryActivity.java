/*
 * Shows a swipeable full-screen preview of a list of photos, mixing local files and web images,
 * and lets the user toggle the current page's photo in or out of a selection list. onCreate reads
 * the start page, directory path, selection list, mode and photo list from the intent extras. It
 * then builds one PhotoView per photo plus indicator dots, and only after that hands the prebuilt
 * views to the pager adapter. Each page change keeps the position, the current file name and the
 * dot highlight in step. When closed in mode 2, it posts the selected and removed paths as one
 * event on the shared event bus.
 */
package com.renmera.photoselector.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.model.ImageEvents;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bean.PhotoBean;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 本地图片与网络图片的混合预览界面
 */
public class MixedGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_img;
    private ImageView iv_delete;
    private LinearLayout ll_view;
    private ImageView iv_image_back;
    private ImageView iv_image_select;
    CustomDialog customDialog;
    int position = 0;
    int page_pressed = R.mipmap.page_pressed;
    int page_normal = R.mipmap.page_normal;
    private List<PhotoBean> photoBeans;
    private List<String> selectImageList;
    /**
     * One prebuilt view per photo, indexed like photoBeans; the adapter only attaches and detaches
     * these, so the array must be filled before the adapter is set.
     */
    private PhotoView[] mImageViews;
    /**
     * Indicator dots, created only when there is more than one photo; otherwise this stays null,
     * which setImageBackground checks for.
     */
    private ImageView[] tips;
    /**
     * Paths deselected during this session, reported alongside the selection list when the screen
     * closes.
     */
    private List<String> removeImageList = new ArrayList<>();
    /**
     * Mode taken from the intent; only the value 2 makes onDestroy publish the selection event.
     */
    int type = 1;

    int screen_height = 0;
    int screen_width = 0;

    /**
     * Static, so it is shared across instances; counts finished web-image loads for dismissLoading
     * and is reset to zero in onDestroy.
     */
    public static int totalImageSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_mixed);
        overridePendingTransition(R.anim.scale_in, 0);
        initView();

        screen_height = DisplayUtil.getDisplayHeight(this);
        screen_width = DisplayUtil.getDisplayWidth(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
            if (bundle.containsKey("dir_path")) {
                dirPath = bundle.getString("dir_path");
            }
            if (bundle.containsKey("select_image_list")) {
                selectImageList = (List<String>) bundle.getSerializable("select_image_list");
            }
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
            if (bundle.containsKey("extra_photo_beans")) {
                photoBeans = (List<PhotoBean>) bundle.getSerializable("extra_photo_beans");
            }
        }
        initListener();

        // Must run after photoBeans is read and before the adapter is created, because getCount
        // and instantiateItem read photoBeans and mImageViews.
        handleMixedPhotos();

        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);
        // Reads back the pager's current item, which setCurrentItem may have clamped into range,
        // so imageUrl matches the page actually shown.
        setImageUrl(vp_img.getCurrentItem());
    }

    /**
     * Keeps only the text after the last slash: a/b/c.jpg gives c.jpg, and a path with no slash is
     * kept whole because lastIndexOf returns -1. An index out of range leaves imageUrl unchanged.
     */
    private void setImageUrl(int i) {
        if (photoBeans != null && i >= 0 && i < photoBeans.size()) {
            String path = photoBeans.get(i).getPath();
            imageUrl = path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /**
     * Returns early on a null or empty list, leaving mImageViews and tips null.
     */
    private void handleMixedPhotos() {
        if (photoBeans == null || photoBeans.size() <= 0) {
            return;
        }
        final int count = photoBeans.size();
        mImageViews = new PhotoView[count];
        for (int i = 0; i < count; i++) {
            PhotoView imageView = new PhotoView(this);
            PhotoBean photoBean = photoBeans.get(i);
            String imagePath = photoBean.getPath();
            mImageViews[i] = imageView;

            if (!photoBean.isWebPic()) { //本地图片显示逻辑
                ImageLoadFactory.getLoad().loadSDImage(imagePath, imageView, -1);
            } else { // 网络图片的显示逻辑
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, imagePath, new ImageLoadListener());
            }
            // A confirmed single tap closes the preview; double taps are left unhandled and return
            // false.
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    finish();
                    overridePendingTransition(0, R.anim.alpha_out);
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent event) {
                    return false;
                }
            });
        }
        // With a single photo no dots are built, so tips stays null.
        if (count > 1) {
            tips = new ImageView[count];
            for (int i = 0; i < tips.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                tips[i] = imageView;
                // The dot matching the start position from the intent starts highlighted.
                if (i == position) {
                    tips[i].setBackgroundResource(page_pressed);
                } else {
                    tips[i].setBackgroundResource(page_normal);
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Five pixels of margin on each side spaces the dots apart.
                layoutParams1.leftMargin = 5;
                layoutParams1.rightMargin = 5;
                ll_view.addView(imageView, layoutParams1);
            }
        }
    }

    String dirPath;
    String imageUrl;

    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    PhotoPopupWindow customPopupWindow;

    /**
     * 返回、选择、删除按钮的点击监听
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Dispatches on the clicked view's id; every branch ends in the click-tracking call.
            int i = v.getId();
            if (i == R.id.iv_image_back) {
                MixedGalleryActivity.this.finish();
            } else if (i == R.id.iv_image_select) {
                // Entries are matched by dirPath, a slash and the current file name; for example,
                // dirPath /x and c.jpg give /x/c.jpg.
                if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                    selectImageList.remove(dirPath + "/" + imageUrl);
                    // A deselected path is also recorded in removeImageList so the receiver of the
                    // close event learns what was dropped.
                    removeImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    // At the cap, a toast is shown and the method returns early, so the tracking
                    // call is made here before returning.
                    if (selectImageList.size() >= AlbumMediaAdapter.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + AlbumMediaAdapter.USER_SELECT_PHOTOS + "张图片");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_select);
                }
            } else if (i == R.id.iv_delete) {
                // Shows the popup anchored to the bottom centre of the pager.
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
        iv_image_select = (ImageView) $(R.id.iv_image_select);

    }


    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after every finish, including the one from a single tap.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // Keeps position, the current file name and the dot highlight in step with the page shown.
        position = selectedPosition;
        setImageUrl(selectedPosition);
        setImageBackground(selectedPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Clears the shared load counter so the next instance starts counting from zero.
        totalImageSize = 0;
        // Only mode 2 reports back; both lists are published together as one event.
        if (type == 2) {
            ImageEvents.ImageSelectionEvent eventBean = new ImageEvents.ImageSelectionEvent();
            eventBean.setSelectImage(selectImageList);
            eventBean.setRemoveImage(removeImageList);
            EventBusHolder.getInstance().post(eventBean);
        }
        super.onDestroy();
    }

    private MyAdapter myAdapter;

    /**
     * Highlights only the dot at selectItems and resets all others; does nothing when no dots
     * exist.
     */
    private void setImageBackground(int selectItems) {
        if (tips == null) {
            return;
        }
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(page_pressed);
            } else {
                tips[i].setBackgroundResource(page_normal);
            }
        }
    }

    /**
     * Serves the views prebuilt in handleMixedPhotos; the page count comes from photoBeans, so the
     * two must have the same length.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoBeans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this index instead of inflating a new one, and returns
            // it as the key that isViewFromObject compares against.
            View view = mImageViews[position];
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE是标记,代表已经修改,ViewPager会重新对View赋值
            return POSITION_NONE;
        }
    }

    /**
     * Posted 300 ms after each web image finishes or fails.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    private void showLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        } else {
            customDialog = new CustomDialog(this, 7);
        }
        customDialog.show();
    }

    /**
     * While a dialog exists, each call raises totalImageSize until it equals the photo count, and
     * the next call dismisses the dialog. For three photos the counter goes 0 to 1, 1 to 2, 2 to
     * 3, and the fourth call dismisses. Without a dialog it only counts.
     */
    private void dismissLoading() {
        if (customDialog != null) {
            if (totalImageSize == photoBeans.size()) {
                customDialog.dismiss();
            } else {
                totalImageSize++;
            }
        } else {
            totalImageSize++;
        }
    }

    /**
     * Both outcomes schedule the same runnable on a Handler bound to the calling thread's looper.
     * Returning false lets Glide go on with its default handling, so the image or error
     * placeholder is still set on the target.
     */
    private class ImageLoadListener implements RequestListener {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            // A failed load still counts toward totalImageSize, so one failure does not keep the
            // dialog open.
            ToastUtils.showShort("图片加载失败...");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            return false;
        }
    }

}
