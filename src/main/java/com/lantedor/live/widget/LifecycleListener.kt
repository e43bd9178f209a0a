/*
 * Callback with two no-argument hooks, one for pause and one for resume.
 */
package com.lantedor.live.widget

interface LifecycleListener {
    fun onPause(): Unit
    fun onResume(): Unit

}
