/*
 * Shows a row of pictures in a pager with a horizontal list under it as a position indicator, and
 * pages forward by itself every mCirclePlayFre milliseconds. setData copies the pictures into
 * mPicList, hands that same list to both adapters, moves the pager to a large position that is a
 * multiple of the picture count and starts the timer. The timer is a Runnable on a main-looper
 * Handler that advances one page and then re-posts itself. Each time the pager comes to rest, the
 * page index (position modulo picture count) is pushed to the indicator. The timer stops on
 * detach, or when setData gets a single picture.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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

/**
 * 广告轮播图
 */
public class CirclePlayPicView extends RelativeLayout {

    private ViewPager vp_circle_play_pic;
    private RecyclerView rv_slide_list;

    private CommonCirclePlayPagerAdapter mPagerAdapter;
    private CommonSlideListAdapter mSlideAdapter;

    /**
     * The same list object is passed to both adapters; setData clears and refills it in place
     * rather than replacing it.
     */
    private List<String> mPicList = new ArrayList<>();

    Context mContext;
    private Handler mCirclePlayHandler;
    private Runnable mCirclePlayRunnable;
    /**
     * Delay in milliseconds, used both for the first advance and for every repeat.
     */
    private int mCirclePlayFre = 3000;

    public CirclePlayPicView(Context context) {
        super(context);
        init(context);
    }

    public CirclePlayPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CirclePlayPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CirclePlayPicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Pager positions run far past the picture count, so the modulo turns one into
                    // a picture index. For example, with 3 pictures, position 1073741824 gives
                    // index 1.
                    int pageIndex = vp_circle_play_pic.getCurrentItem() % mPicList.size();
                    if (pageIndex >= 0 && pageIndex < mPicList.size()) {
                        mSlideAdapter.setCurrectPage(pageIndex);
                    }
                }
            }
        });
    }

    private void initView() {
        // Inflated without a parent, then attached as this layout's only child by addView at the
        // end of the method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_circle_play_pic, null);
        vp_circle_play_pic = view.findViewById(R.id.vp_gym_advertise);
        mPagerAdapter = new CommonCirclePlayPagerAdapter(mContext);
        vp_circle_play_pic.setAdapter(mPagerAdapter);

        rv_slide_list = view.findViewById(R.id.rv_slide_list);
        mSlideAdapter = new CommonSlideListAdapter(mContext);
        rv_slide_list.setAdapter(mSlideAdapter);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        rv_slide_list.setItemAnimator(itemAnimator);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_slide_list.setLayoutManager(manager);

        addView(view);
    }

    /**
     * 播放下一个广告
     */
    private void playNextAdvertise() {
        // setData can start the timer before the adapter holds data, so these checks guard against
        // an empty or unready pager.
        if (vp_circle_play_pic == null || mPagerAdapter == null) {
            return;
        }
        int currentPos = vp_circle_play_pic.getCurrentItem();
        int maxSize = mPagerAdapter.getCount();
        if (currentPos < 0 || currentPos >= maxSize) {
            return;
        }
        // Wraps to 0 after the last adapter position. The early return above skips a current item
        // that is outside the adapter's count.
        int nextPos = (currentPos + 1) % maxSize;
        vp_circle_play_pic.setCurrentItem(nextPos, true);
    }

    private void startCirclePlayAdvertise() {
        // No pictures means no timer is scheduled.
        if (StringUtils.isNullOrZeroSize(mPicList)) {
            return;
        }
        if (mCirclePlayHandler == null) {
            mCirclePlayHandler = new Handler(Looper.getMainLooper());
        } else {
            // Removes any pending advance before posting a new one. Without this, repeated setData
            // calls would stack several runnables and the pager would advance several times per
            // interval.
            stopCirclePlayAdvertise();
        }
        if (mCirclePlayRunnable == null) {
            mCirclePlayRunnable = new Runnable() {
                @Override
                public void run() {
                    playNextAdvertise();
                    // Re-posting itself makes the advance repeat until removeCallbacks runs.
                    mCirclePlayHandler.postDelayed(this, mCirclePlayFre);
                }
            };
        }
        mCirclePlayHandler.postDelayed(mCirclePlayRunnable, mCirclePlayFre);
    }

    /**
     * 停止广告循环播放动作
     */
    private void stopCirclePlayAdvertise() {
        if (mCirclePlayHandler == null || mCirclePlayRunnable == null) {
            return;
        }
        mCirclePlayHandler.removeCallbacks(mCirclePlayRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self re-posting runnable when the view leaves the window. Nothing here
        // restarts it on reattach; only a later setData with two or more pictures does.
        stopCirclePlayAdvertise();
    }

    /**
     * 设置数据
     */
    public void setData(List<String> list) {
        // A null or empty list is ignored, and the pictures already shown are kept.
        if (StringUtils.isNullOrZeroSize(list)) {
            return;
        }
        mPicList.clear();
        mPicList.addAll(list);
        mPagerAdapter.setList(mPicList);
        mSlideAdapter.setList(mPicList);
        // A single picture hides the indicator, stops auto-paging and does not reposition the
        // pager.
        if(mPicList.size()==1){
            rv_slide_list.setVisibility(View.GONE);
            stopCirclePlayAdvertise();
        }else{
            rv_slide_list.setVisibility(View.VISIBLE);
            // 从中间位置起对齐到第一张图的位置
            int minPos = Integer.MAX_VALUE / 2;
            // Steps up from Integer.MAX_VALUE / 2 to the next multiple of the picture count, in at
            // most size steps. For example, with 4 pictures, 1073741823 leaves remainder 3, and
            // one step gives 1073741824, which divides evenly. With 3 pictures, 1073741823 already
            // divides evenly.
            for (int step = 0; step < mPicList.size() && minPos % mPicList.size() != 0; step++) {
                minPos++;
            }
            vp_circle_play_pic.setCurrentItem(minPos, false);
            // After the loop this modulo is 0, so the indicator starts on the first picture.
            mSlideAdapter.setCurrectPage(minPos % mPicList.size());

            // 开始广告轮播时基
            startCirclePlayAdvertise();
        }

    }
}
