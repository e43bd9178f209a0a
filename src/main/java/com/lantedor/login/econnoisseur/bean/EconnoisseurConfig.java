/*
 * Mutable holder for two boolean switches, a list of strings and an integer threshold. There is no
 * constructor logic or validation, so each field keeps its Java default (false, null, 0) until a
 * setter or a deserializer fills it.
 */
package com.lantedor.login.econnoisseur.bean;

import java.util.List;

public class EconnoisseurConfig {

    private boolean econnoisseurSwitch;
    private boolean cUserSwitch;
    /**
     * Stays null unless set, so readers must handle a missing list.
     */
    private List<String> gatedLaunchList;
    private int thresholdTime;

    public List<String> getGatedLaunchList() {
        return gatedLaunchList;
    }

    public int getThresholdTime() {
        return thresholdTime;
    }

    public boolean isEconnoisseurSwitch() {
        return econnoisseurSwitch;
    }

    public boolean iscUserSwitch() {
        return cUserSwitch;
    }

    public void setEconnoisseurSwitch(boolean econnoisseurSwitch) {
        this.econnoisseurSwitch = econnoisseurSwitch;
    }

    public void setGatedLaunchList(List<String> gatedLaunchList) {
        this.gatedLaunchList = gatedLaunchList;
    }

    public void setThresholdTime(int thresholdTime) {
        this.thresholdTime = thresholdTime;
    }

    public void setcUserSwitch(boolean cUserSwitch) {
        this.cUserSwitch = cUserSwitch;
    }
}
