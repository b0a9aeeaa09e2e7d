/*
 * Builds the device's sensor set from system properties, resolves the launcher activity from the
 * manifest and builds it by reflection. It then feeds the gravity and field readings, and reports
 * every text the whole window draws, the class of each banner slot and the message of any dialog
 * left showing. The sensors must be added before the activity is built and the readings sent after
 * setup, once its listeners exist.
 */
package co.com.TelvoNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The start: Robolectric plays the device. Opens the launcher activity that the manifest names,
 * with an accelerometer reading -Dgravity=x,y,z and, when -Dfield=x,y,z is given, a magnetic field
 * sensor reading it, then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context device = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) device.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The presence of -Dfield alone decides whether a magnetometer exists. Leaving it out
        // makes the app face a device without one.
        String field = System.getProperty("field");
        if (field != null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(device.getPackageName());
        // The class name comes from the manifest, not from code. asSubclass throws
        // ClassCastException if it names something that is not an Activity.
        String name = device.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity app = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();

        // -Dgravity is required: without it getProperty gives null and the split in send throws
        // NullPointerException.
        send(sensors, Sensor.TYPE_ACCELEROMETER, System.getProperty("gravity"));
        if (field != null) {
            send(sensors, Sensor.TYPE_MAGNETIC_FIELD, field);
        }

        Canvas canvas = new Canvas();
        // Drawing the decor view covers every view in the window, and the texts are printed in
        // draw order on one line.
        app.getWindow().getDecorView().draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder texts = new StringBuilder("Screen:");
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.append(' ').append(drawn.getDrawnTextEvent(i).text);
        }
        System.out.println(texts);
        ViewGroup banner = app.findViewById(R.id.lypropaganda);
        for (int i = 0; i < banner.getChildCount(); i++) {
            System.out.println("Banner slot: " + banner.getChildAt(i).getClass().getName());
        }
        // getLatestAlertDialog gives null when no dialog was ever shown, hence the null check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }
    }

    private static void send(SensorManager sensors, int type, String reading) {
        // "0, 0, 9.81" splits into three parts, and trim lets spaces follow the commas. A part
        // that is not a number throws NumberFormatException, and the number of values is not
        // checked.
        String[] parts = reading.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }
}
