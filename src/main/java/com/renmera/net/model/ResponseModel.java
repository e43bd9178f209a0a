package com.renmera.net.model;

import org.json.JSONObject;

/**
 * The parsed envelope of an answer: its code, its body as JSON and its message.
 */
public interface ResponseModel {
    int getCode();

    JSONObject getData();

    String getResultmessage();
}
