/*
 * Holds the common envelope of every server reply: an action code, a result code, a message, an
 * optional url, and the payload and paging parts. The payload and paging parts are kept as raw
 * JSON so each caller can turn data into its own type later.
 */
package com.common.business.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmera.net.model.NoProguard;

import java.io.Serializable;

@NoProguard
public final class BaseRespBean implements Serializable {

    private int act;
    private int code;
    private String msg;
    /**
     * Left unparsed; HttpRequest converts it with Gson into whatever class the caller asks for.
     */
    private JsonElement data;
    private JsonElement page;
    private String url;

    public int getAct() {
        return act;
    }

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Object getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(JsonObject page) {
        this.page = page;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * HttpRequest.post logs the whole reply through this method before parsing data.
     */
    @Override
    public String toString() {
        return "BaseRespBean{" +
                "act=" + act +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", page=" + page +
                ", url='" + url + '\'' +
                '}';
    }
}
