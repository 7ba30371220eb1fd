package com.quavidor.flashlight.activity;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quavidor.flashlight.R;

public class SOSActivity extends AppCompatActivity {

    /**
     * Morse timing: a dot is 250 ms, a dash is 3 dots (750 ms), and the gap between letters is
     * also 750 ms.
     */
    private static final int STANDARD_DELAY = 250;
    private static final int POINT_DELAY = STANDARD_DELAY;
    private static final int LINE_DELAY = STANDARD_DELAY * 3;
    private static final int BETWEEN_LETTERS_DELAY = LINE_DELAY;
    ImageButton imageButton;
    SOSWriting asyncTask = new SOSWriting();
    private Camera.Parameters cameraON ;
    private Camera.Parameters cameraOFF ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_layot);
        init();
        click();
    }

    private void cameraSetup(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark));
        }

        // Both branches open a fresh camera. An existing handle is released first because
        // Camera.open fails while another handle holds the device.
        if (MainActivity.camera != null) {
            if (MainActivity.camera != null) {
                MainActivity.camera.release();
            } // release the camera for other

            MainActivity.camera = Camera.open();
            MainActivity.camera.startPreview();
            // ON and OFF parameter sets are built once, so the background thread only swaps
            // between them.
            cameraON = MainActivity.camera.getParameters();
            cameraON.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cameraOFF = MainActivity.camera.getParameters();
            cameraOFF.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            // create the camera object if not available
            MainActivity.camera = Camera.open();
            MainActivity.camera.startPreview();
            cameraON = MainActivity.camera.getParameters();
            cameraON.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cameraOFF = MainActivity.camera.getParameters();
            cameraOFF.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    public void init() {
        imageButton = (ImageButton) findViewById(R.id.sos_btn);
    }

    public void click() {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the task can only be executed once, and the camera is set up only then, so a
                // later tap does not reopen the camera that the running signal uses.
                if (asyncTask.getStatus() == AsyncTask.Status.PENDING) {
                    cameraSetup();
                    asyncTask.execute();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the signal and frees the shared camera when leaving the screen.
        asyncTask.cancel(true);
        if (MainActivity.camera != null) {
            MainActivity.camera.release();
            MainActivity.camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the screen without back (a rotation, or the system closing it) does the same.
        asyncTask.cancel(true);
        if (MainActivity.camera != null) {
            MainActivity.camera.release();
            MainActivity.camera = null;
        }
    }

    private class SOSWriting extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cancellation is checked only before a cycle starts, not between flashes.
            if (!isCancelled()) {
                try {
                    sosLightWriting();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        // Repeat the signal with a new task
        @Override
        protected void onPostExecute(Void result) {
            // A finished task cannot be rerun, so a new one is created and kept, so that leaving
            // the screen can cancel it. The next cycle begins right after the final off, with no
            // extra pause. This also happens after a caught exception.
            asyncTask = new SOSWriting();
            asyncTask.execute();
        }

        /**
         * One SOS cycle of dots and dashes: 1250 ms for S, 750 ms gap, 2750 ms for O, 750 ms gap
         * and 1250 ms for S, about 6750 ms in total. The camera is driven from the background
         * thread.
         */
        private void sosLightWriting() throws InterruptedException, Exception {

            MainActivity.camera.setParameters(cameraON);    //S
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraON);    //S
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraON);    //S
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraOFF);

            Thread.sleep(BETWEEN_LETTERS_DELAY);

            MainActivity.camera.setParameters(cameraON);    //O
            Thread.sleep(LINE_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraON);    //O
            Thread.sleep(LINE_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraON);    //O
            Thread.sleep(LINE_DELAY);
            MainActivity.camera.setParameters(cameraOFF);

            Thread.sleep(BETWEEN_LETTERS_DELAY);

            MainActivity.camera.setParameters(cameraON);    //S
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraON);    //S
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraON);    //S
            Thread.sleep(POINT_DELAY);
            MainActivity.camera.setParameters(cameraOFF);
        }

    }

}
