/*
 * Wraps one private SharedPreferences file with typed read and write helpers plus a login flag.
 * Every call reopens the file through getPreferences. Every write opens a fresh editor and commits
 * it at once, so each value is persisted on its own.
 */
package com.tormefen.proceed.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

    private static final String PREF_NAME = "kia-proceed";
    private static final int MODE = Context.MODE_PRIVATE;

    /**
     * The only key used by the login helpers below; other keys are chosen by callers.
     */
    private static final String KEY_IS_USER_LOGIN = "IS_USER_LOGIN";

    public static void writeBoolean(Context context, String key,
                                    boolean value) {
        // commit() writes to storage synchronously on the calling thread before returning.
        getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key,
                                      boolean defValue) {
        // defValue is returned when the key is absent. A value stored under the same key with
        // another type makes the read throw ClassCastException.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeInteger(Context context, String key,
                                    int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key,
                                  int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeString(Context context, String key,
                                   String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key,
                                    String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeFloat(Context context, String key,
                                  float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key,
                                  float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void writeLong(Context context, String key,
                                 long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key,
                                long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        // The file name is the package name joined to PREF_NAME with an underscore, e.g. for a
        // package named com.example.app the file is com.example.app_kia-proceed.
        return context.getSharedPreferences(context.getPackageName() + "_"
                + PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }


    /**
     * True even when the stored value equals a caller's default, so it separates "never written"
     * from "written with that value".
     */
    public static boolean ContainsKey(Context context, String key) {
        return getPreferences(context).contains(key);
    }


    public static void setIsUserLogin(Context context, boolean isLogin) {
        writeBoolean(context, KEY_IS_USER_LOGIN, isLogin);
    }

    public static boolean isUserLogin(Context context) {
        // A user counts as logged out until setIsUserLogin(true) has been stored.
        return readBoolean(context, KEY_IS_USER_LOGIN, false);
    }
}
