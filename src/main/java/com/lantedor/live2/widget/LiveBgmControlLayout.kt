/*
 * Builds a pop-up panel that controls background music during a live session. It inflates its
 * layout, wires a next button, a play/pause switch and three volume seek bars, and forwards each
 * action to one BgmControlListener. User and coach volumes reach the listener raised by
 * BASE_VOLUME and are lowered again when set from outside, while the music volume passes
 * unchanged. Visibility is toggled on the inner llRoot view, which a tap on the container hides.
 */
package com.lantedor.live2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lantedor.live.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.suke.widget.SwitchButton

class LiveBgmControlLayout(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    companion object {
        /**
         * Offset between seek bar progress and reported user and coach volume, so a user bar at 30
         * is reported as 130.
         */
        private const val BASE_VOLUME = 100
    }

    /**
     * Null until setOnBgmControlListener is called; every callback uses a safe call, so events
     * before then are dropped.
     */
    private var onBgmControlListener: BgmControlListener? = null
    /**
     * Holds the inverse of the switch state and is reset to false when the next track is
     * requested.
     */
    private var bgmPause: Boolean = false

    init {
        // Inflation must come before initView, since each findViewById there looks up children of
        // this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.lantedor_live_layout_bgm_control, this)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvBgmNext).setOnClickListener { view ->
            onBgmControlListener?.nextBgm()
            bgmPause = false
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<SwitchButton>(R.id.sb_bgm)
            .setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton, checked: Boolean) {
                    // A checked switch means playing, so unchecking it sends pauseBgm(true).
                    bgmPause = !checked
                    onBgmControlListener?.pauseBgm(bgmPause)
                }
            })
        findViewById<View>(R.id.viewContainer).setOnClickListener { view ->
            hide()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<SeekBar>(R.id.seekBarUserVolume).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Runs for both user drags and programmatic changes, since fromUser is not
                    // checked, so setUserVolumeProgress also reaches the listener.
                    onBgmControlListener?.volumeUser(progress + BASE_VOLUME)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                @SensorsDataInstrumented
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                }
            }
        )
        findViewById<SeekBar>(R.id.seekBarCoachVolume).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    onBgmControlListener?.volumeCoach(progress + BASE_VOLUME)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                @SensorsDataInstrumented
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                }
            }
        )
        findViewById<SeekBar>(R.id.seekBarBgm).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Music volume is forwarded as the raw progress, with no offset.
                    onBgmControlListener?.volumeBgm(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                @SensorsDataInstrumented
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                }
            }
        )
    }

    fun setBgmProgress(progress: Int) {
        // A changed progress triggers onProgressChanged above, which calls volumeBgm back with the
        // same value if a listener is set.
        findViewById<SeekBar>(R.id.seekBarBgm).progress = progress
    }

    // User and coach volumes are reported offset by BASE_VOLUME from the seek bar progress
    fun setCoachVolumeProgress(progress: Int) {
        // Removes the offset only at or above BASE_VOLUME: 130 becomes 30, while 60 is kept as
        // progress 60.
        findViewById<SeekBar>(R.id.seekBarCoachVolume).progress =
            if (progress >= BASE_VOLUME) progress - BASE_VOLUME else progress
    }

    fun setUserVolumeProgress(progress: Int) {
        findViewById<SeekBar>(R.id.seekBarUserVolume).progress =
            if (progress >= BASE_VOLUME) progress - BASE_VOLUME else progress
    }

    fun setOnBgmControlListener(onBgmControlListener: BgmControlListener) {
        this.onBgmControlListener = onBgmControlListener
    }

    fun show() {
        // Only the inner llRoot changes visibility; this layout's own visibility is left as it is.
        findViewById<RelativeLayout>(R.id.llRoot).visibility = View.VISIBLE
    }

    fun hide() {
        findViewById<RelativeLayout>(R.id.llRoot).visibility = View.GONE
    }

    interface BgmControlListener {
        /**
         * Receives the user seek bar progress plus BASE_VOLUME; volumeCoach follows the same rule
         * for the coach bar.
         */
        fun volumeUser(public: Int)
        fun volumeCoach(coach: Int)
        fun volumeBgm(bgm: Int)
        fun pauseBgm(pause: Boolean)
        fun nextBgm()
    }
}
