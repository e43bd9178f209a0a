/*
 * Callback pair for a confirm prompt: implementers must supply onConfirm, and onCancel does
 * nothing unless overridden.
 */
package com.lantedor.littacoach.view;

public interface ConfirmListener {
    default void onCancel() {
    }

    void onConfirm();
}
