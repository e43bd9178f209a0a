// Stand-in for the event class that the app's MainActivity expects under this (obfuscated) name:
// a caught Throwable posted on the shared EventBus, which MainActivity reports to crash reporting.
// No class in the project or in AndPermission has these members; nothing in the tree posts it.
package com.yanzhenjie.permission.i;

public class a_2 {
    public final Throwable e;

    public a_2(Throwable e) {
        this.e = e;
    }
}
