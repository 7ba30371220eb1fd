/*
 * Keeps the app's small settings in one private SharedPreferences file named by NAME. Every getter
 * and setter reopens that file, so the intro, shortcut and brightness values share one key space
 * and differ only by the key the caller passes.
 */
package com.quavidor.flashlight.Object;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and levels, each under the key its caller gives. An int never saved
 * reads 0.
 */
public class Preference {
    private static final String NAME = "flashlight";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    private static void saveInt(Context context, String key, int value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a get
        // right after a save in the same process already sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getIntro(Context context, String key) {
        return getInt(context, key);
    }

    public static void saveIntro(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static int getShortcut(Context context, String key) {
        return getInt(context, key);
    }

    public static void saveShortcut(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static int getCurrentbrightness(Context context, String key) {
        return getInt(context, key);
    }

    public static void saveCurrentbrightness(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    /**
     * Strings go into the same file as the ints, so a string saved under a key that is later read
     * through getInt makes that read throw ClassCastException.
     */
    public static void saveFlash(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
