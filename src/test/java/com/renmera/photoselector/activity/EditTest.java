/*
 * Covers the editing screens: the crop screens, the sticker editor, the editor's crop-then-done
 * flow, and the image changer with its album and camera sources. setUp starts the backend on a
 * data folder kept in dataDir, so a test can place a canned answer there; it also starts the app
 * and grants storage permissions. picture writes real PNGs of a known size, so saved results can
 * be checked by their decoded width and height. Started activities are not run: tests read the
 * recorded intent and feed a result back with receiveResult.
 */
package com.renmera.photoselector.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.BusinessTestSetup;
import com.common.business.config.AppConfig;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Application app;
    /**
     * Kept so stickers_comeFromTheBackend can register its canned backend answer in it.
     */
    private File dataDir;

    @Before
    public void setUp() throws Exception {
        dataDir = folder.newFolder("data");
        backend = BusinessTestSetup.backend(dataDir);
        app = BusinessTestSetup.start(backend.url());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The file is always named pic.png, and TemporaryFolder.newFile throws if the file already
     * exists, so each test can call this at most once.
     */
    private File picture(int width, int height) throws Exception {
        File file = folder.newFile("pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap of the asked size saved as PNG at quality 100; only its dimensions
            // matter to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The crop screen saves the picture cut to the ratio asked and returns where it saved it. */
    @Test
    public void crop_toTheRatioAsked() throws Exception {
        // A 200x100 picture at a 1:1 ratio: the largest square that fits has side 100, the shorter
        // edge.
        Intent intent = new Intent(app, CropImageActivity.class)
                .putExtra("path", picture(200, 100).getPath())
                .putExtra(CropImageActivity.KEY_ASPECT_RATIO_X, 1)
                .putExtra(CropImageActivity.KEY_ASPECT_RATIO_Y, 1);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        // The save runs within the click, so the result can be read straight after.
        activity.findViewById(R.id.tv_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // savePath in the result intent is where the crop was written; decoding it gives the saved
        // size.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("savePath"));
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(100, saved.getHeight());
    }

    /** In group share one rotate tap turns the picture a quarter, and the saved crop is what is shown: 30:40. */
    @Test
    public void crop_groupShareRotateSavesTheTurnedPicture() throws Exception {
        // An 80x60 picture turns into 60x80 after a quarter turn, which is the 30:40 the saved
        // crop must keep.
        String path = picture(80, 60).getPath();
        // The same check runs on two crop screen classes that share these layout ids, both reusing
        // the one file.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CropImageActivity.class,
                com.common.business.photoselector.pager.CropImageActivity.class)) {
            Intent intent = new Intent(app, screen).putExtra("path", path).putExtra("IS_FROM_GROUP_SHARE", true);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();

            activity.findViewById(R.id.tv_rotate).performClick();
            activity.findViewById(R.id.tv_save).performClick();

            Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("savePath"));
            // Width 60 and height 80 mean the whole turned picture was saved, neither the unturned
            // one nor a square.
            assertEquals(60, saved.getWidth());
            assertEquals(80, saved.getHeight());
        }
    }

    /** The sticker screen fills its panel with the sticker groups MotionAlbumApi/getClassPasterList sends. */
    @Test
    public void stickers_comeFromTheBackend() throws Exception {
        // Registers the JSON the backend returns for this RPC path: two groups with empty image
        // lists, the second typed 2.
        BusinessTestSetup.answer(dataDir, "lens/conduct/app/rpc/v1/com.lefit.motiondata.api.front.MotionAlbumApi/getClassPasterList",
                "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"type\":\"1\",\"typeName\":\"节日\",\"images\":[]},"
                        + "{\"type\":\"2\",\"typeName\":\"运动\",\"images\":[]}]}");
        Intent intent = new Intent(app, StickerEditActivity.class).putExtra("photoPath", picture(100, 100).getPath());
        StickerEditActivity activity = Robolectric.buildActivity(StickerEditActivity.class, intent).setup().get();

        ViewPager panel = activity.findViewById(R.id.sticker_panel_pager);
        // The groups come from the backend, so the test waits until the panel has one page per
        // group.
        BusinessTestSetup.await("sticker groups", () -> panel.getAdapter() != null && panel.getAdapter().getCount() == 2);
        // Page titles are the groups' typeName values, in order.
        assertEquals("运动", panel.getAdapter().getPageTitle(1));
        // The last request the backend saw is the sticker list call.
        assertTrue(backend.lastRequest().path.endsWith(".MotionAlbumApi/getClassPasterList"));
    }

    /** The editor's crop step replaces the photo; "完成" hands the edited path back. */
    @Test
    public void editPhoto_cropThenDoneReturnsTheEditedPath() throws Exception {
        String original = picture(60, 40).getPath();
        com.renmera.photoselector.util.PhotoSelectOptions options = new com.renmera.photoselector.util.PhotoSelectOptions();
        // Crop is enabled in the options passed under PhotoSelectOptions.
        options.setNeedCrop(true);
        Intent intent = new Intent(app, EditPhotoActivity.class).putExtra("photoPath", original).putExtra("PhotoSelectOptions", options);
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();

        activity.findViewById(R.id.layout_crop).performClick();
        // Robolectric records the started crop intent, whose input is the original path.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(original, crop.getStringExtra(CropPhotoActivity.EXTRA_INPUT));
        File cropped = folder.newFile("cropped.jpg");
        // The file is created so the returned output path exists. receiveResult delivers the crop
        // screen's OK answer with that path to the editor.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropPhotoActivity.EXTRA_OUTPUT, cropped.getPath()));

        // "完成" and the back button are on screen in the top bar.
        TextView done = activity.findViewById(R.id.tv_function);
        assertTrue(done.isShown());
        assertEquals("完成", done.getText().toString());
        assertTrue(activity.findViewById(R.id.iv_back).isShown());
        // Done returns the cropped path, not the original.
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped.getPath(), shadowOf(activity).getResultIntent().getStringExtra("photoPath"));
    }

    /** Changing an image: "相册" opens the album picker, the pick goes to the crop screen, the saved crop reaches the listener. */
    @Test
    public void changeImage_albumPickIsCroppedAndHandedOn() throws Exception {
        String picked = picture(80, 80).getPath();
        ChangeImageActivity activity = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        String[] got = new String[1];
        // The listener keeps the path the activity hands on.
        activity.setOnImageListener((bitmap, path) -> got[0] = path);
        // Opens the popup whose entry tv_popup2 starts the album picker.
        activity.showPopupWindow(activity.findViewById(android.R.id.content), 1);

        activity.popupWindow.getContentView().findViewById(R.id.tv_popup2).performClick();
        Intent album = BusinessTestSetup.nextStarted(activity);
        assertEquals(PhotoSelectHelper.class.getName(), album.getComponent().getClassName());
        // The album result carries an empty intent; the picked path travels through the static
        // mSelectedImage, which is set here before the result arrives.
        AlbumMediaAdapter.mSelectedImage = new LinkedList<>(java.util.Collections.singletonList(picked));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent());
        // The pick is sent on to the crop screen under the path extra.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(picked, crop.getStringExtra("path"));
        // The crop's savePath is what reaches the listener.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("savePath", picked));

        assertEquals(picked, got[0]);
    }

    /** A camera shot still goes to the crop screen when the activity was recreated while the camera was open. */
    @Test
    public void changeImage_cameraShotSurvivesRecreation() throws Exception {
        // The camera permission lets the popup's tv_popup1 entry start the camera without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ChangeImageActivity> controller = Robolectric.buildActivity(ChangeImageActivity.class).setup();
        ChangeImageActivity activity = controller.get();
        activity.showPopupWindow(activity.findViewById(android.R.id.content), 1);
        activity.popupWindow.getContentView().findViewById(R.id.tv_popup1).performClick();
        BusinessTestSetup.nextStarted(activity);
        // tempFile is the file the camera shot is kept in; its path is saved before recreation.
        String shot = activity.tempFile.getPath();

        // recreate replaces the activity instance, so the new one knows the shot only if it kept
        // the path across recreation.
        activity = controller.recreate().get();
        // Called directly with null data: the result is matched by the TAKE_PHOTO code, and the
        // file path has to come from the activity itself.
        activity.onActivityResult(AppConfig.TAKE_PHOTO, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }
}
