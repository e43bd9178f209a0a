/*
 * Keeps one process-wide list of sticker items, which callers read and replace through a lazily
 * created single instance.
 */
package com.renmera.photoselector.bean;

import com.renmera.photoselector.view.LKStickerPlayView;

import java.util.ArrayList;
import java.util.List;

public class StickerGroupManager {

    private volatile static StickerGroupManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock stops two threads from creating two.
     */
    public static StickerGroupManager getInstance(){
        if (instance == null){
            synchronized (StickerGroupManager.class){
                if (instance == null){
                    instance = new StickerGroupManager();
                }
            }
        }
        return instance;
    }

    private List<LKStickerPlayView.StickerItem> mStickerImageGroupList = new ArrayList<>();

    public List<LKStickerPlayView.StickerItem> getStickerImageGroupList() {
        // A null given to the setter is replaced by a new empty list here.
        if (mStickerImageGroupList == null){
            mStickerImageGroupList = new ArrayList<>();
        }
        return mStickerImageGroupList;
    }

    public void setStickerImageGroupList(List<LKStickerPlayView.StickerItem> StickerImageGroupList) {
        // The caller's list itself is stored, so later changes to it show through the getter.
        this.mStickerImageGroupList = StickerImageGroupList;
    }
}
