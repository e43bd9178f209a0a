/*
 * Full-screen image viewer. It reads a list of URLs, or a single URL, plus a start index from the
 * intent, builds one zoomable PhotoView per image up front, and pages through them in a ViewPager
 * with an "n/total" counter. A double tap cycles the zoom level and a single tap closes the
 * screen. When the watermark flag is set, it adds a watermark. Between onResume and onPause, it
 * also listens for screenshots and reports them with the room and order ids taken from the extras.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.comment.screenshot.ScreenShotCallbacks;
import com.lantedor.littacoach.ui.comment.screenshot.ScreenshotMonitor;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoView;

public class PicPreviewActivity extends LantedorBaseActivity implements ViewPager.OnPageChangeListener {
    public static final String PIC_URL = "PIC_URL";
    public static final String PIC_POSITION = "PIC_POSITION";
    public static final String PIC_LIST = "PIC_LIST";
    /**
     * 是否显示水印
     */
    public static final String PIC_WITH_WATER = "PIC_WITH_WATER";
    /**
     * Zero-based index of the current page. It starts from PIC_POSITION and onPageSelected updates
     * it.
     */
    private int position = 0;
    /**
     * 图片地址集合
     */
    private List<String> imageList;

    private TextView tvTitle;
    private ViewPager vp_img;

    /**
     * 滑动列表【imageViews】
     */
    private PhotoView[] mImageViews;
    /**
     * orderId and roomId are read from extras only to be passed to the screenshot report, and they
     * stay null when those extras are absent.
     */
    private String orderId;
    private String roomId;

    private boolean isShowWater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        setTitleBar("", true);
        tvTitle = findViewById(R.id.tv_title_name);
        vp_img = findViewById(R.id.vp_img);
        // With no extras, imageList stays null and onCreate returns after the title bar setup,
        // showing no pages.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey(PIC_LIST)) {
                // PIC_LIST must be put into the bundle as a Serializable list of strings. The cast
                // is unchecked.
                imageList = (List<String>) bundle.getSerializable(PIC_LIST);
            }
            if (bundle.containsKey(PIC_POSITION)) {
                position = bundle.getInt(PIC_POSITION);
            }
            String one_pic = getIntent().getStringExtra(PIC_URL);
            if (bundle.containsKey("bundle_comment_action_order_id")) {
                orderId = getIntent().getStringExtra("bundle_comment_action_order_id");
            }
            if (bundle.containsKey("bundle_comment_room_id")) {
                roomId = getIntent().getStringExtra("bundle_comment_room_id");
            }
            // A single URL is used only when no list was given. For example, with no PIC_LIST and
            // PIC_URL "a.jpg", the viewer shows one page.
            if (StringUtils.isNullOrZeroSize(imageList) && !TextUtils.isEmpty(one_pic)) {
                imageList = new ArrayList<>();
                imageList.add(one_pic);
            }
            isShowWater = bundle.getBoolean(PIC_WITH_WATER, false);
            if (isShowWater){
                AppNavigator.addWatermark(this);   // 显示水印
            }
        }
        // An empty result leaves the layout with no pages and the counter unset.
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        initData();
    }

    private void initData() {
        // With one image the counter is hidden, since "1/1" would add nothing.
        if (imageList.size() ==1) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        // The counter is set before the pager is built. For example, position 2 with five images
        // shows "3/5".
        setCurrentPosition();
        int imageCount = imageList.size();
        // Every page view is created now and kept in this array, and the adapter hands out these
        // same instances instead of making new ones.
        mImageViews = new PhotoView[imageCount];

        for (int i = 0; i < imageCount; i++) {
            PhotoView imageView = new PhotoView(this);
            String url = imageList.get(i);
            mImageViews[i] = imageView;
            Glide.with(LantedorApplication.sAppContext).load(url).into(imageView);
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    IPhotoView mAttacher = imageView.getIPhotoViewImplementation();
                    if (mAttacher == null) {
                        return false;
                    }
                    try {
                        float scale = mAttacher.getScale();
                        float x = e.getX();
                        float y = e.getY();

                        // The zoom cycles through three steps around the tapped point: below
                        // medium goes to medium, from medium up to below maximum goes to maximum,
                        // and anything else returns to minimum. For example, with scales 1, 1.75
                        // and 3, taps go 1 → 1.75 → 3 → 1.
                        if (scale < mAttacher.getMediumScale()) {
                            mAttacher.setScale(mAttacher.getMediumScale(), x, y, true);
                        } else if (scale >= mAttacher.getMediumScale() && scale < mAttacher.getMaximumScale()) {
                            mAttacher.setScale(mAttacher.getMaximumScale(), x, y, true);
                        } else {
                            mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finish();
                    return false;
                }
            });
        }


        MyAdapter myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);
    }

    /**
     * Serves the prebuilt views from mImageViews. POSITION_NONE makes the ViewPager rebuild every
     * page whenever notifyDataSetChanged is called.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A view can only be added while it has no parent, which holds because destroyItem
            // detached it before the page is instantiated again.
            String url = imageList.get(position);
            PhotoView imageView = mImageViews[position];
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so a plain identity
            // check matches them.
            return view == object;
        }
    }

    private void setCurrentPosition() {
        // The position is zero-based but shown as one-based. For example, position 0 of 4 displays
        // "1/4".
        tvTitle.setText((position + 1) + "/" + imageList.size());
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selectedPosition) {
        position = selectedPosition;
        setCurrentPosition();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowWater){
            ScreenshotMonitor.setScreenShotByContext(new ScreenShotCallbacks.ScreenShotListener() {
                @Override
                public void onShot() {
                    String onlySource="预览页";
                    // Each screenshot is reported with a fixed source label plus the room and
                    // order ids, either of which may be null.
                    ScreenshotMonitor.onToastAndReport(onlySource,roomId,orderId);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isShowWater){
            ScreenshotMonitor.stopManagerListen();
        }
    }
}
