/*
 * Tests the signal screen under Robolectric, where the background colour of the signal view steps
 * through red, yellow and green at a set interval on the main looper. Time passes only when
 * colorAfter idles the looper, so each check names the milliseconds it lets run. The "signal"
 * intro value in Preference is shared between tests and opens: it is 1 after a first open, and
 * later opens skip the intro. Swipes and the repeat-open and brightness checks come from
 * BlinkingScreens.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Signal_ActivityTest {

    private static Signal_Activity open() {
        return Robolectric.buildActivity(Signal_Activity.class).setup().get();
    }

    /**
     * Idling the looper by millis runs every tick due in that span, then the background must be a
     * ColorDrawable for the cast.
     */
    private static int colorAfter(Signal_Activity activity, long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return ((ColorDrawable) activity.findViewById(R.id.signal_webview).getBackground()).getColor();
    }

    @Test
    public void introOnFirstOpenThenRedYellowGreenInTurn() {
        Signal_Activity first = open();
        List<Integer> cycle = Arrays.asList(ContextCompat.getColor(first, R.color.red),
                ContextCompat.getColor(first, R.color.yellow), ContextCompat.getColor(first, R.color.green));
        View intro = first.findViewById(R.id.signal_intro);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals(1, Preference.getIntro(first, "signal"));
        // Even with the intro still showing, the colour 500 ms after opening is red, the first of
        // the cycle.
        assertEquals(cycle.get(0), (Integer) colorAfter(first, 500));

        BlinkingScreens.swipe(first, 0, 0, 0);
        assertEquals(View.GONE, intro.getVisibility());
        int color = colorAfter(first, 50);
        for (int i = 0; i < 3; i++) {
            int next = colorAfter(first, 50);
            // The expected colour wraps with % 3, so green at index 2 gives (2 + 1) % 3 = 0, red.
            assertEquals(cycle.get((cycle.indexOf(color) + 1) % 3), (Integer) next);
            color = next;
        }

        // Back stops this screen's colours; a second open carries on where they stopped.
        first.onBackPressed();
        Signal_Activity second = open();
        assertEquals(View.GONE, second.findViewById(R.id.signal_intro).getVisibility());
        // The next 50 ms step on the new screen follows the colour the first screen ended on,
        // instead of starting again at red.
        assertEquals(cycle.get((cycle.indexOf(color) + 1) % 3), (Integer) colorAfter(second, 50));
    }

    @Test
    public void endingTheScreenWithoutBackStopsTheColours() {
        // Saving 1 first makes this open act like a repeat one, with the intro already counted.
        Preference.saveIntro(RuntimeEnvironment.getApplication(), "signal", 1);
        ActivityController<Signal_Activity> controller = Robolectric.buildActivity(Signal_Activity.class).setup();
        int color = colorAfter(controller.get(), 50);
        controller.pause().stop().destroy();
        // 500 ms spans ten 50 ms ticks, and since 10 is not a multiple of 3, a cycle still running
        // would show a different colour.
        assertEquals(color, colorAfter(controller.get(), 500));
    }

    /** Asserts that the colour holds for the interval less 1 ms and changes at the interval. */
    private static void assertInterval(Signal_Activity activity, long interval) {
        // Idling zero milliseconds reads the current colour without moving time on.
        int color = colorAfter(activity, 0);
        assertEquals(color, colorAfter(activity, interval - 1));
        assertNotEquals(color, colorAfter(activity, 1));
    }

    @Test
    public void horizontalSwipeChangesTheIntervalWithinItsBounds() {
        Signal_Activity activity = BlinkingScreens.openAgain(Signal_Activity.class, "signal");
        // Each wait of one current interval before assertInterval (50, then 65, then 50 ms) lines
        // the check up with a colour change.
        colorAfter(activity, 50);
        BlinkingScreens.swipe(activity, 20, 1, 1);
        colorAfter(activity, 50);
        // From the 50 ms steps, one rightward call gives 65 ms; the leftward call with last
        // argument 3 stops at 50 ms, and the call with last argument 100 stops at 1100 ms, so both
        // ends are clamped.
        assertInterval(activity, 65);
        BlinkingScreens.swipe(activity, -20, 1, 3);
        colorAfter(activity, 65);
        assertInterval(activity, 50);
        BlinkingScreens.swipe(activity, 20, 1, 100);
        colorAfter(activity, 50);
        assertInterval(activity, 1100);
    }

    @Test
    public void verticalSwipeStepsTheBrightnessWithinItsBounds() {
        // Runs the shared BlinkingScreens brightness steps on a signal screen opened again.
        BlinkingScreens.assertBrightnessSteps(BlinkingScreens.openAgain(Signal_Activity.class, "signal"));
    }
}
