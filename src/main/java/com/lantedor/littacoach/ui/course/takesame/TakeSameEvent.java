/*
 * Carries one step of a take-same session: an Event kind for the prompt or recording phase, plus a
 * duration, the text to speak and the action it concerns. Every field is set by the constructor
 * and can be changed later through its setter, so an instance can be adjusted after creation.
 */
package com.lantedor.littacoach.ui.course.takesame;

import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;

public class TakeSameEvent {
    public void setEvent(Event event) {
        this.event = event;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    public void setActionBean(TakeSameActionRsp.ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    public TakeSameEvent(Event event, int duration, String ttsText, TakeSameActionRsp.ActionBean actionBean) {
        this.event = event;
        this.duration = duration;
        this.ttsText = ttsText;
        this.actionBean = actionBean;
    }

    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly as well as through the accessors.
     */
    Event event;
    int duration;
    String ttsText;
    TakeSameActionRsp.ActionBean actionBean;


    public TakeSameActionRsp.ActionBean getActionBean() {
        return actionBean;
    }

    public int getDuration() {
        return duration;
    }

    public Event getEvent() {
        return event;
    }

    public String getTtsText() {
        return ttsText;
    }

    //跟镜子的时候,出镜提示
    //跟视频的时候, 动作预览提示
    //动作预览时候,展示动作简介界面
    //语音播报
    //动作视频,录制提示
    //录制开始
    //录制结束

    enum Event {
        MIRROR_SHOW_INFILL,
        COURSE_SHOW_PREVIEW,
        ACTION_SHOW_INTRODUCE,
        TTS,
        ACTION_SHOW_RECORD,
        ACTION_START_RECORD,
        ACTION_STOP_RECORD
    }
}
