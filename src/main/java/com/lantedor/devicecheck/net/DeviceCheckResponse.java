/*
 * Response type for the device check status query: the shared CommonResponse fields plus a data
 * object holding a single status value. Both classes are Serializable and provide toString for
 * logging.
 */
package com.lantedor.devicecheck.net;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * 设备检测状态record
 * <p>
 * api getDeviceCheckStatus的response
 */
public class DeviceCheckResponse extends CommonResponse implements Serializable {

    /**
     * Stays null until setData is called, so callers must check it before reading the status.
     */
    private DeviceCheckStatusModel data;



    public DeviceCheckStatusModel getData() {
        return data;
    }

    public void setData(DeviceCheckStatusModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DeviceCheckResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * 设备检测状态model
     */
    public static class DeviceCheckStatusModel implements Serializable {
        /**
         * status: 设备检测状态
         */
        private String status;

        /**
         * The status is held as a String, unlike the int codes in DeviceStatusCodes, so a caller
         * comparing the two has to convert one of them.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "DeviceCheckStatusModel{" +
                    "status='" + status + '\'' +
                    '}';
        }
    }
}
