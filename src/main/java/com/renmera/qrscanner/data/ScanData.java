/*
 * Holds a scan result: ScanResult pairs the decoded code string with an int page type, both set by
 * its constructor and read through getters.
 */
package com.renmera.qrscanner.data;

public class ScanData {
    public static class ScanResult {
        String codeString;
        int pageType;

        public ScanResult(String codeString, int pageType) {
            this.codeString = codeString;
            this.pageType = pageType;
        }

        public String getCodeString() {
            return codeString;
        }

        public int getPageType() {
            return pageType;
        }
    }
}
