/*
 * Shows two ring images turning in opposite directions over a ripple background as soon as the
 * screen opens, with no controls.
 */
package com.quavidor.flashlight.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavidor.flashlight.R;
import com.quavidor.flashlight.RippleBackground;

public class RotateImageActivity extends AppCompatActivity {
    private ImageView outer_image;
    private ImageView inner_image;
    private RippleBackground rippleBackground;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotateimageactivity);
        rippleBackground = (RippleBackground) findViewById(R.id.rippleLayout);
        outer_image = (ImageView) findViewById(R.id.outer_ring);
        inner_image = (ImageView) findViewById(R.id.inner_ring);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // setFillAfter keeps each ring at its animation's final angle when the animation ends;
        // each animation is attached with setAnimation rather than started with startAnimation.
        rotation.setFillAfter(true);
        inner_image.setAnimation(rotation);

        Animation reverseRotation = AnimationUtils.loadAnimation(this, R.anim.reverse_rotate);
        reverseRotation.setFillAfter(true);
        outer_image.setAnimation(reverseRotation);

        // The ripple starts at once, and this class never stops it.
        rippleBackground.startRippleAnimation();



    }
}
