// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). There is no push service here:
// nothing is sent and no message ever arrives. It keeps what the app asks for (the bound alias,
// the tags, whether push is on) so the app's own state can be read back.
package com.igexin.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Set<String> aliases = new LinkedHashSet<>();
    private Tag[] tags = new Tag[0];
    private boolean pushOn;

    public static PushManager getInstance() { return INSTANCE; }

    public synchronized boolean bindAlias(Context context, String alias) {
        return aliases.add(alias) || true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        aliases.remove(alias);
        return true;
    }

    /** Returns 0, Getui's "tags accepted". */
    public synchronized int setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags == null ? new Tag[0] : tags.clone();
        return 0;
    }

    public synchronized void turnOnPush(Context context) { pushOn = true; }
    public synchronized void turnOffPush(Context context) { pushOn = false; }
    public synchronized boolean isPushTurnedOn(Context context) { return pushOn; }

    public synchronized Set<String> getBoundAliases() { return new LinkedHashSet<>(aliases); }
    public synchronized Tag[] getTags() { return tags.clone(); }
}
