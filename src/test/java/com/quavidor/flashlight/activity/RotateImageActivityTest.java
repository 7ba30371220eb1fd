package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertTrue;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.quavidor.flashlight.R;
import com.quavidor.flashlight.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateImageActivityTest {

    /** Where a ring's animation moves the point right of its centre after a while. */
    private static float[] turned(Animation animation) {
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        animation.getTransformation(animation.getDuration() / 4, transformation);
        float[] point = {100, 50};
        transformation.getMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void ringsTurnInOppositeDirectionsOverTheRipple() {
        RotateImageActivity activity = Robolectric.buildActivity(RotateImageActivity.class).setup().get();
        assertTrue(((RippleBackground) activity.findViewById(R.id.rippleLayout)).isRippleAnimationRunning());
        // On screen, y grows downwards: the inner ring turns clockwise, the outer one against it.
        assertTrue(turned(activity.findViewById(R.id.inner_ring).getAnimation())[1] > 90);
        assertTrue(turned(activity.findViewById(R.id.outer_ring).getAnimation())[1] < 10);
    }
}
