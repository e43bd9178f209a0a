// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase), which no
// registry serves: a LinearLayout around a refreshable view. Pulling down at its top (modes
// PULL_FROM_START, BOTH) or up at its bottom (PULL_FROM_END, BOTH) past a threshold starts a refresh
// and calls the listener; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /**
         * The library's permitsPullToRefresh is true for every mode but DISABLED and
         * MANUAL_REFRESH_ONLY; here it is true only for the modes that allow a pull down.
         */
        boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private int dragDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * This only clears the flag. No header or footer loading view is ever added here, while the
     * library shows one during a pull and hides it on completion.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    private int pullDirection(float dy) {
        if (refreshing) {
            return 0;
        }
        if (dy > touchSlop && mode.permitsPullToRefresh() && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && mode.permitsPullUp() && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            dragDirection = pullDirection(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = pullDirection(ev.getY() - downY);
                }
                return dragDirection != 0;
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction != 0 && Math.abs(ev.getY() - downY) / 2 >= threshold) {
                    startRefresh(direction > 0);
                }
                return direction != 0;
            default:
                dragDirection = 0;
                return false;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
