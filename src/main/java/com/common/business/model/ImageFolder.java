package com.common.business.model;

/**
 * One folder of pictures found by the pager PhotoSelectHelper's scan: its path, the newest
 * picture in it (the cover), its name and how many pictures it holds.
 */
public class ImageFolder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * The name is the last part of the path, slash included: "/sdcard/DCIM" gives "/DCIM".
     */
    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
