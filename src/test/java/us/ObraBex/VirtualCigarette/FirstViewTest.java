/*
 * Robolectric tests of FirstView, the launcher screen. Each test gets a new FirstView built from
 * the launcher intent and drives it with clicks, touch events or dialog buttons. It then checks
 * what the activity started, what it stored in the "us.ObraBex.VirtualCigarette" preferences and
 * which StartAppAd calls were logged. The static helpers are also used by the other test classes.
 * Because opened removes the intent it reads, each check sees only what was started after the
 * previous check.
 */
package us.ObraBex.VirtualCigarette;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirstViewTest {
    /**
     * The publisher search link. Both the info dialog's negative button and the more-apps row must
     * open it, and SettingsViewTest reuses it.
     */
    static final String SEARCH = "market://search?q=pub:" + FirstView.publisherName;

    /** Whether the StartApp stand-in logged this call. */
    static boolean logged(String call) {
        // Matches whole messages only. The log collects entries over the whole test, so true means
        // the call happened at any earlier point; this is why SettingsViewTest clears ShadowLog
        // between rounds.
        return ShadowLog.getLogsForTag(StartAppAd.TAG).stream().anyMatch(l -> l.msg.equals(call));
    }

    static boolean adShown() {
        // StartAppAd.showAd logs "showAd", so this becomes true once any ad was requested in the
        // current test.
        return logged("showAd");
    }

    /** What the activity opened last, as its class name or its address. */
    static String opened(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so two calls check two
        // separate starts. With nothing started it returns null, and the next line then throws a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, so the caller's checks see its
        // effects.
        shadowOf(getMainLooper()).idle();
    }

    static void touch(View view, int action) {
        // Only the action varies; the times and the position are all zero.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Same file name and mode 0 (MODE_PRIVATE) as the app uses. The test can therefore read what
     * FirstView wrote and seed flags before a click.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("us.ObraBex.VirtualCigarette", 0);
    /**
     * JUnit makes a new instance for each test, so each test starts from a FirstView that has just
     * been created, started and resumed.
     */
    private final FirstView activity = Robolectric.buildActivity(FirstView.class, Start.launcher())
            .setup().get();

    /**
     * Returns the last dialog shown anywhere. This is null once ShadowAlertDialog.reset has run
     * and no new dialog has appeared.
     */
    private AlertDialog runAgain() {
        activity.findViewById(R.id.runApp).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launcherStartsFirstViewWithRunButtonAndBuiltInSlot() {
        // Resolving the launcher intent shows that the manifest makes FirstView the entry point,
        // not just a class the test builds.
        assertEquals(FirstView.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Start.launcher(), 0).activityInfo.name);
        assertTrue(logged("showSplash"));
        assertTrue(activity.findViewById(R.id.runApp).isShown());
        // Without a feed, slot one shows the built-in clapphone drawable and links to its market
        // page, while slot two stays invisible.
        ImageView slot = activity.findViewById(R.id.acc1);
        assertTrue(slot.isShown());
        assertEquals(R.drawable.clapphone, shadowOf(slot.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.acc2).getVisibility());
        slot.performClick();
        assertEquals("market://details?id=us.ObraBex.ClapPhoneFinder", opened(activity));
    }

    @Test
    public void firstRunOpensSmokingViewThenAsksForRatingAndNotNowOpensIt() {
        activity.findViewById(R.id.runApp).performClick();
        assertEquals(SmokingView.class.getName(), opened(activity));
        // The first run click stores "firsTime" as false, so the next click takes the rating path.
        assertFalse(prefs.getBoolean("firsTime", true));
        AlertDialog dialog = runAgain();
        assertEquals("Good rating", shadowOf(dialog).getTitle());
        // While the rating dialog is up, nothing is started until a button is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(SmokingView.class.getName(), opened(activity));
        // Declining leaves "rate" false, so the dialog comes back on the next run.
        assertFalse(prefs.getBoolean("rate", false));
    }

    @Test
    public void rateOpensMarketPageAndOnceRatedRunOpensSmokingViewAtOnce() {
        // Seeding "firsTime" skips the first-run path, so the first click already shows the rating
        // dialog. commit writes synchronously, so the value is in place before the click reads it.
        prefs.edit().putBoolean("firsTime", false).commit();
        press(runAgain(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=us.ObraBex.VirtualCigarette", opened(activity));
        assertTrue(prefs.getBoolean("rate", false));
        // Clearing the latest dialog means the null below proves that no new dialog appeared.
        ShadowAlertDialog.reset();
        assertNull(runAgain());
        assertEquals(SmokingView.class.getName(), opened(activity));
    }

    @Test
    public void rateWithNoMarketAppShowsAnAdAndIsStillRemembered() {
        prefs.edit().putBoolean("firsTime", false).commit();
        // With activity checking on, startActivity throws when nothing resolves the market intent,
        // so the app must fall back to an ad.
        shadowOf(activity.getApplication()).checkActivities(true);
        press(runAgain(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(adShown());
        assertTrue(prefs.getBoolean("rate", false));
    }

    @Test
    public void settingsRowColoursOnTouchDownAndOpensSettingsViewOnTouchUp() {
        View settings = activity.findViewById(R.id.settings);
        touch(settings, MotionEvent.ACTION_DOWN);
        // ACTION_DOWN alone colours the row but starts nothing.
        assertEquals(Color.parseColor("#e43d2a"), ((ColorDrawable) settings.getBackground()).getColor());
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(settings, MotionEvent.ACTION_UP);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) settings.getBackground()).getColor());
        assertEquals(SettingsView.class.getName(), opened(activity));
    }

    @Test
    public void infoShowsHelpWithPrivacyLinkOkAsksForAdMoreAppsOpensSearch() {
        // Only ACTION_UP is sent; the info row reacts to it without a preceding down.
        touch(activity.findViewById(R.id.info), MotionEvent.ACTION_UP);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("blow air")
                && shadowOf(dialog).getMessage().toString().endsWith("Privacy policy: " + FirstView.policy));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(adShown());
        touch(activity.findViewById(R.id.info), MotionEvent.ACTION_UP);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(SEARCH, opened(activity));
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        touch(activity.findViewById(R.id.share), MotionEvent.ACTION_UP);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=us.ObraBex.VirtualCigarette",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensPublisherSearch() {
        activity.findViewById(R.id.accmore).performClick();
        assertEquals(SEARCH, opened(activity));
    }

    @Test
    public void backGivesStartAppItsHookThenCloses() {
        // Idling runs any posted work before the logged hook and the finishing state are checked.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(logged("onBackPressed"));
        assertTrue(activity.isFinishing());
    }
}
