// A small stand-in for OtpView (com.mukesh:otpview), which no registry serves here, with only the
// members this app calls.
package com.mukesh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A horizontal row of four one-digit cells, each underlined by its own background; typing moves to
 * the next cell.
 */
public class OtpView extends LinearLayout {

    private static final int CELL_COUNT = 4;
    private static final long SCALE_IN_MS = 150;

    private final List<EditText> cells = new ArrayList<>();
    /** Each cell's own background, the underline that setHideLineWhenFilled takes away. */
    private final List<Drawable> underlines = new ArrayList<>();
    private boolean hideLineWhenFilled;
    private boolean animationEnable;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to LinearLayout, so the library's own XML attributes are never
     * read here and the cell count, sizes and line look stay as coded.
     */
    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int cellWidth = Math.round(40 * density);
        int margin = Math.round(6 * density);
        for (int i = 0; i < CELL_COUNT; i++) {
            final EditText cell = new EditText(context);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            cell.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
            cell.setSingleLine(true);
            cell.setGravity(Gravity.CENTER);
            underlines.add(cell.getBackground());
            LayoutParams params = new LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(cell, params);
            cells.add(cell);
            final int index = i;
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateUnderline(index);
                    if (s.length() > 0) {
                        if (animationEnable) {
                            cell.setScaleX(0.5f);
                            cell.setScaleY(0.5f);
                            cell.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_IN_MS).start();
                        }
                        if (index + 1 < cells.size()) {
                            cells.get(index + 1).requestFocus();
                        }
                    }
                }
            });
        }
    }

    public List<EditText> getEditTexts() {
        return Collections.unmodifiableList(cells);
    }

    public Typeface getTypeface() {
        return cells.get(0).getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        for (EditText cell : cells) {
            cell.setTypeface(typeface);
        }
    }

    /** When true, a cell holding a character loses its underline until it is empty again. */
    public void setHideLineWhenFilled(boolean hideLineWhenFilled) {
        this.hideLineWhenFilled = hideLineWhenFilled;
        for (int i = 0; i < cells.size(); i++) {
            updateUnderline(i);
        }
    }

    /** When true, a character typed into a cell scales the cell in from 0.5 to 1. */
    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    private void updateUnderline(int index) {
        EditText cell = cells.get(index);
        cell.setBackground(hideLineWhenFilled && cell.length() > 0 ? null : underlines.get(index));
    }
}
