/*
 * Keeps a static stack of activities, oldest at index 0 and newest on top. Callers push with
 * addActivity and drop entries with removeActivity or finishActivity. The finishing helpers call
 * Activity.finish and take entries off the stack. The query helpers search the stack by class,
 * name or position; most match the exact class, but getActivityByClass also accepts subclasses.
 * The stack is a public static field shared by every caller, so the singleton from getAppManager
 * holds no state of its own. backToActivity works through an intent and leaves the stack
 * untouched.
 */
package com.renmera.sdk.common.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    public static final String TAG = "AppManager";
    private static AppManager instance;
    /**
     * Stack extends Vector, so each single call locks it but loops over it do not; the last
     * element is the most recently added activity.
     */
    public static Stack<Activity> activityStack = new Stack();

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        // Created lazily on the first call and kept for the life of the process.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        // Any exception in this block is swallowed, so a failure before System.exit returns
        // normally to the caller.
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            for (Activity activity : activityStack) {
                activity.finish();
            }
            // Ends the process with status 0 after the activities have been asked to finish.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
        LogUtils.i(TAG, "=================addActivity name = " + activity.getClass());
    }

    /**
     * 最开始的activity
     */
    public Activity bottomActivity() {
        try {
            // firstElement throws NoSuchElementException on an empty stack, and the catch turns
            // that into a null return.
            return activityStack.firstElement();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 结束最后一个activity
     */
    public void finishActivity() {
        // lastElement throws NoSuchElementException on an empty stack, and this method does not
        // catch it.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // The size is read once because nothing is removed inside the loop; the single clear()
        // after the loop empties the stack, and null entries are skipped.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishOtherActivity(Class cls) {
        // Walks by index because entries are removed mid-loop, and any subclass of cls is finished
        // too. Example: [A, B, A] keeping A: at index 1, B is removed, size becomes 2 and i steps
        // back, so index 1 is checked again and both A remain.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                Activity activity = activityStack.get(i);
                if (activity.getClass() != cls) {
                    activity.finish();
                    activityStack.remove(activity);
                    size = activityStack.size();
                    // 移除后后面的元素前移，需要重新检查当前下标
                    i--;
                }
            }
        }
    }

    /**
     * 结束栈中第一个不是指定类的Activity
     */
    public void finishSomeoneActivity(Class<?> cls) {
        // Only the oldest activity of another class is finished. The break stops the for-each
        // right after finishActivity has removed an entry from the stack, and any exception is
        // swallowed.
        try {
            for (Activity activity : activityStack) {
                if (!activity.getClass().equals(cls)) {
                    finishActivity(activity);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP finishes the activities above an existing target instance in the
     * task and delivers the intent to that instance's onNewIntent instead of recreating it; a null
     * context does nothing.
     */
    public static void backToActivity(Context context, Class<?> targetActivity) {
        if (context != null) {
            Intent intent = new Intent(context, targetActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivity(String name) {
        // Compares fully qualified class names exactly and scans from the bottom, so the oldest
        // match is returned, or null when nothing matches.
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(name)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 根据类获取栈中最上面的该类实例
     */
    public final Activity getActivityByClass(Class cls) {
        if (cls == null) {
            return null;
        }
        // Scans from the top, so the newest matching instance is returned first.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // 判断是否为当前类的实例
            if (cls.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }

    public Stack getActivityStack() {
        // Returns the live static stack itself, so changes made through it are seen by every
        // caller.
        return activityStack;
    }

    /**
     * 获取最上面一个Activity，但是不stack.pop()它。
     */
    public synchronized Activity getTopActiveActivity() {
        Activity topActiveActivity = null;
        try {
            // A finishing top is replaced by the entry just below it only when a second entry
            // exists, so a lone finishing top is still returned; an empty stack yields null.
            topActiveActivity = activityStack.lastElement();
            // 如果最上面的正在finish，则取倒数第二个
            if (topActiveActivity.isFinishing()
                    && activityStack.size() >= 2) {
                topActiveActivity = activityStack
                        .elementAt(activityStack.size() - 2);
            }
        } catch (NoSuchElementException e) {
            e.printStackTrace();
            return null;
        }
        return topActiveActivity;
    }

    /**
     * 最上面的Activity是否不存在或已结束
     */
    public boolean isActivityFinish() {
        boolean flag;
        Activity activity = null;
        try {
            activity = getTopActiveActivity();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        // True when the stack is empty or getTopActiveActivity hands back a finishing activity,
        // which happens when that activity is the only entry.
        if (null == activity || activity.isFinishing()) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 传入的acitivity是否为当前最上层的activity
     *
     * @param clazz 需要特殊判断的activity
     */
    public boolean isCurrentActivity(Class<?> clazz) {
        // Relies on the default Object.toString form name@hash. Example: com.app.MainActivity@1a2b
        // and class com.app.MainActivity both reduce to com.app.MainActivity, giving true. An
        // empty stack makes lastElement throw NoSuchElementException out of this method.
        String currentActivity = activityStack.lastElement().toString();
        String className = currentActivity.substring(0, currentActivity.indexOf("@"));
        String destClassName = clazz.toString().replaceAll("class ", "");
        if (className.equals(destClassName)) {
            return true;
        }
        return false;
    }

    /**
     * 是否在栈中存在一个activity
     */
    public boolean isHasStack(Class<?> cls) {
        boolean hasStack = false;
        try {
            for (Activity activity : activityStack) {
                // Exact class equality, so subclasses do not count; the first hit ends the scan.
                if (activity.getClass().equals(cls)) {
                    hasStack = true;
                    break;
                }
            }
        } catch (Exception e) {
            hasStack = false;
        }
        return hasStack;
    }

    /**
     * 是否在栈中存在一个未被销毁(isFinishing)的activity
     */
    public boolean isHasStackWithoutFinishing(Class<?> cls) {
        boolean hasStack = false;
        try {
            for (Activity activity : activityStack) {
                // Same scan as isHasStack, except that entries already finishing are ignored.
                if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                    hasStack = true;
                    break;
                }
            }
        } catch (Exception e) {
            hasStack = false;
        }
        return hasStack;
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Only takes the entry off the stack without finishing it, unlike
            // finishActivity(Activity); a null argument is ignored.
            activityStack.remove(activity);
            LogUtils.i(TAG, "=================removeActivity name = "
                    + activity.getClass() + " isfinish = " + activity.isFinishing());
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The entry is removed from the stack before finish is called; a null argument is
            // ignored.
            activityStack.remove(activity);
            activity.finish();
            LogUtils.i(TAG, "=================finishActivity name = "
                    + activity.getClass() + " isfinish = " + activity.isFinishing());
        }
    }

    /**
     * 判断Activity是否已结束
     */
    public boolean isActivityFinish(Context activity) {
        // A null context counts as finished, and a context that is not an Activity counts as not
        // finished.
        return activity == null || ((activity instanceof Activity) && ((Activity) activity).isFinishing());
    }

    /**
     * 结束指定的Activity(所有指定的Activity)
     */
    public void finishActivity(Class<?> cls) {
        try {
            // 遍历副本，避免结束时修改栈导致遍历中断
            for (Activity activity : new ArrayList<>(activityStack)) {
                // Exact class match, so every instance of cls is finished and removed while
                // subclasses stay.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
        }
    }
}
