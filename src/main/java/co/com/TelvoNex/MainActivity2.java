/*
 * Shows a full-screen compass under an ad banner. onCreate builds a MyCompassView inside the
 * lyprincipal layout, adds the banner, and feeds accelerometer and magnetometer readings into one
 * shared listener. That listener turns the latest reading of each sensor into a heading in degrees
 * and passes it to the view through updateData. onPause and onResume stop and restart the sensor
 * feed and the banner, onDestroy releases them, and the Back key asks for confirmation before
 * closing.
 */
package co.com.TelvoNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity2 extends Activity {


    private MyCompassView compassView;

    /**
     * Static, so it is shared by every instance of this activity; each onCreate assigns it again.
     */
    private static SensorManager sensorService;

    private Sensor magnetometer;
    private Sensor accelerometer;

    AdView adView;


    /**
     * Both sensors report to this one listener, so its fields keep the latest reading of each
     * sensor between events.
     */
    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        float azimut;

        float[] mGravity;
        float[] mGeomagnetic;


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }


        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mGravity = event.values;
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic = event.values;
            }

            // A heading needs a reading from both sensors, so nothing is drawn until each has
            // reported at least once.
            if (mGravity != null && mGeomagnetic != null) {
                float R[] = new float[9];
                float I[] = new float[9];

                // getRotationMatrix returns false when it cannot build a matrix from these
                // readings; the view then keeps its last heading.
                boolean success = SensorManager.getRotationMatrix(R, I,
                        mGravity, mGeomagnetic);

                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    azimut = orientation[0]; // azimuth

                    // getOrientation gives azimuth in radians from -π to π. Converting to degrees,
                    // adding 360 and taking % 360 maps it into 0–360. For example, -π/2 becomes
                    // -90, then 270, then 270.
                    float rotate = (float) (Math.toDegrees(azimut) + 360) % 360;

                    compassView.updateData(rotate);
                }
            }

        }

    };


    /**
     * Order matters here: addView and findViewById look up views in activity_main, so they must
     * run after setContentView. adView must also exist before onResume runs.
     */
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        compassView = new MyCompassView(this);

        setContentView(R.layout.activity_main);
        addView();
        // The compass view gets at least the full display size, so it fills the layout it is added
        // to.
        Display display = getWindowManager().getDefaultDisplay();
        int anchoPantalla = display.getWidth();
        int altoPantalla = display.getHeight();
        compassView.setMinimumWidth(anchoPantalla);
        compassView.setMinimumHeight(altoPantalla);

        LinearLayout lyprincipal = findViewById(R.id.lyprincipal);
        lyprincipal.addView(compassView);


        sensorService = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        accelerometer = sensorService.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        magnetometer = sensorService.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Registration depends only on finding a magnetometer. Without one, the user is shown a
        // message and the activity closes.
        if (magnetometer != null) {
            sensorService.registerListener(mySensorEventListener,
                    accelerometer, sensorService.SENSOR_DELAY_UI);
            sensorService.registerListener(mySensorEventListener,
                    magnetometer, sensorService.SENSOR_DELAY_UI);
            Log.i("Compass MainActivity", "Registerered for ORIENTATION Sensor");
        } else {

            Log.e("Compass MainActivity", "Registerered for ORIENTATION Sensor");
            mostrarMensaje();


        }


    }


    // Clean up
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
        if (magnetometer != null) {
            sensorService.unregisterListener(mySensorEventListener);
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the activity closes only through the dialog's "Yes"
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Exit App")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                            MainActivity2.this.finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

            return true;
        }
        // Returning false leaves the Home key unhandled by this activity.
        if (keyCode == KeyEvent.KEYCODE_HOME) {

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    protected void onResume() {
        super.onResume();
        adView.resume();
        // Both sensors are unregistered in onPause, so both are registered again here
        sensorService.registerListener(mySensorEventListener, accelerometer, sensorService.SENSOR_DELAY_UI);
        sensorService.registerListener(mySensorEventListener, magnetometer, sensorService.SENSOR_DELAY_UI);

    }


    protected void onPause() {
        adView.pause();
        super.onPause();
        // Removes this listener from every sensor, so no readings arrive while paused.
        sensorService.unregisterListener(mySensorEventListener);

    }


    /**
     * The dialog cannot be dismissed by tapping outside it, and its only button closes the
     * activity.
     */
    public void mostrarMensaje() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Atention: Sensor Orientation Not Found")
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        MainActivity2.this.finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Creates the banner in code, attaches it to the lypropaganda layout, and starts loading an
     * ad.
     */
    public void addView() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        LinearLayout lypropaganda = findViewById(R.id.lypropaganda);
        lypropaganda.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
