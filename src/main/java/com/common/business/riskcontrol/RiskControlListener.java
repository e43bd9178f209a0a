package com.common.business.riskcontrol;

/**
 * A page that paused for a risk-control check (captcha) and goes on once it is passed.
 */
public interface RiskControlListener {
    void riskControlResume();
}
