/*
 * Shows a single power button that turns the camera flash on and off as a torch, and switches it
 * on about 100 ms after the screen opens. The camera and its parameters are shared static fields
 * of MainActivity, so initialize must run before toggleTorch. onCreate must also set the static
 * surfaceHolder before either of them runs. Leaving the screen stores "0" under "flashlight" and
 * releases the camera.
 */
package com.quavidor.flashlight.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quavidor.flashlight.Object.Preference;
import com.quavidor.flashlight.R;

import java.io.IOException;

public class Shortcut_Activity extends AppCompatActivity {
    RelativeLayout relativeLayout;
    ImageButton imageButton;
    public static SurfaceView surfaceView;
    public static SurfaceHolder surfaceHolder;
    /**
     * Set to true after the button has turned the torch off; the next tap then reopens the camera
     * before turning the torch on.
     */
    boolean torchOff=false;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortcut);

        relativeLayout = (RelativeLayout) findViewById(R.id.root_view);
        imageButton = (ImageButton) findViewById(R.id.shortcut_button);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The Runnable runs on the main thread after 100 ms. It opens the camera with its preview
        // on surfaceHolder and sets torch mode.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Shortcut_Activity.initialize();
                Shortcut_Activity.toggleTorch(true);
            }
        }, 100);


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // It starts false because the torch is switched on at launch.
                if(torchOff==true){
                    // initialize releases the camera held in MainActivity.camera and opens a new
                    // one, so torch mode is set on a freshly started preview.
                    Shortcut_Activity.initialize();

                    //shortcut image/ flashlight on/off
                    imageButton.setBackgroundResource(R.drawable.power_on);
                    Shortcut_Activity.toggleTorch(true);
                    torchOff=false;
                }
                else{
                    imageButton.setBackgroundResource(R.drawable.power_off);
                    Shortcut_Activity.toggleTorch(false);
                    torchOff=true;
                }
            }
        });
    }



    /**
     * Releases any camera already held, since Camera.open fails while the device camera is in use.
     * It then opens the default back camera, reads its parameters, attaches surfaceHolder as the
     * preview and starts it. Any other failure is only logged.
     */
    public static void initialize() {
        try {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            if (MainActivity.camera != null) {
                MainActivity.camera.release();
            }
            MainActivity.camera = Camera.open();
            MainActivity.parameters = MainActivity.camera.getParameters();
            try {
                // If attaching the preview fails, the error is logged and the method returns
                // without starting the preview, keeping the opened camera.
                MainActivity.camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Log.d(MainActivity.TAG, "initialize: " + e.toString());
                return;
            }
            MainActivity.camera.startPreview();
        } catch (Exception e) {
            Log.d(MainActivity.TAG, "initialize: " + e.toString());
        }
    }

    /**
     * Sets torch or off flash mode on the shared parameters, pushes them to the camera and
     * restarts the preview. If initialize has not set the camera and parameters, the resulting
     * exception is caught and logged.
     */
    public static void toggleTorch(boolean status) {
        try {
            MainActivity.parameters.setFlashMode(status ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            MainActivity.camera.setParameters(MainActivity.parameters);
            MainActivity.camera.startPreview();
        } catch (Exception e) {
            Log.d(MainActivity.TAG, "toggleTorch: " + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored flashlight state to the string "0" before the camera is released.
        Preference.saveFlash(getApplicationContext(), "flashlight", "0");
        if (MainActivity.camera!=null)
            MainActivity.camera.release();
    }
}
