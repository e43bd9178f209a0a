package com.renmera.bsdiff.jni;

/**
 * Applies a bsdiff patch through the native bsdiff library. When the library cannot be loaded
 * (it does not ship with this build), bsPatch throws, which the caller reports as a failed
 * incremental upgrade.
 */
public class BSDiffJNIHelper {

    private static final boolean LOADED;

    static {
        boolean loaded;
        try {
            System.loadLibrary("bsdiff");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        LOADED = loaded;
    }

    /**
     * Writes newFilePath from oldFilePath and the patch at patchFilePath.
     */
    public static void bsPatch(String oldFilePath, String patchFilePath, String newFilePath) {
        if (!LOADED) {
            throw new IllegalStateException("native bsdiff library not loaded");
        }
        int result = nativeBsPatch(oldFilePath, patchFilePath, newFilePath);
        if (result != 0) {
            throw new IllegalStateException("bspatch failed: " + result);
        }
    }

    private static native int nativeBsPatch(String oldFilePath, String patchFilePath, String newFilePath);
}
