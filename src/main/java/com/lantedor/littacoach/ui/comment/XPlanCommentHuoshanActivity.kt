/*
 * Opens a screen that plays one fixed HLS playlist in a TopPlayerView as soon as the activity is
 * created. Clicking btnStart takes a snapshot of the playing video.
 */
package com.lantedor.littacoach.ui.comment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.player.TopPlayerView
import com.tencent.rtmp.TXLivePlayer

class XPlanCommentHuoshanActivity : LantedorBaseActivity() {

    /**
     * 截图回调
     *
     */
    private object EmptySnapshotListener : TXLivePlayer.ITXSnapshotListener {
        /**
         * Receives the captured frame and discards it. Because it is a single object, the same
         * listener serves every capture.
         */
        override fun onSnapshot(bitmap: Bitmap?) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xplan_comment_huoshan)
        initData()
    }

    private fun initData() {
        val topPlayerView = findViewById<TopPlayerView>(R.id.playerView)
        topPlayerView.play("http://vod.example/sample/playlist.m3u8")
    }
    

    private fun doCapture() {
        val topPlayerView = findViewById<TopPlayerView>(R.id.playerView)
        topPlayerView.snapshot(EmptySnapshotListener)
    }

    /**
     * Only btnStart is handled here. Other ids get only the base-class handling, which runs first.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnStart -> {
                doCapture()

            }
        }
    }
}
