package com.renmera.p7zip;

/**
 * Unpacks .7z archives through the native p7zip library. When the library cannot be loaded
 * (it does not ship with this build), extract answers a non-zero code, which the callers treat
 * as a failed extraction; .zip packages are unpacked in Java and do not come here.
 */
public final class P7ZipJNIHelper {

    public static final P7ZipJNIHelper INSTANCE = new P7ZipJNIHelper();

    /** Code answered when the native library is missing. */
    public static final int ERROR_NO_LIBRARY = -1;

    private static final boolean LOADED;

    static {
        boolean loaded;
        try {
            System.loadLibrary("p7zip");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        LOADED = loaded;
    }

    private P7ZipJNIHelper() {
    }

    /**
     * Extracts archivePath into outputDir; 0 means success.
     */
    public int extract(String archivePath, String outputDir) {
        if (!LOADED) {
            return ERROR_NO_LIBRARY;
        }
        return nativeExtract(archivePath, outputDir);
    }

    private static native int nativeExtract(String archivePath, String outputDir);
}
