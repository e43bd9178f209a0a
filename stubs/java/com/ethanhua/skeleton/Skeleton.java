// Stand-in for com.ethanhua:skeleton (Skeleton), not served by Maven Central: only what the app calls.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
