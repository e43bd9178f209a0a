// Stand-in for the AMap (Gaode) SDK map UI settings.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean b) { zoomControlsEnabled = b; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
}
