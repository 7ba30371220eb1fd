/*
 * Turns the screen into a light: tapping the touch image switches a surface view between white and
 * black and swaps the button image. init must run before click, since the listener uses the views
 * and animations that init loads. A single isOff flag holds the toggle state. Turning on starts
 * the ripple and both ring rotations; turning off stops the ripple and cancels and resets both
 * rotations.
 */
package com.quavidor.flashlight.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.R;
import com.quavidor.flashlight.RippleBackground;

public class Screen_Activity extends AppCompatActivity {
    ImageView screen_button;
    /**
     * Toggle state read and flipped by the click listener; starting at true makes the first tap
     * turn the light on.
     */
    boolean isOff = true;
    private ImageView btn_on;
    private ImageView inner_image;
    private ImageView outer_image;
    private RippleBackground rippleBackground;
    private Animation rotation;
    private Animation reverseRotation;
    SurfaceView surfaceView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);
        init();
        click();
    }


    public void init() {



        rippleBackground = (RippleBackground) findViewById(R.id.rippleLayout);
        outer_image = (ImageView) findViewById(R.id.outer_ring);
        inner_image = (ImageView) findViewById(R.id.inner_ring);
        // Kept in fields so the click listener can start, cancel and reset the same instances on
        // every toggle.
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotation.setFillAfter(true);
        inner_image.setAnimation(rotation);

        reverseRotation= AnimationUtils.loadAnimation(this, R.anim.reverse_rotate);
        reverseRotation.setFillAfter(true);
        outer_image.setAnimation(reverseRotation);


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
        }

        surfaceView = (SurfaceView) findViewById(R.id.screen_webview);
        screen_button=(ImageView) findViewById(R.id.touch);
    }

    public void click() {

        screen_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOff) {
                    rippleBackground.startRippleAnimation();
                    rotation.start();
                    reverseRotation.start();
                    screen_button.setImageResource(R.drawable.light_normal_big_on);
                    // A white fill lights the screen; the off branch paints it black.
                    surfaceView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.white_color));
                    isOff=false;
                }
                else{
                    // stopRippleAnimation is called only on API 11 and above, while the on branch
                    // starts the ripple without such a check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        rippleBackground.stopRippleAnimation();
                    }
                    // cancel stops the running rotation and reset clears its state, so the next
                    // start plays it from the beginning.
                    rotation.cancel();
                    rotation.reset();
                    reverseRotation.cancel();
                    reverseRotation.reset();
                    screen_button.setImageResource(R.drawable.light_normal_big_off);
                    surfaceView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
                    isOff=true;
                }

            }
        });

    }

}
