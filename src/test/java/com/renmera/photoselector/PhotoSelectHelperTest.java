/*
 * Drives the album picker and its preview under Robolectric, using three real PNG files and a
 * content provider registered under the media authority. setUp starts the backend and the app,
 * grants storage read and write, writes p1 to p3 and one FakeMediaStore row for each, then
 * registers the provider. tearDown stops the backend. The tests read and write
 * AlbumMediaAdapter.mSelectedImage, a static list, so each test that needs a known selection
 * resets it first. The tests check listing, the selection limit, the preview, and what back
 * returns with and without compression.
 */
package com.renmera.photoselector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.BusinessTestSetup;
import com.renmera.photoselector.activity.AlbumPreviewActivity;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.loader.AlbumSource;
import com.renmera.photoselector.result.SelectResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectHelperTest {

    /** MediaStore with the pictures the test put on "the device". */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Rows in AlbumSource.PROJECTION column order. The list is static so the provider instance
         * Robolectric creates and the tests see the same rows. setUp clears and refills it for
         * each test, and a test may change a cell before the provider is queried, as the swipe
         * test does with the size column.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets a fresh cursor over ROWS. Projection, selection and sort order are
            // ignored, so the columns are always AlbumSource.PROJECTION and the rows come in list
            // order.
            MatrixCursor cursor = new MatrixCursor(AlbumSource.PROJECTION);
            String id = uri.getLastPathSegment();
            for (Object[] row : ROWS) {
                // A path containing /images/media/ followed by a segment names one picture: for
                // .../images/media/2, only the row whose id is 2 is kept. Any other path, such as
                // the collection .../images/media with no trailing slash, lists every row.
                if (uri.getPath().contains("/images/media/") && !String.valueOf(row[0]).equals(id)) {
                    continue;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BusinessTestSetup.backend(folder.newFolder("data"));
        app = BusinessTestSetup.start(backend.url());
        // Storage permissions are granted up front so the picker's permission checks pass without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore.ROWS.clear();
        for (int i = 1; i <= 3; i++) {
            File picture = folder.newFile("p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A real 10x10 PNG makes the file decodable and gives picture.length() a true size
                // for the row.
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Ids 1 to 3 are the first column, which the single-picture branch of query matches.
            // The fourth column is the size a preview pick records, as the swipe test shows.
            FakeMediaStore.ROWS.add(new Object[]{(long) i, picture.getPath(), "image/png", picture.length(), 0L, "7", "Camera"});
        }
        // The provider is registered only after ROWS is filled, under the media authority, so the
        // picker's queries reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The album lists MediaStore's pictures; picks stop at the limit; the preview opens on them; back returns them. */
    @Test
    public void pickUpToTheLimit_thenPreviewAndReturn() throws Exception {
        // A limit of 2 with compression 0. The compression test passes no extras and so gets the
        // compressing default.
        Intent intent = new Intent(app, PhotoSelectHelper.class)
                .putExtra(PhotoSelectHelper.INTENT_PHOTO_NUM, 2)
                .putExtra(PhotoSelectHelper.INTENT_COMPRESS, 0);
        PhotoSelectHelper activity = Robolectric.buildActivity(PhotoSelectHelper.class, intent).setup().get();
        // The top bar shows its back button, title and running count.
        assertTrue(activity.findViewById(R.id.iv_back).isShown());
        TextView title = activity.findViewById(R.id.tv_title);
        assertTrue(title.isShown());
        assertEquals("选择图片", title.getText().toString());
        TextView confirm = activity.findViewById(R.id.function_confirm);
        assertTrue(confirm.isShown());
        // The count starts at 0 of the limit 2.
        assertEquals("确定0/2", confirm.getText().toString());
        RecyclerView grid = activity.findViewById(R.id.id_gridView);
        // The test waits until the adapter holds all three rows before it touches the grid.
        BusinessTestSetup.await("albums loaded", () -> grid.getAdapter().getItemCount() == 3);
        // A measure and layout pass at full-screen size is what makes RecyclerView create child
        // views; without it, getChildAt would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        // Three taps against a limit of 2: the first two are kept and the third is refused with a
        // toast.
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).findViewById(R.id.id_item_select).performClick();
        }
        assertEquals(2, AlbumMediaAdapter.mSelectedImage.size());
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // Index 0 is p1, the first grid item and the first one tapped.
        assertEquals(folder.getRoot() + "/p1.png", AlbumMediaAdapter.mSelectedImage.get(0));

        // Tapping the image itself, not its select box, opens the preview. Robolectric only
        // records the intent, so the test builds the preview activity from it.
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AlbumPreviewActivity previewActivity = Robolectric.buildActivity(AlbumPreviewActivity.class, preview).setup().get();
        ViewPager pager = previewActivity.findViewById(R.id.vp_img);
        // The preview pages over all three pictures, not just the two picked.
        BusinessTestSetup.await("preview pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // With compression 0, back returns at once: the result is set and the activity is
        // finishing within this one call.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Swiped on to another picture in the preview, a pick records that picture with its own size. */
    @Test
    public void previewPickAfterASwipe_recordsThatPicturesSize() throws Exception {
        // Row 1 (p2) gets a size of 2000, so the asserted 2000 can only have come from that row of
        // the store.
        FakeMediaStore.ROWS.get(1)[3] = 2000L;
        // A fresh empty selection, so the pick starts from nothing.
        AlbumMediaAdapter.mSelectedImage = new ArrayList<>();
        HashMap<String, SelectResult.SelectedFile> picks = new HashMap<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host activity only records the start; its next started intent is then used to build
        // the preview.
        AlbumPreviewActivity.Companion.startInstance(host, 0, "", 0, "", picks);
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_img);
        BusinessTestSetup.await("preview pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // Page 1 is p2. The pick comes after this swipe, so it has to follow the current page
        // rather than the first one.
        pager.setCurrentItem(1);
        preview.findViewById(R.id.iv_image_select).performClick();
        String p2 = folder.getRoot() + "/p2.png";
        // The map is keyed by path and holds p2 alone.
        assertEquals(java.util.Collections.singleton(p2), picks.keySet());
        assertEquals(2000L, (long) picks.get(p2).getSize());
    }

    /** With compression (the default), back with a pick waits for the compressed copy and then returns it. */
    @Test
    public void backWithAPickWaitsForItsCompressedCopy() throws Exception {
        PhotoSelectHelper activity = Robolectric.buildActivity(PhotoSelectHelper.class, new Intent(app, PhotoSelectHelper.class)).setup().get();
        // The static list may still hold earlier picks, so it is cleared and p1 is added directly
        // rather than through the grid.
        AlbumMediaAdapter.mSelectedImage.clear();
        AlbumMediaAdapter.mSelectedImage.add(folder.getRoot() + "/p1.png");

        // Both the down and the up event are dispatched, making a full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Right after the key the activity is still open. It finishes only once the compressed
        // copy is ready, and the await below waits for that.
        assertFalse(activity.isFinishing());
        BusinessTestSetup.await("compressed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The selection still holds one entry after compression.
        assertEquals(1, AlbumMediaAdapter.mSelectedImage.size());
    }

    /** A pick that is not compressed (here a .webp) comes back as the file itself. */
    @Test
    public void backWithAWebpPickReturnsThatFile() throws Exception {
        // An empty .webp file, whose path is expected back unchanged.
        File webp = folder.newFile("w.webp");
        PhotoSelectHelper activity = Robolectric.buildActivity(PhotoSelectHelper.class, new Intent(app, PhotoSelectHelper.class)).setup().get();
        AlbumMediaAdapter.mSelectedImage.clear();
        AlbumMediaAdapter.mSelectedImage.add(webp.getPath());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        BusinessTestSetup.await("returned", activity::isFinishing);
        // The returned path is the file's own path, not a compressed copy.
        assertEquals(webp.getPath(), AlbumMediaAdapter.mSelectedImage.get(0));
    }
}
