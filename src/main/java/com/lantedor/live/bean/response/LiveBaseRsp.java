/*
 * Minimal response with only a code and a message, for calls that return no data.
 */
package com.lantedor.live.bean.response;

import java.io.Serializable;

public class LiveBaseRsp implements Serializable {
    private static final long serialVersionUID = 4043963486328906866L;
    public Integer code;
    public String msg;
}
