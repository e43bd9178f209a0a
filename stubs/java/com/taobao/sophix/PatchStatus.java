// Stand-in for Alibaba Sophix's com.taobao.sophix.PatchStatus: the load codes the app checks.
package com.taobao.sophix;

public final class PatchStatus {
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_LOAD_RELAUNCH = 12;
    /** What this stand-in reports: there is no patch. */
    public static final int CODE_LOAD_NO_PATCH = 6;

    private PatchStatus() {
    }
}
