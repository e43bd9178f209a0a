/*
 * A vertical LinearLayout of three children: a text header kept at zero height, a RecyclerView
 * that takes the rest of the space, and a footer text hidden until needed. Touch handling watches
 * for a downward drag while the list is at its top and grows the header by half the finger
 * distance; releasing past refreshHeight starts a refresh. A scroll listener starts a page load
 * once the last item is visible. refreshing and loading block each other, and both are cleared by
 * completeRefresh, which the listeners' owner must call when the work ends; hasMoreData stops
 * loading until a refresh resets it.
 */
package com.lantedor.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.widget.R;
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks;

/**
 * A RecyclerView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page once the last item shows. Callers end either with completeRefresh(), or completeRefresh(hasMore)
 * when they know whether another page exists; with no more pages the footer says so and loading stops
 * until the next refresh.
 */
public class PullToRefreshRecyclerView extends LinearLayout {
    /**
     * The header grows by half the finger travel: a 200 px drag gives a 100 px header.
     */
    private static final float DRAG_RATE = 0.5f;

    private final TextView headerView;
    private final RecyclerView contentView;
    private final TextView footerView;
    /**
     * 60 dp, e.g. 180 px at density 3. Pulling the header to this height or more arms a refresh,
     * and it is also the header height while refreshing.
     */
    private final int refreshHeight;
    /**
     * The system touch slop, so a small jitter or a tap does not start a pull.
     */
    private final int touchSlop;

    private PullRefreshCallbacks.OnRefreshListener<RecyclerView> onRefreshListener;
    private PullRefreshCallbacks.OnLoadListener<RecyclerView> onLoadListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullAutoLoadEnabled = true;
    /**
     * Set false by completeRefresh(false); set back to true only when a refresh starts.
     */
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    private boolean dragging;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.widget_ptr_pull_to_refresh);
        // The header starts at zero height, and only setHeaderHeight changes it.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        contentView = new RecyclerView(context);
        contentView.setLayoutManager(new LinearLayoutManager(context));
        // Weight 1 with zero height makes the list fill whatever the header and footer leave.
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll re-checks; the guards in isReadyForLoad keep a second load from
                // starting while one is running.
                if (isReadyForLoad()) {
                    startLoading();
                }
            }
        });
    }

    public RecyclerView getContentView() {
        return contentView;
    }

    public void setOnRefreshListener(PullRefreshCallbacks.OnRefreshListener<RecyclerView> listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(PullRefreshCallbacks.OnLoadListener<RecyclerView> listener) {
        onLoadListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullAutoLoadEnabled(boolean enabled) {
        pullAutoLoadEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Ends the refresh or the page load in progress. */
    public void completeRefresh() {
        // Clears both flags, so it ends whichever of refresh or load was running. The footer is
        // hidden only while more data remains, so a "no more data" footer stays.
        refreshing = false;
        loading = false;
        setHeaderHeight(0);
        headerView.setText(R.string.widget_ptr_pull_to_refresh);
        if (hasMoreData) {
            footerView.setVisibility(GONE);
        }
    }

    /** Ends the refresh or load and says whether another page can be loaded. */
    public void completeRefresh(boolean hasMore) {
        hasMoreData = hasMore;
        completeRefresh();
        // The "no more data" footer shows only when loading is in use and the list has items;
        // otherwise it is hidden, so an empty result shows no footer.
        if (!hasMore && onLoadListener != null && contentView.getAdapter() != null
                && contentView.getAdapter().getItemCount() > 0) {
            footerView.setText(R.string.widget_ptr_no_more_data);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    private boolean isReadyForRefresh() {
        // canScrollVertically(-1) is false when the list is at its top, so a downward drag pulls
        // the header instead of scrolling.
        return pullRefreshEnabled && !refreshing && !loading && !contentView.canScrollVertically(-1);
    }

    private boolean isReadyForLoad() {
        if (!pullAutoLoadEnabled || onLoadListener == null || !hasMoreData || refreshing || loading) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = contentView.getAdapter();
        RecyclerView.LayoutManager lm = contentView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(lm instanceof LinearLayoutManager)) {
            return false;
        }
        // Ready when the last adapter item is visible and the list can still scroll up, meaning it
        // is not at its top. A list that fits on one screen therefore never triggers a load.
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                && contentView.canScrollVertically(-1);
    }

    private void startRefreshing() {
        refreshing = true;
        // A refresh starts over from the first page, so more data is assumed again and the no-more
        // footer is hidden.
        hasMoreData = true;
        footerView.setVisibility(GONE);
        setHeaderHeight(refreshHeight);
        headerView.setText(R.string.widget_ptr_refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(contentView);
        } else {
            completeRefresh();
        }
    }

    private void startLoading() {
        // loading is set before onLoad, so a scroll during the call cannot start another load.
        // isReadyForLoad has already checked that onLoadListener is not null.
        loading = true;
        footerView.setText(R.string.widget_ptr_loading);
        footerView.setVisibility(VISIBLE);
        onLoadListener.onLoad(contentView);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Negative heights clamp to 0, for example when the finger moves back above its start
        // point.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only a downward move past the slop while a refresh can start, taking
                // the gesture from the list. Upward moves, and moves in a scrolled list, stay with
                // the RecyclerView.
                if (!dragging && ev.getY() - downY > touchSlop && isReadyForRefresh()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reached when no child took the down; the gesture is claimed only when a refresh
                // could start.
                return isReadyForRefresh();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && isReadyForRefresh()) {
                    dragging = true;
                }
                if (dragging) {
                    int pulled = (int) ((ev.getY() - downY) * DRAG_RATE);
                    setHeaderHeight(pulled);
                    // The text flips to release-to-refresh once pulled reaches refreshHeight: at
                    // density 3 that is 180 px of header, or 360 px of finger travel.
                    headerView.setText(pulled >= refreshHeight
                            ? R.string.widget_ptr_release_to_refresh : R.string.widget_ptr_pull_to_refresh);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int pulled = (int) ((ev.getY() - downY) * DRAG_RATE);
                    // Only a real UP past the threshold refreshes; a CANCEL or a short pull
                    // collapses the header.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= refreshHeight) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
