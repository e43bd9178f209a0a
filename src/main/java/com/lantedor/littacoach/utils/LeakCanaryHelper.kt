/*
 * Gives a static entry point that takes the Application and does no work.
 */
package com.lantedor.littacoach.utils

import android.app.Application

class LeakCanaryHelper {

    companion object {
        fun initCanary(application: Application) {
            // No-op.
        }

    }
}
