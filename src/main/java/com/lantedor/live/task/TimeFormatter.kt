/*
 * Formats durations as zero-padded clock strings. formatSecond takes seconds; the other methods
 * take milliseconds and drop any remainder below a second.
 */
package com.lantedor.live.task

object TimeFormatter {

    /**
     * Hours are not wrapped: 3725 gives 01:02:05, and 90000 gives 25:00:00.
     */
    fun formatSecond(second: Long): String {
        var secondTemp = second
        val s = secondTemp % 60
        secondTemp /= 60
        val min = secondTemp % 60
        secondTemp /= 60
        val hour = secondTemp
        return String.format("%02d:%02d:%02d", hour, min, s)
    }

    fun convertSecond(duration: Long): Int {
        return (duration / 1000).toInt()
    }

    fun convertTime(duration: Long): String {
        val second = (duration / 1000).toInt()
        val s = second % 60
        val m = second / 60 % 60
        val h = second / 3600
        return String.format("%02d:%02d:%02d", h, m, s)
    }


    /**
     * Hours are dropped: 3725000 ms gives 02:05.
     */
    fun convertMin(duration: Long): String {
        val second = (duration / 1000).toInt()
        val s = second % 60
        val m = second / 60 % 60
        return String.format("%02d:%02d", m, s)
    }

    /**
     * Gives total minutes with at least two digits: 125000 ms gives 02.
     */
    fun formatSecondToMin(duration: Long): String {
        val minute = duration / 1000 / 60
        return String.format("%02d", minute)
    }

}
