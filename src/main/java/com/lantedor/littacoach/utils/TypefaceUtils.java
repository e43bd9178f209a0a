/*
 * Returns four weights of the bundled condensed font. From API 26 each getter loads it through
 * Resources.getFont, and on older versions it loads it from a ttf asset of the same name. Every
 * getter therefore depends on both the font resource and the matching asset file existing.
 */
package com.lantedor.littacoach.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.lantedor.littacoach.R;

public class TypefaceUtils {
    public static Typeface getFontDinBlack(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getResources().getFont(R.font.dincond_black) : Typeface.createFromAsset(context.getAssets(),"dincond_black.ttf");
    }
 public static Typeface getFontDinBold(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getResources().getFont(R.font.dincond_bold) : Typeface.createFromAsset(context.getAssets(),"dincond_bold.ttf");
    }

    public static Typeface getFontDinMedium(Context context) {
        // Both the resource and the asset are named dincond_meduim, so a renamed file must keep
        // this exact spelling in both places.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getResources().getFont(R.font.dincond_meduim) : Typeface.createFromAsset(context.getAssets(),"dincond_meduim.ttf");
    }

    public static Typeface getFontDinRegular(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getResources().getFont(R.font.dincond_regular) : Typeface.createFromAsset(context.getAssets(),"dincond_regular.ttf");
    }
}
