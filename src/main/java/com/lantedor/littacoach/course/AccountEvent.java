package com.lantedor.littacoach.course;

/**
 * Posted on the shared bus when the account cancellation changes: 1 after the cancel is verified, 2 after it is revoked.
 */
public class AccountEvent {
    private final int type;

    public AccountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
