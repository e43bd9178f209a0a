/*
 * Static Glide helpers that load a URL into an ImageView, either as is or cropped to a circle.
 */
package com.lantedor.live.task;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loading for the live class views.
 */
public class ImageLoader {

    /**
     * Private, so the class is only used through its static methods.
     */
    private ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // A missing view is skipped rather than handed to Glide.
        if (imageView == null) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads url cropped to a circle (avatars). */
    public static void circleCrop(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
