/*
 * An auto-scrolling image banner that wraps a ViewPager and a page indicator inflated from a
 * layout. setArrayList feeds URLs to the adapter, which reports 10000 pages when there is more
 * than one non-empty URL, so each page position is reduced modulo the list size to a real index. A
 * weakly referenced Handler posts MSG_AUTO every delayedTime milliseconds; each tick advances one
 * page and schedules the next. Touch gestures and window visibility cancel or restart that pending
 * tick, so at most one is queued. Page changes and clicks go to a PageItemListener with the list
 * position given to setArrayList.
 */
package com.renmera.commonui.view3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FreshViewPager extends FrameLayout implements View.OnTouchListener {
    private final static String TAG = "FreshViewPager";
    private Context mContext;
    private ViewPager mViewPager;
    private HomeViewPagerIndicatorView indicator;
    private PhotoPagerAdapter mAdapter;
    private PageItemListener mPageItemClickListener;
    /**
     * Number of real images; onPageSelected divides by it, and it is only set before the page
     * listener is registered in initViewPager.
     */
    private int length;

    private static final int MSG_AUTO = 0;
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    /**
     * Caller-supplied position of this banner in its list, -1 until setArrayList runs.
     */
    private int mListPosition = -1;
    private int mPageIndex = 0;
    private boolean mNeedAnimation = true;
    /**
     * Virtual page count for looping; atomicOption wraps to 0 before reaching it.
     */
    private static final int maxCount = 10000;
    private AutoScrollHandler mHandler = null;
    /**
     * Milliseconds between automatic page turns and after a touch ends.
     */
    private int delayedTime = 3000;
    private final PageChangeListener mPageChangeListener = new PageChangeListener();

    private boolean useWebPFormat = false;

    public FreshViewPager(Context context) {
        this(context, null);
    }

    public FreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_viewpage_scale, this, true);
        mContext = context;
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator =
                (HomeViewPagerIndicatorView) findViewById(R.id.indicator);
        mViewPager.setTag("child");
        // Three empty placeholders: getCount returns 3 because the first entry is empty, and
        // instantiateItem loads nothing for empty URIs.
        List<String> photoList = new ArrayList<>();
        photoList.add("");
        photoList.add("");
        photoList.add("");
        mAdapter = new PhotoPagerAdapter(mContext, photoList, new ItemClickListener());
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * The counter is taken from the current page on each tick, so the next tick moves one page on
     * from wherever the user left the banner.
     */
    private void atomicOption() {
        // Example: the user left the pager on item 5, so the counter becomes 6 and the next page
        // is shown.
        mAtomicInteger.set(mViewPager.getCurrentItem() + 1);
        // With maxCount 10000, current item 9997 gives 9998, which exceeds 9997 and resets to page
        // 0.
        if (mAtomicInteger.get() > maxCount - 3) {
            mAtomicInteger.set(0);
        }
        LogUtils.e(TAG, "mAtomicInteger.get() == " + mAtomicInteger.get());
        mViewPager.setCurrentItem(mAtomicInteger.get());
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    private void initPageAdapter(List<String> mArrayList) {
        if (mArrayList == null)
            return;
        length = mArrayList.size();
        mAdapter.setmPhotoInfoList(mArrayList);
        mAdapter.notifyDataSetChanged();
        // Copied after notifyDataSetChanged, so it applies to pages instantiated later.
        mAdapter.useWebPFormat = useWebPFormat;
    }

    private void initViewPager(List<String> photoInfoList) {
        setTag(TAG);
        initPageAdapter(photoInfoList);
        if (photoInfoList == null) {
            return;
        }
        // Keeps every real page alive beside the current one, so cached views are not dropped
        // while scrolling.
        mViewPager.setOffscreenPageLimit(photoInfoList.size());
        mViewPager.setAdapter(mAdapter);
        // Removed first so repeated setArrayList calls don't register the same listener twice.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setOnTouchListener(this);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }


    /**
     * Lazily creates the handler and replaces any queued tick with a single one, delayed by
     * delayedTime.
     */
    public void doAnimation() {
        if (mHandler == null) {
            mHandler = new AutoScrollHandler(mContext, this);
        }

        mAtomicInteger.set(0);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Holds only weak references, so a queued message does not keep the banner or its context
     * alive; it is bound to the looper of the thread that creates it.
     */
    private static class AutoScrollHandler extends Handler {
        private final WeakReference<Context> mWeakContext;
        private final WeakReference<FreshViewPager> mParent;

        public AutoScrollHandler(Context context, FreshViewPager freshViewPager) {
            mWeakContext = new WeakReference<Context>(context);
            mParent = new WeakReference<FreshViewPager>(freshViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            FreshViewPager parent = mParent.get();
            // Either reference may already be cleared; the tick is then dropped and no new one is
            // scheduled.
            if (context == null || parent == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUTO:
                    parent.atomicOption();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first MOVE of a gesture cancels the tick, so the page does not turn
                // while being dragged.
                if (!isFirMoveTouch) {
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_AUTO);
                    }
                    isFirMoveTouch = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // The gesture ended, so a full delay is restarted from now rather than from the
            // previous tick.
            case MotionEvent.ACTION_UP:
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_AUTO);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
                }
                isFirMoveTouch = false;
                break;
        }
        // Returning false leaves the event to the ViewPager so swiping still works.
        return false;
    }

    /**
     * True between the first MOVE of a gesture and its UP or CANCEL.
     */
    private boolean isFirMoveTouch = false;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i(TAG, "=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);
        // Resumes only when doAnimation has already created the handler; hidden windows stop
        // scrolling.
        if (visibility == VISIBLE) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
                mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
            }
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
            }
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Example: with 4 images, virtual position 9 maps to real index 1.
            int index = position % length;
            mPageIndex = index;
            if (mPageItemClickListener != null) {
                mPageItemClickListener.onPageChanged(mListPosition, index);
            }
            indicator.setCurrentPosition(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class ItemClickListener implements OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mPageItemClickListener != null) {
                LogUtils.i(TAG, "=============onHomePageItemClick");
                // Reports the last selected real index, not the clicked view's tag.
                mPageItemClickListener.onPageItemClick(mListPosition, mPageIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    static class PhotoPagerAdapter extends PagerAdapter {
        private List<String> mPhotoInfoList = null;
        private Context mContext;
        ItemClickListener mMyClickListener = null;
        public boolean useWebPFormat = false;
        private int mCount;
        private HashMap<Integer, View> imageViews = new HashMap<>();

        public PhotoPagerAdapter(Context context, List<String> photoInfoList,
                                 ItemClickListener listener) {
            mPhotoInfoList = photoInfoList;
            mContext = context;
            mMyClickListener = listener;
            mCount = mPhotoInfoList.size();
        }


        @Override
        public int getCount() {
            // Loops only with more than one item and a non-empty first URL; the empty placeholders
            // give exactly 3 pages.
            if (mCount > 1 && !TextUtils.isEmpty(mPhotoInfoList.get(0)))
                return maxCount;
            else
                return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % mCount;
            String uri = mPhotoInfoList.get(index);
            // Cache key spans twice the list size: with 3 images, positions 1 and 4 get separate
            // views, while position 7 reuses the view of position 1.
            int childId = position % (mPhotoInfoList.size() * 2);
            View view;
            if (imageViews.get(childId) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_viewpage_scale_item, null);
                CustomImageView imageView = (CustomImageView) view.findViewById(R.id.imv_goods);
                imageView.setTag(Integer.valueOf(index));
                if (mMyClickListener != null) {
                    imageView.setOnClickListener(mMyClickListener);
                }
                imageViews.put(childId, view);//添加进Map;
            } else {
                view = imageViews.get(childId);
            }
            CustomImageView imageView = (CustomImageView) view.findViewById(R.id.imv_goods);
            // A reused cached view may still be attached, and it must be detached before addView
            // or adding it again throws.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            // Empty URIs leave the image untouched; others load as large images with 8dp rounded
            // corners and a light grey placeholder.
            if (!TextUtils.isEmpty(uri)) {
                if (useWebPFormat) {
                    ImageLoadFactory.getLoad().loadRoundImage(imageView,
                            GlideImageLoader.handleUrl(IImage.OriginSize.LARGE, uri, true),
                            DisplayUtil.dip2px(8),
                            R.color.common_ui_eeeeee);
                } else {
                    ImageLoadFactory.getLoad().loadRoundImage(imageView,
                            GlideImageLoader.handleUrl(IImage.OriginSize.LARGE, uri, true),
                            DisplayUtil.dip2px(8),
                            R.color.common_ui_eeeeee);
                }
            }

            return view;
        }

        /**
         * Sets the width to the screen width in pixels minus marginDp converted to pixels.
         */
        private void reSizeView(View view, int marginDp) {
            ViewGroup.LayoutParams layoutParams = view
                    .getLayoutParams();
            layoutParams.width =
                    DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, marginDp);
            view.setLayoutParams(layoutParams);
        }

        /**
         * Nothing is removed here; pages stay in the container until instantiateItem re-parents
         * their cached views.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        /**
         * Applies only horizontal margins converted from dp, and only when the params support
         * margins.
         */
        private void setMargins(View v, float l, float r) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(DisplayUtil.dip2px(mContext, l), 0, DisplayUtil.dip2px(mContext, r), 0);
                v.requestLayout();
            }
        }

        /**
         * Updating mCount keeps getCount and the modulo in instantiateItem in step with the new
         * list.
         */
        public void setmPhotoInfoList(List<String> list) {
            this.mPhotoInfoList = list;
            mCount = mPhotoInfoList.size();
        }
    }

    /**
     * positionInList is the value given to setArrayList; position is the real image index.
     */
    public static interface PageItemListener {
        void onPageChanged(int positionInList, int position);

        void onPageItemClick(int positionInList, int position);
    }

    public void setOnPageItemClickListener(PageItemListener listener) {
        mPageItemClickListener = listener;
    }

    /**
     * Resets the page and counter state, sizes the indicator and rebinds the adapter; a null list
     * leaves the adapter and indicator unchanged.
     */
    public void setArrayList(final List<String> mArrayList, int position) {
        mListPosition = position;
        mPageIndex = 0;
        mAtomicInteger.set(0);
        if (mArrayList != null) {
            indicator.setPageSize(mArrayList.size());
        }
        initViewPager(mArrayList);

        // Auto-scrolling starts only for two or more images.
        if (mArrayList != null && mArrayList.size() > 1 && mNeedAnimation) {
            doAnimation();
        }
    }

    public void useWebPFormat(boolean webPFormat) {
        useWebPFormat = webPFormat;
    }

    public void setBannerMargin(int left, int top, int right, int bottom) {
        // LayoutParams resolves to FrameLayout.LayoutParams here, and the margins are applied as
        // given, in pixels.
        LayoutParams layoutParams = (LayoutParams) mViewPager.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        mViewPager.setLayoutParams(layoutParams);
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(layoutParams);
    }

    public void setIndicatorColor(String colorSetting) {
        indicator.setColorSetting(colorSetting);
    }
}
