/*
 * Launcher screen that asks for the camera permission when it is missing, then wires seven entry
 * views to start their screens. The static camera and parameters fields are shared across screens;
 * the SOS tests show that screen setting camera and clearing it back to null on back.
 */
package com.quavidor.flashlight.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.R;

/**
 * The launcher: one entry for each screen. Holds the camera shared by the torch and SOS screens.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = "Flashlight";
    public static Camera camera;
    public static Camera.Parameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The request's result is not awaited: the entries below are wired at once, whatever the
        // user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        open(R.id.torch, Shortcut_Activity.class);
        open(R.id.sos, SOSActivity.class);
        open(R.id.police, Police_Activity.class);
        open(R.id.signal, Signal_Activity.class);
        open(R.id.screen, Screen_Activity.class);
        open(R.id.rotate, RotateImageActivity.class);
        open(R.id.settings, Setting_Activity.class);
    }

    /**
     * Each click starts a fresh Intent for the bound class; screen is final so the anonymous
     * listener can capture it.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
