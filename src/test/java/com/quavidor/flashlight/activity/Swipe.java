package com.quavidor.flashlight.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

/** Touches that the blinking screens read as swipes. */
final class Swipe {

    /** Touches down, moves by (dx, dy) the given number of times, and lifts. */
    static void swipe(Activity activity, float dx, float dy, int moves) {
        float x = 200, y = 400;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < moves; i++) {
            x += dx;
            y += dy;
            touch(activity, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** The system brightness after one vertical swipe step from the given level. */
    static int brightnessAfterSwipe(Activity activity, int level, float dy) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        swipe(activity, 1, dy, 1);
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
