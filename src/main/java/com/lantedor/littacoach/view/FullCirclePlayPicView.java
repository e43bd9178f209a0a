/*
 * Picture carousel: a ViewPager of images with a horizontal RecyclerView indicator below it.
 * setData hands the list to both adapters. With more than one picture it jumps the pager to a
 * large index that is a multiple of the list size. It then starts a main-thread Handler loop that
 * advances one page every mCirclePlayFre milliseconds. When paging settles, the pager item modulo
 * the list size is pushed to the indicator, and detaching from the window removes the pending
 * loop.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.CommonCirclePlayPagerAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.CommonSlideListAdapter;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FullCirclePlayPicView extends RelativeLayout {
    Context mContext;
    private List<String> mPicList = new ArrayList<>();
    private ViewPager vp_circle_play_pic;
    private CommonCirclePlayPagerAdapter mPagerAdapter;
    private CommonSlideListAdapter mSlideAdapter;
    /**
     * Used both as the first delay and as the delay between later advances.
     */
    private int mCirclePlayFre = 3000;  //轮播频率,默认3s
    private RecyclerView rv_slide_list;
    private Handler mCirclePlayHandler;
    private Runnable mCirclePlayRunnable;

    public FullCirclePlayPicView(Context context) {
        super(context);
        init(context);
    }


    public FullCirclePlayPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullCirclePlayPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FullCirclePlayPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
        initListener();
    }

    private void initListener() {
        vp_circle_play_pic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a settled page updates the indicator, so it does not change mid-swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {

                    if (mPicList.size() == 0) {
                        return;
                    }
                    // Pager items map to pictures by remainder; with 2 pictures, item 1073741824
                    // is picture 0. A negative item would give a negative remainder, which the
                    // next check rejects.
                    int pageIndex = vp_circle_play_pic.getCurrentItem() % mPicList.size();
                    if (pageIndex < 0 || pageIndex >= mPicList.size()) {
                        return;
                    }
                    mSlideAdapter.setCurrectPage(pageIndex);
                }
            }

        });
    }

    private void initView() {
        // Inflated with no parent, so the layout is added as a child below instead of being
        // attached here.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_full_circle_play_pic, null);
        vp_circle_play_pic = mView.findViewById(R.id.vp_circle_play_pic);
        mPagerAdapter = new CommonCirclePlayPagerAdapter(mContext);
        vp_circle_play_pic.setAdapter(mPagerAdapter);
        rv_slide_list = mView.findViewById(R.id.rv_slide_list);
        mSlideAdapter = new CommonSlideListAdapter(mContext);
        // Passes color resource ids to the indicator adapter for its two states.
        mSlideAdapter.setSlideColor(R.color.color_d59e4f, R.color.color_f9ddb8);
        rv_slide_list.setAdapter(mSlideAdapter);
        rv_slide_list.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_slide_list.setLayoutManager(linearLayoutManager);
        addView(mView);
    }

    private void playNextAdvertise() {
        if (vp_circle_play_pic == null || mPagerAdapter == null) {
            return;
        }
        int currentSelect = vp_circle_play_pic.getCurrentItem();
        int totalCount = mPagerAdapter.getCount();
        if (currentSelect < 0 || currentSelect >= totalCount) {
            return;
        }
        // Steps forward and wraps to 0 after the adapter's last item; with count 5, item 4 goes to
        // 0.
        int nextIndex = (currentSelect + 1) % totalCount;
        vp_circle_play_pic.setCurrentItem(nextIndex, true);
    }

    /**
     * 开始轮播
     */
    private void startCirclePlayAdvertise() {
        if (StringUtils.isNullOrZeroSize(mPicList)) {
            return;
        }
        if (mCirclePlayHandler == null) {
            // Posts to the main looper, so page changes always run on the UI thread.
            mCirclePlayHandler = new Handler(Looper.getMainLooper());
        } else {
            // Removing the pending runnable before reposting keeps only one loop running when
            // setData is called again.
            stopCirclePlayAdvertise();
        }
        if (mCirclePlayRunnable == null) {
            // Created once and reused, so removeCallbacks can find it. Each run advances and
            // reposts itself until it is removed.
            mCirclePlayRunnable = new Runnable() {
                @Override
                public void run() {
                    playNextAdvertise();
                    mCirclePlayHandler.postDelayed(this, mCirclePlayFre);
                }
            };
        }
        mCirclePlayHandler.postDelayed(mCirclePlayRunnable, mCirclePlayFre);

    }

    /**
     * 结束轮播
     */
    private void stopCirclePlayAdvertise() {
        if (mCirclePlayHandler != null && mCirclePlayRunnable != null) {
            mCirclePlayHandler.removeCallbacks(mCirclePlayRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing here restarts the loop on reattachment; within this class only setData starts
        // it.
        super.onDetachedFromWindow();
        //结束后台轮播
        stopCirclePlayAdvertise();
    }

    public void setData(List<String> list) {
        // A null or empty list leaves the current pictures and playback as they were.
        if (StringUtils.isNullOrZeroSize(list)) {
            return;
        }
        mPicList.clear();
        mPicList.addAll(list);
        mPagerAdapter.setList(mPicList);
        mSlideAdapter.setList(mPicList);
        // A single picture hides the indicator and stops auto-play.
        if (mPicList.size() == 1) {
            rv_slide_list.setVisibility(View.GONE);
            stopCirclePlayAdvertise();
        } else {
            rv_slide_list.setVisibility(View.VISIBLE);
            // Steps up from Integer.MAX_VALUE / 2 to the first multiple of the list size, so the
            // pager starts on picture 0. Starting at 1073741823, an odd number, two pictures need
            // one step to 1073741824.
            int mNextItem = Integer.MAX_VALUE / 2;
            for (int i = 0; i < mPicList.size(); i++) {
                if (mNextItem % mPicList.size() == 0) {
                    break;
                } else {
                    mNextItem += 1;
                }
            }
            vp_circle_play_pic.setCurrentItem(mNextItem, false);
            mSlideAdapter.setCurrectPage(mNextItem % mPicList.size());

            //开始轮播
            startCirclePlayAdvertise();
        }

    }
}
