/*
 * Dialog with no dimmed backdrop that shows a text and an icon, then closes itself five seconds
 * after show. setContent and setImageView only store values that onCreate copies into the views.
 * They therefore take effect only when called before the first show.
 */
package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.R;

public class PromptDialog extends Dialog {


    TextView textView;
    ImageView imageView;
    String content = "";
    /**
     * Default icon, used when setImageView is not called before the first show.
     */
    int image = R.mipmap.icon_finished;

    public PromptDialog(Context context) {
        super(context, R.style.commonui_dialog);
    }


    private void initView() {
        textView = findViewById(R.id.tv_dialog);
        imageView= findViewById(R.id.iv_dialog);
        textView.setText(content);
        imageView.setImageResource(image);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();  //获取窗口属性
        layoutParams.dimAmount = 0.0f; //去背景遮盖
        getWindow().setAttributes(layoutParams);
        initView();

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageView(int path) {
        this.image = path;
    }

    @Override
    public void show() {
        super.show();
        // Each show starts its own background timer that sleeps 5000 ms and then calls dismiss. A
        // timer left over from an earlier show can therefore close a dialog that was shown again
        // later.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5000L);
                    dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
