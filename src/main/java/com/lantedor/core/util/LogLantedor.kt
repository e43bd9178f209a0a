/*
 * Gates Android logcat output behind one debug switch. Each public level method passes its tag and
 * message to printLog, which drops everything unless the current config has isDebug set. The
 * switch starts from the build type and can be replaced as a whole through config.
 */
package com.lantedor.core.util

import android.text.TextUtils
import android.util.Log
import com.lantedor.core.BuildTypeHolder

object LogLantedor {

    //Logger 的默认配置
    private var defConfig = LogConfig()

    //日志类型枚举
    enum class LogType { V, D, I, W, E }

    //日志的配置
    data class LogConfig(
        var isDebug: Boolean = false,
        var defTag: String = "demo-log"
    )

    /**
     * Runs on first access of the object, so logging is on only when the holder's build type
     * equals "debug".
     */
    init {
        defConfig.isDebug = TextUtils.equals(
            BuildTypeHolder.BUILD_TYPE,
            "debug")
    }

    //提供外部配置，用以控制 Debug 模式
    @JvmStatic
    fun config(config: LogConfig) {
        // Replaces the whole config, so the caller's isDebug overrides the value taken from the
        // build type, and the default tag changes too.
        this.defConfig = config
    }

    /**
     * The default tag is read at call time, so it follows the latest config.
     */
    @JvmStatic
    fun v(tag: String = defConfig.defTag, log: String) {
        printLog(LogType.V, tag, log)
    }

    @JvmStatic
    fun i(tag: String = defConfig.defTag, log: String) {
        printLog(LogType.I, tag, log)
    }

    @JvmStatic
    fun w(tag: String = defConfig.defTag, log: String) {
        printLog(LogType.W, tag, log)
    }

    @JvmStatic
    fun d(tag: String = defConfig.defTag, log: String) {
        printLog(LogType.D, tag, log)
    }

    @JvmStatic
    fun e(tag: String = defConfig.defTag, log: String) {
        printLog(LogType.E, tag, log)
    }

    /**
     * 实际的日志打印方法
     */
    private fun printLog(type: LogType, tag: String, log: String) {
        if (!defConfig.isDebug) return
        when (type) {
            LogType.V -> Log.v(tag, log)
            LogType.D -> Log.d(tag, log)
            LogType.I -> Log.i(tag, log)
            LogType.W -> Log.w(tag, log)
            LogType.E -> Log.e(tag, log)
        }
    }

    private fun saveLocal(type: LogType, tag: String, log: String) {
        //TODO 将日志存在本地
    }

}
