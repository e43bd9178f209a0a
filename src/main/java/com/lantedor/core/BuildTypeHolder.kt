/*
 * Holds a mutable, process-wide build type, defaulting to "release", that LiveSdkConfig reads.
 */
package com.lantedor.core

class BuildTypeHolder() {
    companion object {
        //用于在开发、测试、release包环境中切换 IM、推流SDK
        @JvmStatic
        var BUILD_TYPE = "release"
    }
}
