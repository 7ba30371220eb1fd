/*
 * Alternates a full-screen view between red and blue on a self-reposting timer, and lets swipes
 * tune the blink speed and the screen brightness. While the stored intro count for "police" is 0,
 * an intro image shows instead, and blinking starts only when a touch hides it; otherwise init
 * starts blinking at once. After that, onTouchEvent sorts each move into vertical or horizontal.
 * Vertical moves step brightness through lightDown and lightUp, which read the global setting and
 * write both the setting and this window. Horizontal moves change frequency, which the blink
 * runnable reads on every tick.
 */
package com.quavidor.flashlight.activity;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.R;

public class Police_Activity extends AppCompatActivity {

    ImageView red_surfaceview;
    ImageView intro;
    float width, height;
    /**
     * Upper cap, in ms, for frequency in frequencyUp; since each colour is held for twice the
     * value, 300 gives 600 ms per colour.
     */
    final int maxSeekFreq = 300;
    /**
     * Amount added to or taken from the 0..255 brightness setting for each qualifying move event,
     * whatever the swipe distance.
     */
    final int BRIGHTNESS_STEP = 10;
    /**
     * Half of how long each colour stays up: the blink runnable waits frequency * 2 ms between
     * swaps, after lifting anything under 50 back to 50.
     */
    private long frequency;
    /**
     * Minimum movement per event, in pixels, for an axis to count in a swipe; this class never
     * assigns it, so it stays 0 and any nonzero movement counts.
     */
    private int threshold;
    /**
     * Position of the previous DOWN or classified MOVE event, so each move's deltas measure only
     * the motion since then, not since the touch began.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Where the touch went down, kept as whole pixels to compare against the lift position on
     * ACTION_UP.
     */
    private int startY;
    private int startX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.police_layout);
        init();
        click();
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        red_surfaceview = (ImageView) findViewById(R.id.police_surface_red);
        intro = (ImageView) findViewById(R.id.police_intro);

        // frequency is a long field that starts at 0, so this makes the first swap wait 25 * 2 =
        // 50 ms; the runnable then raises it to 50, giving 100 ms per colour from the next tick.
        if (frequency < 25) {
            frequency = 25;
        }

        //Surface Intro Unlock code

        int no_Of_Open= Preference.getIntro(getApplicationContext(),"police");
        
        // A stored count of 0 means the intro has not been recorded yet: show it and store 1 so
        // later openings skip it, and leave blinking to the first touch in onTouchEvent.
        if(no_Of_Open==0){
            intro.setVisibility(View.VISIBLE);
            Preference.saveIntro(getApplicationContext(),"police",1);
        }else{
            intro.setVisibility(View.GONE);
            // One Runnable drives the whole blink loop by swapping colour and reposting itself on
            // the same view; its own counter i makes even runs red and odd runs blue.
            red_surfaceview.postDelayed(new Runnable() {
                int i = 0;
                @Override
                public void run() {
                    red_surfaceview.setImageResource(i++ % 2 == 0 ? (R.color.red) : R.color.blue);
                    // Re-read on every tick, so a swipe that changed frequency takes effect at the
                    // next swap, and a value pushed below 50 by frequencyDown is lifted back here.
                    if (frequency < 50) {
                        frequency = 50;
                    }
                    Log.d("TAG", "run: " + frequency * 2);
                    red_surfaceview.postDelayed(this, frequency * 2);
                }
            }, frequency * 2);
        }
    }

    public void click() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the intro is up, a touch only hides it and starts the same blink loop as init;
        // gesture tracking begins with later touches.
        if(intro.getVisibility()==View.VISIBLE){
            intro.setVisibility(View.GONE);
            red_surfaceview.postDelayed(new Runnable() {
                int i = 0;
                @Override
                public void run() {
                    red_surfaceview.setImageResource(i++ % 2 == 0 ? (R.color.red) : R.color.blue);
                    if (frequency < 50) {
                        frequency = 50;
                    }
                    Log.d("TAG", "run: " + frequency * 2);
                    red_surfaceview.postDelayed(this, frequency * 2);
                }
            }, frequency * 2);
        }
        else{
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_UP:
                    // The lift counts as a drag if either axis moved more than threshold from the
                    // down point, otherwise as a tap.
                    if ((Math.abs(x - startX) > threshold) || (Math.abs(y - startY) > threshold)) {
                        //action for touch in Screen
                    } else {
                        //action for click in Screen
                    }
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mLastMotionX;
                    float deltaY = y - mLastMotionY;

                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // Vertical swipes change brightness, horizontal swipes change the blink frequency
                    boolean checkBrightness;
                    // When both axes pass threshold the larger one wins, so dx=3, dy=8 counts as
                    // vertical and changes brightness, and a tie goes to frequency. If no case
                    // matches, the event is consumed without updating the last position, so small
                    // moves add up until one does.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        checkBrightness = absDeltaX < absDeltaY;
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        checkBrightness = true;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        checkBrightness = false;
                    } else {
                        return true;
                    }
                    if (checkBrightness) {
                        // Both halves of the screen apply the same brightness steps.
                        if (x < width / 2) {
                            /**
                             * Brightness
                             */
                            if (deltaY > 0) {
                                //slide down
                                lightDown(absDeltaY);
                            } else if (deltaY < 0) {
                                //slide up
                                lightUp(absDeltaY);
                            }
                        } else {
                            if (deltaY > 0) {
                                //slide down
                                lightDown(absDeltaY);
                            } else if (deltaY < 0) {
                                //slide up
                                lightUp(absDeltaY);
                            }

                        }
                    } else {
                        // Each horizontal move event shifts frequency by exactly 5 ms whatever its
                        // distance, so a longer swipe changes it more only by producing more move
                        // events.
                        if (deltaX > 0) {
                            //slide right
                            frequencyUp();
                        } else if (deltaX < 0) {
                            //slide left
                            frequencyDown();
                        }
                    }


                    // Updated only after a classified move, so the next delta is measured from
                    // here.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                default:
                    break;
            }
        }
        return false;
    }

       /**
        * Adds 5 ms to the half-period, up to maxSeekFreq. Example: 50 becomes 55, which gives
        * 110 ms per colour.
        */
       public void frequencyUp() {
        Log.d(MainActivity.TAG, "setSurfacecolor: " + frequency);
        if (frequency >= maxSeekFreq) {
            frequency = maxSeekFreq;
        } else {
            frequency += 5;
        }
    }

    /**
     * Takes 5 ms off the half-period and drops to 0 at or below 5; the blink runnable lifts
     * anything under 50 back up, so from 50 a step to 45 lasts only until the next swap.
     */
    public void frequencyDown() {
        Log.d(MainActivity.TAG, "setSurfacecolor: " + frequency);
        if (frequency <= 5) {
            frequency = 0;
        } else {
            frequency -= 5;
        }
    }
    /**
     * Bounds of the 0..255 scale of the system brightness setting, checked by lightDown and
     * lightUp.
     */
    private static class Screen {

        static class Brightness {

            final static int LOW = 0;
            final static int HIGH = 255;

        }
    }
    /**
     * Writes the global setting where the WRITE_SETTINGS permission is granted, and also sets
     * this window's brightness. The window takes a 0..1 fraction: 128 / 255 gives about 0.502.
     */
    void setScreenBrightness(Window window, int brightness) {
        // Function to change brightness
        ContentResolver cResolver = getContentResolver();
        // Settings.System.canWrite exists only from API 23, so older versions attempt the write
        // directly; on newer versions without the permission, only this window's brightness below
        // changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getApplicationContext())) {
            Settings.System.putInt(cResolver,Settings.System.SCREEN_BRIGHTNESS,brightness);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness / (float)255;
        window.setAttributes(layoutParams);
    }

    /**
     * Reads the global setting, falling back to 0 if it is absent, not this window's value; when
     * the global write is skipped, each step recomputes from the same global value, so the window
     * stays one step from it.
     */
    public int getCurrentBrightness() {//getting current brightness of the screen
        Log.d("getCurrentBrightness: ", String.valueOf(android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,0)));
        return android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,0);
    }

    /**
     * Steps down only while the result stays above LOW: 15 goes to 5, but at 10 or below nothing
     * changes, so this never reaches 0. deltaY does not affect the step.
     */
    private void lightDown(float deltaY){
        int currentBrightness = getCurrentBrightness();
        if ((currentBrightness - BRIGHTNESS_STEP) > Screen.Brightness.LOW) {
            currentBrightness = currentBrightness - BRIGHTNESS_STEP;
            setScreenBrightness(getWindow(), currentBrightness);
            Log.d("touch", "volumeDown: " + currentBrightness);
        }
    }
    /**
     * Steps up only if the result stays within HIGH: 245 becomes 255, while 250 would give 260 and
     * is left unchanged.
     */
    private void lightUp(float deltaY){
        int currentBrightness = getCurrentBrightness();
        currentBrightness = currentBrightness + BRIGHTNESS_STEP;
        if (currentBrightness <= Screen.Brightness.HIGH) {
            Log.e("activityheight1234", String.valueOf(currentBrightness));
            setScreenBrightness(getWindow(), currentBrightness);
            Log.d("touch", "volumeUp: " + currentBrightness);
        }
    }

}
