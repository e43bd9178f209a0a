package com.common.business.ui;

/**
 * 防止连续点击工具类
 */
public class ClickUtils {

    /**
     * 记录上一次点击的时间。
     * 每一次进入判断方法，首先获得当前系统时间，然后让这个时间与 lastClickTime 相减，得到一个 timeD 。
     * 在 timeD 大于0 且小于某一个时间值的时候，说明连续点击的时间很短，已认为是双击事件。
     * 对 timeD > 0 这个条件做了限制，即使出现 timeD < 0 的情况，也不影响下次的判断
     */
    private static long lastClickTime;

    /**
     * Returns true for any call within 2000 ms of the last accepted click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        // Rejected calls never reach this line, so the window always counts from the last accepted
        // click.
        lastClickTime = time;
        return false;
    }

}
