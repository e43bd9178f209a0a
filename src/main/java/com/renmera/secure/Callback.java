package com.renmera.secure;

/**
 * RenmeraSecure looks up logWithCallback reflectively using this type, so renaming it breaks that
 * lookup.
 */
public interface Callback {
    void callback();
}
