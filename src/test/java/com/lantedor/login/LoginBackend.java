package com.lantedor.login;

import android.app.Application;

import com.common.business.BusinessTestSetup;
import com.common.business.manager.UserInfoManager;
import com.lantedor.littacoach.LantedorApplication;
import com.renmera.sdk.common.manager.MmkvManager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.Backend;
import runner.Hosts;

/**
 * The backend stand-in for the login and mine tests: started on 127.0.0.1 with a data folder of
 * answers, and the app's start (sdk, request layer, ARouter, user store) with its hosts on it.
 */
public class LoginBackend extends ExternalResource {
    public static final String RPC = "lens/conduct/app/rpc/v2/";
    public static final String USER = "lens/user/app/v2/com.lefit.user.client.core.PhpFrontAppApi/";

    private final TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        data = tmp.newFolder("data");
        backend = new Backend(data).start(0);
        // The start LantedorApplication does, with every host on the stand-in (so that the tests
        // that pin a plain Application get it too).
        Application app = BusinessTestSetup.start(backend.url());
        LantedorApplication.sAppContext = app;
        MmkvManager.appContext(app);
        UserInfoManager.getInstance().init();
        Hosts.pointAt(backend.url());
    }

    @Override
    protected void after() {
        backend.stop();
        tmp.delete();
    }

    /** The answer the backend gives for path (relative, without the leading slash). */
    public void answer(String path, String json) throws Exception {
        BusinessTestSetup.answer(data, path, json);
    }

    /** The body of the first request to path, or null. */
    public String body(String path) {
        for (Backend.Request r : backend.requests()) {
            if (r.path.equals("/" + path)) {
                return r.body;
            }
        }
        return null;
    }

    /** The currentPage of each request to path, in the order the backend got them. */
    public java.util.List<String> pagesAsked(String path) throws org.json.JSONException {
        java.util.List<String> pages = new java.util.ArrayList<>();
        for (Backend.Request r : backend.requests()) {
            if (r.path.equals("/" + path)) {
                pages.add(new org.json.JSONObject(r.body).getJSONObject("page").getString("currentPage"));
            }
        }
        return pages;
    }

    /** What the adapter tells its list from now on: rows inserted or changed, as "kind start+count". */
    public static java.util.List<String> observe(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        java.util.List<String> notified = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notified.add("changed " + positionStart + "+" + itemCount);
            }
        });
        return notified;
    }

    /** Starts the list's load of its next page, as the person's scroll past its end does. */
    public static void loadMore(com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView list) throws Exception {
        java.lang.reflect.Method startLoading = com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView.class.getDeclaredMethod("startLoading");
        startLoading.setAccessible(true);
        startLoading.invoke(list);
    }

    /** Clicks the first view under root showing one of texts (a dialog's button); false if none. */
    public static boolean clickText(android.view.View root, String... texts) {
        if (root instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) root).getText();
            for (String want : texts) {
                if (t != null && want.contentEquals(t) && root.isShown()) {
                    return root.performClick();
                }
            }
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), texts)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list's row at position once the screen has laid it out where the person sees it. */
    public static android.view.View onScreen(androidx.recyclerview.widget.RecyclerView list, int position)
            throws InterruptedException {
        android.view.View[] row = new android.view.View[1];
        await("row " + position + " not on screen", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && (row[0] = holder.itemView).getHeight() > 0
                    && row[0].getGlobalVisibleRect(new android.graphics.Rect());
        });
        return row[0];
    }

    /** Whether a laid-out, shown TextView under root shows text (after the pending layout passes). */
    public static boolean shows(android.view.View root, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root.isShown() && root.getWidth() > 0 && root.getHeight() > 0;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the middle of v as a finger does (down, up), so the view under the finger takes the click. */
    public static void tap(android.view.View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (network answers come back on it); done is asked once a turn. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        BusinessTestSetup.await(what, done);
    }
}
