package com.lantedor.core.bgm;

/**
 * Mutable holder pairing a volume with a path; fields start as 0 and null.
 */
public class BgmTrack {
    public int volume;
    public String path;
}
