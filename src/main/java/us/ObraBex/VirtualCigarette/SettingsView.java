/*
 * Shows the settings screen. Radio buttons write the smoke amount and burn speed into the app's
 * private SharedPreferences, which SmokingView reads when it starts. Every setting change or image
 * tap also calls ads() to show an interstitial. onCreate does all the work: it initialises the two
 * ad SDKs, restores the checked radio buttons from the stored values, and wires four promo
 * ImageViews whose icons and package names come from byte-array and string extras on the launching
 * Intent. Store links open through market: URIs, and ads() is the fallback whenever launching one
 * throws.
 */
package us.ObraBex.VirtualCigarette;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Registers itself with UnityAds in onCreate; the listener callbacks at the bottom do nothing, so
 * readiness is checked by polling in ads().
 */
public class SettingsView extends Activity implements IUnityAdsListener {
    private ImageView back;
    /**
     * Four slots, filled in onCreate from acc1 to acc4 and matched by index to the icon1..icon4
     * and pack1..pack4 extras.
     */
    private ImageView[] imgsViews = new ImageView[4];
    /**
     * Same file name and mode as in SmokingView, so both screens share the smoke and speed keys.
     */
    private SharedPreferences prefs;
    private RadioButton r1, r2, r3, r4, r11, r12, r13;
    private ImageView moreApps;
    private Context context = this;

    /**
     * Prefers a Unity ad when one is loaded, otherwise asks StartApp for one. Called after every
     * preference change, every promo tap and every failed store launch.
     */
    private void ads() {
        if (UnityAds.isReady()) { //Check if UnityAds ready before calling show method.
            UnityAds.show(SettingsView.this);
        } else
            StartAppAd.showAd(SettingsView.this);
    }


    @Override
    public void onBackPressed() {
        // StartApp is told about the back press before super finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both SDKs are initialised before any listener below can call ads().
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID",
                true);
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);
        setContentView(R.layout.settingsview);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }

        });
        moreApps = findViewById(R.id.accmore);
        moreApps.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // If no app handles market: URIs, startActivity throws and the tap shows an ad
                // instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q="
                            + "pub:" + FirstView.publisherName));
                    startActivity(intent);
                } catch (Exception e) {
                    ads();
                }
            }
        });

        r1 = findViewById(R.id.radioButton1);
        r2 = findViewById(R.id.radioButton2);
        r3 = findViewById(R.id.radioButton3);
        r4 = findViewById(R.id.radioButton4);
        r11 = findViewById(R.id.radioButton11);
        r12 = findViewById(R.id.radioButton12);
        r13 = findViewById(R.id.radioButton13);

        // Matches the default SmokingView uses, 120 below Android N and 0 from N on, so an unset
        // key checks the same button the smoking screen acts on.
        int defSmoke=120;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            defSmoke = 0;
        // Maps 0, 60, 120 and 240 to r4, r3, r2 and r1; any other stored value leaves all four
        // unchecked.
        if (prefs.getInt("smoke", defSmoke) == 0) {
            r4.setChecked(true);
        } else if (prefs.getInt("smoke", defSmoke) == 60) {
            r3.setChecked(true);
        } else if (prefs.getInt("smoke", defSmoke) == 120) {
            r2.setChecked(true);
        } else if (prefs.getInt("smoke", defSmoke) == 240) {
            r1.setChecked(true);
        }
        r1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit writes synchronously, so a SmokingView started right after reads the new
                // value.
                prefs.edit().putInt("smoke", 240).commit();
                ads();
            }
        });
        r2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                prefs.edit().putInt("smoke", 120).commit();
                ads();
            }
        });
        r3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                prefs.edit().putInt("smoke", 60).commit();
                ads();
            }
        });
        r4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Zero makes SmokingView skip its particle smoke entirely.
                prefs.edit().putInt("smoke", 0).commit();
                ads();
            }
        });
        // Exact float equality works because the handlers below store these same float literals; a
        // value stored any other way checks none of r11, r12, r13.
        if (prefs.getFloat("speed", 0.6f) == 0.9f) {
            r11.setChecked(true);
        } else if (prefs.getFloat("speed", 0.6f) == 0.6f) {
            r12.setChecked(true);
        } else if (prefs.getFloat("speed", 0.6f) == 0.3f) {
            r13.setChecked(true);
        }
        r11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // SmokingView adds this to its burn percentage on each loud frame, so 0.9 burns
                // fastest and 0.3 slowest.
                prefs.edit().putFloat("speed", 0.9f).commit();
                ads();
            }
        });
        r12.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                prefs.edit().putFloat("speed", 0.6f).commit();
                ads();
            }
        });
        r13.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                prefs.edit().putFloat("speed", 0.3f).commit();
                ads();
            }
        });
        imgsViews[0] = findViewById(R.id.acc1);
        imgsViews[1] = findViewById(R.id.acc2);
        imgsViews[2] = findViewById(R.id.acc3);
        imgsViews[3] = findViewById(R.id.acc4);
        // Default listeners only show an ad; the blocks below replace them for slots whose icon
        // extra is present.
        for (int i = 0; i < imgsViews.length; i++) {
            imgsViews[i].setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ads();
                }
            });

        }
        // The catch includes Error, so a failure while decoding or setting the bitmap, such as an
        // OutOfMemoryError, leaves this slot with its ad-only listener.
        try {
            if (getIntent().hasExtra("icon1")) {
                Bitmap b = BitmapFactory.decodeByteArray(getIntent()
                        .getByteArrayExtra("icon1"), 0, getIntent()
                        .getByteArrayExtra("icon1").length);
                imgsViews[0].setImageBitmap(b);
                imgsViews[0].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The package name is read from the Intent at tap time, not when the
                            // listener is wired; a failed launch falls back to ads().
                            intent.setData(Uri.parse("market://details?id="
                                    + getIntent().getStringExtra("pack1")));
                            startActivity(intent);
                        } catch (Exception e) {
                            ads();
                        }
                    }
                });
            }
        } catch (Exception | Error e) {
        }
        // This and the next two blocks repeat the icon1 logic for slots 1, 2 and 3 with
        // icon2..icon4 and pack2..pack4.
        try {
            if (getIntent().hasExtra("icon2")) {
                Bitmap b = BitmapFactory.decodeByteArray(getIntent()
                        .getByteArrayExtra("icon2"), 0, getIntent()
                        .getByteArrayExtra("icon2").length);
                imgsViews[1].setImageBitmap(b);
                imgsViews[1].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id="
                                    + getIntent().getStringExtra("pack2")));
                            startActivity(intent);
                        } catch (Exception e) {
                            ads();
                        }
                    }
                });
            }
        } catch (Exception | Error e) {
        }
        try {
            if (getIntent().hasExtra("icon3")) {
                Bitmap b = BitmapFactory.decodeByteArray(getIntent()
                        .getByteArrayExtra("icon3"), 0, getIntent()
                        .getByteArrayExtra("icon3").length);
                imgsViews[2].setImageBitmap(b);
                imgsViews[2].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id="
                                    + getIntent().getStringExtra("pack3")));
                            startActivity(intent);
                        } catch (Exception e) {
                            ads();
                        }
                    }
                });
            }
        } catch (Exception | Error e) {
        }
        try {
            if (getIntent().hasExtra("icon4")) {
                Bitmap b = BitmapFactory.decodeByteArray(getIntent()
                        .getByteArrayExtra("icon4"), 0, getIntent()
                        .getByteArrayExtra("icon4").length);
                imgsViews[3].setImageBitmap(b);
                imgsViews[3].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id="
                                    + getIntent().getStringExtra("pack4")));
                            startActivity(intent);
                        } catch (Exception e) {
                            ads();
                        }
                    }
                });
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * All four callbacks are empty: ad readiness, playback and errors change nothing here, and
     * ads() checks isReady itself.
     */
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

}
