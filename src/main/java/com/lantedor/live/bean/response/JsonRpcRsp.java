/*
 * JSON-RPC style reply whose result holds a string code and a message.
 */
package com.lantedor.live.bean.response;

public class JsonRpcRsp {
    public String jsonrpc;
    public Integer id;
    public JsonRpcResult result;

    public class JsonRpcResult {
        public String code;//结果码
        public String msg;
    }
}
