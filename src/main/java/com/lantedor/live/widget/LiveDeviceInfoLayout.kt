/*
 * A status panel for a live session that shows the coach's and the user's names, battery icons and
 * network icons. The battery and network setters choose an icon and set an error flag, then call
 * showErrorView to recompute which panels are visible. Those visibility rules apply only in error
 * mode, turned on by setErrorView(true): a panel then appears only while one of its flags is set,
 * and the user panel also needs isUserEnter. In normal mode both panels show and the flags have no
 * effect on them. Both network setters share one time window that throttles how often they accept
 * readings.
 */
package com.lantedor.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lantedor.core.config.RtcConfigManager
import com.lantedor.live.R

/**
 * 直播中设备信息显示
 */
class LiveDeviceInfoLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Shared by setCoachWifi and setUserWifi, so a poor reading accepted from either side starts
     * the quiet interval for both.
     */
    private var lastToastTime: Long = 0
    /**
     * Quality values greater than or equal to this are treated as poor.
     */
    private var warningLevel = 5 //网络弱界限

    /**
     * setIsUserEnter only stores this value; it affects the views at the next showErrorView or
     * setErrorView call.
     */
    private var isUserEnter = false
    private var showErrorView = false

    private var userNetError = false
    private var userBatteryError = false
    private var coachNetError = false
    private var coachBatteryError = false

    init {
        LayoutInflater.from(context).inflate(R.layout.lantedor_live_layout_device_info, this)
    }

    /**
     * 显示异常面板
     */
    private fun showErrorView() {
        // Outside error mode the flags are still updated, but no visibility changes.
        if (showErrorView) {
            if (userNetError || userBatteryError) {
                // The user panel needs both an active error and isUserEnter; its icons still
                // update even while the panel itself is hidden.
                findViewById<LinearLayout>(R.id.llUserContent).visibility = if (isUserEnter) VISIBLE else GONE
                findViewById<ImageView>(R.id.ivUserWifi).visibility = if (userNetError) VISIBLE else GONE
                findViewById<ImageView>(R.id.ivUserBattery).visibility = if (userBatteryError) VISIBLE else GONE
            } else {
                findViewById<LinearLayout>(R.id.llUserContent).visibility = GONE
            }
            if (coachNetError || coachBatteryError) {
                findViewById<LinearLayout>(R.id.llCoachContent).visibility = VISIBLE
                findViewById<ImageView>(R.id.ivCoachWifi).visibility = if (coachNetError) VISIBLE else GONE
                findViewById<ImageView>(R.id.ivCoachBattery).visibility = if (coachBatteryError) VISIBLE else GONE
            } else {
                findViewById<LinearLayout>(R.id.llCoachContent).visibility = GONE
            }
        }
    }

    /**
     * Sets visibility directly, ignoring error mode and the flags; the next showErrorView or
     * setErrorView call can override it.
     */
    fun onRemoteUserAvailable(isEnable: Boolean) {
        if (isEnable) {
            findViewById<LinearLayout>(R.id.llUserContent).visibility = VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llUserContent).visibility = GONE
        }
    }

    /**
     * 教练电量
     */
    fun setCoachBattery(batter: Int) {
        // Below 30 shows the low icon and flags an error, 30 to 69 shows mid, and 70 or more shows
        // high. For example, 29 flags an error, while 30 clears it.
        if (batter < 30) {
            findViewById<ImageView>(R.id.ivCoachBattery)?.setImageResource(R.drawable.lantedor_live_icon_battery_low)
            coachBatteryError = true
            showErrorView()
        } else if (batter < 70) {
            findViewById<ImageView>(R.id.ivCoachBattery)?.setImageResource(R.drawable.lantedor_live_icon_battery_mid)
            coachBatteryError = false
            showErrorView()
        } else {
            findViewById<ImageView>(R.id.ivCoachBattery)?.setImageResource(R.drawable.lantedor_live_icon_battery_high)
            coachBatteryError = false
            showErrorView()
        }
    }

    /**
     * 教练姓名
     */
    fun setCoachName(userName: String?) {
        findViewById<TextView>(R.id.tvCoachName)?.text = userName
    }

    /**
     * 教练网络
     */
    fun setCoachWifi(receiveDownQuality: Int, sendMessage: () -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        // Both branches require the interval since lastToastTime to have passed, so any reading
        // inside it is ignored. Only a poor reading resets the clock: with a 5000 ms interval, a
        // poor reading at t=0 blocks every reading until after t=5000. Good readings after that
        // are accepted on every call. sendMessage runs only for an accepted poor reading.
        if (receiveDownQuality >= warningLevel && currentTimeMillis - lastToastTime > RtcConfigManager.poorNetNotifyUserIntervalTimeMs) {
            lastToastTime = currentTimeMillis
            findViewById<ImageView>(R.id.ivCoachWifi)?.setImageResource(R.drawable.lantedor_live_icon_wifi_low)
            coachNetError = true
            showErrorView()
            sendMessage()
        } else if (receiveDownQuality < warningLevel && currentTimeMillis - lastToastTime > RtcConfigManager.poorNetNotifyUserIntervalTimeMs) {
            findViewById<ImageView>(R.id.ivCoachWifi)?.setImageResource(R.drawable.lantedor_live_icon_wifi_high)
            coachNetError = false
            showErrorView()
        }
    }

    /**
     * 是否显示全局异常布局
     */
    fun setErrorView(isShow: Boolean) {
        showErrorView = isShow
        // Entering error mode hides both panels, and they reappear only when a later battery or
        // network call runs showErrorView with a flag set.
        if (showErrorView) {
            findViewById<LinearLayout>(R.id.llUserContent).setBackgroundResource(R.drawable.lantedor_live_bg_device_info_error)
            findViewById<LinearLayout>(R.id.llCoachContent).setBackgroundResource(R.drawable.lantedor_live_bg_device_info_error)
            findViewById<LinearLayout>(R.id.llUserContent).visibility = GONE
            findViewById<LinearLayout>(R.id.llCoachContent).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.llUserContent).setBackgroundResource(R.drawable.lantedor_live_bg_device_info_normal)
            findViewById<LinearLayout>(R.id.llCoachContent).setBackgroundResource(R.drawable.lantedor_live_bg_device_info_normal)
            // Leaving error mode shows the coach panel regardless of the flags and the user panel
            // according to isUserEnter; the icons inside keep the visibility showErrorView last
            // gave them.
            findViewById<LinearLayout>(R.id.llUserContent).visibility = if (isUserEnter) VISIBLE else GONE
            findViewById<LinearLayout>(R.id.llCoachContent).visibility = VISIBLE
        }
    }

    /**
     * 设置用户是否进入房间
     */
    fun setIsUserEnter(isJoinedChannel: Boolean) {
        isUserEnter = isJoinedChannel
    }

    /**
     * 用户电量
     */
    fun setUserBattery(batter: Int) {
        if (batter < 30) {
            findViewById<ImageView>(R.id.ivUserBattery)?.setImageResource(R.drawable.lantedor_live_icon_battery_low)
            userBatteryError = true
            showErrorView()
        } else if (batter < 70) {
            findViewById<ImageView>(R.id.ivUserBattery)?.setImageResource(R.drawable.lantedor_live_icon_battery_mid)
            userBatteryError = false
            showErrorView()
        } else {
            findViewById<ImageView>(R.id.ivUserBattery)?.setImageResource(R.drawable.lantedor_live_icon_battery_high)
            userBatteryError = false
            showErrorView()
        }
    }

    /**
     * 用户姓名
     */
    fun setUserName(userName: String?) {
        findViewById<TextView>(R.id.tvUserName)?.text = userName
    }

    /**
     * 用户网络
     */
    fun setUserWifi(lastMileQuality: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // Follows the same throttled rule as setCoachWifi, but has no callback.
        if (lastMileQuality >= warningLevel && currentTimeMillis - lastToastTime > RtcConfigManager.poorNetNotifyUserIntervalTimeMs) {
            lastToastTime = currentTimeMillis
            findViewById<ImageView>(R.id.ivUserWifi)?.setImageResource(R.drawable.lantedor_live_icon_wifi_low)
            userNetError = true
            showErrorView()
        } else if (lastMileQuality < warningLevel && currentTimeMillis - lastToastTime > RtcConfigManager.poorNetNotifyUserIntervalTimeMs) {
            findViewById<ImageView>(R.id.ivUserWifi)?.setImageResource(R.drawable.lantedor_live_icon_wifi_high)
            userNetError = false
            showErrorView()
        }
    }

    /**
     * 用户声音
     */
    fun setUserVolume(volume: Int) {
    }

    /**
     * 教练声音
     */
    fun setCoachVolume(volume: Int) {
    }
}
