/*
 * Mutable holder pairing an AnalysisBean with a RequestFailEvent, the event built when the HTTP
 * call itself fails; both fields start null, and the field and its accessors keep the spelling
 * resquestFail.
 */
package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.exception.ApiEvents;

public class RequestFailHolder {
    private AnalysisBean analysisBean;
    private ApiEvents.RequestFailEvent resquestFail;

    public RequestFailHolder() {

    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public ApiEvents.RequestFailEvent getResquestFail() {
        return resquestFail;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }

    public void setResquestFail(ApiEvents.RequestFailEvent resquestFail) {
        this.resquestFail = resquestFail;
    }
}
