package com.lantedor.littacoach.utils;

import android.view.View;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;

/**
 * The loading skeleton the screens put over a view while its data loads: the given layout, shown
 * with show() and taken away with hide() on the screen it returns.
 */
public class SkeletonUtils {
    public static ViewSkeletonScreen.Builder getSkeletonBuilder(View view, int layoutId) {
        return Skeleton.bind(view).load(layoutId);
    }
}
