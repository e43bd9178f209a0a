/*
 * Holds one photo path and whether it points to a network image rather than a local file.
 */
package com.renmera.photoselector.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {

    private String path;

    //是否为网络图片
    private boolean isWebPic;


    /**
     * A fixed serial id keeps earlier serialized copies readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -8600178647293342987L;

    public PhotoBean(String path, boolean isWebPic) {
        this.path = path;
        this.isWebPic = isWebPic;
    }

    public String getPath() {
        return path;
    }

    public boolean isWebPic() {
        return isWebPic;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWebPic(boolean webPic) {
        isWebPic = webPic;
    }
}
