/*
 * Receives the index of the row a WheelView settles on.
 */
package com.lantedor.widget.wheelview.lib;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
