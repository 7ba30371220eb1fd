/*
 * Opens the launcher screen and checks that its first permission request names the camera. It then
 * clicks each entry and checks the screen class it started.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quavidor.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void asksForTheCameraAndEachEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        int[] entries = {R.id.torch, R.id.sos, R.id.police, R.id.signal, R.id.screen, R.id.rotate, R.id.settings};
        Class<?>[] screens = {Shortcut_Activity.class, SOSActivity.class, Police_Activity.class, Signal_Activity.class,
                Screen_Activity.class, RotateImageActivity.class, Setting_Activity.class};
        // The two arrays are parallel, and getNextStartedActivity removes the intent it returns,
        // so each pass sees only the screen its own click started.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
