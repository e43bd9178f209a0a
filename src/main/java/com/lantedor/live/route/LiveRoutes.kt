/*
 * Route path strings for the coach, user and TV live class screens.
 */
package com.lantedor.live.route

object LiveRoutes {
    const val COACH_LIVE_ACTIVITY = "/LivePlay/gotoCoachLiveClass"
    const val USER_LIVE_ACTIVITY = "/LivePlay/gotoUserLiveClass"
    const val TV_LIVE_ACTIVITY = "/LivePlay/gotoTvLiveClass"
}
