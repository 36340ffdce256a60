// Stand-in for the device's drawing surface, which Robolectric lacks: a Robolectric shadow of
// SurfaceView whose holder hands out a valid Surface and a Canvas on a Bitmap of the view's size
// (Robolectric's own holder gives a null Surface), and counts the frames posted. Registered in
// src/test/resources/robolectric.properties.
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDrawingSurface extends ShadowSurfaceView {
    public static volatile int frames;
    // One for all views, so that no Surface is left to the garbage collector unreleased.
    private static final Surface surface = new Surface(new SurfaceTexture(0));

    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(Bitmap.createBitmap(Math.max(1, realView.getWidth()),
                    Math.max(1, realView.getHeight()), Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }
    };

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
