/*
 * Pair of no-argument callbacks, one for showing and one for dismissing the suspend state.
 */
package com.common.business.dialog2;

public interface DialogSuspendListener {

    void showSuspend();

    void dismissSuspend();
}
