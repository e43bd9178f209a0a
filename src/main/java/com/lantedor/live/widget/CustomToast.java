/*
 * Builds a short toast from a custom layout showing the given icon, title and content text, placed
 * at screen center; the constructor only configures it, so callers still call show().
 */
package com.lantedor.live.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantedor.live.R;

public class CustomToast extends Toast {

    public CustomToast(Context context, int iconId, String title, String content) {
        super(context);

        // Inflated with a null root, so layout params on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_customer_play, null);
        ImageView imgIcon = view.findViewById(R.id.imgIcon);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        imgIcon.setImageResource(iconId);
        tvTitle.setText(title);
        tvContent.setText(content);

        // Centered, then shifted 20 pixels down by the y offset.
        this.setGravity(Gravity.CENTER, 0, 20);
        this.setDuration(Toast.LENGTH_SHORT);
        this.setView(view);
    }
}
