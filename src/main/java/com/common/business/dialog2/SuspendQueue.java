package com.common.business.dialog2;

import java.util.LinkedList;

/**
 * The app's queue of dialogs that take turns: showNext shows the next waiting dialog unless one
 * is already showing; a dialog that goes away calls interuptShow(false) and showNext for the next.
 */
public class SuspendQueue {
    private static final SuspendQueue INSTANCE = new SuspendQueue();

    private final LinkedList<DialogSuspendListener> queue = new LinkedList<>();
    private boolean showing;

    public static SuspendQueue getInstance() {
        return INSTANCE;
    }

    /** Queues the dialog once; adding one that is already waiting does nothing. */
    public synchronized void add(DialogSuspendListener dialog) {
        if (dialog != null && !queue.contains(dialog)) {
            queue.add(dialog);
        }
    }

    public synchronized void showNext() {
        if (showing) {
            return;
        }
        DialogSuspendListener next = queue.poll();
        if (next != null) {
            showing = true;
            next.showSuspend();
        }
    }

    /** Sets whether a queued dialog is on screen; false lets showNext go on. */
    public synchronized void interuptShow(boolean showing) {
        this.showing = showing;
    }

    public synchronized boolean isShowing() {
        return showing;
    }

    public synchronized void clear() {
        queue.clear();
        showing = false;
    }
}
