/*
 * Serializable pair of a track's path string and its int volume.
 */
package com.lantedor.core.bgm;

import java.io.Serializable;

public class BgmTrack implements Serializable {
    public int volume;
    public String path;
}
