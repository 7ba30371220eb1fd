/*
 * Runs the settings screen: it shows the app version, share, rating and about entries, plus two
 * switches whose on/off state lives in Preference. onCreate calls init before click, because the
 * listeners in click use the views and the rating dialog that init assigns. The shortcut switch
 * adds or removes a launcher shortcut to MainActivity through Sc and stores 1 or 0 under
 * "shortcut". The brightness switch keeps a flag under "brightness" and the level to return to
 * under "current_brightness". Every level change goes through applyBrightness to
 * setScreenBrightness, which sets both the system setting and this window.
 */
package com.quavidor.flashlight.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.Object.RatingDialogue;
import com.quavidor.flashlight.R;
import com.quavidor.flashlight.shortcut.Sc;
import com.quavidor.flashlight.shortcut.ScCreateResultCallback;

public class Setting_Activity extends AppCompatActivity {
    private static final String TAG ="Setting_Activity" ;
    Toolbar toolbar;
    ImageView shortcut_image, brightness_image;
    RelativeLayout shortcut_layout, brightness_layout;
    TextView txt_rate, txt_share, txt_version, txt_about;
    RatingDialogue ratingDialogue;
    final int BRIGHTNESS_STEP=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        init();
        click();

    }

    public void init() {

        // Created once here, so the rate entry wired in click shows this same dialog on every tap.
        ratingDialogue = new RatingDialogue(this);


        // setStatusBarColor needs Android 5.0 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both are set together on those versions and older
        // ones keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
        }





        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is used
        // below, otherwise that call returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.action_settings));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

        shortcut_image = (ImageView) findViewById(R.id.imageView_shortcut);
        brightness_image = (ImageView) findViewById(R.id.imageView_brightness);
        shortcut_layout = (RelativeLayout) findViewById(R.id.shortcut_layout);
        brightness_layout = (RelativeLayout) findViewById(R.id.brightness_layout);
        txt_rate = (TextView) findViewById(R.id.rating);
        txt_share = (TextView) findViewById(R.id.share);
        txt_version = (TextView) findViewById(R.id.version_code);
        txt_about = (TextView) findViewById(R.id.about);

        // If the lookup of this app's own package fails, the stack trace is printed and the
        // version text keeps whatever the layout gave it.
        try {
            txt_version.setText(getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Shortcut Image
        if (Preference.getShortcut(getApplicationContext(), "shortcut") == 1) {
            shortcut_image.setImageResource(R.drawable.switch_on);
        } else {
            shortcut_image.setImageResource(R.drawable.switch_off);
        }

        //brightness image
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    //Get status of luminant device
                    if (Preference.getCurrentbrightness(getApplicationContext(), "brightness") == 1) {
                        brightness_image.setImageResource(R.drawable.switch_on);

                        applyBrightness(Screen.Brightness.HIGH);
                    } else {
                        brightness_image.setImageResource(R.drawable.switch_off);
                        Log.d(TAG, "init: "+getCurrentBrightness());
                        // With the flag off, the present system level is stored as the level to
                        // restore and then applied again, so the window override matches the
                        // system value; e.g. a system level of 120 is saved and set as 120/255.
                        Preference.saveCurrentbrightness(getApplicationContext(), "current_brightness", getCurrentBrightness());
                        applyBrightness(Preference.getCurrentbrightness(getApplicationContext(),"current_brightness"));
                    }
                } else {
                    // Without the permission, the system's write-settings page for this package
                    // opens and the brightness switch image is not set, so it keeps its layout
                    // image.
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getApplicationContext().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
        } else {
            // Before Android 6.0 no permission check is needed; only the on state is acted on, and
            // with the flag off the image and the level are left untouched.
            if (Preference.getCurrentbrightness(getApplicationContext(), "brightness") == 1) {
                brightness_image.setImageResource(R.drawable.switch_on);
                applyBrightness(Screen.Brightness.HIGH);
            }
        }

    }



    /**
     * Builds a shortcut that opens MainActivity, with the launcher icon and repeats turned off,
     * and asks Sc to create it. Both result callbacks are empty, so the outcome is not reported
     * and the caller saves the switch state either way.
     */
    public void addShortcut() {
        new Sc.Builder(this,MainActivity.class)
                .setName("Resources to create a shortcut")
                .setAllowRepeat(false)
                .setIcon(R.mipmap.ic_launcher)
                .setCallBack(new ScCreateResultCallback() {
                    @Override
                    public void createSuccessed(String s, Object o) {
                    }

                    @Override
                    public void createError(String s, Object o) {

                    }
                })
                .build()
                .createSc();
    }


    public void click() {

        // The navigation arrow acts as Back and closes this screen, just as the system back key
        // would.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Share Intent
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text holding a Play Store link built from this app's package name,
                // through the system chooser.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "I Would like to share this with you." + "Download this Application From PlayStore" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        // Set rating dialog
        txt_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingDialogue.displayRatingDialogue();
            }
        });

        //About us activity
        txt_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Setting_Activity.this, About_us_Activity.class);
                startActivity(intent);
            }
        });




        //Shortcut
        shortcut_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check shortcut on/off
                if (Preference.getShortcut(getApplicationContext(), "shortcut") == 0) {
                    shortcut_image.setImageResource(R.drawable.switch_on);
                    addShortcut();
                    Preference.saveShortcut(getApplicationContext(), "shortcut", 1);
                } else {
                    shortcut_image.setImageResource(R.drawable.switch_off);
                    Sc sCuts = new Sc.Builder(Setting_Activity.this,MainActivity.class)
                            .build();
                    sCuts.removeSc();
                    Preference.saveShortcut(getApplicationContext(), "shortcut", 0);
                }
            }
        });


        //brightness ---onclick
        brightness_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The on/off flag is read through the same getter as the level; 0 means the
                // full-brightness mode is off, so this tap turns it on.
                if(Preference.getCurrentbrightness(getApplicationContext(),"brightness")==0){

                    //Save current brightness
                    Preference.saveCurrentbrightness(getApplicationContext(), "current_brightness", getCurrentBrightness());

                        //set Light on
                        brightness_image.setImageResource(R.drawable.switch_on);
                        // The level must be saved before this call, because applyBrightness writes
                        // 255 into the system setting and would overwrite the value to restore.
                        applyBrightness(Screen.Brightness.HIGH);
                        // The flag is written with the level setter but under its own key, kept
                        // apart from "current_brightness", so turning the switch on never
                        // overwrites the level to restore.
                        Preference.saveCurrentbrightness(getApplicationContext(), "brightness", 1);

                }
                else{
                        //set Light off
                        brightness_image.setImageResource(R.drawable.switch_off);
                        // Turning off restores the level stored when the switch was turned on;
                        // e.g. 120 makes the window 120/255, about 0.47, and writes 120 back to
                        // the system setting.
                        applyBrightness(Preference.getCurrentbrightness(getApplicationContext(),"current_brightness"));
                        Preference.saveCurrentbrightness(getApplicationContext(), "brightness", 0);

                }

            }
        });


    }

    /**
     * Applies an absolute level (0–255) through setScreenBrightness.
     */
    private void applyBrightness(int brightness) {
        setScreenBrightness(getWindow(), brightness);
        Log.d("touch", "volumeUp: " + Screen.Brightness.HIGH);
    }

    //Set brightness
    void setScreenBrightness(Window window, int brightness) {
        // Writes the system-wide setting, so the level stays after leaving the app, where the app
        // may write it (from Android 6.0 the user grants that). It also sets this window's
        // override below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getApplicationContext())) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window override takes a fraction from 0 to 1, so the 0–255 level is divided by 255:
        // 255 gives 1.0 and 128 gives about 0.50.
        layoutParams.screenBrightness = brightness / 255.0F;
        window.setAttributes(layoutParams);
    }

    //get current Brightness
    public int getCurrentBrightness() {
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        // Returns the raw system level, normally 0 to 255, or 0 when the setting is absent.
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Brightness bounds for setScreenBrightness; HIGH, 255, is the full level applied when the
     * switch turns on.
     */
    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }
}
