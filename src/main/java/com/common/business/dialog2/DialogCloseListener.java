/*
 * Single no-argument callback for a dialog's close action.
 */
package com.common.business.dialog2;

public interface DialogCloseListener {

    void closeClick();
}
