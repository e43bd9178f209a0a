/*
 * Calls a load-more listener when a RecyclerView's scroll state changes while the list is near the
 * end of its content, gated by an enable flag. It also offers static setters that change the
 * view's fling velocity limits through reflection.
 */
package com.renmera.commonui.utils;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class RecyclerViewLoadMoreHelper {

    private RecyclerView    mRecyclerView;
    private OnLoadMoreListener mRecyclerViewLoadMoreListener;
    private boolean enable=true;

    public RecyclerViewLoadMoreHelper(RecyclerView recyclerView){
        mRecyclerView=recyclerView;

    }


    private boolean isBottom( RecyclerView recyclerView) {
        if (recyclerView==null) {
            return false;
        }
        // Near the end means within 3000 pixels: with range 10000, extent 2000 and offset 5000,
        // 7000 >= 7000 returns true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange() - 3000) {
            return true;
        }
        return false;
    }

    /**
     * 设置最大滑动速率
     *
     * @param recyclerView 要设置的RecyclerView
     * @param speed        最大滑动速率
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int speed) {
        try {
            // Writes RecyclerView's private field by name through reflection; any failure, such as
            // the field not being found, is only printed, and the view keeps its old value.
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置最小滑动速率
     *
     * @param recyclerView 要设置的RecyclerView
     * @param speed        最小滑动速率
     */
    public static void setMinFlingVelocity(RecyclerView recyclerView, int speed) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMinFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***
     * 是否开启加载更多
     */
    public  void setLoadMoreEnable(boolean enable){
        this.enable=enable;
    }

    public  interface   OnLoadMoreListener {
       public  void onLoadMore();
    }

    public void setRecyclerViewLoadMoreListener(OnLoadMoreListener loadMoreListener){
        mRecyclerViewLoadMoreListener=loadMoreListener;
        // Each call adds another scroll listener, and every listener added reads the current
        // field, so this should be called once per helper.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This check runs on every scroll state change, so one gesture ending near the
                // bottom can report more than once (dragging, then settling, then idle). enable is
                // read at that moment, so setLoadMoreEnable takes effect at once.
                if (isBottom(mRecyclerView) && enable!=false && mRecyclerViewLoadMoreListener!=null) {
                    mRecyclerViewLoadMoreListener.onLoadMore();
                }
            }

        });

    }


}
