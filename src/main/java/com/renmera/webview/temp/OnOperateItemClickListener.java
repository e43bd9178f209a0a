package com.renmera.webview.temp;

/**
 * Told which item of an operate menu was clicked, by its position.
 */
public interface OnOperateItemClickListener {
    void onOperateItemClick(int position);
}
