/*
 * Robolectric tests of SettingsView's two radio groups, its slots, its more-apps row and its back
 * arrow. Each click is checked three ways: the value stored in the shared preferences, a logged
 * StartAppAd.showAd call, and a new SettingsView that must show only the stored choice as checked.
 */
package us.ObraBex.VirtualCigarette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {
    /**
     * Smoke buttons in the order of the amounts 240, 120, 60 and 0 that the first test expects.
     */
    private static final int[] SMOKE_BUTTONS = {R.id.radioButton1, R.id.radioButton2,
            R.id.radioButton3, R.id.radioButton4};
    /**
     * Speed buttons paired with 0.9, 0.6 and 0.3.
     */
    private static final int[] SPEED_BUTTONS = {R.id.radioButton11, R.id.radioButton12,
            R.id.radioButton13};

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("us.ObraBex.VirtualCigarette", 0);

    private static SettingsView open() {
        // Opened with no extras, so no feed packages arrive and a slot tap requests an ad.
        return Robolectric.buildActivity(SettingsView.class).setup().get();
    }

    /**
     * Checks every button in the group, so an extra checked button fails as surely as a missing
     * one.
     */
    private static void assertOnlyChecked(SettingsView settings, int[] group, int checked) {
        for (int id : group)
            assertEquals(id == checked, ((RadioButton) settings.findViewById(id)).isChecked());
    }

    @Test
    public void smokeButtonsStoreTheirAmountAskForAnAdAndShowChecked() {
        int[] amounts = {240, 120, 60, 0};
        for (int i = 0; i < amounts.length; i++) {
            // ShadowLog keeps earlier rounds' entries, so clearing it makes adShown reflect only
            // this round's click.
            ShadowLog.clear();
            open().findViewById(SMOKE_BUTTONS[i]).performClick();
            assertEquals(amounts[i], prefs.getInt("smoke", -1));
            assertTrue(FirstViewTest.adShown());
            // A second, new SettingsView proves the choice is read back from preferences rather
            // than kept by the clicked view.
            assertOnlyChecked(open(), SMOKE_BUTTONS, SMOKE_BUTTONS[i]);
        }
    }

    @Test
    public void speedButtonsStoreTheirSpeedAskForAnAdAndShowChecked() {
        float[] speeds = {0.9f, 0.6f, 0.3f};
        for (int i = 0; i < speeds.length; i++) {
            ShadowLog.clear();
            open().findViewById(SPEED_BUTTONS[i]).performClick();
            // A delta of zero, since a stored float comes back exactly.
            assertEquals(speeds[i], prefs.getFloat("speed", -1), 0);
            assertTrue(FirstViewTest.adShown());
            assertOnlyChecked(open(), SPEED_BUTTONS, SPEED_BUTTONS[i]);
        }
    }

    @Test
    public void withNothingStoredNoSmokeAndMediumSpeedAreCheckedAndSlotsAskForAds() {
        SettingsView settings = open();
        // With nothing stored, the defaults are the last smoke button (amount 0) and the middle
        // speed (0.6).
        assertOnlyChecked(settings, SMOKE_BUTTONS, R.id.radioButton4);
        assertOnlyChecked(settings, SPEED_BUTTONS, R.id.radioButton12);
        // Opening the screen alone requests no ad.
        assertFalse(FirstViewTest.adShown());
        settings.findViewById(R.id.acc1).performClick();
        assertTrue(FirstViewTest.adShown());
    }

    @Test
    public void backArrowClosesAndMoreAppsOpensPublisherSearch() {
        SettingsView settings = open();
        settings.findViewById(R.id.accmore).performClick();
        assertEquals(FirstViewTest.SEARCH, FirstViewTest.opened(settings));
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
