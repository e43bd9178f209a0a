package com.lantedor.live;

/**
 * The countdown choice of the live class: the coach picks a duration and the DialogClickListener
 * hears it, in milliseconds.
 */
public final class CountDownDialog {

    private CountDownDialog() {
    }

    public interface DialogClickListener {
        void onTimeSelected(long timeMs);
    }
}
