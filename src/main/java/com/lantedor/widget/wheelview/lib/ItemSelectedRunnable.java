/*
 * Hands the wheel's current item index to its item-selected listener, reading the index only when
 * the task runs.
 */
package com.lantedor.widget.wheelview.lib;

final class ItemSelectedRunnable implements Runnable {
    final WheelView loopView;

    ItemSelectedRunnable(WheelView loopview) {
        loopView = loopview;
    }

    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getCurrentItem());
    }
}
