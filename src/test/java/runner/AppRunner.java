package runner;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.google.gson.Gson;

import org.json.JSONObject;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, for a person: runs the app in Robolectric from its launcher against stubs/backend,
 * then follows a steps file and prints, after each step, the current activity, the texts it shows, the
 * latest shown dialog's texts, a shown web view's URL (and headers) and the latest script the app handed
 * the page, the latest toast and the requests the backend got.
 *
 * <pre>mvn -B test -Dtest=AppRunner -Dsteps=examples/steps.txt -Ddata=examples/data</pre>
 *
 * Steps, one a line ('#' starts a comment):
 * <pre>
 * open CLASS [uri=URI] [key=value ...]   start an activity by intent; uri sets its data; a value i:5 is
 *                              an int, l:5 a long, b:true a boolean, json:CLASS:{...} a Serializable CLASS,
 *                              any other a string
 * click ID                     click the shown view with that id name (R.id.ID), scrolled onto the screen;
 *                              a field takes the focus on its first click
 * clicktext TEXT               click the shown text TEXT or empty field's hint (its row or button)
 * type ID TEXT                 tap the field with that id that has the focus, else the first shown (a
 *                              code-box view: its EditText), and set its text
 * back                         press the back key (a focusable popup or a dialog gets it first)
 * wait MS                      let MS milliseconds pass
 * hold ID [MS]                 press the view and hold it MS milliseconds (1000), then let go
 * scroll LIST POS              scroll the list (a RecyclerView, or the one a wrapper holds) to its row POS
 * scroll ID                    scroll the view onto the screen through its scrolling parents (a collapsed
 *                              app bar that holds it comes out)
 * drag LIST FROM TO            long-press the list's row FROM, move it onto row TO and let go
 * drag WHEEL FROM TO           turn a wheel (a view that is no list) from its row or tick FROM to TO
 * swipe LIST POS               swipe the list's row POS from right to left (its swipe menu opens)
 * js HANDLER [JSON]            the shown web page calls the app's JS bridge handler with data JSON
 * js NAME.METHOD [ARG]         the page's script calls METHOD of the object the app added under NAME
 * link URL                     a link on the shown page to URL is tapped
 * resource URL                 the shown page asks for a file (script, style, image): who answers it
 * deny PERMISSION              take a permission back (e.g. CAMERA)
 * camera FILE                  the camera's photos from now on are gallery/FILE (else the first picture there)
 * picture FILE.png             save a PNG of the screen
 * </pre>
 * As a device does: the clock moves while the app runs, the manifest's permissions are granted and a
 * request for them is answered, every service and activity the app starts is started (task flags and launch modes
 * clear the ones they clear), a finished activity's result goes back to the one that asked as it comes back
 * to the front, and every media file plays for a second. A shown activity's first frame is laid out before
 * the backend answers it, the windows that changed are drawn every frame, a wait passes on the wall clock too,
 * and the gallery holds the data folder's gallery/ pictures (Gallery), which the camera takes. A click goes
 * to the latest shown dialog first, then to the screen.
 * With no -Dsteps, the example files are run; -Dport=N starts the backend on port N (data that names its address).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /** An activity on the runner's stack, with the request code it was started for (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;
        final Screen caller;
        final List<Screen> results = new ArrayList<>();
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Screen caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new IdentityHashMap<>();
    private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<View> bridged = Collections.newSetFromMap(new WeakHashMap<>());
    private final Map<View, String> pageScripts = new WeakHashMap<>();
    private ShadowActivity starts;
    private Backend backend;
    private Bitmap frame;
    private File gallery;
    private String photo;
    private int seen;
    private int toasts;

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("data", "examples/data"));
        File steps = new File(System.getProperty("steps", "examples/steps.txt"));
        backend = new Backend(data).start(Integer.getInteger("port", 0));
        gallery = new File(data, "gallery");
        try {
            Hosts.pointAt(backend.url());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
            }
            ProviderInfo media = new ProviderInfo();
            media.authority = MediaStore.AUTHORITY;
            Robolectric.buildContentProvider(Gallery.class).create(media).get().scan(gallery);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
                Camera.CameraInfo camera = new Camera.CameraInfo();
                camera.facing = facing;
                ShadowCamera.addCameraInfo(facing, camera);
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = pm.queryIntentActivities(launch, 0);
            assertTrue("the manifest names no launcher", !launchers.isEmpty());
            start(launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name), -1);
            settle(0);
            report("start");
            for (String line : Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (stack.isEmpty()) {
                    System.out.println("the app has closed its last activity: the run ends before " + line);
                    break;
                }
                step(line);
                report(line);
            }
        } finally {
            backend.stop();
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        long waitMs = 0;
        switch (w[0]) {
            case "open": {
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]);
                if (w.length > 2) {
                    for (String kv : w[2].split("\\s+")) {
                        String[] p = kv.split("=", 2);
                        String v = p.length > 1 ? p[1] : "";
                        if (p[0].equals("uri")) {
                            intent.setData(Uri.parse(v));
                        } else if (v.startsWith("i:")) {
                            intent.putExtra(p[0], Integer.parseInt(v.substring(2)));
                        } else if (v.startsWith("l:")) {
                            intent.putExtra(p[0], Long.parseLong(v.substring(2)));
                        } else if (v.startsWith("b:")) {
                            intent.putExtra(p[0], Boolean.parseBoolean(v.substring(2)));
                        } else if (v.startsWith("json:")) {
                            String[] c = v.substring(5).split(":", 2);
                            intent.putExtra(p[0], (Serializable) new Gson().fromJson(c[1], Class.forName(c[0])));
                        } else {
                            intent.putExtra(p[0], v);
                        }
                    }
                }
                start(intent, -1);
                break;
            }
            case "click":
                click(find(w[1], idIs(w[1])), w[1]);
                break;
            case "clicktext": {
                String text = line.substring(w[0].length()).trim();
                View v = find(null, textIs(text, true));
                click(v != null ? v : find(text, textIs(text, false)), text);
                break;
            }
            case "type": {
                TextView field = field(w[1]);
                if (field != null) {
                    focus(field); // a tap on the field focuses it first
                    field.setText(w.length > 2 ? w[2] : "");
                }
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                waitMs = Long.parseLong(w[1]);
                break;
            case "scroll": {
                String[] d = line.split("\\s+");
                View v = find(d[1], idIs(d[1])); // a view below the fold is scrolled onto the screen
                if (d.length > 2) {
                    RecyclerView list = list(v);
                    list.scrollToPosition(Integer.parseInt(d[2]));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(Integer.parseInt(d[2]));
                    if (row != null && !shown(row.itemView)) {
                        reveal(row.itemView); // the list itself sits below the fold of a scrolling parent
                    }
                }
                break;
            }
            case "drag": {
                String[] d = line.split("\\s+");
                View v = find(d[1], idIs(d[1]));
                RecyclerView list = list(v);
                if (list != null) {
                    drag(list, Integer.parseInt(d[2]), Integer.parseInt(d[3]));
                } else {
                    turn(v, Integer.parseInt(d[2]), Integer.parseInt(d[3]));
                }
                break;
            }
            case "swipe": {
                String[] d = line.split("\\s+");
                swipe(list(find(d[1], idIs(d[1]))), Integer.parseInt(d[2]));
                break;
            }
            case "js":
                if (w[1].contains(".")) {
                    script(w[1], w.length > 2 ? w[2] : null);
                } else {
                    js(w[1], w.length > 2 ? w[2] : "{}");
                }
                break;
            case "link":
                link(w[1]);
                break;
            case "resource":
                resource(w[1]);
                break;
            case "hold": {
                View v = find(w[1], idIs(w[1]));
                if (v != null) {
                    long down = SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    settle(w.length > 2 ? Long.parseLong(w[2]) : 1000);
                    v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
                }
                break;
            }
            case "deny":
                shadowOf(RuntimeEnvironment.getApplication())
                        .denyPermissions(w[1].contains(".") ? w[1] : "android.permission." + w[1]);
                break;
            case "picture":
                picture(new File(w[1]));
                break;
            case "camera":
                photo = w[1];
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(waitMs);
    }

    /** Starts an activity as the system does for its flags and launch mode. */
    private void start(Intent intent, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException notInManifest) {
            // started as a standard activity
        }
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.peek(), false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            Screen same = null;
            for (Screen s : stack) {
                if (s.controller.get().getClass() == cls) {
                    same = s;
                    break;
                }
            }
            if (same != null) {
                while (stack.peek() != same) {
                    close(stack.peek(), false);
                }
                if (singleTop) {
                    newIntent(same, intent);
                    return;
                }
                close(same, false);
            }
        } else if (singleTop && !stack.isEmpty() && top().getClass() == cls) {
            newIntent(stack.peek(), intent);
            return;
        }
        Screen below = stack.peek();
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        // on a device the first frame is laid out before the network answers: answers wait until it is shown
        backend.hold();
        ActivityController<? extends Activity> controller;
        boolean unseen;
        try {
            controller = Robolectric.buildActivity(cls, intent).create();
            unseen = controller.get().isFinishing(); // finished in onCreate: a device destroys it, never started nor resumed
            if (!unseen) {
                controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            }
        } finally {
            backend.release();
        }
        if (starts == null) {
            starts = shadowOf(controller.get());
        }
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        Screen screen = new Screen(controller, intent, requestCode, below);
        screen.stopped = unseen; // nothing to pause or stop as it goes
        stack.push(screen);
    }

    private void newIntent(Screen s, Intent intent) {
        if (s.stopped) {
            s.controller.newIntent(intent).restart();
            s.stopped = false;
        } else {
            s.controller.pause().newIntent(intent);
        }
        results(s);
        s.controller.resume();
    }

    /** The results of the activities that s started for a result and that finished, handed over as s resumes. */
    private void results(Screen s) {
        for (Screen done : s.results) {
            ShadowActivity result = shadowOf(done.controller.get());
            System.out.println("result: " + result.getResultCode() + " " + (result.getResultIntent() == null ? ""
                    : result.getResultIntent().getExtras()) + " to " + s.controller.get().getClass().getName());
            shadowOf(s.controller.get()).receiveResult(done.intent, result.getResultCode(), result.getResultIntent());
        }
        s.results.clear();
    }

    /**
     * Takes a finished (or cleared) activity off the stack; the activity it uncovers comes back to the
     * front. A finished one started for a result leaves its result for the activity that asked, which
     * gets it as it comes back to the front.
     */
    private void close(Screen s, boolean finished) {
        boolean wasTop = stack.peek() == s;
        if (!s.stopped) {
            s.controller.pause();
        }
        stack.remove(s);
        Screen front = stack.peek();
        if (finished && wasTop && front != null && front.stopped) {
            front.controller.restart();
        }
        if (finished && s.requestCode >= 0 && s.caller != null && stack.contains(s.caller)) {
            s.caller.results.add(s);
        }
        if (finished && wasTop && front != null && front.stopped) {
            results(front);
            front.controller.resume();
            front.stopped = false;
        }
        if (!s.stopped) {
            s.controller.stop();
        }
        s.controller.destroy();
    }

    /**
     * Runs the main looper, moving its clock with the wall clock as a device does (frames, delayed work),
     * for at least waitMs of both clocks and until the network is quiet; draws each frame, starts each
     * activity and service the app starts, answers permission requests and takes finished activities off.
     */
    private void settle(long waitMs) throws Exception {
        long until = SystemClock.uptimeMillis() + waitMs;
        long quietSince = System.currentTimeMillis();
        long realUntil = quietSince + waitMs; // the app's timers on real time (RxJava's schedulers) see it pass too
        int requests = backend.requests().size();
        while (System.currentTimeMillis() - quietSince < 400 || SystemClock.uptimeMillis() < until
                || System.currentTimeMillis() < realUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
            if (startRequested()) {
                quietSince = System.currentTimeMillis();
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                quietSince = System.currentTimeMillis();
            }
            for (Screen s : stack) {
                answerPermissions(s.controller.get());
            }
            if (!stack.isEmpty()) {
                surfaces(top().getWindow().getDecorView());
            }
            for (Screen s : new ArrayList<>(stack)) {
                if (s.controller.get().isFinishing() && stack.contains(s)) {
                    close(s, true);
                    quietSince = System.currentTimeMillis();
                }
            }
            Thread.sleep(20);
            if (backend.requests().size() != requests) {
                requests = backend.requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * A frame as the screen draws it: the shown windows that changed are drawn, so that what runs on
     * drawing (a scroller's computeScroll, view animations) goes on as the clock moves.
     */
    private void frame() {
        if (stack.isEmpty()) {
            return;
        }
        for (View w : windows()) {
            if (w.isDirty() && w.getWidth() > 0 && w.getHeight() > 0) {
                if (frame == null || frame.getWidth() < w.getWidth() || frame.getHeight() < w.getHeight()) {
                    frame = Bitmap.createBitmap(Math.max(w.getWidth(), frame == null ? 0 : frame.getWidth()),
                            Math.max(w.getHeight(), frame == null ? 0 : frame.getHeight()), Bitmap.Config.ARGB_8888);
                }
                w.draw(new Canvas(frame));
            }
        }
    }

    /** Starts, in the order the app started them, the activities it asked for; true if there were any. */
    private boolean startRequested() throws Exception {
        if (starts == null) {
            return false;
        }
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = starts.getNextStartedActivityForResult()) != null; ) {
            asked.add(0, r);
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the same starts, without their request codes
        }
        for (ShadowActivity.IntentForResult r : asked) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction())) {
                continue; // the system's dialog: answerPermissions answers it
            }
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
                camera(r.intent);
                continue;
            }
            if (r.intent.getComponent() == null) {
                ResolveInfo in = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(r.intent, 0);
                if (in == null || !in.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("outside the app: " + r.intent);
                    continue;
                }
                r.intent.setClassName(in.activityInfo.packageName, in.activityInfo.name);
            }
            start(r.intent, r.requestCode);
        }
        return !asked.isEmpty();
    }

    /**
     * The device's camera answering ACTION_IMAGE_CAPTURE for the top activity: it goes behind the camera
     * for the second a shot takes, the photo (the gallery/ picture a `camera` step named, else the
     * first) is written to the intent's EXTRA_OUTPUT, and the activity comes back to the front with RESULT_OK.
     */
    private void camera(Intent intent) throws Exception {
        File shot = photo == null ? null : new File(gallery, photo);
        File[] files = gallery.listFiles();
        if (shot == null && files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String mime = URLConnection.guessContentTypeFromName(f.getName());
                if (mime != null && mime.startsWith("image/")) {
                    shot = f;
                    break;
                }
            }
        }
        if (shot == null || !shot.isFile()) {
            throw new IllegalArgumentException("the camera has no picture to take: " + (shot == null ? gallery : shot));
        }
        Screen caller = stack.peek();
        caller.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person aims and shoots
        Thread.sleep(1000); // on the wall clock too (the app names its files by the second)
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            try (OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
                Files.copy(shot.toPath(), o);
            }
        }
        System.out.println("camera: " + shot.getName() + " to " + out);
        caller.controller.restart();
        shadowOf(caller.controller.get()).receiveResult(intent, Activity.RESULT_OK, new Intent());
        caller.controller.resume();
    }

    /** A finger's long press on the list's row FROM, moved onto row TO and let go (drag to sort). */
    private void drag(RecyclerView list, int from, int to) {
        View a = list.findViewHolderForAdapterPosition(from).itemView;
        View b = list.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f;
        float y0 = a.getTop() + a.getHeight() / 2f;
        float y1 = b.getTop() + b.getHeight() / 2f + (to > from ? b.getHeight() / 3f : -b.getHeight() / 3f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        frames(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y0 + (y1 - y0) * i / 20f, 0));
            frames(30);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
    }

    /**
     * Lets MS pass on the main looper a task at a time, at most 200 tasks: while a held row touches the
     * list's edge, the drag helper's auto-scroll posts itself every frame (each frame moving the clock on),
     * so idling until no task is due would never end.
     */
    private static void frames(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + ms;
        for (int i = 0; i < 200; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > until) {
                break;
            }
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }

    /** The list a view is or holds (a wrapper such as PullToRefreshRecyclerView holds its RecyclerView); null if none. */
    private static RecyclerView list(View v) {
        List<View> lists = new ArrayList<>();
        views(v, x -> x instanceof RecyclerView, lists);
        return lists.isEmpty() ? null : (RecyclerView) lists.get(0);
    }

    /**
     * A finger turning a wheel (a view that is no list): down on it, moved up by (to - from) of its rows
     * (its itemHeight), held still and let go, so that the wheel's own touch handling turns it.
     */
    private static void turn(View wheel, int from, int to) throws ReflectiveOperationException {
        Field itemHeight = null;
        for (Class<?> c = wheel.getClass(); itemHeight == null && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("itemHeight")) {
                    itemHeight = f;
                }
            }
        }
        if (itemHeight == null) {
            tick(wheel, from, to);
            return;
        }
        itemHeight.setAccessible(true);
        float distance = (to - from) * ((Number) itemHeight.get(wheel)).floatValue();
        float x = wheel.getWidth() / 2f;
        float y0 = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        float y = y0;
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            y = y0 - Math.round(distance * i / 20f);
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        for (int i = 0; i < 5; i++) { // held still, so that letting go flings nothing
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger across a horizontal tick wheel (a scale whose items stand as ticks spread over its width
     * within its padding, no rows): down at tick FROM, moved to tick TO and let go there.
     */
    private static void tick(View wheel, int from, int to) throws ReflectiveOperationException {
        Method items;
        try {
            items = wheel.getClass().getMethod("getItems");
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(wheel.getClass().getName() + " is no list and has no rows (itemHeight) nor ticks (items)");
        }
        int n = ((List<?>) items.invoke(wheel)).size();
        float step = n > 1 ? (wheel.getWidth() - wheel.getPaddingLeft() - wheel.getPaddingRight()) / (float) (n - 1) : 0;
        float x0 = wheel.getPaddingLeft() + from * step;
        float x1 = wheel.getPaddingLeft() + to * step;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** A finger swiping the list's row POS from its right edge to its left (a row's swipe menu opens). */
    private static void swipe(RecyclerView list, int pos) {
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        float x0 = list.getWidth() * 0.9f;
        float x1 = list.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
    }

    /**
     * Back as a key press: its down and up go to the top window that takes keys (a focusable popup
     * window, a dialog), else to the screen, whose activity's key handling (onKeyDown) runs.
     */
    private void back() {
        View window = top().getWindow().getDecorView();
        for (View w : above()) {
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window = w;
                break;
            }
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /**
     * The page's script calling the app through its JS bridge (WebViewJsBridge), on the shown web view:
     * it says the bridge is loaded (once), queues {handlerName, data, callbackId}, signals the queue, and
     * hands the queue over when the app fetches it. The app's answer shows as the script it gives the page.
     */
    private void js(String handler, String data) {
        android.webkit.WebView web = web();
        ShadowWebView page = shadowOf(web);
        if (bridged.add(web)) {
            page.getWebViewClient().shouldOverrideUrlLoading(web, "lefit://__BRIDGE_LOADED__");
        }
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"cb_"
                + SystemClock.uptimeMillis() + "\"}]";
        page.getWebViewClient().shouldOverrideUrlLoading(web, "lefit://__LEFIT_QUEUE_MESSAGE__");
        if (page.getLastEvaluatedJavascript() != null && page.getLastEvaluatedJavascript().contains("_fetchQueue")) {
            page.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(queue));
        }
    }

    /**
     * The page's script calling a method of an object the app added to it (addJavascriptInterface) under
     * NAME, with ARG (a string) if the method takes one; the call is posted to the main thread.
     */
    private void script(String nameMethod, String arg) {
        String[] n = nameMethod.split("\\.", 2);
        Object bridge = shadowOf(web()).getJavascriptInterface(n[0]);
        if (bridge == null) {
            throw new IllegalArgumentException("the page has no object " + n[0]);
        }
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(n[1]) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        m.invoke(bridge, m.getParameterCount() == 0 ? new Object[0] : new Object[] {arg});
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                return;
            }
        }
        throw new IllegalArgumentException(n[0] + " has no script method " + n[1]);
    }

    /**
     * A tapped link on the shown page: the web view's client gets the navigation as the device hands
     * it over (a main-frame request with a gesture); one that the app does not take over is loaded.
     */
    private void link(String url) {
        android.webkit.WebView web = web();
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, request(url, true))) {
            web.loadUrl(url);
        }
    }

    /** The shown page asks for a file: the web view's client may answer it, else the network does. */
    private void resource(String url) throws Exception {
        android.webkit.WebView web = web();
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceResponse answer = client == null ? null : client.shouldInterceptRequest(web, request(url, false));
        if (answer == null || answer.getData() == null) {
            System.out.println("resource: " + url + " from the network");
            return;
        }
        int length = 0;
        try (InputStream in = answer.getData()) {
            for (int n; (n = in.read(new byte[8192])) > 0; ) {
                length += n;
            }
        }
        System.out.println("resource: " + url + " answered by the app: " + answer.getMimeType() + ", " + length + " bytes");
    }

    /** A GET of the page: a tapped link (main frame, with a gesture) or a file it loads. */
    private static WebResourceRequest request(String url, boolean tap) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return tap;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return tap;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    /** The first shown web view; none is an error. */
    private android.webkit.WebView web() {
        List<android.webkit.WebView> webs = webViews();
        if (webs.isEmpty()) {
            throw new IllegalArgumentException("no web view shown in " + top().getClass().getName());
        }
        return webs.get(0);
    }

    /**
     * The shown platform web views (the X5 stand-in holds one), in the latest dialog, popups and the screen.
     * Robolectric lays a web view out at no size, so a visible one counts as shown.
     */
    private List<android.webkit.WebView> webViews() {
        List<View> roots = windows();
        List<View> found = new ArrayList<>();
        for (View root : roots) {
            views(root, v -> v instanceof android.webkit.WebView && v.isShown(), found);
        }
        List<android.webkit.WebView> webs = new ArrayList<>();
        for (View v : found) {
            webs.add((android.webkit.WebView) v);
        }
        return webs;
    }

    /**
     * A person's scroll: each scrolling parent (ScrollView, NestedScrollView, list...) brings v onto the
     * screen; a collapsed app bar that holds v comes out (a swipe down).
     */
    private static boolean reveal(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AppBarLayout) {
                ((AppBarLayout) p).setExpanded(true, false);
            }
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shown(v);
    }

    /** A shown SurfaceView gets its surface, as the window system gives it on a device. */
    private void surfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof SurfaceView && surfaced.add(v)) {
            SurfaceHolder holder = ((SurfaceView) v).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The system's permission dialog: answers the latest request with the permissions as they stand. */
    private void answerPermissions(Activity a) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null || answered.get(a) == request) {
            return;
        }
        answered.put(a, request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = a.checkSelfPermission(request.requestedPermissions[i]);
        }
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private Predicate<View> idIs(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        return v -> id != 0 && v.getId() == id;
    }

    private static Predicate<View> textIs(String text, boolean whole) {
        return v -> v instanceof TextView && (whole ? seen((TextView) v).toString().trim().equals(text)
                : seen((TextView) v).toString().contains(text));
    }

    /** What a text view shows: its text, or an empty field's hint. */
    private static CharSequence seen(TextView v) {
        return v instanceof EditText && v.length() == 0 && v.getHint() != null ? v.getHint() : v.getText();
    }

    /**
     * The field that `type ID` fills: of the views with that id, the one that has the focus (a click on
     * a field gives it), else the first shown; in a view that is no text field (a code-box view) its
     * EditText, the focused one first. Null (with a note) if none is shown.
     */
    private TextView field(String name) {
        Predicate<View> id = idIs(name);
        View v = find(null, x -> id.test(x) && x.hasFocus());
        if (v == null) {
            v = find(name, id);
        }
        if (v == null || v instanceof TextView) {
            return (TextView) v;
        }
        List<View> edits = new ArrayList<>();
        views(v, x -> x instanceof EditText, edits);
        if (edits.isEmpty()) {
            throw new IllegalArgumentException(name + " is no text field and holds none");
        }
        for (View e : edits) {
            if (e.hasFocus()) {
                return (TextView) e;
            }
        }
        return (TextView) edits.get(0);
    }

    /** v takes the focus as a tap gives it; true if it took it. */
    private boolean focus(View v) {
        if (!v.requestFocus()) {
            return false;
        }
        if (v.getRootView() == top().getWindow().getDecorView()) {
            shadowOf(top()).setCurrentFocus(v); // Robolectric's Activity.getCurrentFocus answers from this
        }
        return true;
    }

    /**
     * The first view a person sees that matches, in the latest shown dialog, else on the screen; one
     * below the fold of a scrolling parent is scrolled onto the screen first; null (with a note) if it
     * is there but not shown. With a name, no match at all is an error.
     */
    private View find(String name, Predicate<View> match) {
        List<View> roots = windows();
        List<View> present = new ArrayList<>();
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            views(root, match, found);
            for (View v : found) {
                if (shown(v)) {
                    return v;
                }
            }
            present.addAll(found);
        }
        for (View v : present) {
            if (v.isShown() && reveal(v)) {
                return v;
            }
        }
        if (name != null && present.isEmpty()) {
            throw new IllegalArgumentException("no view " + name + " in " + top().getClass().getName());
        }
        if (name != null) {
            System.out.println("not shown: " + name);
        }
        return null;
    }

    /** The shown windows, the top first: the latest shown dialog, the popup windows, the screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        roots.addAll(popups());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The shown windows over the screen that are no dialog (popup windows), the latest first. */
    private List<View> popups() {
        List<View> out = above();
        if (dialog() != null) {
            out.remove(dialog().getWindow().getDecorView());
        }
        return out;
    }

    /** The shown windows over the screen (dialogs, popup windows), the latest first. */
    @SuppressWarnings("unchecked")
    private List<View> above() {
        List<View> out = new ArrayList<>();
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
            View screen = top().getWindow().getDecorView();
            for (int i = all.size() - 1; i > all.indexOf(screen) && all.indexOf(screen) >= 0; i--) {
                View w = all.get(i);
                if (w.isAttachedToWindow() && w.getVisibility() == View.VISIBLE) {
                    out.add(w);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void views(View v, Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), match, out);
            }
        }
    }

    private static boolean shown(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /**
     * A touch on v: the nearest clickable view from v up (or the list row it is in) gets it, if enabled.
     * As on a device, a view that takes the focus in touch mode (a field) takes it on the first tap, and
     * clicks on the next.
     */
    private void click(View v, String name) {
        for (View at = v; at != null; ) {
            ViewParent parent = at.getParent();
            if (at.isClickable() || at == v && at.hasOnClickListeners()) {
                if (!at.isEnabled()) {
                    System.out.println("disabled: " + name);
                } else if (!at.isFocusableInTouchMode() || at.isFocused() || !focus(at)) {
                    at.performClick();
                }
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            at = parent instanceof View ? (View) parent : null;
        }
    }

    private void picture(File file) throws Exception {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (root != screen) {
            // the dialog over the dimmed screen, where its window's gravity puts it
            canvas.drawARGB(0x80, 0, 0, 0);
            int gravity = dialog().getWindow().getAttributes().gravity;
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (gravity & Gravity.VERTICAL_GRAVITY_MASK)
                    == Gravity.BOTTOM ? screen.getHeight() - root.getHeight() : (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void report(String step) {
        System.out.println("== " + step);
        System.out.println("activity: " + (stack.isEmpty() ? "(none)" : top().getClass().getName()));
        if (!stack.isEmpty()) {
            List<String> texts = new ArrayList<>();
            texts(top().getWindow().getDecorView(), texts);
            System.out.println("texts: " + texts);
            for (View popup : popups()) {
                List<String> shown = new ArrayList<>();
                texts(popup, shown);
                System.out.println("popup: " + shown);
            }
            for (android.webkit.WebView web : webViews()) {
                ShadowWebView page = shadowOf(web);
                System.out.println("web: " + page.getLastLoadedUrl() + (page.getLastAdditionalHttpHeaders() == null ? ""
                        : " headers " + page.getLastAdditionalHttpHeaders()));
                String script = page.getLastEvaluatedJavascript();
                if (script != null && !script.equals(pageScripts.put(web, script))) {
                    System.out.println("to the page: " + (script.length() > 300 ? script.substring(0, 300) + "..." : script));
                }
            }
        }
        if (dialog() != null) {
            List<String> texts = new ArrayList<>();
            texts(dialog().getWindow().getDecorView(), texts);
            System.out.println("dialog: " + texts);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + toast);
        }
        List<Backend.Request> all = backend.requests();
        for (int i = seen; i < all.size(); i++) {
            System.out.println("request: " + all.get(i).method + " " + all.get(i).path);
        }
        seen = all.size();
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            CharSequence t = seen((TextView) v);
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
