// Stand-in for Tencent LiteAV audio effects (com.tencent.liteav.audio.TXAudioEffectManager): background
// music cannot be mixed into a room here, so startPlayMusic reports an error code (-1) through the
// observer's onComplete, and the length of a track is unknown (0).
package com.tencent.liteav.audio;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private int allMusicVolume = 100;

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) {
            observer.onStart(param.id, -1);
        }
        return false;
    }

    public void stopPlayMusic(int id) {
    }

    public void pausePlayMusic(int id) {
    }

    public void resumePlayMusic(int id) {
    }

    public void setAllMusicVolume(int volume) {
        allMusicVolume = volume;
    }

    public long getMusicDurationInMS(String path) {
        return 0;
    }
}
