// Stand-in for the device's microphone, which Robolectric lacks: a Robolectric shadow of
// MediaRecorder whose getMaxAmplitude returns the loudness that a run sets (Robolectric's own gives
// 0). Registered in src/test/resources/robolectric.properties.
package device;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    public static volatile int loudness;

    @Implementation
    protected int getMaxAmplitude() {
        return loudness;
    }
}
