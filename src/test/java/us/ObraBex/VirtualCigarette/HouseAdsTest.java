/*
 * Robolectric tests of how FirstView fills its four app slots from a house-ads feed fetched over
 * HTTP. Before each test FeedServer starts over Start.FEED, and after it the server is stopped.
 * Each test launches FirstView on data/house.txt through Start.launch, then checks the slots'
 * icons, visibility and market links. The cases are a full feed, a feed app that is already
 * installed, a feed missing one key, and the packages handed on to SettingsView in the intent
 * extras.
 */
package us.ObraBex.VirtualCigarette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    /**
     * Slot views in feed order. Index i pairs with packagesDrawables.get(i) and, in the last test,
     * with the names "one" to "four".
     */
    private static final int[] SLOTS = {R.id.acc1, R.id.acc2, R.id.acc3, R.id.acc4};
    /**
     * The feed's packages end in one to four, so tapping slot acc2 opens MARKET + "two".
     */
    private static final String MARKET = "market://details?id=com.example.house.";

    /**
     * One server per test: started in startFeed and stopped with zero delay in stopFeed.
     */
    private HttpServer feed;

    @Before
    public void startFeed() throws Exception {
        feed = FeedServer.start(Start.FEED);
    }

    @After
    public void stopFeed() {
        feed.stop(0);
    }

    private FirstView launch() throws InterruptedException {
        // Start.launch waits until the feed's drawables arrive and then runs the delayed
        // main-looper work, so the slots are filled when it returns.
        return Start.launch(FeedServer.url(feed, "data/house.txt"));
    }

    private static Bitmap shown(View slot) {
        // Returns the bitmap behind the slot's drawable; the caller compares it by identity with
        // the one the activity holds.
        return ((BitmapDrawable) ((ImageView) slot).getDrawable()).getBitmap();
    }

    @Test
    public void feedsAppsFillTheSlotsAndATapOpensItsMarketPage() throws Exception {
        FirstView activity = launch();
        for (int i = 0; i < SLOTS.length; i++) {
            View slot = activity.findViewById(SLOTS[i]);
            assertTrue(slot.isShown());
            assertNotNull(activity.packagesDrawables.get(i));
            // Same object, not just equal pixels: the slot shows exactly the decoded feed icon.
            assertSame(activity.packagesDrawables.get(i), shown(slot));
        }
        activity.findViewById(R.id.acc2).performClick();
        assertEquals(MARKET + "two", FirstViewTest.opened(activity));
    }

    @Test
    public void installedFeedAppIsLeftOutAndTheFreeSlotAsksForAnAd() throws Exception {
        // Marks com.example.house.two as installed, so FirstView leaves it out. Slot two then
        // holds the third app, and slot four, with no app left for it, shows the question mark and
        // requests an ad when tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addPackage("com.example.house.two");
        FirstView activity = launch();
        activity.findViewById(R.id.acc2).performClick();
        assertEquals(MARKET + "three", FirstViewTest.opened(activity));
        ImageView last = activity.findViewById(R.id.acc4);
        assertEquals(R.drawable.questionmark, shadowOf(last.getDrawable()).getCreatedFromResId());
        last.performClick();
        assertTrue(FirstViewTest.adShown());
    }

    @Test
    public void feedLackingAKeyLeavesTheBuiltInSlots() throws Exception {
        Path folder = Files.createTempDirectory("feed");
        Files.createDirectories(folder.resolve("data"));
        // Copies the feed with the "pack4" key renamed to "packFour", so one key that FirstView
        // reads is absent.
        Files.writeString(folder.resolve("data/house.txt"), Files.readString(
                Start.FEED.resolve("data/house.txt")).replace("\"pack4\"", "\"packFour\""));
        // A second server over the temp folder. The one from startFeed keeps running and is still
        // stopped in stopFeed.
        HttpServer lacking = FeedServer.start(folder);
        try {
            FirstView activity = Start.launch(FeedServer.url(lacking, "data/house.txt"));
            // Three packages are read, yet the test expects the slots to keep their no-feed state:
            // built-in icon in slot one, slot two invisible.
            assertEquals(3, activity.packages.size());
            ImageView first = activity.findViewById(R.id.acc1);
            assertEquals(R.drawable.clapphone, shadowOf(first.getDrawable()).getCreatedFromResId());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.acc2).getVisibility());
        } finally {
            lacking.stop(0);
        }
    }

    @Test
    public void settingsAfterTheFeedHandsItsIconsToSettingsView() throws Exception {
        FirstView activity = launch();
        FirstViewTest.touch(activity.findViewById(R.id.settings), MotionEvent.ACTION_UP);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The settings intent carries each feed package under keys such as "pack4", from which
        // SettingsView fills its own slots.
        assertEquals("com.example.house.four", open.getStringExtra("pack4"));
        SettingsView settings = Robolectric.buildActivity(SettingsView.class, open).setup().get();
        String[] names = {"one", "two", "three", "four"};
        for (int i = 0; i < SLOTS.length; i++) {
            ImageView slot = settings.findViewById(SLOTS[i]);
            // Anything but the question mark means SettingsView shows the feed icon rather than
            // its ad placeholder.
            assertNotEquals(R.drawable.questionmark, shadowOf(slot.getDrawable()).getCreatedFromResId());
            slot.performClick();
            assertEquals(MARKET + names[i], FirstViewTest.opened(settings));
        }
    }
}
