/*
 * An overlay panel with two switches and a submit button. Toggling a switch only updates cache
 * fields. Submit copies the caches into the committed values, hides the panel and reports both
 * values to the SubmitListener. Every hide, whether from a tap on the root or after a submit,
 * restores the switches and caches to the committed values, which discards any unsubmitted
 * toggles.
 */
package com.lantedor.live2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantedor.live.R

class LiveUserVoiceLayout(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var onUserVoiceListener: SubmitListener? = null

    /**
     * Pending switch states: they change as the user toggles and are overwritten by hide unless
     * submit copied them first.
     */
    private var isOpenTVCache = false
    private var isConnectEarphoneCache = false
    // 点击提交后才保存的选择结果
    private var isOpenTV = false
    private var isConnectEarphone = false

    init {
        LayoutInflater.from(context).inflate(R.layout.lantedor_live_layout_user_voice, this)

        initView()
    }

    private fun initView() {
        // Tapping the root dismisses without submitting, so pending toggles are rolled back.
        findViewById<ConstraintLayout>(R.id.llRoot).setOnClickListener {
            hide()
        }

        findViewById<SwitchView>(R.id.svOpenTV).setOnStateChangedListener(object : SwitchView.OnSwitchStateListener {
            override fun toggleToOff(view: SwitchView?) {
                // The listener applies the visual switch change itself before it records the
                // pending value.
                view?.toggleSwitch(false)
                isOpenTVCache = false
            }

            override fun toggleToOn(view: SwitchView?) {
                view?.toggleSwitch(true)
                isOpenTVCache = true
            }
        })

        findViewById<SwitchView>(R.id.svConnectEarphone).setOnStateChangedListener(object : SwitchView.OnSwitchStateListener {
            override fun toggleToOff(view: SwitchView?) {
                view?.toggleSwitch(false)
                isConnectEarphoneCache = false
            }

            override fun toggleToOn(view: SwitchView?) {
                view?.toggleSwitch(true)
                isConnectEarphoneCache = true
            }
        })

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // The values are committed before hide runs, so hide restores the switches to the new
            // values, not the old ones.
            isOpenTV = isOpenTVCache
            isConnectEarphone = isConnectEarphoneCache

            hide()
            // The listener is called after the panel is hidden and receives the values just
            // committed.
            onUserVoiceListener?.onSubmitClicked(isOpenTV, isConnectEarphone)
        }

    }

    interface SubmitListener {
        fun onSubmitClicked(isOpenTV: Boolean, isConnectEarphone: Boolean)
    }

    fun setOnUserVoiceListener(onUserVoiceListener: SubmitListener) {
        this.onUserVoiceListener = onUserVoiceListener
    }

    /**
     * Resets the switch views and the pending cache fields to the last submitted values.
     */
    fun hide() {
        findViewById<ConstraintLayout>(R.id.llRoot).visibility = View.GONE

        isOpenTVCache = isOpenTV
        isConnectEarphoneCache = isConnectEarphone

        findViewById<SwitchView>(R.id.svOpenTV).toggleSwitch(isOpenTV)
        findViewById<SwitchView>(R.id.svConnectEarphone).toggleSwitch(isConnectEarphone)
    }

    /**
     * Only changes visibility; the switch states are whatever the last hide restored.
     */
    fun show() {
        findViewById<ConstraintLayout>(R.id.llRoot).visibility = View.VISIBLE
    }
}
