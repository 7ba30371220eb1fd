package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.quavidor.flashlight.Object.Preference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the police and signal light tests share: opening, swipes and the brightness rule. */
final class BlinkingScreens {

    /** Opens the screen as after its first open, with the intro already seen. */
    static <T extends Activity> T openAgain(Class<T> screen, String introKey) {
        Preference.saveIntro(RuntimeEnvironment.getApplication(), introKey, 1);
        return Robolectric.buildActivity(screen).setup().get();
    }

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

    /**
     * A vertical swipe step moves the brightness by 10, staying within 1 and 255. Without the
     * write-settings grant it moves this window's only.
     */
    static void assertBrightnessSteps(Activity activity) {
        assertEquals(110, brightnessAfterSwipe(activity, 100, -20));
        assertEquals(110 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(90, brightnessAfterSwipe(activity, 100, 20));
        assertEquals(255, brightnessAfterSwipe(activity, 245, -20));
        assertEquals(250, brightnessAfterSwipe(activity, 250, -20));
        assertEquals(1, brightnessAfterSwipe(activity, 11, 20));
        assertEquals(10, brightnessAfterSwipe(activity, 10, 20));

        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals(100, brightnessAfterSwipe(activity, 100, -20));
        assertEquals(110 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    private static int brightnessAfterSwipe(Activity activity, int level, float dy) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        swipe(activity, 1, dy, 1);
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
