package com.renmera.photoselector.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.BigPicPreviewPagerAdapter;
import com.renmera.sdk.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PreviewBannerWithTabActivity extends BaseActivity {
    public static final String ARGUMENT_TITLE = "argument_title";
    public static final String ARGUMENT_IMAGE_URL = "argument_image_url";

    private XTabLayout tlBannerTitle;
    private List<XTabLayout.Tab> tabList;
    private HackyViewPager vpBanner;

    /**
     * Tab labels in the form "title(count)"; bannersTotal is every URL in group order, so a pager
     * position indexes it directly.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private List<String> detailBottomFormat = new ArrayList<>();
    private ArrayList<ArrayList<String>> banners;
    private ArrayList<String> bannersTotal = new ArrayList<>();

    private int imgCount = 1;
    /**
     * Each flag is true only while the other listener's programmatic change is running, so the
     * callback it triggers can tell it was not started by the user.
     */
    private boolean transformFromVp = false;
    private boolean transformFromTab = false;
    /**
     * Inclusive start and end indexes of each group within bannersTotal, one entry per group.
     */
    private int[] tabIndexBordersStart;
    private int[] tabIndexBordersEnd;

    @SuppressLint("DefaultLocale")
    private String getTabTitleFit(String title, int count) {
        return String.format("%s(%d)", title, count);
    }

    @SuppressLint("DefaultLocale")
    private String getBottomTabTitleFit(String title, int count) {
        // Builds a template with a literal %s between the title and the count, for example "Room"
        // and 3 give "Room%s/3".
        return title + "%s/" + count;
    }

    /**
     * Formats "position/total", for example 3 with ten images gives "3/10"; imgCount stays 1 until
     * initPageAdapter sets it.
     */
    private String getShowCount(int position) {
        return String.format("%s/%s", position, imgCount);
    }

    private void loadHolderImageView(String url) {
        // The holder image is used only by the shared-element transition, which needs Lollipop or
        // later, so older versions skip the load.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // Loads the clipped large image at original size without animation, so the holder matches
        // the current page when the exit transition starts.
        Glide.with(AppConfig.getApplicationContext())
                .load(GlideImageLoader.clipImageUrl(IImage.OriginSize.LARGE, url))
                .apply(options).into(((ImageView) findViewById(R.id.iv)));
    }

    private void setAnimationIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The pager is revealed only after the shared element has landed, and the transition
            // name is set on the holder so it can act as the shared element again on return.
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    vpBanner.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv).setTransitionName(getString(R.string.shared_transition_name));
                }
            });
        } else {
            // 小于lollipop的做切换处理
            overridePendingTransition(R.anim.scale_in, 0);
        }
    }

    private void handleDataFromOuter() {
        Bundle data = getIntent().getBundleExtra("data");
        // This local list shadows the field and must have at least as many entries as there are
        // groups, or get(i) throws.
        ArrayList<String> titles = data.getStringArrayList(ARGUMENT_TITLE);
        // Expects a serialized list of URL lists, one inner list per tab.
        banners = (ArrayList<ArrayList<String>>) data.getSerializable(ARGUMENT_IMAGE_URL);
        for (int i = 0; i < banners.size(); i++) {
            this.titles.add(getTabTitleFit(titles.get(i), banners.get(i).size()));
            detailBottomFormat.add(getBottomTabTitleFit(titles.get(i), banners.get(i).size()));
            bannersTotal.addAll(banners.get(i));
        }

        // 每个标签在总图片列表中的起止下标
        tabIndexBordersStart = new int[banners.size()];
        tabIndexBordersEnd = new int[banners.size()];
        // Example: group sizes 2, 3, 1 give starts 0, 2, 5 and ends 1, 4, 5; each end is the
        // previous end plus this group's size.
        for (int i = 0; i < banners.size(); i++) {
            if (i == 0) {
                tabIndexBordersStart[0] = 0;
                tabIndexBordersEnd[0] = banners.get(0).size() - 1;
            } else {
                // An empty group gets a start one past its end, so no page ever falls in its range
                // and onPageSelected never selects its tab.
                tabIndexBordersStart[i] = tabIndexBordersEnd[i - 1] + 1;
                tabIndexBordersEnd[i] = tabIndexBordersEnd[i - 1] + banners.get(i).size();
            }
        }
    }

    private void initPageAdapter() {
        BigPicPreviewPagerAdapter bigPicPreviewPagerAdapter = new BigPicPreviewPagerAdapter();
        List<String> lstImg = new ArrayList<>();
        // Flattened in the same order as bannersTotal, so adapter positions and bannersTotal
        // indexes refer to the same image.
        for (List<String> img : banners) { lstImg.addAll(img); }
        imgCount = lstImg.size();
        bigPicPreviewPagerAdapter.setImageUrlData(this, lstImg);
        bigPicPreviewPagerAdapter.setDefaultBackgroundColorResource(R.color.photoselect_text_color_black_333333);
        vpBanner.setAdapter(bigPicPreviewPagerAdapter);
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hides the holder while swiping so a stale image does not show behind the pager.
                findViewById(R.id.iv).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageSelected(int position) {
                // A page change caused by a tab tap needs no tab sync, only a fresh holder image.
                if (transformFromTab) { loadHolderImageView(bannersTotal.get(position)); return; }
                for (int i = 0; i < tabIndexBordersEnd.length; i++) {
                    if (position >= tabIndexBordersStart[i] && position <= tabIndexBordersEnd[i]) {
                        // Raised around select() so onTabSelected returns early and does not jump
                        // the pager back to the group's first image.
                        transformFromVp = true;
                        tlBannerTitle.getTabAt(i).select();
                        transformFromVp = false;
                        break;
                    }
                }
                loadHolderImageView(bannersTotal.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tlBannerTitle.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Ignores selections made by onPageSelected so the pager stays on the page the
                // user swiped to.
                if (transformFromVp) { return; }
                transformFromTab = true;
                int index = (int) tab.getTag();
                // Jumps to the group's first image; the flag makes the onPageSelected this
                // triggers skip its tab lookup.
                vpBanner.setCurrentItem(tabIndexBordersStart[index]);
                transformFromTab = false;
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void initTitleTab() {
        tabList = new ArrayList<>(titles.size());
        for (int i = 0; i < titles.size(); i++) {
            XTabLayout.Tab tabItem = tlBannerTitle.newTab().setText(titles.get(i));
            // The tag is the group index, which onTabSelected reads back to find the group's start
            // index.
            tabItem.setTag(i);
            tabList.add(tabItem);
            tlBannerTitle.addTab(tabItem);
        }
    }

    @Override
    public void finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Hiding the pager and showing the holder makes the exit transition animate the
            // holder, which holds the current page's image.
            vpBanner.setVisibility(View.GONE);
        }

        findViewById(R.id.iv).setVisibility(View.VISIBLE);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the enter transition callback before the content is set; the callback uses
        // vpBanner only once the transition ends, after onCreate has assigned it.
        setAnimationIn();
        setContentView(R.layout.photoselect_activity_preview_banner_with_tab);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        tlBannerTitle = (XTabLayout) $(R.id.tl_banner_title);
        vpBanner = (HackyViewPager) $(R.id.vp_banner);

        // The data must be parsed first, since the tabs need titles and the adapter needs banners
        // and the index ranges; the tabs are created before initPageAdapter attaches the tab
        // listener.
        handleDataFromOuter();
        initTitleTab();
        initPageAdapter();

        // Before Lollipop no shared-element callback reveals the pager, so it is shown here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            vpBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
