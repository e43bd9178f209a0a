/*
 * Mutable holder pairing an AnalysisBean with a BaseApiEvent that carries a request, response,
 * exception and URL; the no-argument constructor leaves both fields null until the setters fill
 * them, and each getter returns the last value set.
 */
package com.renmera.net.callbackwithtimestamp.analysis;

import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.exception.ApiEvents;

public class CallbackResultHolder {
    private AnalysisBean analysisBean;
    private ApiEvents.BaseApiEvent commonException;
    public CallbackResultHolder() {

    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public ApiEvents.BaseApiEvent getCommonException() {
        return commonException;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }

    public void setCommonException(ApiEvents.BaseApiEvent commonException) {
        this.commonException = commonException;
    }
}
