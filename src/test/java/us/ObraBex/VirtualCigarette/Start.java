package us.ObraBex.VirtualCigarette;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: FirstView, the launcher activity, run under Robolectric (the app's host here) with
 * FirstView.URL pointed at the feed server's stand-in over stubs/feed; it leaves
 * target/firstview.png, a picture of the screen once the feed's icons are in their slots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static final Path FEED = Paths.get("stubs/feed").toAbsolutePath();

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts FirstView on the feed at url and waits until the feed is read and its delays ran. */
    static FirstView launch(String url) throws InterruptedException {
        FirstView.URL = url;
        FirstView activity = Robolectric.buildActivity(FirstView.class, launcher()).setup().get();
        for (int i = 0; i < 200 && activity.packagesDrawables.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        return activity;
    }

    @Test
    public void start() throws Exception {
        HttpServer feed = FeedServer.start(FEED);
        try {
            View screen = launch(FeedServer.url(feed, "data/house.txt")).getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // The first frame starts the slots' coming-in animation; the picture is taken once it ends.
            screen.draw(new Canvas(picture));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/firstview.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            feed.stop(0);
        }
    }
}
