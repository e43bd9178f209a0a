// Stand-in for the Tencent X5 (TBS) web view SDK: QbSdk. There is no X5 core here (the stand-in
// WebView runs on the platform web view), so the core is never initialised.
package com.tencent.smtt.sdk;

public class QbSdk {
    public static boolean isTbsCoreInited() {
        return false;
    }

    /** Called back when the init ends; the X5 view is never ready here. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** There is no X5 core to load: the callback (if any) hears at once that the X5 view is off. */
    public static void initX5Environment(android.content.Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
