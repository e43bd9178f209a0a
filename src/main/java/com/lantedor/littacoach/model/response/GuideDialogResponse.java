/*
 * Describes a guide dialog reply. It adds a single data payload to whatever BaseResponse already
 * carries. The payload holds button text, two descriptions, an entry step, a jump target, a name
 * and a type code, each behind a plain accessor with no checks.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class GuideDialogResponse  extends BaseResponse {
    /**
     * Stays null until setData is called, so callers must check it before reading any dialog
     * field.
     */
    private GuideDialogData data;

    public GuideDialogData getData() {
        return data;
    }

    public void setData(GuideDialogData data) {
        this.data = data;
    }

    public static class GuideDialogData {
        private String buttonWord;
        private String desc1;
        private String desc2;
        /**
         * enterStep and type are primitive ints, so both read 0 when never set, and a genuine 0
         * cannot be told apart from an absent value.
         */
        private int enterStep;
        /**
         * jumpUrl is stored as given, without parsing or validation, so a malformed or empty value
         * reaches whoever opens it.
         */
        private String jumpUrl;
        private String name;
        private int type;

        public String getButtonWord() {
            return this.buttonWord;
        }

        public String getDesc1() {
            return this.desc1;
        }

        public String getDesc2() {
            return this.desc2;
        }

        public int getEnterStep() {
            return this.enterStep;
        }

        public String getJumpUrl() {
            return this.jumpUrl;
        }

        public String getName() {
            return this.name;
        }

        public int getType() {
            return this.type;
        }

        public void setButtonWord(String buttonWord) {
            this.buttonWord = buttonWord;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }

        public void setEnterStep(int enterStep) {
            this.enterStep = enterStep;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
