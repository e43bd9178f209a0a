/*
 * Response model extending CommonBean whose data payload, a QiToken, carries three strings:
 * bucket, host and uptoken. Each is read and written through plain accessors.
 */
package com.common.business.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

public class QiTokenResult extends CommonBean {
    QiToken data;

    public QiToken getData() {
        return data;
    }

    public void setData(QiToken data) {
        this.data = data;
    }

    /**
     * An inner class, not static, so each instance holds a hidden reference to an enclosing
     * QiTokenResult.
     */
    public class QiToken implements Serializable {
        String bucket;
        String host;
        String uptoken;

        public String getBucket() {
            return bucket;
        }

        public String getHost() {
            return host;
        }

        public String getUptoken() {
            return uptoken;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setUptoken(String uptoken) {
            this.uptoken = uptoken;
        }
    }
}
