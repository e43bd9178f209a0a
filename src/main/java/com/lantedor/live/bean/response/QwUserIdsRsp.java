/*
 * Response whose data wraps a list of user id strings, alongside a code and a message.
 */
package com.lantedor.live.bean.response;

import java.util.List;

public class QwUserIdsRsp {
    public int code;
    public QwUserIdsData data;
    public String msg;

    public static class QwUserIdsData {
        public List<String> qwUserIds;
    }
}
