/*
 * Carries the scene source id and optional store id into showHelpAppointPop's recommendation
 * request.
 */
package com.renmera.webview.appoint;

public class AppointParams {

    public String sceneSource;
    public String storeId;

    public AppointParams(String sceneSource, String storeId) {
        this.sceneSource = sceneSource;
        this.storeId = storeId;
    }

}
