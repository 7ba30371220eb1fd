/*
 * Exercises the settings screen's controls under Robolectric: the shortcut switch against the
 * shadow ShortcutManager, and the brightness switch against system settings and the window. It
 * also covers the write-settings request, share, rate, about, the version label and the back
 * arrow. Switch state is read from the drawable resource each image was created from and from the
 * values Preference stores.
 */
package com.quavidor.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.R;
import com.quavidor.flashlight.shortcut.Sc;
import com.quavidor.flashlight.shortcut.ScCreateResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Setting_ActivityTest {

    private static Setting_Activity open() {
        return Robolectric.buildActivity(Setting_Activity.class).setup().get();
    }

    /**
     * The shadow remembers the resource id the drawable came from, so switch states compare as
     * R.drawable ids.
     */
    private static int image(Setting_Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int brightness(Setting_Activity activity) {
        // -1 is returned when no system brightness has been stored.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void shortcutSwitchPinsAndTakesAwayTheLauncherShortcut() {
        Setting_Activity activity = open();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        View shortcutSwitch = activity.findViewById(R.id.shortcut_layout);
        assertEquals(R.drawable.switch_off, image(activity, R.id.imageView_shortcut));

        shortcutSwitch.performClick();
        // One click yields exactly one pinned shortcut, whose intent targets MainActivity and not
        // the settings screen.
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        assertEquals(R.drawable.switch_on, image(activity, R.id.imageView_shortcut));
        assertEquals(1, Preference.getShortcut(activity, "shortcut"));

        shortcutSwitch.performClick();
        assertEquals(R.drawable.switch_off, image(activity, R.id.imageView_shortcut));
        assertEquals(0, Preference.getShortcut(activity, "shortcut"));
        // Once the shortcut is disabled, the platform rejects pinning the same id with
        // IllegalArgumentException, so reaching fail means the shortcut was left enabled.
        try {
            manager.requestPinShortcut(shortcut, null);
            fail("the shortcut was not taken away");
        } catch (IllegalArgumentException disabled) {
            // the platform holds it disabled
        }

        // On again: the same shortcut comes back, with no second one.
        shortcutSwitch.performClick();
        // The count stays at 1 and the request below no longer throws, which shows the old
        // shortcut was re-enabled rather than a second one added.
        assertEquals(1, manager.getPinnedShortcuts().size());
        manager.requestPinShortcut(shortcut, null);
    }

    @Test
    public void shortcutReportsAnErrorWhereTheLauncherCannotPin() {
        Setting_Activity activity = open();
        // With pinning unsupported, createSc stops at its support check and calls only
        // createError.
        shadowOf(activity.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        final StringBuilder heard = new StringBuilder();
        new Sc.Builder(activity, MainActivity.class).setName("Flashlight").setIcon(R.mipmap.ic_launcher)
                .setCallBack(new ScCreateResultCallback() {
                    @Override
                    public void createSuccessed(String s, Object o) {
                        heard.append("success");
                    }

                    @Override
                    public void createError(String s, Object o) {
                        heard.append("error");
                    }
                }).build().createSc();
        // heard collects every callback, so exactly "error" also shows createSuccessed was never
        // called.
        assertEquals("error", heard.toString());
    }

    @Test
    public void brightnessSwitchSetsFullBrightnessAndPutsTheLevelBack() {
        Setting_Activity activity = open();
        // A known starting level, so the restore below can be told apart from the 255 the switch
        // sets.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        activity.findViewById(R.id.brightness_layout).performClick();
        assertEquals(255, brightness(activity));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.switch_on, image(activity, R.id.imageView_brightness));
        assertEquals(1, Preference.getCurrentbrightness(activity, "brightness"));

        // Reopened with the switch on, Settings keeps the level to put back.
        Setting_Activity reopened = open();
        assertEquals(R.drawable.switch_on, image(reopened, R.id.imageView_brightness));
        // The reopened screen saw 255 when it opened, so getting 120 back proves the first
        // instance stored the earlier level where this one can read it.
        reopened.findViewById(R.id.brightness_layout).performClick();
        assertEquals(120, brightness(reopened));
        assertEquals(R.drawable.switch_off, image(reopened, R.id.imageView_brightness));
        assertEquals(0, Preference.getCurrentbrightness(reopened, "brightness"));
    }

    @Test
    public void withoutWriteSettingsOpeningAsksForItAndTheSwitchBrightensTheWindowOnly() {
        // Built without setup only to reach the AppOpsManager shadow, so the grant is denied
        // before the real screen's onCreate runs below.
        Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).get();
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // Opening without the grant sends the user to this app's own write-settings page,
        // addressed by a package: URI.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        activity.findViewById(R.id.brightness_layout).performClick();
        assertEquals(120, brightness(activity));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void shareOffersTheShareText() {
        Setting_Activity activity = open();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, which is where its type and text
        // are read.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void rateOpensTheStorePageOrCloses() {
        Setting_Activity activity = open();
        activity.findViewById(R.id.rating).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handling runs through the main looper, so the looper is idled before
        // the started activity and the closed state are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the one RatingDialogue builds from the package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        activity.findViewById(R.id.rating).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutOpensItsScreen() {
        Setting_Activity activity = open();
        activity.findViewById(R.id.about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        // The about intent is fed back into a real build of About_us_Activity, whose first content
        // child must be a TextView with non-empty text.
        About_us_Activity screen = Robolectric.buildActivity(About_us_Activity.class, about).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertFalse(((TextView) content.getChildAt(0)).getText().toString().isEmpty());
    }

    @Test
    public void versionLabelAndBackArrow() {
        Setting_Activity activity = open();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_code)).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.setting_toolbar);
        // The back arrow is reached by clicking each ImageButton child of the toolbar, and the
        // screen must then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
