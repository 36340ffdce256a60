// Stand-in for the device's microphone, which Robolectric lacks: a Robolectric shadow of
// MediaRecorder whose getMaxAmplitude returns the loudness that a run sets (Robolectric's own gives
// 0). As on a device, start fails while another app holds the microphone, and a recorder that is
// not recording gives no amplitude. Registered in src/test/resources/robolectric.properties.
package device;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    public static volatile int loudness;
    public static volatile boolean busy;

    @Override
    @Implementation
    protected void start() {
        if (busy || getState() != STATE_PREPARED)
            throw new RuntimeException("start failed.");
        super.start();
    }

    @Implementation
    protected int getMaxAmplitude() {
        if (getState() != STATE_RECORDING)
            throw new RuntimeException("getMaxAmplitude failed.");
        return loudness;
    }
}
