// A small stand-in for iOSDialog (com.gdacciaro:iosdialog), which no registry serves here, with
// only the members this app calls.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-style alert on an android.app.Dialog: a rounded white panel with a bold title
 * (android.R.id.title), a subtitle (android.R.id.message) and a positive label
 * (android.R.id.button1).
 */
public class iOSDialog {

    private final Dialog dialog;
    private final TextView title;
    private final TextView subtitle;
    private final TextView positive;
    private View.OnClickListener positiveListener;

    public iOSDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(14 * density);
        panel.setBackground(background);
        panel.setMinimumWidth(Math.round(270 * density));

        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(pad, pad + Math.round(4 * density), pad, Math.round(4 * density));
        panel.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        subtitle = new TextView(context);
        subtitle.setId(android.R.id.message);
        subtitle.setTextColor(Color.DKGRAY);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitle.setPadding(pad, 0, pad, Math.round(4 * density));
        subtitle.setVisibility(View.GONE);
        panel.addView(subtitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DBDBDF"));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(density / 2)));
        dividerParams.topMargin = Math.round(12 * density);
        panel.addView(divider, dividerParams);

        positive = new TextView(context);
        positive.setId(android.R.id.button1);
        positive.setTextColor(Color.parseColor("#007AFF"));
        positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        positive.setGravity(Gravity.CENTER);
        positive.setPadding(pad, Math.round(12 * density), pad, Math.round(12 * density));
        positive.setClickable(true);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    // The caller dismisses the dialog itself.
                    positiveListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        panel.addView(positive, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent so the panel's rounded corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Null or empty hides the subtitle. */
    public void setSubtitle(String text) {
        subtitle.setText(text);
        subtitle.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setPositiveLabel(String text) {
        positive.setText(text);
    }

    public void setBoldPositiveLabel(boolean bold) {
        positive.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
