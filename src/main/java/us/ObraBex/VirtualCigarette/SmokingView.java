/*
 * Runs the smoking screen. A SurfaceView draws a cigarette that shortens frame by frame while the
 * microphone reports loud blowing, and the activity closes once the burn reaches its limit.
 * onCreate reads the smoke amount and blow speed shared with SettingsView, measures the display,
 * and builds the CigaretteSurface, a Leonids smoke emitter and an orientation listener that steers
 * the smoke. The surface's drawing thread samples a SoundMeter each frame, grows
 * burnedCigaretteInProcentages, rebuilds the geometry and moves the shared static emitter to the
 * glowing tip through setParticleSystem. A separate watcher thread polls the burn level and calls
 * finish; onResume starts both threads, onPause stops the drawing one and onDestroy interrupts the
 * watcher.
 */
package us.ObraBex.VirtualCigarette;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

@SuppressWarnings("deprecation")
public class SmokingView extends Activity {
    private static CigaretteSurface myLightingCigarette;
    private OrientationEventListener myOrientationEventListener;
    /**
     * Set only when smoke is enabled on HONEYCOMB or later, which is why setParticleSystem checks
     * it for null.
     */
    private static ParticleSystem particleSystem;
    private static int currentapiVersion;
    private SharedPreferences prefs;
    private Context context = this;
    private Activity activity = this;
    private Thread checkingIfSmokedThread;
    /**
     * Fallback size in pixels; onCreate overwrites both from the default display before the
     * surface uses them.
     */
    private int measuredWidth = 1080, measuredHeight = 1920;
    /**
     * Per-frame burn percentage while blowing, read from prefs after the surface is built; the
     * drawing loop reads it, and that loop only starts in onResume.
     */
    public double BURNING_SPEED_WHEN_BLOWING = 0.6;
    /**
     * False when the stored smoke amount is 0; then no emitter is created and the orientation
     * listener leaves the smoke alone.
     */
    private boolean isSmoke = true;


    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, bundle,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.BLAZE)

        );
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        WindowManager w = getWindowManager();
        // getSize needs API 13; older devices use the deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            w.getDefaultDisplay().getSize(size);
            measuredWidth = size.x;
            measuredHeight = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            measuredWidth = d.getWidth();
            measuredHeight = d.getHeight();
        }
        // These must be set before CigaretteSurface is built, because its constructor reads them.
        currentapiVersion = Build.VERSION.SDK_INT;

        int samokeAmount;
        // Defaults match SettingsView: 120 particles below Android N, none from N on unless the
        // user picked an amount.
        if (currentapiVersion < Build.VERSION_CODES.N)
            samokeAmount = prefs.getInt("smoke", 120);
        else {
            samokeAmount = prefs.getInt("smoke", 0);

        }
        if (samokeAmount == 0)
            isSmoke = false;

        myLightingCigarette = new CigaretteSurface(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(myLightingCigarette);
        Toast.makeText(getApplicationContext(),
                "Blow on bottom of your phone to smoke", Toast.LENGTH_LONG)
                .show();

        BURNING_SPEED_WHEN_BLOWING = prefs.getFloat("speed", 0.6f);
        // Polls every 200 ms and finishes once the integer burn reaches BURN_UNTIL_PROC - 1.
        // Example: 63.9 truncates to 63 and 64 > 63 keeps looping; at 64.0 the test 64 > 64 fails
        // and finish runs.
        checkingIfSmokedThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (myLightingCigarette.getBURN_UNTIL_PROC() - 1 > myLightingCigarette
                        .getBurnedCigaretteInProcentages())
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // onDestroy interrupts the watcher: it ends without finishing.
                        return;
                    }
                SmokingView.this.finish();
            }
        });
        // samokeAmount caps the live particles and samokeAmount / 30 is the emission per second,
        // so 120 gives 4 and 240 gives 8. Emission starts off screen at -5000, -5000 until the
        // first frame moves it to the tip.
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && isSmoke) {
            particleSystem = new ParticleSystem(this, samokeAmount,
                    R.drawable.zzza, 29500);
            // Particles fade in over 300 ms, fade to alpha 20 by 12 s and grow from 0.04 to 1.2
            // scale by 13 s, within a 29.5 s lifetime.
            particleSystem.setSpeedByComponentsRange(0.01f, 0.04f, -0.01f,
                    -0.02f).setAcceleration(0.0000003f, 30)
                    .setInitialRotationRange(0, 360)
                    .addModifier(new AlphaModifier(0, 255, 0, 300))
                    .addModifier(new AlphaModifier(255, 20, 300, 12000))
                    .addModifier(new ScaleModifier(0.04f, 1.2f, 300, 13000))
                    .emit(-5000, -5000, samokeAmount / 30);
        }
        myOrientationEventListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                // Adds the screen rotation step (1, 2, 3 are 90°, 180°, 270°) to the sensor angle,
                // wraps values above 360, then mirrors with 360 - angle. The 10° cone around
                // smokeAngle - 90 sets the smoke direction. Example: sensor 0, rotation 0 gives
                // 360, which stays 360 and then becomes 0, so the cone is -95..-85.
                int displayOrientation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();
                int smokeAngle = orientation;
                if (displayOrientation == Surface.ROTATION_90) {
                    smokeAngle += 90;
                } else if (displayOrientation == Surface.ROTATION_180) {
                    smokeAngle += 180;
                } else if (displayOrientation == Surface.ROTATION_270) {
                    smokeAngle += 270;
                }
                if (smokeAngle > 360) {
                    smokeAngle = smokeAngle - 360;
                }
                smokeAngle = 360 - smokeAngle;
                // Same condition under which particleSystem was created above, so the static
                // emitter is set whenever this runs.
                if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && isSmoke)
                    particleSystem.setSpeedModuleAndAngleRange(0.019f, 0.03f,
                            smokeAngle - 95, smokeAngle - 85);
            }
        };
        // Without an orientation sensor the smoke keeps the speed ranges set at creation.
        if (myOrientationEventListener.canDetectOrientation())
            myOrientationEventListener.enable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Thread can be started only once: on a later resume start throws, the empty catch
        // swallows it, and the watcher from the first start keeps polling. The surface's onResume
        // runs first, so its drawing thread restarts either way.
        try {
            myLightingCigarette.onResume();
            checkingIfSmokedThread.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the drawing loop and the microphone; the watcher keeps polling, but the burn level
        // stays put while paused.
        myLightingCigarette.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disabling the listener stops sensor callbacks from steering the emitter after the
        // activity is gone.
        myOrientationEventListener.disable();
        checkingIfSmokedThread.interrupt();
    }

    /**
     * Wraps a MediaRecorder that records the microphone to /dev/null, so only its peak amplitude
     * is used.
     */
    class SoundMeter {

        private MediaRecorder mRecorder = null;

        public void start() {
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder
                        .setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile("/dev/null");
                try {
                    mRecorder.prepare();
                    mRecorder.start();
                } catch (Exception e) {
                    // Released, so that the next call tries again and getAmplitude gives 0.
                    mRecorder.release();
                    mRecorder = null;
                }
            }
        }

        public void stop() {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        }

        /**
         * getMaxAmplitude gives the peak since its previous call, at most 32767; the frame loop
         * calls it once per frame and compares it with SMOKE_ON_LOUDNESS, 15000.
         */
        public double getAmplitude() {
            if (mRecorder != null)
                return (mRecorder.getMaxAmplitude());
            else
                return 0;
        }
    }

    /**
     * isRunning gates the frame loop, and threadRunned keeps surfaceCreated from starting a second
     * thread once onResume has started one.
     */
    class CigaretteSurface extends SurfaceView implements Runnable,
            SurfaceHolder.Callback {
        private double myLeft_X, myLeft_Y, myRight_X, myRight_Y;
        private Bitmap myCigarette;
        /**
         * Milliseconds slept before each frame.
         */
        private int RUNNING_SLEEP_TIME = 60;
        /**
         * Frames the glow stays strong after the last loud sample, counted down once per frame.
         */
        private int STAY_BURNING_AFTER_BLOW = 3;
        /**
         * Added to the glow alpha so the tip stays visible at rest; the sum is capped at 255.
         */
        private int HEAT_TRANSP_ON_WAIT = 95;
        // amount of rounds to stay burning (paint more and more red of the
        // cigarette) after the smoking has stopped - if stopped,
        // to avoid blinking feature
        private int burningStay = 0;
        /**
         * Cigarette length as a percentage of screen height; the width is also a percentage of the
         * height, CIGARETTE_WIDTH_PROPORTION.
         */
        private double CIGARETTE_HEIGHT_IN_PROC = 80;
        private double CIGARETTE_WIDTH_PROPORTION = 8.5;
        // the percentages of burning to start to stop the blowing action, and
        // make the whole process visible
        private double BURN_UNTIL_PROC = 65, SMOKE_ON_LOUDNESS = 15000;
        // how fast to burning the cigarette when no blowing action
        private double BURNING_SPEED_WHEN_WAIT = 0.02,

                burnedCigaretteInProcentages = 0.00;
        private Thread myThread = null;
        private boolean firstRound = true, isRunning = false;
        private SurfaceHolder myHolder;
        private int myCurrentLoudness;
        private Canvas myCanvas = null;
        private Drawable heatOfCigarette, topOfCigarette;
        private boolean threadRunned = false;
        private double top_HeatY, bottom_HeatY;
        private int heatLeftX, heatLeftY, heatRightX, heatRightY;

        SoundMeter soundMeter;

        public CigaretteSurface(Context context) {
            super(context);
            myHolder = getHolder();
            getHolder().addCallback(this);

            // A local one-shot burst of 500 particles from this view, with room for up to 1000;
            // the static particleSystem is not touched.
            if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && isSmoke) {
                ParticleSystem particleSystem = new ParticleSystem(
                        (Activity) getContext(), 1000, R.drawable.zzza, 100000);
                particleSystem.setSpeedRange(0.02f, 0.05f).oneShot(this, 500);
            }
        }

        /**
         * Clears isRunning before joining so the loop exits, and stops the recorder only after the
         * thread has stopped using it. Exceptions are ignored, which covers a call made before any
         * thread or meter exists.
         */
        public void onPause() {
            isRunning = false;
            try {
                myThread.join();
            } catch (Exception e) {
            }
            try {
                soundMeter.stop();
            } catch (Exception e) {
            }
            soundMeter = null;
            myThread = null;

        }

        /**
         * Both getters truncate to int, and the watcher compares the results as ints.
         */
        public int getBurnedCigaretteInProcentages() {
            return (int) burnedCigaretteInProcentages;
        }

        public int getBURN_UNTIL_PROC() {
            return (int) BURN_UNTIL_PROC;
        }

        @Override
        public void run() {
            while (isRunning) {
                if (myHolder.getSurface().isValid()) {
                    try {
                        Thread.sleep(RUNNING_SLEEP_TIME);
                    } catch (InterruptedException e1) {
                    }
                    try {
                        myCanvas = myHolder.lockCanvas();
                        synchronized (myHolder) {

                            // firstRound is never cleared in this class, so geometry and bitmaps
                            // are rebuilt every frame, which is how the cigarette shortens as the
                            // burn grows.
                            if (firstRound) {
                                initializateDrawablesAndParameters();
                            }
                            Paint backGroundPaint = new Paint();
                            backGroundPaint.setColor(Color.BLACK);

                            myCanvas.drawRect(0, 0, measuredWidth,
                                    measuredHeight, backGroundPaint);

                            myCanvas.drawBitmap(myCigarette, (int) myLeft_X,
                                    (int) myLeft_Y, null);
                            topOfCigarette.draw(myCanvas);

                            // start does nothing once a recorder exists; after a failed start it
                            // retries here on each frame.
                            soundMeter.start();
                            myCurrentLoudness = (int) soundMeter.getAmplitude();

                            // A loud sample refreshes the glow countdown only while the burn is
                            // below BURN_UNTIL_PROC.
                            if (myCurrentLoudness > SMOKE_ON_LOUDNESS
                                    && burnedCigaretteInProcentages < BURN_UNTIL_PROC)
                                burningStay = STAY_BURNING_AFTER_BLOW;

                            // Glow comes from the square root of the countdown plus loudness /
                            // 128. Example: burningStay 3 and loudness 20000 give int(60.6 + 156)
                            // = 216, and 216 + 95 is capped to 255. At rest with loudness 1280, 35
                            // + 10 = 45, which becomes 140.
                            int tempAlpha = (int) (Math
                                    .sqrt(burningStay < 1 ? 1 : burningStay) * 35 + (myCurrentLoudness / 128));
                            int tempAlpha2 = tempAlpha + HEAT_TRANSP_ON_WAIT > 255 ? 255
                                    : tempAlpha + HEAT_TRANSP_ON_WAIT;
                            heatOfCigarette.setAlpha(tempAlpha2);
                            heatOfCigarette.draw(myCanvas);
                            if (myCurrentLoudness > SMOKE_ON_LOUDNESS) {
                                // Uses the blow speed unless that speed scaled by tempAlpha / 255
                                // falls below the idle speed. Example: 0.6 at tempAlpha 216 gives
                                // 0.51, so each loud frame adds 0.6. Reaching 64 takes about 107
                                // loud frames, at least 6.4 s with the 60 ms sleep, while idle
                                // frames add 0.02 and need 3200.
                                double burnStep = BURNING_SPEED_WHEN_BLOWING
                                        * tempAlpha / 255.0 < BURNING_SPEED_WHEN_WAIT ? BURNING_SPEED_WHEN_WAIT
                                        : BURNING_SPEED_WHEN_BLOWING;
                                burnedCigaretteInProcentages = burnedCigaretteInProcentages
                                        + burnStep;
                            } else
                                burnedCigaretteInProcentages = burnedCigaretteInProcentages
                                        + BURNING_SPEED_WHEN_WAIT;

                            burningStay = burningStay > 0 ? burningStay - 1
                                    : 0;
                        }
                    } catch (Exception exc) {
                        // Setting threadRunned to false lets a later surfaceCreated start a new
                        // thread.
                        threadRunned = false;
                    } finally {
                        try {
                            // Posts whatever was drawn, also after an exception mid-frame, so the
                            // canvas lock is released.
                            if (myCanvas != null) {
                                myHolder.unlockCanvasAndPost(myCanvas);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        private void initializateDrawablesAndParameters() {
            // Centres a band whose width is CIGARETTE_WIDTH_PROPORTION percent of the height.
            // Example at 1080 x 1920: width 163.2, left 458.4, right 621.6, top 384 before the
            // burn shift.
            myLeft_X = (measuredWidth - CIGARETTE_WIDTH_PROPORTION
                    * measuredHeight / 100) / 2;
            myLeft_Y = (int) ((measuredHeight)
                    - CIGARETTE_HEIGHT_IN_PROC * measuredHeight / 100);
            // Moves the top down by the burned share of the cigarette, using the view height from
            // getHeight() rather than measuredHeight.
            myLeft_Y = (myLeft_Y + getHeight() * CIGARETTE_HEIGHT_IN_PROC
                    / 100 * (burnedCigaretteInProcentages) / 100);
            myRight_X = (measuredWidth + CIGARETTE_WIDTH_PROPORTION
                    * measuredHeight / 100) / 2;
            myRight_Y = measuredHeight;
            // The tip box runs from 80 * 1920 / 1000 = 153.6 px above the top to one twentieth of
            // the screen height below it, 230.4 to 480 in the example.
            bottom_HeatY = myLeft_Y + myRight_Y / 20;
            top_HeatY = myLeft_Y - CIGARETTE_HEIGHT_IN_PROC * measuredHeight
                    / 1000;
            myCigarette = BitmapFactory.decodeResource(getResources(),
                    R.drawable.zbrr);
            myCigarette = Bitmap.createScaledBitmap(myCigarette,
                    (int) (myRight_X - myLeft_X), (int) (measuredHeight
                            * CIGARETTE_HEIGHT_IN_PROC / 100), false);

            // Crops the burned share off the top of the scaled bitmap. Example: a 1536 px tall
            // bitmap at 50 % keeps rows 768 to 1535.
            myCigarette = Bitmap.createBitmap(
                    myCigarette,
                    0,
                    (int) (myCigarette.getHeight()
                            * (burnedCigaretteInProcentages) / 100),
                    myCigarette.getWidth(),
                    (int) ((myCigarette.getHeight()) - (myCigarette.getHeight()
                            * (burnedCigaretteInProcentages) / 100)));
            topOfCigarette = getResources().getDrawable(R.drawable.zgggt);
            topOfCigarette.setBounds((int) myLeft_X, (int) top_HeatY,
                    (int) myRight_X, (int) bottom_HeatY);
            heatOfCigarette = getResources().getDrawable(R.drawable.zvaes);
            heatLeftX = (int) myLeft_X;
            heatLeftY = (int) top_HeatY;
            heatRightX = (int) myRight_X;
            heatRightY = (int) bottom_HeatY;
            // Moves the shared smoke emitter to the centre of the glowing tip each time the
            // geometry is rebuilt.
            setParticleSystem((heatLeftX + heatRightX) / 2,
                    (heatLeftY + heatRightY) / 2);
            heatOfCigarette.setBounds(heatLeftX, heatLeftY, heatRightX,
                    heatRightY);

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Starts a thread only when onResume has not started one, or after a frame failed;
            // isRunning still gates the loop.
            if (!threadRunned) {
                myThread = new Thread(this);
                myThread.start();
            }
        }

        /**
         * Sets both flags before starting the thread, so its loop runs and surfaceCreated does not
         * start another.
         */
        public void onResume() {
            isRunning = true;
            threadRunned = true;

            myThread = new Thread(this);
            myThread.start();
            soundMeter = new SoundMeter();
            try {
                soundMeter.start();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Static so the surface's geometry code can reach the static emitter; it does nothing before
     * the emitter exists or when smoke is off.
     */
    public static void setParticleSystem(int X, int Y) {
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            if (particleSystem != null)
                particleSystem.updateEmitPoint(X, Y);
        }
    }

}
