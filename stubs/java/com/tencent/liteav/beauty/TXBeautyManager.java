// Stand-in for Tencent LiteAV beauty filter (com.tencent.liteav.beauty.TXBeautyManager): keeps the
// chosen style and level; there is no camera image to filter here.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }
}
