/*
 * Mutable holder pairing an AnalysisBean with a JsonParseFailEvent, the event CallbackHandler
 * builds when a response body cannot be parsed as JSON; both fields stay null until their setters
 * run, and the getters return the last value set.
 */
package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.exception.ApiEvents;

public class ExceptionFormatHolder {
    private AnalysisBean analysisBean;
    private ApiEvents.JsonParseFailEvent exceptionJsonFormat;

    public ExceptionFormatHolder() {

    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public ApiEvents.JsonParseFailEvent getExceptionJsonFormat() {
        return exceptionJsonFormat;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }

    public void setExceptionJsonFormat(ApiEvents.JsonParseFailEvent exceptionJsonFormat) {
        this.exceptionJsonFormat = exceptionJsonFormat;
    }
}
