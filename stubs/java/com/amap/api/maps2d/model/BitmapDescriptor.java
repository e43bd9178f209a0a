// Stand-in for the AMap (Gaode) SDK marker icon: a hue or a resource id, kept, not drawn.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    final float hue;
    final int resId;
    final android.graphics.Bitmap bitmap;

    BitmapDescriptor(float hue, int resId, android.graphics.Bitmap bitmap) { this.hue = hue; this.resId = resId; this.bitmap = bitmap; }
}
