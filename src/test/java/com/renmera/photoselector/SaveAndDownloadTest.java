/*
 * Checks file ids, private bitmap saving, image download and video download, with the backend
 * started in setUp. Downloads fetch from a local HTTP server made by serve, which tearDown stops
 * along with the backend. FileIdManager, MediaSaver and VideoDownloader are called through their
 * INSTANCE. Callback answers are caught in one-element arrays that the test then reads or waits
 * on. The last test sets the SDK level to Android 9 and registers a media store provider that
 * truncates on plain write mode, to check the copy into the album.
 */
package com.renmera.photoselector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.common.business.BusinessTestSetup;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.renmera.photoselector.file.DownloadListener;
import com.renmera.photoselector.file.ImageDownloadTask;
import com.renmera.photoselector.file.VideoDownloader;
import com.renmera.photoselector.util.FileIdManager;
import com.renmera.photoselector.util.MediaSaver;
import com.renmera.photoselector.util.SaveCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;
import runner.Gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveAndDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    /**
     * The server made by serve. It is null until a test calls serve, hence the null check in
     * tearDown. Only one fits per test: a second serve call would replace it.
     */
    private HttpServer files;

    @Before
    public void setUp() throws Exception {
        backend = BusinessTestSetup.backend(folder.newFolder("data"));
        BusinessTestSetup.start(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        if (files != null) {
            files.stop(0);
        }
    }

    /** A picked file gets a LKResource://temp_ id (lower-case extension, new on every call) that leads back to it. */
    @Test
    public void fileIds_mapBackToTheirPath() {
        // The upper-case JPG becomes .jpg in the id, while the stored path keeps its case. true
        // gives a temp_ id and false a store_ one.
        String id = FileIdManager.INSTANCE.generateFileIdAndPut("/sdcard/DCIM/a.JPG", true);
        // Passing id as the message shows the actual id when the pattern fails. Exactly 32 hex
        // digits follow the temp_ prefix.
        assertTrue(id, id.matches("LKResource://temp_[0-9a-fA-F]{32}\\.jpg"));
        assertEquals("/sdcard/DCIM/a.JPG", FileIdManager.INSTANCE.getPathByFileId(id));
        assertTrue(FileIdManager.INSTANCE.generateFileIdAndPut("/x/b.png", false).startsWith("LKResource://store_"));
    }

    /** A private save writes the bitmap as a PNG under the top activity's cache folder. */
    @Test
    public void privateSave_writesPngUnderCache() {
        // The activity passed to top is the one whose cache folder the save is expected to use.
        Activity activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        final String[] saved = new String[1];
        // saved[0] is read right after the call, so the test relies on onSuccess having run before
        // saveBitmapPrivate returns. If onFail runs instead, it stays null and the File
        // constructor below throws.
        MediaSaver.INSTANCE.saveBitmapPrivate(bitmap, new SaveCallback() {
            @Override
            public void onSuccess(String result) {
                saved[0] = result;
            }

            @Override
            public void onFail(String message) {
            }
        });
        File file = new File(saved[0]);
        // The file sits directly in the .private folder under the activity's cache dir.
        assertEquals(new File(activity.getCacheDir(), ".private"), file.getParentFile());
        // A width of 30 shows the saved file decodes to the bitmap given.
        assertEquals(30, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    private String serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, and the returned URL is built from the port
        // actually bound.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to path gets a 200 with the whole body and its exact length.
        files.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    /** The download task writes the picture at the URL to the file asked for. */
    @Test
    public void imageDownload_writesTheFile() throws Exception {
        // 20000 bytes of i mod 256: as a byte, 200 is -56 and 256 wraps to 0. A shifted or cut
        // copy therefore fails the byte comparison.
        byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        String url = serve("/pic.jpg", body);
        File out = new File(folder.getRoot(), "pic.jpg");
        // done[0] marks success and done[1] failure. Waiting for either lets a failed download end
        // the wait and then fail the assert below.
        final boolean[] done = new boolean[2];
        new ImageDownloadTask(url, out.getPath(), new DownloadListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail() {
                done[1] = true;
            }
        }).execute();
        BusinessTestSetup.await("downloaded", () -> done[0] || done[1]);
        assertTrue(done[0]);
        assertArrayEquals(body, Files.readAllBytes(out.toPath()));
        assertNotEquals(0, out.length());
    }

    /** A page's video is saved under the top activity's Movies folder, named as in the URL, then put in the album (status 1). */
    @Test
    public void videoDownload_savesUnderMoviesAndReportsSaved() throws Exception {
        // The saved file is looked up under this activity's external Movies folder.
        Activity activity = BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
        byte[] body = new byte[9000];
        // The saved name clip.mp4 is the last segment of the URL path /v/clip.mp4.
        String url = serve("/v/clip.mp4", body);
        assertEquals(1, downloadVideo(url).getInt("status"));
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    /** Downloads the video at url as the page's bridge call does, and waits for the answer it gets. */
    private static JSONObject downloadVideo(String url) throws InterruptedException {
        // A one-element array lets the anonymous callback hand the answer out. onFail leaves it
        // null, so a failure does not end the wait.
        final JSONObject[] answer = new JSONObject[1];
        VideoDownloader.INSTANCE.downLoadVideo(url, new BridgeCallBack() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = (JSONObject) data;
            }

            @Override
            public void onFail() {
            }
        });
        BusinessTestSetup.await("video saved", () -> answer[0] != null);
        return answer[0];
    }

    /** The media store of a device below Android 10, where a file opened with mode "w" is truncated. */
    public static class MediaStoreBelowAndroid10 extends Gallery {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A plain "w" becomes "wt", so a write replaces the file's content. Every other mode
            // passes through unchanged.
            return super.openFile(uri, "w".equals(mode) ? "wt" : mode);
        }
    }

    /** Below Android 10 the video downloaded to Downloads is copied into the album's Movies, and keeps its content. */
    @Test
    public void videoDownloadBelowAndroid10_keepsTheDownloadAndCopiesIt() throws Exception {
        // SDK_INT is static state that outlives this test, so its value is kept and restored in
        // finally, even when an assert throws.
        int sdk = Build.VERSION.SDK_INT;
        // Android 9 (P) sends the downloader down its path for versions below Android 10.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // Registered under MediaStore.AUTHORITY so media store calls reach the truncating
            // provider.
            Robolectric.buildContentProvider(MediaStoreBelowAndroid10.class).create(MediaStore.AUTHORITY);
            BusinessTestSetup.top(Robolectric.buildActivity(Activity.class).setup().get());
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Downloads is created first, since the download is expected to land there.
            downloads.mkdirs();
            byte[] body = new byte[9000];
            // Filled with 7 rather than left as zeros, so the content of a fresh or blank file
            // cannot match.
            Arrays.fill(body, (byte) 7);
            String url = serve("/v/clip.mp4", body);
            assertEquals(1, downloadVideo(url).getInt("status"));
            // Both copies are checked: the download stays in Downloads, and the album copy under
            // Movies has the same bytes.
            assertArrayEquals(body, Files.readAllBytes(new File(downloads, "clip.mp4").toPath()));
            File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
            assertArrayEquals(body, Files.readAllBytes(album.toPath()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
