/*
 * Covers the gallery screens: deleting from a gallery, selecting under a limit, the tabbed banner
 * preview, and the mixed local and web preview. The test object registers itself on the shared
 * event bus in setUp and unregisters in tearDown. While a test runs, onEvent collects what is
 * posted, so assertions can look for the event a screen should send. Each intent carries the
 * extras its screen reads, and the activity is set up through Robolectric.
 */
package com.renmera.photoselector.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.business.BusinessTestSetup;
import com.common.business.model.ImageEvents;
import com.common.business.model.PreviewEvents;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bean.PhotoBean;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Application app;
    /**
     * Events in arrival order; the selection test reads the last one.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object lets this one method take every event type the bus delivers to it.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = BusinessTestSetup.backend(folder.newFolder("data"));
        app = BusinessTestSetup.start(backend.url());
        EventBusHolder.getInstance().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first leaves the bus with no reference to this test after it ends.
        EventBusHolder.getInstance().unregister(this);
        backend.stop();
    }

    /** Deleting the shown picture tells the caller its index and drops it from the set. */
    @Test
    public void deleteGallery_removesTheShownPicture() {
        Intent intent = new Intent(app, GalleryDeleteActivity.class)
                .putExtra("image_list", new ArrayList<>(Arrays.asList("/a/1.jpg", "/a/2.jpg", "/a/3.jpg")))
                .putExtra("position", 1);
        GalleryDeleteActivity activity = Robolectric.buildActivity(GalleryDeleteActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_delete).performClick();
        // The delete opens a confirm popup, and tapping its tv_popup1 entry confirms.
        activity.customPopupWindow.getContentView().findViewById(R.id.tv_popup1).performClick();

        assertEquals(Arrays.asList("/a/1.jpg", "/a/3.jpg"), activity.imageList);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_img)).getAdapter().getCount());
        // An ImagePreview event with pos 1 tells the caller which index was removed.
        assertTrue(events.stream().anyMatch(e -> e instanceof PreviewEvents.ImagePreview && ((PreviewEvents.ImagePreview) e).getPos() == 1));
    }

    /** The selecting gallery refuses a pick past the limit and reports its selection when it closes. */
    @Test
    public void selectingGallery_keepsTheLimitAndReportsOnClose() {
        // A static limit of one. With /a/2.jpg already selected, any further pick would make two.
        AlbumMediaAdapter.USER_SELECT_PHOTOS = 1;
        Intent intent = new Intent(app, GalleryActivityForGlide.class)
                .putExtra("type", 2)
                .putExtra("image_list", new ArrayList<>(Arrays.asList("/a/1.jpg", "/a/2.jpg")))
                .putExtra("select_image_list", new ArrayList<>(Arrays.asList("/a/2.jpg")));
        ActivityController<GalleryActivityForGlide> controller = Robolectric.buildActivity(GalleryActivityForGlide.class, intent).setup();

        // The select tap on the shown page is refused, so the selection stays as it was.
        controller.get().findViewById(R.id.iv_image_select).performClick();
        // Closing the activity through destroy is what the test expects to post the selection
        // event.
        controller.pause().stop().destroy();

        // The last event collected is taken as the selection report.
        ImageEvents.ImageSelectionEvent event = (ImageEvents.ImageSelectionEvent) events.get(events.size() - 1);
        assertEquals(Arrays.asList("/a/2.jpg"), event.getSelectImage());
    }

    /** The tabbed preview flattens its groups: a tab jumps to its group's first picture, a page selects its tab. */
    @Test
    public void tabbedPreview_tabsAndPagesFollowEachOther() {
        android.os.Bundle data = new android.os.Bundle();
        data.putStringArrayList(PreviewBannerWithTabActivity.ARGUMENT_TITLE, new ArrayList<>(Arrays.asList("门店", "器械")));
        ArrayList<ArrayList<String>> groups = new ArrayList<>();
        // Group sizes 2 and 1 flatten to 3 pages: group 0 is pages 0 and 1, and group 1 is page 2.
        groups.add(new ArrayList<>(Arrays.asList("https://img.fitapp.example/1.jpg", "https://img.fitapp.example/2.jpg")));
        groups.add(new ArrayList<>(Arrays.asList("https://img.fitapp.example/3.jpg")));
        data.putSerializable(PreviewBannerWithTabActivity.ARGUMENT_IMAGE_URL, groups);
        Intent intent = new Intent(app, PreviewBannerWithTabActivity.class).putExtra("data", data);
        PreviewBannerWithTabActivity activity = Robolectric.buildActivity(PreviewBannerWithTabActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_banner);
        com.renmera.commonui.view.xtablayout.XTabLayout tabs = activity.findViewById(R.id.tl_banner_title);

        assertEquals(3, pager.getAdapter().getCount());
        // Tab 1 jumps to page 2, the first picture of its group.
        tabs.getTabAt(1).select();
        assertEquals(2, pager.getCurrentItem());
        // Page 1 lies in group 0, so tab 0 becomes selected.
        pager.setCurrentItem(1);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** The mixed preview shows a page for each picture, local or on the web, opens at the one asked and gives each a dot. */
    @Test
    public void mixedGallery_localAndWebPicturesEachGetAPage() {
        // One local path flagged false and one web URL flagged true.
        ArrayList<PhotoBean> beans = new ArrayList<>(Arrays.asList(new PhotoBean("/a/1.jpg", false),
                new PhotoBean("https://img.fitapp.example/2.jpg", true)));
        // Position 1 opens the preview on the web picture.
        Intent intent = new Intent(app, MixedGalleryActivity.class).putExtra("extra_photo_beans", beans).putExtra("position", 1);
        MixedGalleryActivity activity = Robolectric.buildActivity(MixedGalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_img);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // ll_view holds one dot per picture, so 2.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_view)).getChildCount());
    }
}
