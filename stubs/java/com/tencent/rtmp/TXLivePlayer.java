// Stand-in for Tencent LiteAV live player (com.tencent.rtmp.TXLivePlayer): only its snapshot listener
// type, which the VOD player stand-in also takes.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
