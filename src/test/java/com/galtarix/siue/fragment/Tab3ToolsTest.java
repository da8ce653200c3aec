/*
 * Runs the tools tab under Robolectric. A StubServer acts as both the app's server and the weather
 * server, shadow sensors drive the compass and a shadow CameraManager's torch backs the
 * flashlight. The ruler and protractor are drawn, and the luopan screen is fed a simulated GPS fix
 * or is checked to ask for permission in landscape. Before each test the VIP gate is reset and the
 * LocationHelper singleton is cleared by reflection. Fragments are hosted in a bare
 * AppCompatActivity, and results are polled with idleUntil.
 */
package com.galtarix.siue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galtarix.siue.R;
import com.galtarix.siue.activity.AngleActivity;
import com.galtarix.siue.activity.CompassActivity;
import com.galtarix.siue.activity.FlashlightActivity;
import com.galtarix.siue.activity.RulerActivity;
import com.galtarix.siue.ad.VipGateTest;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.feedback.LocationHelper;
import retrofit2.Retrofit;
import stubserver.StubServer;

/** Jobs 17-22: the tools tab, weather, compass, luopan, flashlight, ruler and protractor. */
@RunWith(RobolectricTestRunner.class)
public class Tab3ToolsTest {
    @BeforeClass
    public static void servers() {
        // a free port (another build may hold 18080); the app's server and the weather server are the stand-in
        String url = StubServer.start(0).baseUrl();
        // Both base URLs point at one server, so a single StubServer answers both the app and the
        // weather requests.
        System.setProperty("server.base.url", url);
        System.setProperty("weather.base.url", url);
    }

    /** What other tests of this JVM may leave: a user, switch values, a location helper of an earlier App. */
    @Before
    public void clean() throws Exception {
        VipGateTest.resetGate();
        // Nulling the static "instance" field makes the next use create a helper for this test's
        // application.
        Field helper = LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep and an idle, about 5 seconds; the sleep gives
        // background network threads time to post their results.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, and the idle runs whatever its view creation
        // posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Sets the name on the given entity and returns it, so a city can be built inline.
     */
    static CityEntity city(CityEntity entity, String name) {
        entity.setName(name);
        return entity;
    }

    @Test
    public void chosenCityShowsItsWeatherAndAnUnknownOneChangesNothing() throws Exception {
        // Retrofit answers on the main thread only where it sees Android's VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        // The VM name is swapped only while one Retrofit.Builder is created, so the detection done
        // then sees "Dalvik"; the real name is restored right after.
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);

        Tab3Frament tab3 = host(new Tab3Frament());
        // The starting city's weather from the server reads 3℃.
        idleUntil(() -> tab3.wendu.getText().toString().equals("3℃"));
        // Tapping the title opens an AddressPicker dialog. Its listener is read from the private
        // field so a pick can be simulated without the wheels.
        tab3.tv_main1_title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Field f = AddressPicker.class.getDeclaredField("onAddressPickedListener");
        f.setAccessible(true);
        OnAddressPickedListener picked = (OnAddressPickedListener) f.get(ShadowDialog.getLatestDialog());

        ProvinceEntity shanghai = new ProvinceEntity();
        shanghai.setName("上海市");
        // Picking 上海市 loads 12℃ and an eight-row forecast.
        picked.onAddressPicked(shanghai, city(new CityEntity(), "上海市"), null);
        idleUntil(() -> tab3.wendu.getText().toString().equals("12℃"));
        assertEquals("上海市", tab3.tv_main1_title.getText().toString());
        assertEquals(8, tab3.adapter.getData().size());
        java.util.Calendar today = java.util.Calendar.getInstance(); // row 0 is today: its weekday and its date
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes the string; Wednesday is 4, giving
        // index 3.
        assertEquals("星期" + "日一二三四五六".charAt(today.get(java.util.Calendar.DAY_OF_WEEK) - 1), tab3.adapter.getData().get(0).getTimeweek());
        assertEquals(new java.text.SimpleDateFormat("MM/dd").format(today.getTime()), tab3.adapter.getData().get(0).getTimedate());

        // An unknown city gets time to answer. The title and cityCode then still hold the values
        // set by the previous pick.
        picked.onAddressPicked(shanghai, city(new CityEntity(), "无名市"), null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市", tab3.tv_main1_title.getText().toString());
        assertEquals("101020100", tab3.cityCode);
    }

    @Test
    public void compassShowsTheSensorsHeading() {
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // Sensors are registered before setup so they exist when the activity looks them up while
        // starting.
        for (int type : new int[]{Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        CompassActivity compass = controller.setup().get();
        // An orientation reading of 225 degrees must show as "225°西南".
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{225f, 0f, 0f}).setTimestamp(1).build());
        assertEquals("225°西南", ((TextView) compass.findViewById(R.id.tv_compass)).getText().toString());
    }

    @Test
    public void flashlightTurnsOnAndOffAndItsButtonFollows() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and camera "0" are set up before the activity starts, so it finds a camera
        // with a torch to switch.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashlightActivity light = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        ImageButton button = light.findViewById(R.id.ib_flashlight);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Drawable level 1 marks the on state, and the second click sets level 2 for off.
        assertEquals(1, button.getDrawable().getLevel());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(2, button.getDrawable().getLevel());
    }

    @Test
    public void rulerAndProtractorOpenAndDraw() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (Class<? extends AppCompatActivity> screen : java.util.List.of(RulerActivity.class, AngleActivity.class)) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so drawing also requires that setup
            // gave each screen a real size.
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            assertTrue(root.getWidth() > 0);
        }
        AngleActivity angle = Robolectric.buildActivity(AngleActivity.class).setup().get();
        // The camera button becomes selected and shows the preview surface.
        angle.findViewById(R.id.qib_camera).performClick();
        assertTrue(angle.findViewById(R.id.qib_camera).isSelected());
        assertEquals(View.VISIBLE, angle.findViewById(R.id.surface).getVisibility());
    }

    @Test
    public void luopanShowsTheLocationsLatitudeAndLongitude() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // With location permissions granted and GPS enabled, tapping the latitude starts location
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CompassNewFragment luopan = host(new CompassNewFragment());
        luopan.requireView().findViewById(R.id.tv_latitude).performClick();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Latitude -33.8688 shows as south 33.87 and longitude 151.2093 as east 151.21, both
        // rounded to two decimals; the altitude shows as 58.
        here.setLatitude(-33.8688);
        here.setLongitude(151.2093);
        here.setAltitude(58);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        idleUntil(() -> ((TextView) luopan.requireView().findViewById(R.id.tv_latitude)).getText().toString().equals("南纬：33.87"));
        assertEquals("东经：151.21", ((TextView) luopan.requireView().findViewById(R.id.tv_longitude)).getText().toString());
        assertEquals("当前海拔：58米", ((TextView) luopan.requireView().findViewById(R.id.tv_altitude)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void luopanInLandscapeStillAsksForTheLocationPermission() {
        // No permissions are granted here, so tapping the latitude must start a permission request
        // even with the landscape layout.
        CompassNewFragment luopan = host(new CompassNewFragment());
        luopan.requireView().findViewById(R.id.tv_latitude).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records requestPermissions as a started activity whose action ends in
        // REQUEST_PERMISSIONS.
        android.content.Intent asked = shadowOf(luopan.requireActivity()).getNextStartedActivity();
        assertTrue(String.valueOf(asked), asked != null && asked.getAction().endsWith("REQUEST_PERMISSIONS"));
    }
}
