/*
 * Holds a version string and a list of path/MD5 pairs, each a ValidateBean; it only stores them. A
 * ValidateBean equals another only when both its path and its MD5 strings match.
 */
package com.renmera.update.hybrid.bean;

import java.util.List;

public class ModJsonFileInfo {
    private String version;
    private List<ValidateBean> validate;

    public List<ValidateBean> getValidate() {
        return this.validate;
    }

    public String getVersion() {
        return this.version;
    }

    public void setValidate(List<ValidateBean> validate) {
        this.validate = validate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ValidateBean {
        private String md5;
        private String path;

        @Override
        public boolean equals(Object obj) {
            // The receiver's path and md5 must be non-null, because equals is called on them. A
            // null path or md5 on the other bean simply makes the result false.
            if (obj instanceof ValidateBean) {
                ValidateBean other = (ValidateBean)obj;
                if (this.path.equals(other.getPath()) && this.md5.equals(other.getMd5())) {
                    return true;
                }
            }

            return false;
        }

        public String getMd5() {
            return this.md5;
        }

        public String getPath() {
            return this.path;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "ValidateBean{path='" + this.path + '\'' + ", md5='" + this.md5 + '\'' + '}';
        }
    }
}
