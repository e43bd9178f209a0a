package runner;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, for a person: runs the app in Robolectric from its launcher against stubs/backend,
 * then follows a steps file and prints, after each step, the current activity, the texts it shows and
 * the requests the backend got (and the latest toast, when one was shown).
 *
 * <pre>mvn -B test -Dtest=AppRunner -Dsteps=examples/steps.txt -Ddata=examples/data</pre>
 *
 * Steps, one a line ('#' starts a comment):
 * <pre>
 * open CLASS [key=value ...]   start an activity by intent, with string extras
 * click ID                     click the view with that id name (R.id.ID)
 * type ID TEXT                 set the text of that view
 * back                         press back
 * picture FILE.png             save a PNG of the screen
 * </pre>
 * Every activity and service the app starts is started in turn. With no -Dsteps, the example files are run.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Backend backend;
    private int seen;
    private int toasts;

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("data", "examples/data"));
        File steps = new File(System.getProperty("steps", "examples/steps.txt"));
        backend = new Backend(data).start(0);
        try {
            Hosts.pointAt(backend.url());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            assertTrue("the manifest names no launcher", !launchers.isEmpty());
            start(launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
            report("start");
            for (String line : Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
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
        switch (w[0]) {
            case "open": {
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]);
                if (w.length > 2) {
                    for (String kv : w[2].split("\\s+")) {
                        String[] p = kv.split("=", 2);
                        intent.putExtra(p[0], p.length > 1 ? p[1] : "");
                    }
                }
                start(intent);
                break;
            }
            case "click":
                view(w[1]).performClick();
                break;
            case "type":
                ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                top().onBackPressed();
                break;
            case "picture":
                picture(new File(w[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /**
     * Runs the main looper, moving its clock with the wall clock as a device does (frames, delayed work),
     * until the network is quiet, starting each activity and service the app starts.
     */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        int requests = backend.requests().size();
        while (System.currentTimeMillis() - quietSince < 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                quietSince = System.currentTimeMillis();
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                quietSince = System.currentTimeMillis();
            }
            // a finished activity goes, on top or under the one it started, as on a device
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    stack.remove(c);
                    c.pause().stop().destroy();
                }
            }
            Thread.sleep(20);
            if (backend.requests().size() != requests) {
                requests = backend.requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + a.getClass().getName());
        }
        return v;
    }

    private void picture(File file) throws Exception {
        View root = top().getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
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
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0
                    ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (t != null && t.length() > 0) {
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
