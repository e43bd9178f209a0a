package com.lantedor.littacoach.course;

/**
 * Posted when a customer-acquisition video or poster is made: the listening screens switch to their list (type 1) and reload it.
 */
public class AcquireVideoSwitchEvent {
    private final int type;

    public AcquireVideoSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
