/*
 * Holds one media folder: its directory path, a display name taken from that path, a cover item
 * and its items; folders compare equal by directory ignoring case.
 */
package com.renmera.photoselector.bean;

import java.util.List;

public class AlbumFolder {

    public String dir;
    public String name;
    private int count;
    public MediaBean cover;
    public List<MediaBean> mediaBeans;

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        // With no argument or no directory of its own, this falls back to identity comparison.
        if (o == null || dir == null) {
            return super.equals(o);
        }
        try {
            // An argument that is not an AlbumFolder throws here and ends in identity comparison
            // below.
            AlbumFolder otherAlbumFolder = (AlbumFolder) o;
            return dir.equalsIgnoreCase(otherAlbumFolder.dir);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    public String getDir() {
        return dir;
    }

    public int getCount() {
        // An absent or empty list leaves the value last given to setCount.
        if (mediaBeans != null && !mediaBeans.isEmpty())
            count = mediaBeans.size();
        return count;
    }

    public String getName() {
        return name;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // For "/sdcard/DCIM" the last slash is at index 7, so name becomes "/DCIM" with the slash
        // kept; with no slash the whole path is used.
        int i = this.dir.lastIndexOf("/");
        name = this.dir.substring(Math.max(i, 0));
    }

    @Override
    public String toString() {
        return "ImageFloder{" +
                "dir='" + dir + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                ", cover=" + cover +
                ", mediaBeans=" + mediaBeans +
                '}';
    }
}
