// Stand-in for ZBar's Java binding (com.yanzhenjie.zbar.Symbol): one decoded symbol.
package com.yanzhenjie.zbar;

public class Symbol {
    private String data;

    public String getData() {
        return data;
    }
}
