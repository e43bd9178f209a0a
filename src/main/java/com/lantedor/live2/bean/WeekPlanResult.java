package com.lantedor.live2.bean;

/**
 * Reply of setUserWeekPlanV2: the envelope's code and message, and whether the plan was saved.
 */
public class WeekPlanResult {
    public int code;
    public String msg;
    public Boolean data;
}
