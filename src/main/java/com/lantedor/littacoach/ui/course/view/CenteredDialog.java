/*
 * Wraps a view supplied by the caller in a dialog centred on the screen, with an optional size
 * given in dp. Both constructors set the content first and then write centre gravity back through
 * setAttributes.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        /**设置我们自己的 Dialog的布局文件*/
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * The width and height are in dp and are multiplied by the screen density to get pixels. For
     * example, 300 dp at density 2.75 gives (int) 825.0 = 825 px, and any fraction is truncated.
     */
    public CenteredDialog(Context context, int width, int height, View contentView, int themeResId) {
        super(context, themeResId);
        /**设置我们自己的 Dialog的布局文件*/
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float density = getDensity(context);
        layoutParams.width = (int) (width * density);  //设置宽度 注意要乘上density，保证与不同分辨率手机上的显示效果一致
        layoutParams.height = (int) (height * density); //设置高度
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * 获取屏幕密度
     *
     * @param context 上下文
     * @return 屏幕密度系数
     */
    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
