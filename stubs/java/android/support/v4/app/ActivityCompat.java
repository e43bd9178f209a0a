// Stand-in for the old support library's ActivityCompat (android.support.v4.app.ActivityCompat),
// which AndroidX replaced. ARouter 1.5.2 (built on the support library; an Android build would
// rewrite it with Jetifier) starts every routed activity through these two calls, so they hand the
// work to AndroidX's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
