package com.lantedor.widget.wheelview;

/**
 * A row that can be listed in a wheel: the wheel shows getDisplayNameAb().
 */
public abstract class WheelItem {

    public abstract String getDisplayNameAb();

    @Override
    public String toString() {
        String name = getDisplayNameAb();
        return name == null ? "" : name;
    }
}
