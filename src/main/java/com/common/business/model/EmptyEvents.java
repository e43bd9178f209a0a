/*
 * Three field-less event classes whose type alone is the message.
 */
package com.common.business.model;

public class EmptyEvents {
    public static class ClearEvent {
    }

    public static class RefreshEvent {
    }

    public static class DismissEvent {
    }
}
