/*
 * Runs the SOS screen against a camera shadow that copies its parameters on each read, with
 * AsyncTask work moved to a real single background thread. The first test taps the button and
 * samples the flash mode from the main thread while the signal runs. It then checks the on/off
 * pattern and the cleanup on back. The second test checks that ending the screen through its
 * lifecycle cancels the task and releases the camera.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Looper;

import com.quavidor.flashlight.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SOSActivityTest.ShadowDeviceCamera.class)
public class SOSActivityTest {
    /** Like a device, the camera hands out a new copy of its parameters on each call. */
    @Implements(Camera.class)
    public static class ShadowDeviceCamera extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // Copying through flatten and unflatten means a change reaches the camera only when
            // setParameters is called, so each read below sees what the screen last set.
            Camera.Parameters copy = Camera.getEmptyParameters();
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }
    }


    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @After
    public void stopSignal() {
        // shutdownNow interrupts whatever the executor still runs, so a task left going does not
        // outlive the test.
        background.shutdownNow();
    }

    @Test
    public void tapFlashesSosAgainAndAgainAndBackFreesTheCamera() throws InterruptedException {
        ShadowPausedAsyncTask.overrideExecutor(background);
        SOSActivity activity = Robolectric.buildActivity(SOSActivity.class).setup().get();
        activity.findViewById(R.id.sos_btn).performClick();

        // Each run of the torch, on or off, as S (short) or L (long), until the second cycle's
        // first flash.
        StringBuilder runs = new StringBuilder();
        String mode = "off";
        long since = System.currentTimeMillis();
        // 19 runs cover one full cycle plus the next first flash: 5 + 1 + 5 + 1 + 5 + 1 + 1.
        while (runs.length() < 19) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = MainActivity.camera.getParameters().getFlashMode();
            if (!now.equals(mode)) {
                long time = System.currentTimeMillis();
                // The off run before the first flash is skipped: runs is still empty and the mode
                // was off, so no letter is added.
                if (mode.equals("torch") || runs.length() > 0) {
                    // 500 ms splits short from long; for example, a run of 200 ms records S and
                    // one of 600 ms records L.
                    runs.append(time - since < 500 ? 'S' : 'L');
                }
                mode = now;
                since = time;
            }
            // Sleeping 2 ms lets the background thread advance between samples and sets how finely
            // run lengths are measured.
            Thread.sleep(2);
        }
        // S: on/off runs of the dots, then the gap between letters, the dashes, the gap, the dots,
        // and the next cycle's first dot right after the last off.
        assertEquals("SSSSS" + "L" + "LSLSL" + "L" + "SSSSS" + "S" + "S", runs.toString());

        // Taken before back, because back sets MainActivity.camera to null.
        Camera camera = MainActivity.camera;
        activity.onBackPressed();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(MainActivity.camera);
        assertTrue(((AsyncTask<?, ?, ?>) activity.asyncTask).isCancelled());
    }

    @Test
    public void endingTheScreenWithoutBackStopsTheSignalAndFreesTheCamera() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<SOSActivity> controller = Robolectric.buildActivity(SOSActivity.class).setup();
        controller.get().findViewById(R.id.sos_btn).performClick();
        Camera camera = MainActivity.camera;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(((AsyncTask<?, ?, ?>) controller.get().asyncTask).isCancelled());
    }
}
