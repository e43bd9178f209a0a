/*
 * Robolectric tests for the shared UI widgets, each built in code on an Activity that has the app
 * theme, then driven by setters, clicks, measure and layout. Drawing is checked by passing
 * anonymous Canvas subclasses whose overridden draw calls record their arguments and paints
 * instead of drawing. setUp initializes the SDK before creating the activity, so every widget is
 * made after both exist. findText searches a view tree by text, and twoTabPager builds the titled
 * two-page pager shared by both tab layout tests.
 */
package com.renmera.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.commonui.input.InputCodeView;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.glide.GlideImageLoader;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.LKDefaultPageView;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.commonui.view.TopLayout;
import com.renmera.commonui.view.UISwitch;
import com.renmera.commonui.view.loading.LkLoadingView;
import com.renmera.commonui.view.marquee.LKMarqueeView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.sdk.common.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUiKitTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built, so any widget code that reaches the SDK finds it
        // initialized.
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(RuntimeEnvironment.getApplication()).setDebug(true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set after setup but before any test creates a widget, so the widgets
        // resolve their attributes against AppTheme.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void topLayoutShowsItsStyleTitleBadgeAndBack() {
        // The attribute set carries uiStyle 4 and a title; with that style the function view
        // tv_function is expected to be visible.
        TopLayout top = new TopLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uiStyle, "4").addAttribute(R.attr.top_title, "会员").build());
        List<View> clicked = new ArrayList<>();
        // The callback receives the clicked View, so the list records which control was pressed.
        top.setTopLayoutClickCallBack(clicked::add);

        TextView title = top.findViewById(R.id.tv_title);
        assertEquals("会员", title.getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_function).getVisibility());
        top.setMsg_num(3);
        // The badge has no id used here, so it is found by its text, the 3 just set.
        TextView badge = findText(top, "3");
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // One click on back must both report the view to the callback and finish the activity.
        top.findViewById(R.id.iv_back).performClick();
        assertEquals(R.id.iv_back, clicked.get(0).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationBarTakesStyleTitleAndRightClick() {
        LKNavigationBar bar = new LKNavigationBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "设置").addAttribute(R.attr.navbarStyle, "dark").build());
        // A one-element array lets the lambda increment a counter while the variable itself stays
        // effectively final.
        int[] clicks = {0};
        bar.setRightOptionClickListener(() -> clicks[0]++);
        bar.setRightTitle("保存");

        assertEquals("设置", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0xFFFFFFFF, ((TextView) bar.findViewById(R.id.tv_title)).getCurrentTextColor());
        bar.findViewById(R.id.tv_righttitle).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void uiSwitchTogglesOnClickAndTellsItsDelegate() {
        UISwitch uiSwitch = new UISwitch(activity);
        List<Boolean> states = new ArrayList<>();
        uiSwitch.setDelegate(states::add);

        // A new switch starts unchecked; one click must turn it on and call the delegate once,
        // with true.
        uiSwitch.performClick();

        assertTrue(uiSwitch.isChecked());
        assertEquals(1, states.size());
        assertTrue(states.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uiSwitchDrawsTheSliderShadowTranslucent() {
        UISwitch uiSwitch = new UISwitch(activity);
        // MeasureSpec 0 is UNSPECIFIED with size 0; the fixed layout of 125 by 85 then sets the
        // size the switch draws in.
        uiSwitch.measure(0, 0);
        uiSwitch.layout(0, 0, 125, 85);
        List<Integer> shadowAlphas = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(125, 85, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getMaskFilter() != null) {
                    shadowAlphas.add(paint.getAlpha());
                }
            }
        };

        uiSwitch.draw(canvas);

        // 0xb8 is 184, so exactly one shadow circle must be drawn, at alpha 46.
        assertEquals(Arrays.asList(0xb8 / 4), shadowAlphas);
    }

    @Test
    public void marqueeStopsFlippingWhenSetAgainWithOneItem() {
        LKMarqueeView<String> marquee = new LKMarqueeView<>(activity);
        marquee.setData(android.R.layout.simple_list_item_1, Arrays.asList("一", "二"), null);
        // Two items are enough for the marquee to start flipping.
        assertTrue(marquee.isFlipping());

        // Setting data again must replace the old views, leaving one child rather than three, and
        // a single item must stop the flipping.
        marquee.setData(android.R.layout.simple_list_item_1, Arrays.asList("三"), null);

        assertEquals(1, marquee.getChildCount());
        assertFalse(marquee.isFlipping());
    }

    @Test
    public void loadingViewDrawsTheArcAndFillsTheBoltWhenDone() {
        LkLoadingView loading = new LkLoadingView(activity);
        loading.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        loading.layout(0, 0, 120, 120);
        List<Integer> boltColors = new ArrayList<>();
        List<Integer> arcColors = new ArrayList<>();
        // drawPath calls are taken as the bolt and drawArc calls as the arc; each draw is expected
        // to make exactly one of each.
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                boltColors.add(paint.getColor());
            }

            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcColors.add(paint.getColor());
            }
        };

        // State 0 and then state 1 on the same view: the bolt goes from white to the accent color,
        // while the arc is accent in both.
        loading.setLoadingState(0);
        loading.draw(canvas);
        loading.setLoadingState(1);
        loading.draw(canvas);

        int accent = activity.getResources().getColor(R.color.colorAccent);
        assertEquals(Arrays.asList(0xFFFFFFFF, accent), boltColors);
        assertEquals(Arrays.asList(accent, accent), arcColors);
    }

    @Test
    public void defaultPageShowsTheNetworkError() {
        // A null attribute set builds the page with its defaults.
        LKDefaultPageView page = new LKDefaultPageView(activity, null);
        page.showNetError();
        assertEquals("页面暂时无法显示", ((TextView) page.findViewById(R.id.tv_desc_top)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void inputCodeViewShowsDigitsAndReportsAFullCode() {
        InputCodeView view = new InputCodeView(activity);
        List<String> codes = new ArrayList<>();
        view.setOnCodeFinishListener(codes::add);

        // Two digits are not a full code, so the listener must not fire yet, though the digit 2 is
        // already shown in some TextView.
        view.getEditText().setText("12");
        assertTrue(codes.isEmpty());
        assertNotNull(findText(view, "2"));
        // Four digits complete the code, and the listener receives exactly the entered string.
        view.getEditText().setText("1234");

        assertEquals("1234", codes.get(0));
        // clearCode must leave getCode empty, not null.
        view.clearCode();
        assertEquals("", view.getCode());
    }

    @Test
    public void photoPopupShowsItsItemCountAndRoutesClicks() {
        List<View> clicked = new ArrayList<>();
        // The listener is told the clicked view; with a count of 3, tv_popup2 is expected visible
        // and tv_popup3 gone.
        PhotoPopupWindow popup = new PhotoPopupWindow(activity, clicked::add, 3);
        // setPopup1Text replaces the label of the first item after the popup has been built.
        popup.setPopup1Text("百度地图");
        View content = popup.getContentView();

        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_popup2).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tv_popup3).getVisibility());
        assertEquals("百度地图", ((TextView) content.findViewById(R.id.tv_popup1)).getText().toString());
        content.findViewById(R.id.tv_popup1).performClick();
        assertEquals(R.id.tv_popup1, clicked.get(0).getId());
    }

    @Test
    public void xTabLayoutFollowsAndDrivesItsViewPager() {
        ViewPager pager = twoTabPager();
        XTabLayout tabs = new XTabLayout(activity);
        // Tab texts come from the pager adapter's page titles, so tab 1 reads the title of page 1.
        tabs.setupWithViewPager(pager);
        List<XTabLayout.Tab> selected = new ArrayList<>();
        tabs.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                selected.add(tab);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        assertEquals("密码登录", tabs.getTabAt(1).getText().toString());
        // Selecting a tab must move the pager and notify the listener once with that same Tab
        // object.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertSame(tabs.getTabAt(1), selected.get(0));
        // The link also works the other way: moving the pager back to 0 selects tab 0.
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void xTabLayoutKeepsThePagersOpenPage() {
        ViewPager pager = twoTabPager();
        // The pager is already on page 1 before the tabs are attached; setupWithViewPager must
        // keep that page and select tab 1, not reset both to 0.
        pager.setCurrentItem(1);
        XTabLayout tabs = new XTabLayout(activity);
        tabs.setupWithViewPager(pager);

        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void circleImageViewDrawsItsBitmapAsACircle() {
        CircleImageView view = new CircleImageView(activity);
        // A 40 by 20 bitmap in a 100 by 80 view: the circle is centered at 50, 40, with radius 40,
        // which is half the smaller side.
        view.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 80);
        List<float[]> circles = new ArrayList<>();
        List<Paint> paints = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy, radius});
                // The paint is copied because the view may reuse and change the same Paint object
                // after the call.
                paints.add(new Paint(paint));
            }
        };

        view.draw(canvas);

        assertEquals(50f, circles.get(0)[0], 0.01f);
        assertEquals(40f, circles.get(0)[1], 0.01f);
        assertEquals(40f, circles.get(0)[2], 0.01f);
        assertTrue(paints.get(0).getShader() instanceof BitmapShader);
    }

    @Test
    public void glideImageLoaderAsksQiniuForTheSizeAndFormat() {
        GlideImageLoader loader = new GlideImageLoader();
        // For this image host with NORMAL size, the loader appends a request for 640 width in webp
        // format.
        loader.fromUrl("https://img.media.example/a.jpg").originSize(IImage.OriginSize.NORMAL);
        assertEquals("https://img.media.example/a.jpg?imageView2/2/w/640/format/webp", loader.getUrl());
        // The same loader, given a URL on another host, returns it with nothing appended.
        loader.fromUrl("https://other.example/a.jpg");
        assertEquals("https://other.example/a.jpg", loader.getUrl());
    }

    @Test
    public void imageUrlWithALonePercentSignIsLoadedAsGiven() {
        String url = "https://img.media.example/100%.jpg";
        // The fully qualified name picks the other GlideImageLoader, in the utils package; %. is
        // not a valid percent escape, and handleUrl must return the string unchanged instead of
        // failing or altering it.
        assertEquals(url, com.renmera.commonui.utils.GlideImageLoader.handleUrl(url));
    }

    @Test
    public void glideLoaderPutsTheRoundedPictureIntoTheView() throws Exception {
        ImageView view = new ImageView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);

        Bitmap source = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Loading is asynchronous; the numbers 8 and 0 are passed through as given.
        ImageLoadFactory.getLoad().loadRoundImage(view, source, 8, 0);

        // For up to 10 seconds the main looper is idled every 10 ms until the view holds a
        // BitmapDrawable; a timeout ends in a failed cast or assertion below.
        long end = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The rounded-corner transformation draws a new bitmap of the picture's own size.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotSame(source, shown);
        assertEquals(80, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    public void flowLayoutWrapsChildrenIntoRows() {
        FlowLayout flow = new FlowLayout(activity);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            // Three children of 40 by 10 in a width of 100: 40 plus 40 fits on the first row, and
            // a third 40 would reach 120, so it wraps.
            flow.addView(child, new ViewGroup.MarginLayoutParams(40, 10));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        // Two rows of height 10 give 20; the second child starts at x 40, and the third starts the
        // new row at x 0, y 10.
        assertEquals(20, flow.getMeasuredHeight());
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(10, flow.getChildAt(2).getTop());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text has the same
     * characters, or null if none does.
     */
    private static TextView findText(View root, String text) {
        // contentEquals compares the character content, so a CharSequence with spans still matches
        // a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pager of two titled pages, 验证码登录 and 密码登录. */
    private ViewPager twoTabPager() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "验证码登录" : "密码登录";
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                // The view must be added to the container here, since ViewPager does not add it.
                container.addView(v);
                return v;
            }
        });
        return pager;
    }
}
