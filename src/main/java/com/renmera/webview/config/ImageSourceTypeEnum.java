/*
 * Names the sources an image may be picked from, each with an integer code and a text label, and
 * maps codes back to constants.
 */
package com.renmera.webview.config;

public enum ImageSourceTypeEnum {
    NONE(0, ""),
    ALUMB(1, "album"),
    CAMERA(2, "camera"),
    ALBUM_OR_CAMERA(3, "ALBUM_OR_CAMERA");

    private int code;
    private String desc;

    ImageSourceTypeEnum(int value, String key) {
        this.code = value;
        this.desc = key;
    }



    /**
     * Looks up the constant by its code, falling back to NONE.
     */
    public static ImageSourceTypeEnum createWithCode(int code) {
        for (ImageSourceTypeEnum p : ImageSourceTypeEnum.values()) {
            // The int argument selects the equals(int) overload, not Object.equals, so codes
            // compare numerically; an unmatched code such as 7 yields NONE.
            if (p.equals(code)) {
                return p;
            }
        }
        return NONE;
    }

    public boolean equals(Integer code) {
        if (code == null) {
            return false;
        }
        return equals(code.intValue());
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean equals(int code) {
        return this.code == code;
    }
}
