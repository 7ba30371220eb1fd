/*
 * Tests the shortcut screen's torch through MainActivity's shared static camera: opening turns the
 * torch on, each click of the shortcut button switches the flash mode and the button's drawable,
 * and destroying the screen stores "0" under the flashlight preference key and releases the
 * camera.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.widget.ImageButton;

import com.quavidor.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Shortcut_ActivityTest {

    @Test
    public void torchTurnsOnAfterOpeningAndTheButtonTogglesIt() {
        ActivityController<Shortcut_Activity> controller = Robolectric.buildActivity(Shortcut_Activity.class).setup();
        // Lets main-looper work due within 100 ms run first, so the flash mode is read only after
        // the screen has had time to switch the torch on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("torch", MainActivity.camera.getParameters().getFlashMode());

        ImageButton button = controller.get().findViewById(R.id.shortcut_button);
        button.performClick();
        assertEquals("off", MainActivity.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.power_off, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertEquals("torch", MainActivity.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.power_on, shadowOf(button.getBackground()).getCreatedFromResId());

        // Holds the camera used during the clicks so that the release check after destroy looks at
        // that same object.
        Camera camera = MainActivity.camera;
        controller.destroy();
        // The flashlight preference file and key both read "flashlight", and the stored "0" is a
        // string.
        assertEquals("0", controller.get().getSharedPreferences("flashlight", Context.MODE_PRIVATE).getString("flashlight", null));
        assertTrue(shadowOf(camera).isReleased());
    }
}
