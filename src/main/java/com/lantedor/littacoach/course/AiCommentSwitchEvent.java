package com.lantedor.littacoach.course;

/**
 * Turns the AI comment poller on (type 1) or off (any other type); MainActivity acts on it.
 */
public class AiCommentSwitchEvent {
    private final int type;

    public AiCommentSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
