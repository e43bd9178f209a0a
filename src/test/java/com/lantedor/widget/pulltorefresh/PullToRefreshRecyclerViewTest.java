/*
 * Checks pull-to-refresh and load-more on PullToRefreshRecyclerView by sending synthetic touch
 * events and scrolls, then recording listener calls in order. Rows supplies 30 rows of 100 px
 * inside an 800 px list, giving 3000 px of content, enough to scroll to a bottom. A pull past some
 * distance fires refresh. Reaching the bottom fires load once, and completeRefresh(true) or
 * completeRefresh(false) ends that load, with false blocking further loads.
 */
package com.lantedor.widget.pulltorefresh;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    /**
     * Fixed content: 30 rows of 100 px each, so the 800 px list shows eight rows at a time.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // The empty braces make an anonymous subclass, because RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 30;
        }
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with x fixed at 100, only y varying, and
        // meta state 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        // The event returns to the pool once dispatched.
        e.recycle();
    }

    @Test
    public void pullDownRefreshesAndReachingTheBottomLoadsUntilNoMorePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecyclerView list = new PullToRefreshRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        list.getContentView().setAdapter(new Rows());
        List<String> calls = new ArrayList<>();
        list.setOnRefreshListener((PullRefreshCallbacks.OnRefreshListener<RecyclerView>) v -> calls.add("refresh"));
        list.setOnLoadListener((PullRefreshCallbacks.OnLoadListener<RecyclerView>) v -> calls.add("load"));
        // Lets the list lay out its rows before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // A short pull snaps back; a long one refreshes.
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_MOVE, 80);
        touch(list, MotionEvent.ACTION_UP, 90);
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_MOVE, 80);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);
        assertEquals(List.of("refresh"), calls);
        // Ends the refresh while leaving further pages available.
        list.completeRefresh(true);

        // The oversized scroll stops at the bottom, and the load call shows up once the looper
        // runs.
        list.getContentView().scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("refresh", "load"), calls);
        // While a page loads, further scrolling asks for nothing more.
        list.getContentView().scrollBy(0, -10);
        list.getContentView().scrollBy(0, 10);
        assertEquals(2, calls.size());

        // False marks that no more pages remain, so returning to the bottom asks for nothing.
        list.completeRefresh(false);
        list.getContentView().scrollBy(0, -10);
        list.getContentView().scrollBy(0, 10);
        assertEquals(2, calls.size());
    }
}
