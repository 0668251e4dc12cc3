/*
 * Loads custom typefaces from the app's assets/fonts folder, with one getter per font file. Each
 * loaded Typeface is kept in a static table, so a file is read once per process and shared by
 * every FontsHelper instance. Each getter asks getTypeFace for its file and substitutes a platform
 * default when the lookup yields null.
 */
package com.tormefen.proceed.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontsHelper
{

    /**
     * Keyed by bare file name, e.g. "DesignKB.ttf". It is static, so entries outlive any instance
     * and any Context that loaded them.
     */
    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>();

    public FontsHelper()
    {

    }

    public Typeface getDesignKB(Context context)
    {
        Typeface tf = getTypeFace(context, "DesignKB.ttf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    /**
     * Unlike the other getters, this one falls back to the bold default face rather than the plain
     * one.
     */
    public Typeface getDesignKL(Context context)
    {
        Typeface tf = getTypeFace(context, "DesignKL.ttf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT_BOLD;
        }
        return tf;
    }

    public Typeface getDesignKM(Context context)
    {
        Typeface tf = getTypeFace(context, "DesignKM.ttf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    public Typeface getDesignKOTFM(Context context)
    {
        Typeface tf = getTypeFace(context, "DesignKOTFM.otf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    public Typeface getDesignKOTFL(Context context)
    {
        Typeface tf = getTypeFace(context, "DesignKOTFL.otf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    public Typeface getDesignKOTFB(Context context)
    {
        Typeface tf = getTypeFace(context, "DesignKOTFB.otf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    public Typeface getKnockoutFullFlyWeight(Context context)
    {
        Typeface tf = getTypeFace(context, "knockout-htf66-fullflyweight.ttf");
        if (tf == null)
        {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    private static Typeface getTypeFace(Context context, String name)
    {
        // A cache hit skips asset loading entirely. On a miss the path is built as "fonts/" +
        // name, so "DesignKM.ttf" becomes "fonts/DesignKM.ttf"; the font is loaded from there and
        // stored under the bare name.
        Typeface tempTypeface = sTypeFaces.get(name);

        if (tempTypeface == null)
        {
            String fontPath = "fonts/" + name;

            tempTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);

            sTypeFaces.put(name, tempTypeface);
        }

        return tempTypeface;
    }

}
