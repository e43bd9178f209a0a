/*
 * Shows short or long toasts with a custom layout from any thread by posting tasks to a
 * main-thread handler. A single Toast is cached in toast. The first task creates it, and later
 * tasks only replace its text, so the duration chosen at creation stays for every later toast.
 * release drops pending tasks and the cache, so the next show builds a fresh toast.
 */
package com.lantedor.live.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.renmera.sdk.common.ui.toast.ToastDisplayer
import com.renmera.sdk.common.config.AppConfig
import com.lantedor.live.R

object ToastHelper {

    var toast: Toast? = null
    val handler = Handler(Looper.getMainLooper())

    private fun initToast(text: CharSequence, duration: Int, context: Context?): Toast? {
        var context = context

        // A null context falls back to AppConfig.getApplicationContext().
        if (null == context)
            context = AppConfig.getApplicationContext()
        if (null == toast) {

            //首次创建toast
            if (duration == Toast.LENGTH_LONG) {
                toast = Toast.makeText(context!!.applicationContext, text, Toast.LENGTH_LONG)
            } else {
                toast = Toast.makeText(context!!.applicationContext, text, Toast.LENGTH_SHORT)
            }
            //toast加载的toast_net.xml
            val view = View.inflate(context!!.applicationContext, R.layout.toast_net, null)
            // The text view is looked up by id; if the layout lacks it, the toast shows without
            // the text.
            val tvToast = view.findViewById<View>(R.id.tvToast) as TextView?
            tvToast?.setText(text)
            toast?.view = view
        } else {
            //复用已有toast，更新文字
            if (null != toast!!.view) {
                //toast的view不为空
                val tvText = toast!!.view.findViewById<View>(R.id.tvToast) as TextView?
                tvText?.setText(text)
            }
        }
        return toast
    }

    fun showLong(context: Context?, text: String) {
        try {
            // Any exception from posting is swallowed, so a failed post shows nothing and reports
            // nothing.
            handler.post(ShowLongToastTask(text, context))
        } catch (e: Exception) {

        }

    }

    fun showShort(context: Context?, text: String) {

        try {
            handler.post(ShowShortToastTask(text, context))
        } catch (e: Exception) {

        }

    }


    fun release() {
        if (null != toast) {
            // Drops every callback and message still queued on this handler before clearing the
            // cache. If no toast was ever built, queued tasks are left in place.
            handler.removeCallbacksAndMessages(null)
            toast = null
        }
    }

    private class ShowLongToastTask internal constructor(val text: String, internal val context: Context?) : Runnable {
        override fun run() {
            ToastDisplayer.show(initToast(text, Toast.LENGTH_LONG, context))
        }
    }

    private class ShowShortToastTask internal constructor(val text: String, internal val context: Context?) : Runnable {
        override fun run() {
            ToastDisplayer.show(initToast(text, Toast.LENGTH_SHORT, context))
        }
    }
}
