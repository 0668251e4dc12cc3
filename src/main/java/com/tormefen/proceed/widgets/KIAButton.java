/*
 * Button that picks one of the FontsHelper typefaces from its XML type attribute when it is
 * constructed. Each constructor calls initView after the superclass has finished, so the choice
 * overrides any typeface the base class set.
 */
package com.tormefen.proceed.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.tormefen.proceed.R;
import com.tormefen.proceed.utils.FontsHelper;

/**
 * Button whose typeface is chosen by the string attribute type of the KIAButton styleable.
 */
public class KIAButton extends AppCompatButton {

    public KIAButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public KIAButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KIAButton(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KIAButton, 1, 0);
        FontsHelper fonts = new FontsHelper();
        // A missing type attribute reads as null and takes the same branch as "1". A value outside
        // "1" to "7" leaves the inherited typeface unchanged.
        String type = a.getString(R.styleable.KIAButton_type);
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
        // Returns the attribute array to the framework; it must not be read after this.
        a.recycle();
    }
}
