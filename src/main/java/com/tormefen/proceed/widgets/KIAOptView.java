/*
 * One-time-code input built on the OtpView library class that applies a FontsHelper typeface to
 * each of its inner EditText fields. The type attribute is read once, and the same face is set on
 * every field that getEditTexts() returns at construction time.
 */
package com.tormefen.proceed.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tormefen.proceed.R;
import com.tormefen.proceed.utils.FontsHelper;
import com.mukesh.OtpView;

@SuppressLint("AppCompatCustomView")
public class KIAOptView extends OtpView {

    public KIAOptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public KIAOptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KIAOptView(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {

        // Unlike the check box and edit text, this reads its own KIAOptView styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KIAOptView, 1, 0);
        FontsHelper fonts = new FontsHelper();
        String type = a.getString(R.styleable.KIAOptView_type);

        // The fields present when the constructor runs are the ones styled. The branch is
        // re-evaluated for each field, but after the first load the font comes from FontsHelper's
        // cache.
        for (EditText editText : getEditTexts()) {
            if (type == null || type.equalsIgnoreCase("1"))
                editText.setTypeface(fonts.getDesignKL(context));
            else if (type.equalsIgnoreCase("2"))
                editText.setTypeface(fonts.getDesignKM(context));
            else if (type.equalsIgnoreCase("3"))
                editText.setTypeface(fonts.getDesignKB(context));
            else if (type.equalsIgnoreCase("4"))
                editText.setTypeface(fonts.getDesignKOTFL(context));
            else if (type.equalsIgnoreCase("5"))
                editText.setTypeface(fonts.getDesignKOTFM(context));
            else if (type.equalsIgnoreCase("6"))
                editText.setTypeface(fonts.getDesignKOTFB(context));
            else if (type.equalsIgnoreCase("7"))
                editText.setTypeface(fonts.getKnockoutFullFlyWeight(context));
        }
        // Recycled after the loop; by then type is a plain String, so the loop does not depend on
        // a.
        a.recycle();
    }
}
