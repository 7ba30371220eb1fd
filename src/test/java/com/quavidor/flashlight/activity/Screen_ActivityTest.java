/*
 * Taps the screen's touch view three times and checks what each tap leaves. The first leaves a
 * white background with the ripple running, the second black with the ripple stopped, and the
 * third the rings set to restart.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.R;
import com.quavidor.flashlight.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Screen_ActivityTest {

    @Test
    public void tapsTurnTheScreenWhiteWithRippleAndRingsThenBlack() {
        Screen_Activity activity = Robolectric.buildActivity(Screen_Activity.class).setup().get();
        View touch = activity.findViewById(R.id.touch);
        View surface = activity.findViewById(R.id.screen_webview);
        RippleBackground ripple = activity.findViewById(R.id.rippleLayout);
        // The animations are read once before any tap, so the later checks pass only if the screen
        // restarts these same objects rather than replacing them.
        Animation inner = activity.findViewById(R.id.inner_ring).getAnimation();
        Animation outer = activity.findViewById(R.id.outer_ring).getAnimation();

        touch.performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.white_color), ((ColorDrawable) surface.getBackground()).getColor());
        assertTrue(ripple.isRippleAnimationRunning());

        touch.performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.black), ((ColorDrawable) surface.getBackground()).getColor());
        assertFalse(ripple.isRippleAnimationRunning());
        // A concrete start time while the screen is black is what lets the checks after the third
        // tap tell a restart apart from an untouched animation.
        assertNotEquals(Animation.START_ON_FIRST_FRAME, inner.getStartTime());
        assertNotEquals(Animation.START_ON_FIRST_FRAME, outer.getStartTime());

        // The next tap starts the rings again from their first frame.
        touch.performClick();
        assertEquals(Animation.START_ON_FIRST_FRAME, inner.getStartTime());
        assertEquals(Animation.START_ON_FIRST_FRAME, outer.getStartTime());
    }
}
