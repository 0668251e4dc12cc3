package com.tormefen.proceed.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.tormefen.proceed.R;

/**
 * Rounded button backgrounds drawn in code from a route colour.
 */
public class CustomDrawable {

    /**
     * Active: filled in the colour with light text. Inactive: transparent with a 2dp outline and
     * text in the colour. color is "#rrggbb".
     */
    public static void setButtonBackground(Button button, String color, Context context, boolean active) {
        int routeColor = Color.parseColor(color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(Commons.dpToPixel(context, 20));
        if (active) {
            drawable.setColor(routeColor);
            button.setTextColor(ContextCompat.getColor(context, R.color.text_light));
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(Commons.convertDIPToPixel(context, 2), routeColor);
            button.setTextColor(routeColor);
        }
        button.setBackground(drawable);
    }
}
