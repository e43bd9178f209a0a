/*
 * Response wrapper whose data is a list of StoreInfo entries. Each entry is a plain holder for a
 * store's code, name, description, path, picture URLs and a flag, with direct getters and setters.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class StoreListResponse extends BaseResponse{


    /**
     * Null and an empty list are distinct: null means none was stored, so check for it before
     * iterating.
     */
    private List<StoreInfo> data;

    public List<StoreInfo> getData() {
        return data;
    }

    public void setData(List<StoreInfo> data) {
        this.data = data;
    }


    public static class StoreInfo {

        /**
         * A primitive boolean, so it defaults to false when never set and cannot be null. Its
         * getter is named getIfPro, not isIfPro.
         */
        private boolean ifPro;
        private String path;
        private String storeCode;
        private String storeDesc;
        private String storeName;
        private List<String> picUrls;

        public boolean getIfPro() {
            return ifPro;
        }

        public String getPath() {
            return path;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entry.
         */
        public List<String> getPicUrls() {
            return picUrls;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getStoreDesc() {
            return storeDesc;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setIfPro(boolean ifPro) {
            this.ifPro = ifPro;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public void setStoreDesc(String storeDesc) {
            this.storeDesc = storeDesc;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
