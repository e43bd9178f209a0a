/*
 * Keeps an ordered list of Tab objects, each backed by a TextView in one horizontal LinearLayout
 * strip hosted by the scroll view. Taps, Tab.select and page changes all lead into selectTab,
 * which recolors the texts, moves a linked ViewPager, redraws and notifies listeners. onDraw
 * paints the indicator under the selected tab's view. tabParams sizes a tab when it is added, from
 * the display count, mode and gravity. setupWithViewPager builds one tab per page title and links
 * the two both ways.
 */
package com.renmera.commonui.view.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签栏：一排可点击的标签，选中的标签文字变深并在下方画指示条；可与 ViewPager 联动。
 * tabMode 0 为可滚动(MODE_SCROLLABLE)，1 为均分(MODE_FIXED)；setxTabDisplayNum 设定一屏显示几个标签。
 */
public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * 一个标签
     */
    public static final class Tab {
        /**
         * Set by newTab or addTab; without it select() does nothing.
         */
        private XTabLayout parent;
        private TextView view;
        private CharSequence text;
        private Object tag;
        /**
         * Index in tabs, assigned by addTab and -1 before then; it is used to sync the ViewPager.
         */
        private int position = -1;

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The single listener from setOnTabSelectedListener, kept apart from the list and notified
     * first.
     */
    private OnTabSelectedListener setListener;
    private Tab selectedTab;
    private int indicatorHeight;
    private int tabMode = MODE_FIXED;
    private int tabGravity = GRAVITY_FILL;
    /**
     * 0 means unset, so tab width falls back to mode and gravity.
     */
    private int displayNum;
    private int normalTextColor = 0xFF666666;
    private int selectedTextColor = Color.BLACK;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width, so weighted tabs share
        // the full width.
        setFillViewport(true);
        // Ensures onDraw runs to paint the indicator.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(0xFFFF6040);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    public void addTab(Tab tab) {
        tab.parent = this;
        // Position is the list size before adding, so tabs are numbered 0, 1, 2 in the order they
        // are added, and the first tab added is selected at once.
        tab.position = tabs.size();
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setText(tab.text);
        view.setTextColor(normalTextColor);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tab.view = view;
        tabs.add(tab);
        // Params are computed now, so later setTabMode or setTabGravity calls do not resize tabs
        // already added.
        strip.addView(view, tabParams());
        if (tabs.size() == 1) {
            selectTab(tab);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        // Example: a width of 1080 px and displayNum 4 give each tab 270 px. Before layout the
        // width is 0, so this branch is skipped.
        if (displayNum > 0 && getWidth() > 0) {
            return new LinearLayout.LayoutParams(getWidth() / displayNum, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // The default mode is FIXED, so tabs split the width by equal weight. Only SCROLLABLE with
        // CENTER gravity wraps each tab to its text.
        if (tabMode == MODE_FIXED || tabGravity == GRAVITY_FILL) {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        invalidate();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Returns -1 when no tab is selected, for example right after removeAllTabs.
     */
    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        // Choosing the selected tab again only fires onTabReselected, and colors, pager and
        // indicator stay as they are.
        if (previous == tab) {
            for (OnTabSelectedListener l : allListeners()) {
                l.onTabReselected(tab);
            }
            return;
        }
        // selectedTab is set before the pager moves, so the resulting onPageSelected finds the tab
        // already selected and does not call back in.
        selectedTab = tab;
        for (Tab t : tabs) {
            t.view.setTextColor(t == tab ? selectedTextColor : normalTextColor);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        invalidate();
        // Each listener gets onTabUnselected for the old tab, if there is one, and then
        // onTabSelected for the new one.
        for (OnTabSelectedListener l : allListeners()) {
            if (previous != null) {
                l.onTabUnselected(previous);
            }
            l.onTabSelected(tab);
        }
    }

    private List<OnTabSelectedListener> allListeners() {
        // Iterates over a copy, so a listener may add listeners during a callback without
        // disturbing the loop.
        List<OnTabSelectedListener> all = new ArrayList<>(listeners);
        if (setListener != null) {
            all.add(0, setListener);
        }
        return all;
    }

    /**
     * 只保留一个，替换上一次设置的；addOnTabSelectedListener 添加的另行保留
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        setListener = listener;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTabMode(int mode) {
        tabMode = mode;
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
    }

    /**
     * 一屏显示的标签数，各标签宽度为本View宽度的 1/num
     */
    public void setxTabDisplayNum(int num) {
        displayNum = num;
        // Posting defers the work until getWidth() is known, and the new params are then applied
        // to every existing tab.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < strip.getChildCount(); i++) {
                    strip.getChildAt(i).setLayoutParams(tabParams());
                }
            }
        });
    }

    /**
     * 按 ViewPager 的页标题建标签，两者互相联动
     */
    public void setupWithViewPager(final ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // The pager link stays cleared while tabs are built, so auto-selecting the first tab moves
        // no pager. It is set only after the current page's tab is selected.
        viewPager = null;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            // Tabs are a snapshot of the adapter's count and titles at this call.
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(pager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        }
        viewPager = pager;
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // Skipped when the tab is already selected, which also stops the echo of
                // selectTab's own setCurrentItem.
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab == null || selectedTab.view == null || indicatorHeight <= 0) {
            return;
        }
        View view = selectedTab.view;
        // The bar is a third of the tab width and centered. Example: a tab with left 100 and width
        // 300 gets a bar from 200 to 300, indicatorHeight tall, at the bottom.
        float width = view.getWidth() / 3f;
        float left = view.getLeft() + (view.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), indicatorPaint);
    }
}
