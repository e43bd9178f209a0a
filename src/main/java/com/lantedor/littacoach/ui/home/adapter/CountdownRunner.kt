/*
 * Performs one countdown tick for a message row.
 */
package com.lantedor.littacoach.ui.home.adapter

class CountdownRunner(private val holder: HomeMessageAdapter.ViewHolder) : Runnable {
    override fun run() {
        // Subtracts a fixed second, not measured elapsed time.
        holder.delay -= 1000
        holder.updateTimerState()
    }
}
