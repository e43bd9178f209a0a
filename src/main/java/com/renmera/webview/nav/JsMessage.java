/*
 * Immutable pair of a handler name and its argument, both fixed at construction and read only
 * through getters.
 */
package com.renmera.webview.nav;

public class JsMessage {
    private String handlerName; // 函数名
    private Object data;    // 参数


    public JsMessage(String handlerName, Object data) {
        this.handlerName = handlerName;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }
}
