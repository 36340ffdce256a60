/*
 * Shows the home screen of a smoking simulator, whose buttons open SmokingView, SettingsView, an
 * info dialog, a share chooser and a store search. When an action fails, it shows an ad instead:
 * Unity Ads when one is ready, otherwise StartApp. onCreate wires the buttons and then calls
 * house(), which fills a row of four promo image views with the built-in packs/imgs entries whose
 * apps are not installed. house() then starts DownloadDataFromInternet, which reads package names
 * and image URLs from a JSON feed into packages and packagesImagesURL. On success it starts
 * DownloadImagesFromInternet, whose onPostExecute fills packagesDrawables and calls changeIcons to
 * redraw the row; the settings button forwards the icons and names changeIcons collected to
 * SettingsView as extras.
 */
package us.ObraBex.VirtualCigarette;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Unity listener callbacks at the end are empty; the activity implements the interface only so
 * it can pass itself to UnityAds.initialize.
 */
public class FirstView extends Activity implements IUnityAdsListener {

	private Context context = this;
	private ImageView moreApps, runApp;
	private LinearLayout adLayout, settings, info, share;
	private SharedPreferences prefs;
	/**
	 * Four promo slots, filled by index: house() and changeIcons write slot i from entry i of the
	 * not-installed lists.
	 */
	private ImageView[] imgsViews = new ImageView[4];
	/**
	 * Parallel to imgsNotInstalled in house() and to packagesDrawablesNotInstalled after
	 * changeIcons: entry i of each describes the same app.
	 */
	private ArrayList<String> packsNotInstalled = new ArrayList<>();
	private ArrayList<Integer> imgsNotInstalled = new ArrayList<>();
	/**
	 * Set at the end of house(), just before the feed download; DownloadImagesFromInternet
	 * compares against it to decide how long to wait before swapping icons.
	 */
	public long runTime;
	private Activity activity = this;
	public static final String policy = "https://jpst.it/19iPf";
	public static final String publisherName = "SmartJoys";
	public static final String startappID = "YOUR_STARTAPP_APP_ID";
	public static final String unityID = "YOUR_UNITY_GAME_ID";
	private Animation animation;
	private Animation animation2;

	/**
	 * Parallel to imgs: house() reads packs[i] and imgs[i] with the same index, so both arrays
	 * must keep the same length.
	 */
	public static final String[] packs = { "us.ObraBex.ClapPhoneFinder" };

	public static final int[] imgs = { R.drawable.clapphone };

	/**
	 * Filled by the download tasks; index i of packages, packagesImagesURL and packagesDrawables
	 * refers to the same promoted app.
	 */
	public List<String> packages = new ArrayList<String>();
	public List<Bitmap> packagesDrawables = new ArrayList<Bitmap>();
	public List<Bitmap> packagesDrawablesNotInstalled = new ArrayList<Bitmap>();
	public List<String> packagesImagesURL = new ArrayList<String>();

	public static String URL = "http://house-feed.example/data/house.txt";

	/**
	 * JSON keys read in pairs: pack i is valid only together with image i, and the feed must
	 * supply all four pairs.
	 */
	public static final String[] PREFS_PACKAGES = { "pack1", "pack2", "pack3",
			"pack4" };
	public static final String[] PREFS_IMAGES = { "image1", "image2",
			"image3", "image4" };

	/**
	 * Fallback used by every failed intent and every placeholder tap; Unity is tried first and
	 * StartApp only when Unity has nothing ready.
	 */
	private void ads() {
		if (UnityAds.isReady()) {
			UnityAds.show(activity);
		} else {
			StartAppAd.showAd(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Notifies the StartApp SDK of the back press before the default handling finishes the
		// activity.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is initialised before the splash is requested from it.
		StartAppSDK.init(this, startappID, true);
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig().setTheme(SplashConfig.Theme.BLAZE));

		UnityAds.initialize(activity, unityID, this);

		setContentView(R.layout.firstview);

		// Private preferences file named after the package; it holds the "firsTime" and "rate"
		// flags.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		runApp = findViewById(R.id.runApp);
		runApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (prefs.getBoolean("firsTime", true)) {
					startActivity(new Intent(getApplicationContext(),
							SmokingView.class));
				} else {

					// The rating prompt reappears on every later tap until RATE is pressed; NOT
					// NOW opens SmokingView but leaves "rate" false.
					if (!prefs.getBoolean("rate", false)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context)
								.setTitle("Good rating")
								.setMessage(
										"We see that you like our application. Can you help us with a rating?")
								.setPositiveButton("RATE",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												try {
													Intent intent = new Intent(
															Intent.ACTION_VIEW);
													intent.setData(Uri
															.parse("market://details?id="
																	+ context
																			.getPackageName()));
													startActivity(intent);
												} catch (Exception q) {
													ads();
												}

												prefs.edit()
														.putBoolean("rate", true)
														.commit();
											}
										})
								.setNegativeButton("NOT NOW",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												startActivity(new Intent(
														getApplicationContext(),
														SmokingView.class));
											}
										});
						builder.show();
					} else {
						startActivity(new Intent(getApplicationContext(),
								SmokingView.class));
					}
				}
				// Runs after every tap, including while the rating dialog is still open.
				prefs.edit().putBoolean("firsTime", false).commit();
			}
		});

		settings = findViewById(R.id.settings);
		info = findViewById(R.id.info);
		share = findViewById(R.id.share);

		// ACTION_DOWN highlights the button and ACTION_UP clears it and acts; returning true
		// consumes the events so the view keeps receiving them up to ACTION_UP.
		settings.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// wcisniety
				case MotionEvent.ACTION_DOWN:
					settings.setBackgroundColor(Color.parseColor("#e43d2a"));

					break;
				case MotionEvent.ACTION_UP:

					settings.setBackgroundColor(Color.TRANSPARENT);

					Intent i = new Intent(getApplicationContext(),
							SettingsView.class);

					// Each slot has its own try. get(i) throws while the list is shorter, for
					// example before changeIcons has run, and that catch skips only that slot. A
					// null drawable (a padded placeholder) adds no extras. Example: with two apps
					// missing after changeIcons, icon1/pack1 and icon2/pack2 are sent and slots 3
					// and 4 add nothing. PNG is lossless, so the quality value 50 has no effect.
					try {
						if (packagesDrawablesNotInstalled.get(0) != null) {
							ByteArrayOutputStream bs = new ByteArrayOutputStream();
							packagesDrawablesNotInstalled
									.get(0)
									.compress(Bitmap.CompressFormat.PNG, 50, bs);
							i.putExtra("icon1", bs.toByteArray());
							i.putExtra("pack1", packsNotInstalled.get(0));

						}
					} catch (Exception e) {
					}

					try {
						if (packagesDrawablesNotInstalled.get(1) != null) {
							ByteArrayOutputStream bs = new ByteArrayOutputStream();
							packagesDrawablesNotInstalled
									.get(1)
									.compress(Bitmap.CompressFormat.PNG, 50, bs);
							i.putExtra("icon2", bs.toByteArray());
							i.putExtra("pack2", packsNotInstalled.get(1));

						}
					} catch (Exception e) {
					}

					try {
						if (packagesDrawablesNotInstalled.get(2) != null) {
							ByteArrayOutputStream bs = new ByteArrayOutputStream();
							packagesDrawablesNotInstalled
									.get(2)
									.compress(Bitmap.CompressFormat.PNG, 50, bs);
							i.putExtra("icon3", bs.toByteArray());
							i.putExtra("pack3", packsNotInstalled.get(2));
						}
					} catch (Exception e) {
					}

					try {
						if (packagesDrawablesNotInstalled.get(3) != null) {
							ByteArrayOutputStream bs = new ByteArrayOutputStream();
							packagesDrawablesNotInstalled
									.get(3)
									.compress(Bitmap.CompressFormat.PNG, 50, bs);
							i.putExtra("icon4", bs.toByteArray());
							i.putExtra("pack4", packsNotInstalled.get(3));
						}
					} catch (Exception e) {
					}

					// If launching with the icon extras throws, SettingsView is opened again
					// without them.
					try {
						startActivity(i);
					} catch (Exception | Error ex) {
						startActivity(new Intent(getApplicationContext(),
								SettingsView.class));
					}
					break;
				}
				return true;
			}
		});

		info.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// wcisniety
				case MotionEvent.ACTION_DOWN:

					info.setBackgroundColor(Color.parseColor("#e43d2a"));

					break;
				case MotionEvent.ACTION_UP:

					info.setBackgroundColor(Color.TRANSPARENT);

					// OK shows an ad; More apps opens a store search for the publisher and falls
					// back to an ad when no store app handles it.
					new AlertDialog.Builder(
							context)
							.setTitle("Info")
							.setMessage(
									"Application is a simulator of cigarette. To smoke it you need to blow air on the bottom of your phone.\n\nPrivacy policy: "
											+ policy)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											ads();
										}
									})
							.setNegativeButton("More apps",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											try {
												Intent intent = new Intent(
														Intent.ACTION_VIEW);
												intent.setData(Uri
														.parse("market://search?q=pub:"
																+ publisherName));
												startActivity(intent);
											} catch (Exception f) {
												ads();
											}

										}
									}
									).setIcon(android.R.drawable.ic_dialog_alert).show();

					break;
				}
				return true;
			}
		});

		share.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// wcisniety
				case MotionEvent.ACTION_DOWN:

					share.setBackgroundColor(Color.parseColor("#e43d2a"));

					break;
				case MotionEvent.ACTION_UP:

					share.setBackgroundColor(Color.TRANSPARENT);
					// Shares a plain-text store link to this package, with the app name as
					// subject, through a system chooser.
					try {
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						String shareBody = "https://play.google.com/store/apps/details?id="
								+ context.getPackageName();
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								getString(R.string.app_name));
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent,
								"Share via"));
					} catch (Exception e) {
						ads();
					}
					break;
				}
				return true;
			}
		});

		moreApps = findViewById(R.id.accmore);
		moreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://search?q=pub:"
							+ publisherName));
					startActivity(intent);
				} catch (Exception e) {
					ads();
				}
			}
		});
	

		// Called last, after all buttons are wired, because it looks up the promo views and starts
		// the feed download.
		house();
	}

	/**
	 * animation plays when the row appears; changeIcons plays animation2 first and then animation
	 * once the icons are swapped.
	 */
	private void house() {
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.accz);
		animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.accanim);
		adLayout = findViewById(R.id.adLayout);
		imgsViews[0] = findViewById(R.id.acc1);
		imgsViews[1] = findViewById(R.id.acc2);
		imgsViews[2] = findViewById(R.id.acc3);
		imgsViews[3] = findViewById(R.id.acc4);

		// Built-in fallback row: only packs entries whose app is missing are kept, together with
		// their drawable ids.
		for (int i = 0; i < packs.length; i++) {
			if (!isAppInstalled(packs[i])) {
				packsNotInstalled.add(packs[i]);
				imgsNotInstalled.add(imgs[i]);
			}
		}

		// Every slot first gets an ad listener, so slots left unfilled below still respond to
		// taps.
		for (int i = 0; i < imgsViews.length; i++) {
			imgsViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ads();
				}
			});
		}

		// Slots are filled in order and the row is animated once, when at least one app is
		// missing. The i < 4 guard caps the row at four slots.
		for (int i = 0; i < packsNotInstalled.size(); i++) {

			if (i == 0)
				adLayout.startAnimation(animation);

			if (i < imgsViews.length) {
				final int index = i;
				imgsViews[i].setVisibility(View.VISIBLE);
				imgsViews[i].setImageResource(imgsNotInstalled.get(i));
				// An empty package name marks a placeholder, which shows an ad instead of a store
				// page.
				if (packsNotInstalled.get(index).equals("")) {
					imgsViews[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ads();
						}
					});
				} else {
					imgsViews[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri
										.parse("market://details?id="
												+ packsNotInstalled.get(index)));
								activity.startActivity(intent);
							} catch (Exception f) {
								ads();
							}
						}
					});
				}
			}
		}
		// Recorded immediately before the download starts, so the image task measures its delay
		// from here.
		runTime = System.currentTimeMillis();
		new DownloadDataFromInternet().execute("");
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * maps to false.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager pm = activity.getPackageManager();
		try {
			pm.getApplicationInfo(uri, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Rebuilds the promo row from the downloaded lists. It relies on packages and
	 * packagesDrawables both having four entries, which the download tasks guarantee before
	 * calling it.
	 */
	private void changeIcons() {

		try {

			packsNotInstalled.clear();
			imgsNotInstalled.clear();
			packsNotInstalled = new ArrayList<String>();
			imgsNotInstalled = new ArrayList<Integer>();

			// packages.get(i) and packagesDrawables.get(i) refer to the same app, so the icon is
			// copied along with the name.
			for (int i = 0; i < packages.size(); i++) {
				if (!isAppInstalled(packages.get(i))) {
					packsNotInstalled.add(packages.get(i));
					packagesDrawablesNotInstalled.add(packagesDrawables.get(i));
				}
			}

			// pad with empty slots until all four views are filled
			for (int i = 0; i < imgsViews.length; i++) {
				// Each pass adds at most one placeholder. Example: with one app missing, the size
				// goes 1 → 2 → 3 → 4 and the fourth pass adds nothing; with none missing, four
				// placeholders are added.
				if (packsNotInstalled.size() < imgsViews.length) {
					packsNotInstalled.add("");
					packagesDrawablesNotInstalled.add(null);
				}
			}

			if (packsNotInstalled.size() > 0) {
				adLayout.startAnimation(animation2);

				// The handler is created on the UI thread, since this runs from onPostExecute, so
				// the runnable touches the views there. The delay gives animation2 1400 ms before
				// the icons change.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						try {
							// All slots are hidden first and then re-shown one by one; the
							// isFinishing check stops views from being changed on a closing
							// activity.
							imgsViews[0].setVisibility(View.INVISIBLE);
							imgsViews[1].setVisibility(View.INVISIBLE);
							imgsViews[2].setVisibility(View.INVISIBLE);
							imgsViews[3].setVisibility(View.INVISIBLE);

							if (!activity.isFinishing()) {

								for (int i = 0; i < packsNotInstalled.size(); i++) {

									imgsViews[i].setVisibility(View.VISIBLE);

									// Width 0 with weight 1 shares the row equally among the shown
									// slots.
									LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
											0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

									imgsViews[i].setLayoutParams(layout);

									// The appear animation starts once the last slot has been set
									// up.
									if (i == packsNotInstalled.size() - 1)
										adLayout.startAnimation(animation);

									if (i < imgsViews.length) {

										// Placeholders get the question-mark image and an ad. Real
										// entries get the downloaded bitmap, which is null if its
										// download failed, and a store link.
										if (packsNotInstalled.get(i).equals("")) {

											imgsViews[i]
													.setImageResource(R.drawable.questionmark);
											imgsViews[i]
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															ads();
														}
													});
										} else {

											final int index = i;

											imgsViews[i]
													.setImageBitmap(packagesDrawablesNotInstalled
															.get(i));

											imgsViews[i]
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															try {
																Intent intent = new Intent(
																		Intent.ACTION_VIEW);
																intent.setData(Uri
																		.parse("market://details?id="
																				+ packsNotInstalled
																						.get(index)));
																activity.startActivity(intent);
															} catch (Exception f) {
																ads();
															}
														}
													});

										}

									}
								}
							}
						} catch (Exception e) {
						}
					}
				}, 1400);
			}

		} catch (Exception all) {
		}

	}

	/**
	 * Called from the image task's background thread. It returns null when an IOException occurs
	 * and also when BitmapFactory cannot decode the stream.
	 */
	public Bitmap getBitmapFromURL(String src) {
		try {
			java.net.URL url = new java.net.URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Runs the feed request off the UI thread and returns true only when all four name/image pairs
	 * are present and non-empty.
	 */
	private class DownloadDataFromInternet extends
			AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... args) {

			JsonParser jParser = new JsonParser();

			// Getting JSON from URL
			JSONObject jObject = jParser.getJSONFromUrl(URL);

			packages.clear();
			packages = new ArrayList<String>();

			if (jObject != null) {
				try {

					// getString throws JSONException for a missing key, which returns false.
					// Example: an empty "pack3" stops the loop after two pairs were added, and no
					// image download is started.
					for (int i = 0; i < PREFS_PACKAGES.length; i++) {
						String name = jObject.getString(PREFS_PACKAGES[i]);

						if (name != null && !name.equals(""))
							packages.add(name);
						else {
							return false;
						}

						String image = jObject.getString(PREFS_IMAGES[i]);

						if (image != null && !image.equals(""))
							packagesImagesURL.add(image);
						else {
							return false;
						}

					}

				} catch (JSONException e) {
					return false;
				}
			} else {
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean res) {

			// The image task is started only after a successful parse, because it reads the lists
			// this task filled.
			if (res) {
				if (!activity.isFinishing()) {

					new DownloadImagesFromInternet().execute("");
				}
			}

			super.onPostExecute(res);
		}
	}

	/**
	 * images holds one bitmap per promo slot, matching the four key pairs of the feed.
	 */
	class DownloadImagesFromInternet extends AsyncTask<String, String, String> {

		Bitmap[] images = new Bitmap[4];

		protected String doInBackground(String... location) {

			for (int i = 0; i < images.length; i++) {

				String url = packagesImagesURL.get(i);

				// An empty URL leaves its slot null, and an already-installed app is not
				// downloaded at all; changeIcons drops installed apps anyway.
				if (!url.equals("")) {

					if (!isAppInstalled(packages.get(i))) {
						images[i] = getBitmapFromURL(url);
					} else {
						images[i] = null;
					}
				}
			}

			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread; the array is copied so packagesDrawables has
			// exactly four entries, some possibly null.
			try {
				packagesDrawables.clear();
				packagesDrawables = new ArrayList<Bitmap>();
				for (int i = 0; i < images.length; i++) {
					packagesDrawables.add(images[i]);
				}

				if (packagesDrawables.size() > 0) {
					if (!activity.isFinishing()) {

						// The swap happens no sooner than 5 s after the download started: images
						// arriving 6 s after runTime are shown at once, while images arriving
						// after 2 s wait another 4000 ms, until about 6 s.
						if (runTime < (System.currentTimeMillis() - 5000)) {
							changeIcons();
						} else {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									changeIcons();
								}
							}, 4000);
						}
					}
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends a POST to the given URL, reads the body as ISO-8859-1 with lines joined without
	 * separators, and parses it as JSON. Failures at each stage are swallowed, and the result sits
	 * in static fields shared by all instances. It returns null when no parse has yet succeeded.
	 */
	static class JsonParser {

		static InputStream is = null;
		static JSONObject jObj = null;
		static String json = "";

		public JsonParser() {

		}

		public JSONObject getJSONFromUrl(String url) {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (Exception e) {
			}

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {
			}

			try {
				jObj = new JSONObject(json);
			} catch (JSONException e) {
			}

			return jObj;
		}
	}

	/**
	 * The Unity callbacks do nothing; ads() polls UnityAds.isReady instead of waiting for
	 * onUnityAdsReady.
	 */
	@Override
	public void onUnityAdsStart(String zoneId) {

	}

	@Override
	public void onUnityAdsReady(String zoneId) {

	}

	@Override
	public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

	}

}
