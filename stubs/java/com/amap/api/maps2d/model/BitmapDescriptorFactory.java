// Stand-in for the AMap (Gaode) SDK marker icon factory.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_BLUE = 240.0F;

    public static BitmapDescriptor defaultMarker() { return new BitmapDescriptor(HUE_RED, 0, null); }
    public static BitmapDescriptor defaultMarker(float hue) { return new BitmapDescriptor(hue, 0, null); }
    /**
     * This only keeps the id; AMap decodes the resource into the marker's bitmap.
     */
    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(-1, resId, null); }
    public static BitmapDescriptor fromBitmap(android.graphics.Bitmap bitmap) { return new BitmapDescriptor(-1, 0, bitmap); }
}
