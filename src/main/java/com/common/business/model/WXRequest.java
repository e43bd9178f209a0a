/*
 * Request naming a WXActionEnum action, with optional openId and unionId and a string map of extra
 * parameters filled through put.
 */
package com.common.business.model;

import com.common.business.bizenum.WXActionEnum;

import java.util.HashMap;

public class WXRequest {

    public String openId;

    public String unionId;

    public WXActionEnum actionEnum;

    public HashMap<String, String> map;

    public WXRequest(WXActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }

    public void put(String key, String value) {
        // The map is created on the first put, so it stays null if put is never called; a repeated
        // key overwrites the earlier value.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }

    public WXRequest(WXActionEnum actionEnum, String openId, String unionId) {
        this.openId = openId;
        this.unionId = unionId;
        this.actionEnum = actionEnum;
    }
}
