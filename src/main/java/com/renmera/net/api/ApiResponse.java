/*
 * Mutable result of one call. It exposes the ResponseModel values (code, JSON data, result
 * message) plus a raw string body, a message, an action value and a forced-update flag. The update
 * flag is kept as a string, and only "1" counts as true.
 */
package com.renmera.net.api;

import com.renmera.net.model.ResponseModel;

import org.json.JSONObject;

public class ApiResponse  implements ResponseModel{
   int code;
   JSONObject data;
    String resultmessage;
    String strData;
    String msg;

    /**
     * Empty by default, so isForceUpdate is false until a value is set.
     */
    private String isMandatoryUpdate = "";
    /**
     * The default -1 matches no ErrorActionEnum code, so ErrorActionEnum.createWithCode would map
     * it to ACTION_NONE.
     */
    int act = -1;  //具体的动作值

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public String getResultmessage() {
        return resultmessage;
    }

    public String getMsg() {
        return msg;
    }

    public String getStrData() {
        return strData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public void setIsMandatoryUpdate(String isMandatoryUpdate){
        this.isMandatoryUpdate=isMandatoryUpdate;
    }

    public boolean isForceUpdate(){
        // Any value other than exactly "1" means no forced update, including "0", empty and null.
        return "1".equals(isMandatoryUpdate);
    }

    public void setForceUpdate(boolean updte){
        isMandatoryUpdate=updte?"1":"0";
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code=" + code +
                ", data=" + data +
                ", resultmessage='" + resultmessage + '\'' +
                ", strData='" + strData + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }


}
