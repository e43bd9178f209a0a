/*
 * Carries the event portion of a log entry as a serializable bean: event id and name, current
 * page, referring page, element, duration and two argument strings. Its field names match the
 * same-named fields of Record. Every field starts null and is filled one by one through its
 * setter, and toString renders the values for logging.
 */
package com.renmera.log.bean;

import java.io.Serializable;

public class ProxyLogData implements Serializable {

    /**
     * Pinned to 1 so serialized instances stay readable after compatible field additions.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 事件ID
     */
    private String event_id;
    /**
     * 当前页面
     */
    private String page;
    /**
     * 引用页面
     */
    private String refer;
    /**
     * 元素
     */
    private String element;
    /**
     * 停留时长
     */
    private String duration;
    /**
     * 参数A
     */
    private String arg;
    /**
     * 参数B(json格式)
     */
    private String args;
    /**
     * 事件名
     */
    private String event_name;

    public String getArg() {
        return arg;
    }

    public String getArgs() {
        return args;
    }

    public String getDuration() {
        return duration;
    }

    public String getElement() {
        return element;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getPage() {
        return page;
    }

    public String getRefer() {
        return refer;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    /**
     * Meant to hold JSON text but stored unparsed, so malformed input is kept unchanged.
     */
    public void setArgs(String args) {
        this.args = args;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * The output text is labelled H5LogData. A null field prints inside quotes as the word null;
     * for example, an unset page renders as page='null'.
     */
    @Override
    public String toString() {
        return "H5LogData{" +
                "event_id='" + event_id + '\'' +
                ", page='" + page + '\'' +
                ", refer='" + refer + '\'' +
                ", element='" + element + '\'' +
                ", duration='" + duration + '\'' +
                ", arg='" + arg + '\'' +
                ", args='" + args + '\'' +
                '}';
    }
}
