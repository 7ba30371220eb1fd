/*
 * Runs a colour signal screen: the SurfaceView background cycles red, yellow and green every
 * frequency milliseconds, driven by a Handler that setSurfacecolor keeps reposting. On the first
 * visit an intro image is shown and the "signal" flag is saved; the first touch hides the intro
 * and starts the cycle, while later visits start the cycle in init. Once the intro is gone,
 * vertical swipes step the screen brightness by 10 and horizontal swipes change the interval by 15
 * ms. Back and onDestroy clear the Handler so the cycle stops.
 */
package com.quavidor.flashlight.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.R;

public class Signal_Activity extends AppCompatActivity {
    private  Thread thread;
    /**
     * Delay in milliseconds between colour changes. It starts at 0 and is raised to 50 in init,
     * and each change is read when the next tick is posted.
     */
    private long frequency;
    /**
     * A move counts on an axis only when it exceeds this many pixels; at 0, any nonzero move does.
     */
    private int threshold = 0;
    private int startY;
    private int startX;
    final int BRIGHTNESS_STEP =10;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Upper bound checked before a 15 ms increase, so from 50 the largest interval reached is
     * 1100: 1085 passes the check and becomes 1100, which then fails it.
     */
    private final int maxSeekFreq = 1090;
    /**
     * Created with the activity on the main thread, so the posted colour changes run there and may
     * update the view.
     */
    private Handler handler = new Handler();
    public static SurfaceView surfaceView;
    /**
     * Static, so the position in the colour cycle carries over between openings of this screen.
     */
    public static int counter = 0;
    ImageView intro;
    float width,height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signal_layout);
        init();
        click();
    }

    /**
     * Initialize a widget or data.
     */



    public void init() {



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
        }


        intro = (ImageView) findViewById(R.id.signal_intro);
        surfaceView = (SurfaceView) findViewById(R.id.signal_webview);




        // The flag is saved as soon as the intro is shown, so the intro appears only once; the
        // surface stays red until the first touch.
        if (Preference.getIntro(getApplicationContext(), "signal") == 0) {
            intro.setVisibility(View.VISIBLE);
            surfaceView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.red));
            Preference.saveIntro(getApplicationContext(), "signal", 1);
        } else {
            intro.setVisibility(View.GONE);
            setSurfacecolor();
        }

        if (frequency < 50)
            frequency = 50;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the intro is visible, any touch event only hides it and starts the colour cycle.
        if(intro.getVisibility()== View.VISIBLE){
            intro.setVisibility(View.GONE);
            setSurfacecolor();
        }
        else{

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startY = (int) y;
                    startX = (int) x;
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(x - startX) > threshold) {
                    } else if (Math.abs(y - startY) > threshold) {
                    }
                    mLastMotionX = mLastMotionY = 0;
                    startX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the previous move event, not from touch down, so
                    // each event applies at most one step.
                    final float dx = x - mLastMotionX;
                    final float dy = y - mLastMotionY;

                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);

                    // Decide whether the swipe is vertical or horizontal
                    boolean isVertical;
                    // With threshold 0, only moves that change both x and y reach a decision: the
                    // larger axis wins and a tie counts as horizontal. A move along exactly one
                    // axis fails all three tests and returns before the last position is updated,
                    // so that distance is added to the next delta.
                    if (absDx > threshold && absDy > threshold) {
                        isVertical = absDx < absDy;
                    }
                    else if (absDx < threshold && absDy > threshold) {
                        isVertical = true;
                    }
                    else if (absDx > threshold && absDy < threshold) {
                        isVertical = false;
                    } else {
                        return true;
                    }

                    // Both screen halves behave alike: moving down dims and moving up brightens,
                    // since y grows downward.
                    if (isVertical) {
                        if (x < (width / 2.0f)) { // 왼쪽
                            if (dy > 0) {
                                lightDown(absDy);
                            } else if (dy < 0) {
                                lightUp(absDy);
                            }
                        } else {
                            // Brightness
                            if (dy > 0) {
                                lightDown(absDy);
                            } else if (dy < 0) {
                                lightUp(absDy);
                            }
                        }
                    } else {
                        // Frequency
                        if (dx > 0) {
                            frequencyUp();
                        } else if (dx < 0) {
                            frequencyDown();
                        }
                    }


                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
            }
        }

        return false;
    }

    /**
     * Below 50, the call only restores 50; otherwise it adds 15 while the interval is at most
     * maxSeekFreq.
     */
    public void frequencyUp() {
        if (frequency < 50)
            frequency = 50;
        else if (frequency <= maxSeekFreq)
            frequency += 15;
    }

    /**
     * Nothing is checked before subtracting, so 50 becomes 35. The next call sees 35 is below 50
     * and resets it to 50, and setSurfacecolor also raises any value under 50 before posting.
     */
    public void frequencyDown() {
        if (frequency < 50)
            frequency = 50;

        else
            frequency -= 15;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending colour changes are removed so the Runnable stops reposting once the screen
        // closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the screen without back (a rotation, or the system closing it) stops them too.
        handler.removeCallbacksAndMessages(null);
    }

    public void setSurfacecolor() {

        // Clearing first keeps only one chain of ticks alive, so calling this again, as the intro
        // dismissal does, does not double the rate.
        handler.removeCallbacksAndMessages(null);
        Log.d(MainActivity.TAG, "setSurfacecolor: "+frequency);
        if (frequency<50)
            frequency=50;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // counter is raised before the switch, so with counter at 0 the first tick shows
                // yellow (1 % 3), then green, then red.
                counter++;
                switch (counter % 3) {
                    case 0:
                        surfaceView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.red));
                        break;
                    case 1:
                        surfaceView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.yellow));
                        break;
                    case 2:
                        surfaceView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.green));
                        break;
                }
                // Each tick schedules the next one, which picks up any interval change made by
                // swipes in between.
                setSurfacecolor();
            }
        }, frequency);
    }


    /**
     * Click event
     */

    public void click() {

    }

    void setScreenBrightness(Window window, int brightness) {
        // From Android 6.0 the system setting is written only once the user grants the app that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getApplicationContext())) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The 0–255 level becomes the window's 0–1 fraction; e.g. 128 gives about 0.50.
        layoutParams.screenBrightness = brightness / 255.0F;
        window.setAttributes(layoutParams);
    }

    public int getCurrentBrightness() {
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        // Reads the system level, not this window's override, and returns 0 when the setting is
        // absent.
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Lowers the level by a fixed 10 whatever the swipe length, and skips a step that would reach
     * 0 or below; e.g. 15 becomes 5, but 10 stays 10.
     */
    private void lightDown(float deltaY) {
        int currentBrightness = getCurrentBrightness();
        if (currentBrightness - BRIGHTNESS_STEP > Screen.Brightness.LOW) {
            currentBrightness = currentBrightness - BRIGHTNESS_STEP;
            setScreenBrightness(getWindow(), currentBrightness);
            Log.d("touch", "volumeDown: " + currentBrightness);
        }
    }

    /**
     * Raises the level by 10 only if the result stays within 255; e.g. 245 becomes 255, but 250
     * stays 250.
     */
    private void lightUp(float deltaY) {
        int currentBrightness = getCurrentBrightness();
        currentBrightness = currentBrightness + BRIGHTNESS_STEP;
        if (currentBrightness <= Screen.Brightness.HIGH) {
            Log.e("activityheight1234", String.valueOf(currentBrightness));
            setScreenBrightness(getWindow(), currentBrightness);
            Log.d("touch", "volumeUp: " + currentBrightness);
        }
    }

    /**
     * Bounds for the brightness steps: the LOW value of 0 is never reached, while HIGH, 255, can
     * be.
     */
    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }





}
