/*
 * Response for a register and login cold-start experiment: act names the group and data.cool_boot
 * tells whether to show the cold-start popup.
 */
package com.lantedor.login.model.bean;

import com.renmera.net.model.CommonResponse;

public class RegisterLoginColdStartBean extends CommonResponse {

    private String act;  //act：0未命中； 1对照组； 2实验组
    private ColdStartData data;


    public static class ColdStartData {
        /**
         * Kept as a string, so callers compare its text rather than a boolean.
         */
        private String cool_boot; // 是否弹出冷启动

        public String getCool_boot() {
            return cool_boot;
        }

        public void setCool_boot(String cool_boot) {
            this.cool_boot = cool_boot;
        }
    }

    public String getAct() {
        return act;
    }

    public ColdStartData getData() {
        return data;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setData(ColdStartData data) {
        this.data = data;
    }
}
