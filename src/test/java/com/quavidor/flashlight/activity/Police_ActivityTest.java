/*
 * Drives the police light screen under Robolectric, advancing the paused main looper by set times
 * to watch the red surface's colour. One test covers the first-open intro and the red/blue
 * alternation. Another covers the interval change on horizontal swipes, and a third hands the
 * vertical brightness rules to BlinkingScreens.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Police_ActivityTest {

    private static Police_Activity open() {
        return Robolectric.buildActivity(Police_Activity.class).setup().get();
    }

    private static int colorAfter(Police_Activity activity, long millis) {
        // Each call moves the looper clock forward, so successive calls add up: waits of 50, then
        // 100, then 100 ms land at 50, 150 and 250 ms after opening.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        ImageView surface = activity.findViewById(R.id.police_surface_red);
        return ((ColorDrawable) surface.getDrawable()).getColor();
    }

    @Test
    public void introOnFirstOpenThenRedAndBlueTakeTurns() {
        Police_Activity first = open();
        int red = ContextCompat.getColor(first, R.color.red);
        int blue = ContextCompat.getColor(first, R.color.blue);
        View intro = first.findViewById(R.id.police_intro);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // Opening itself stores 1 under "police", so the second open below skips the intro.
        assertEquals(1, Preference.getIntro(first, "police"));

        // With no moves this is a plain tap, a down and an up at one point.
        BlinkingScreens.swipe(first, 0, 0, 0);
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals(red, colorAfter(first, 50));
        assertEquals(blue, colorAfter(first, 100));
        assertEquals(red, colorAfter(first, 100));

        Police_Activity second = open();
        assertEquals(View.GONE, second.findViewById(R.id.police_intro).getVisibility());
        assertEquals(red, colorAfter(second, 50));
    }

    @Test
    public void horizontalSwipeChangesTheIntervalDownToItsFloor() {
        Police_Activity activity = BlinkingScreens.openAgain(Police_Activity.class, "police");
        int red = colorAfter(activity, 50);
        // Two steps right: each colour stays 2 * (50 + 5 + 5) ms from the tick after next.
        BlinkingScreens.swipe(activity, 20, 1, 2);
        int blue = colorAfter(activity, 100);
        // Blue through 119 more ms and red one ms later puts the switch exactly on the 120 ms
        // boundary given above.
        assertEquals(blue, colorAfter(activity, 119));
        assertEquals(red, colorAfter(activity, 1));
        // Far left: the interval floors at 2 * 50 ms.
        BlinkingScreens.swipe(activity, -20, 1, 30);
        assertEquals(blue, colorAfter(activity, 120));
        // After the 120 ms wait still ends on blue, 99 more ms stay blue and one more turns red,
        // matching the 100 ms floor.
        assertEquals(blue, colorAfter(activity, 99));
        assertEquals(red, colorAfter(activity, 1));
    }

    @Test
    public void verticalSwipeStepsTheBrightnessWithinItsBounds() {
        BlinkingScreens.assertBrightnessSteps(BlinkingScreens.openAgain(Police_Activity.class, "police"));
    }
}
