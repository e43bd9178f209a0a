package com.lantedor.littacoach.course;

/**
 * Asks the home screens to reload: type 1 reloads the home page, 2 the message list, 3 the homework list.
 */
public class MessageEvent {
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
