/*
 * Text view that sets its typeface from the type attribute of the KIATextView styleable, which the
 * check box and edit text widgets also read. Codes 1 to 7 map to the seven FontsHelper getters,
 * and an absent attribute means 1.
 */
package com.tormefen.proceed.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.utils.FontsHelper;

/**
 * Lint suppression for extending the platform TextView instead of AppCompatTextView.
 */
@SuppressLint("AppCompatCustomView")
public class KIATextView extends TextView {

    public KIATextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public KIATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KIATextView(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KIATextView, 1, 0);
        FontsHelper fonts = new FontsHelper();
        String type = a.getString(R.styleable.KIATextView_type);
        // Codes 1 to 7 select, in order, DesignKL, DesignKM, DesignKB, DesignKOTFL, DesignKOTFM,
        // DesignKOTFB and then Knockout; other codes leave the default face.
        if (type == null || type.equalsIgnoreCase("1"))
            setTypeface(fonts.getDesignKL(context));
        else if (type.equalsIgnoreCase("2"))
            setTypeface(fonts.getDesignKM(context));
        else if (type.equalsIgnoreCase("3"))
            setTypeface(fonts.getDesignKB(context));
        else if (type.equalsIgnoreCase("4"))
            setTypeface(fonts.getDesignKOTFL(context));
        else if (type.equalsIgnoreCase("5"))
            setTypeface(fonts.getDesignKOTFM(context));
        else if (type.equalsIgnoreCase("6"))
            setTypeface(fonts.getDesignKOTFB(context));
        else if (type.equalsIgnoreCase("7"))
            setTypeface(fonts.getKnockoutFullFlyWeight(context));
        // Must follow the read of type.
        a.recycle();
    }
}
