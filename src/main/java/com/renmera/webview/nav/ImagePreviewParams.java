/*
 * Plain holder for an image preview request, with public mutable fields.
 */
package com.renmera.webview.nav;

import java.util.List;

public class ImagePreviewParams {

    //全部图片路径
    public List<String> urls;
    //默认显示位置
    public int index;

}
