/*
 * Shows the about_us layout and nothing else; the screen has no state or handlers of its own.
 */
package com.quavidor.flashlight.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavidor.flashlight.R;

public class About_us_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}
