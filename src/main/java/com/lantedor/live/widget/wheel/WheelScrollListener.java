/*
 * Callbacks for scroll offset, selected position, scroll state changes and finished loops, each
 * handed the WheelView that raised it.
 */
package com.lantedor.live.widget.wheel;

import com.lantedor.widget.wheelview.lib.WheelView;

/**
 * Wheel scrolling listener
 */
public interface WheelScrollListener {
    void onWheelScrolled(WheelView wheelView, int offset);
    void onWheelSelected(WheelView wheelView, int position);


    void onWheelScrollStateChanged(WheelView wheelView, int state);

    void onWheelLoopFinished(WheelView wheelView);
}
