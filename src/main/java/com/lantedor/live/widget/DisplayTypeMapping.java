/*
 * Gives each TRTCVideoLayout.DisplayType ordinal a case number: FULLSCREEN 1, SMALLSCREEN 2,
 * AVATARONLY 3. The array spans every constant, so any other constant maps to 0.
 */
package com.lantedor.live.widget;

/**
 * Ordinal mapping of TRTCVideoLayout.DisplayType used by switch statements.
 */
public final class DisplayTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[TRTCVideoLayout.DisplayType.values().length];

    static {
        $EnumSwitchMapping$0[TRTCVideoLayout.DisplayType.FULLSCREEN.ordinal()] = 1;
        $EnumSwitchMapping$0[TRTCVideoLayout.DisplayType.SMALLSCREEN.ordinal()] = 2;
        $EnumSwitchMapping$0[TRTCVideoLayout.DisplayType.AVATARONLY.ordinal()] = 3;
    }
}
