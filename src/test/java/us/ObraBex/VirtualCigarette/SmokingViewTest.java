/*
 * Robolectric tests of SmokingView, where a cigarette burns down while the microphone hears
 * blowing. smoke() stores the smoke amount and speed, sets ShadowMicrophone's loudness and zeroes
 * the frame and particle counters and the static particleSystem. It then opens SmokingView with
 * the intent that FirstView's run button starts. Drawing and microphone checks run off the test
 * thread, so tests wait with await and pause the activity before comparing counters. burned reads
 * the surface's percentage and ShadowDrawingSurface.frames counts posted frames; together they
 * give the burn per frame.
 */
package us.ObraBex.VirtualCigarette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.plattysoft.leonids.ParticleSystem;

import device.ShadowDrawingSurface;
import device.ShadowMicrophone;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SmokingViewTest {
    /**
     * Amplitudes the microphone returns: LOUD counts as blowing and QUIET does not, as the two
     * burn rates below show.
     */
    private static final int LOUD = 20000, QUIET = 1000;

    /** SmokingView as the run button opens it, with these settings and this loudness. */
    private static ActivityController<SmokingView> smoke(int amount, float speed, int loudness)
            throws Exception {
        // Written with commit so that SmokingView finds them when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("us.ObraBex.VirtualCigarette", 0)
                .edit().putInt("smoke", amount).putFloat("speed", speed).commit();
        ShadowMicrophone.loudness = loudness;
        ParticleSystem.particlesShot = 0;
        ShadowDrawingSurface.frames = 0;
        // particleSystem is static, so an emitter from an earlier test would survive. Clearing it
        // lets emitter() tell whether this run built one.
        field("particleSystem").set(null, null);
        // Preferences start empty here, so the first run click takes the first-run path and starts
        // SmokingView directly.
        FirstView first = Robolectric.buildActivity(FirstView.class).setup().get();
        first.findViewById(R.id.runApp).performClick();
        return Robolectric.buildActivity(SmokingView.class,
                shadowOf(first).getNextStartedActivity()).setup();
    }

    private static Field field(String name) throws Exception {
        Field field = SmokingView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static ParticleSystem emitter() throws Exception {
        // null when no emitter was built, as with smoke amount 0.
        return (ParticleSystem) field("particleSystem").get(null);
    }

    private static int burned(SmokingView activity) {
        // The first child of the content frame is the CigaretteSurface that SmokingView sets as
        // its view.
        return ((SmokingView.CigaretteSurface) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0)).getBurnedCigaretteInProcentages();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 30 s and returns quietly on timeout, leaving the assertions
        // that follow to fail.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean()
                && System.currentTimeMillis() < end; )
            Thread.sleep(20);
    }

    @Test
    public void loudMicrophoneBurnsAtTheSpeedSettingAndTheScreenClosesAt64() throws Exception {
        ActivityController<SmokingView> smoking = smoke(0, 0.9f, LOUD);
        await(() -> smoking.get().isFinishing());
        // The screen closes once the burn reaches 64 percent.
        assertTrue(burned(smoking.get()) >= 64);
        // After pausing, the frame count and the burn no longer change between the two reads
        // below.
        smoking.pause();
        // While loud, each frame burns the speed setting: for example, 72 frames × 0.9 = 64.8
        // percent, within 1.
        assertEquals(ShadowDrawingSurface.frames * 0.9, burned(smoking.get()), 1);
    }

    @Test
    public void quietMicrophoneBurnsOnlyAtTheWaitingSpeed() throws Exception {
        ActivityController<SmokingView> smoking = smoke(0, 0.9f, QUIET);
        await(() -> ShadowDrawingSurface.frames >= 20);
        smoking.pause();
        // While quiet, each frame burns 0.02 whatever the speed: 20 frames give 0.4 percent.
        assertEquals(ShadowDrawingSurface.frames * 0.02, burned(smoking.get()), 1);
        // Far below 64, so the screen stays open.
        assertFalse(smoking.get().isFinishing());
    }

    @Test
    public void busyMicrophoneIsTriedAgainUntilItStarts() throws Exception {
        // While busy, ShadowMicrophone.start throws. The screen must keep drawing and start the
        // microphone once it is free.
        ShadowMicrophone.busy = true;
        ActivityController<SmokingView> smoking = smoke(0, 0.9f, LOUD);
        await(() -> ShadowDrawingSurface.frames >= 5);
        ShadowMicrophone.busy = false;
        await(() -> smoking.get().isFinishing());
        smoking.pause();
        assertTrue(smoking.get().isFinishing());
    }

    @Test
    public void leavingTheScreenEndsTheWatcherAndTheOrientationListener() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer there would be no orientation listener to check for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<SmokingView> smoking = smoke(0, 0.9f, QUIET);
        // Taken before destroy so it can be joined afterwards.
        Thread watcher = (Thread) field("checkingIfSmokedThread").get(smoking.get());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        smoking.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // The wait is bounded at 2 s; the thread has to end by itself once the activity is
        // destroyed.
        watcher.join(2000);
        assertFalse(watcher.isAlive());
    }

    @Test
    public void noSmokeMakesNoEmitterAndNoBurst() throws Exception {
        // Even while blowing, amount 0 must build no emitter and fire no burst.
        ActivityController<SmokingView> smoking = smoke(0, 0.6f, LOUD);
        await(() -> ShadowDrawingSurface.frames >= 5);
        smoking.pause();
        assertNull(emitter());
        assertEquals(0, ParticleSystem.particlesShot);
    }

    @Test
    public void smokeEmitterFollowsTheGlowDownAndThePhonesOrientation() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<SmokingView> smoking = smoke(120, 0.9f, LOUD);
        ParticleSystem emitter = emitter();
        // With amount 120 the emitter runs at 4 particles per second, and a single 500-particle
        // burst fires at the start.
        assertEquals(4, emitter.particlesPerSecond);
        assertEquals(500, ParticleSystem.particlesShot);
        // Two frames give the emitter time to move to the glow.
        await(() -> ShadowDrawingSurface.frames >= 2);
        int width = smoking.get().getWindowManager().getDefaultDisplay().getWidth();
        int height = smoking.get().getWindowManager().getDefaultDisplay().getHeight();
        // Horizontally centred, within 1 pixel for odd widths.
        assertEquals(width / 2, emitter.emitX, 1);
        int top = emitter.emitY;
        // The glow's centre starts 18.5% down the screen, where the cigarette's top is cut off.
        assertEquals(0.185 * height, top, height * 0.02);
        await(() -> burned(smoking.get()) >= 30);
        // By 30 percent burned, the emit point has moved down by more than a fifth of the screen
        // height.
        assertTrue(emitter.emitY > top + height / 5);

        // Upright, the smoke rises (270°); turned on its side, it goes sideways (0°).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[] {0, 9.8f, 0}).build());
        // The range spans 5° on each side of the direction.
        assertEquals(265, emitter.minAngle);
        assertEquals(275, emitter.maxAngle);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
        // Around 0° the range runs from -5 to 5 rather than wrapping to 355.
        assertEquals(-5, emitter.minAngle);
        assertEquals(5, emitter.maxAngle);
        // Paused so the surface stops posting frames into the static counters.
        smoking.pause();
    }
}
