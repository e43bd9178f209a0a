/*
 * Keeps an ordered list of page names so that getReferPage can report which page sat just below a
 * given one. onPageCreate appends a name and onPageDestroy takes it off. A page destroyed while
 * later pages are still alive is only marked in pendingDestroy by its index, and it is removed
 * once everything above it is gone, so earlier indices never shift. A single lazily created
 * instance is reached through getInstance.
 */
package com.renmera.log.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.renmera.log.annotation.Logable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 页面跟踪
 */
public class ActivityTrack {


    private static final String PAGE_NAME_WRONG = "__FailGetPageName__";

    /**
     * Page names in creation order. The same name may appear more than once, and lookups pick the
     * highest index that is not pending destruction.
     */
    private ArrayList<String> activities = new ArrayList<>();

    /**
     * Indices into activities that were destroyed while a later page was still alive. Example:
     * with [A, B, C], destroying B adds 1 here; destroying C then removes index 2 and, because 1
     * is pending, index 1 too, leaving [A].
     */
    private Set<Integer> pendingDestroy = new HashSet<>();


    /**
     * 查询从某个页面跳转到该页面时，上一页是个啥。
     * 此方法应该在页面 ${@link ActivityTrack#onPageCreate(Activity)} 和 ${@link ActivityTrack#onPageDestroy(Activity)} 之间被调用
     * @param pageName 页面名称
     * @return 上一页的名称，如果查询结果为主页面，则返回空字符串。如果查询结果异常，则返回 {@link #PAGE_NAME_WRONG}
     */
    public String getReferPage(String pageName) {
        // Index 0 means the page is the first tracked entry with nothing before it, so an empty
        // string is returned. -1 means the page was never created here or has already been
        // destroyed.
        int index = getLastAliveIndex(pageName);
        if (index > 0) {
            return activities.get(index - 1);
        } else if (index == 0) {
            return "";
        } else {
            return PAGE_NAME_WRONG;
        }
    }

    /**
     * 页面创建时调用这个方法
     * @param activity 当前页面
     */
    public void onPageCreate(Activity activity) {
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        activities.add(pageName);
    }

    /**
     * 页面销毁时调用这个方法
     * @param activity 当前页面
     */
    public void onPageDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        // Activities that were never tracked give -1 and are ignored, for example ones skipped on
        // create or never created at all.
        int index = getLastAliveIndex(pageName);
        if (index < 0) {
            return;
        }

        if (index == activities.size() - 1) {
            activities.remove(index);

            // Drains pending entries from the top so that the list never ends in a page that has
            // already been destroyed.
            while (pendingDestroy.contains(activities.size() - 1)) {
                pendingDestroy.remove(activities.size() - 1);
                activities.remove(activities.size() - 1);
            }
        } else {
            pendingDestroy.add(index);
        }
    }

    /**
     * 辅助方法，根据页面名称查询该页面当前最近一次创建且未待销毁的索引。如果没有找到，则返回`-1`
     * @param pageName 页面名称
     * @return 最近一次创建的索引
     */
    private int getLastAliveIndex(String pageName) {
        if (pageName == null) {
            return -1;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (pageName.equals(activities.get(i)) && !pendingDestroy.contains(i)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    private String getPageName(Activity activity) {
        String tag = null;
        Class<? extends Activity> mClazz = activity.getClass();
        Logable logable = mClazz.getAnnotation(Logable.class);
        if (logable != null) {
            tag = logable.id();
        } else if (mClazz.getName().equals("com.renmera.renmera_flutter.RenmeraBoostFlutterActivity")) {
            try {
                // Reads a static field without setAccessible. If the field is missing, non-static
                // or inaccessible, the exception is swallowed and tag stays null.
                Field routerNameField = mClazz.getDeclaredField("routerName");
                tag = (String) routerNameField.get(null);
            } catch (Exception ignore) {

            }
        } else {
            tag = mClazz.getSimpleName();
        }
        // Any null tag, including one from a failed reflective read, becomes the PAGE_NAME_WRONG
        // marker, so the list never holds null.
        return tag == null ? PAGE_NAME_WRONG : tag;
    }

    private static class InstanceHolder {
        private static ActivityTrack INSTANCE = new ActivityTrack();
    }

    public static ActivityTrack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActivityTrack() {
    }
}
