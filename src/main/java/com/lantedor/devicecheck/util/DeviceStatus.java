/*
 * A single process-wide holder of four integer status values (microphone, loudspeaker, camera and
 * network) that any caller can read and overwrite through plain getters and setters. All callers
 * share the one instance returned by getInstance.
 */
package com.lantedor.devicecheck.util;

public class DeviceStatus {

    /**
     * Each status field starts at 0 until a setter assigns it.
     */
    private int microphoneStatus;
    private int loudSpeakerStatus;
    private int cameraStatus;
    private int networkStatus;

    /**
     * The JVM loads this nested class, and so builds INSTANCE, only on the first call to
     * getInstance; class initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder{
        private static final DeviceStatus INSTANCE = new DeviceStatus();
    }

    public static DeviceStatus getInstance(){
        return DeviceStatus.InstanceHolder.INSTANCE;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getLoudSpeakerStatus() {
        return loudSpeakerStatus;
    }

    public void setLoudSpeakerStatus(int loudSpeakerStatus) {
        this.loudSpeakerStatus = loudSpeakerStatus;
    }

    public int getMicrophoneStatus() {
        return microphoneStatus;
    }

    public void setMicrophoneStatus(int microphoneStatus) {
        this.microphoneStatus = microphoneStatus;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }
}
