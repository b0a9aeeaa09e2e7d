/*
 * Tests that MainActivity2 is the manifest's launcher and checks its full-screen compass, banner,
 * sensor handling, dialogs and lifecycle under Robolectric. The setup method adds an accelerometer
 * to the shadowed SensorManager before every test, and launch adds a magnetometer only when asked,
 * always before the activity is built so it sees the sensors as it starts. send pushes readings to
 * the registered listeners. heading reads back what the compass drew, and dialog and press inspect
 * and click the latest AlertDialog. Each test builds its own activity from the same shared sensor
 * set.
 */
package co.com.TelvoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private Context app;
    /**
     * The system SensorManager, whose shadow holds the fake sensors. It is shared by setup,
     * launch, send and the pause test.
     */
    private SensorManager sensors;

    @Before
    public void addAccelerometer() {
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Every test gets an accelerometer, but a magnetometer appears only through launch(true),
        // so launch(false) leaves the activity without one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private ActivityController<MainActivity2> launch(boolean magnetometer) {
        if (magnetometer) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Fails fast if the manifest's launcher resolves to any other activity, so the tests drive
        // what a device would open.
        assertEquals(MainActivity2.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() runs create, start and resume and makes the activity visible, so its sensor
        // listener is registered by the time this returns.
        return Robolectric.buildActivity(MainActivity2.class, intent).setup();
    }

    private void send(int type, float... values) {
        // Builds one event for the default sensor of the given type, carrying the values as
        // passed. For example, send(TYPE_ACCELEROMETER, 0, 0, 9.81f) gives gravity along z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    /**
     * Draws the view onto a fresh Canvas, whose shadow records every drawText call, and returns
     * the first text beginning "Rotation N:". It returns null if none was drawn, which then fails
     * the caller's assertEquals.
     */
    private static String heading(View compass) {
        Canvas canvas = new Canvas();
        compass.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            String text = drawn.getDrawnTextEvent(i).text;
            if (text.startsWith("Rotation N:")) {
                return text;
            }
        }
        return null;
    }

    private static View compass(MainActivity2 activity) {
        // The compass is taken as the first child of lyprincipal, and the cast throws if that id
        // is not a ViewGroup.
        return ((ViewGroup) activity.findViewById(R.id.lyprincipal)).getChildAt(0);
    }

    private static AlertDialog dialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message must match exactly, so any change to the activity's wording breaks these
        // tests.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so that anything the click posted, such as a dismiss, has run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensFullScreenCompassWithBanner() {
        MainActivity2 activity = launch(true).get();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View compass = compass(activity);
        assertTrue(compass instanceof MyCompassView);
        assertEquals(320, compass.getMinimumWidth());
        assertEquals(470, compass.getMinimumHeight());
        ViewGroup banner = activity.findViewById(R.id.lypropaganda);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void headingNeedsBothSensorsAndKeepsLastOnNoRotationMatrix() {
        View compass = compass(launch(true).get());
        // A field reading alone gives no heading, so the compass still shows its starting 0°0'.
        send(Sensor.TYPE_MAGNETIC_FIELD, -20, 0, -40);
        assertEquals("Rotation N: 0°0'", heading(compass));
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        // With gravity straight along +z, only the field's x sign sets the heading: x=-20 gives
        // 90°, and below, x=+20 gives 270°, the -90° azimuth wrapped into 0–360.
        assertEquals("Rotation N: 90°0'", heading(compass));
        send(Sensor.TYPE_MAGNETIC_FIELD, 20, 0, -40);
        assertEquals("Rotation N: 270°0'", heading(compass));
        // A zero gravity vector yields no rotation matrix, so the last heading of 270° must stay
        // on screen.
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
        assertEquals("Rotation N: 270°0'", heading(compass));
    }

    @Test
    public void compassShowsDegreesAndMinutes() {
        MyCompassView compass = (MyCompassView) compass(launch(true).get());
        // The fraction becomes minutes: 0.5° × 60 = 30', so 123.5 shows as 123°30'.
        compass.updateData(123.5f);
        assertEquals("Rotation N: 123°30'", heading(compass));
    }

    @Test
    public void withoutMagnetometerAcceptCloses() {
        MainActivity2 activity = launch(false).get();
        AlertDialog dialog = dialog("Atention: Sensor Orientation Not Found");
        // Not cancelable, so back cannot dismiss the dialog; only the button, which finishes the
        // activity, closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeClosingAndHomeIsLeftAlone() {
        MainActivity2 activity = launch(true).get();
        // Returning false for HOME means the activity does not consume it and leaves it to the
        // system.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        // Sent through dispatchKeyEvent so the activity's normal key path handles back, as on a
        // device.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = dialog("Exit App");
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press builds a new dialog, which dialog() fetches as the latest one.
        press(dialog("Exit App"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseUnregistersBothSensorsAndResumeRegistersThemAgain() {
        ActivityController<MainActivity2> controller = launch(true);
        // The same listener must be registered for both sensors, so the first one in the list
        // serves both checks.
        SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(listener, accelerometer));
        assertFalse(shadowOf(sensors).hasListener(listener, magnetometer));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(listener, accelerometer));
        assertTrue(shadowOf(sensors).hasListener(listener, magnetometer));
    }
}
