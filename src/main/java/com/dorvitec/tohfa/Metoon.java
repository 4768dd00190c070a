/*
 * Shows one of three poem texts page by page and, for two of them, plays a recorded sound for each
 * page. XmlParser must run first: it reads the intent's "xmlName" extra, which every later branch
 * tests, and fills data from the matching XML resource. pageChange, the OnPageChange callback,
 * swaps the static MediaPlayer for that page's sound and may load an interstitial ad. Button
 * fields are static because ChangeLayout restyles them. The lifecycle callbacks pause, rewind or
 * resume the shared player.
 */
package com.dorvitec.tohfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class Metoon extends Activity implements MediaPlayer.OnCompletionListener,
		OnPageChange {

	//Sounds of poems (MP3)
	public static int[] tohfaSounds = { R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4,
			R.raw.a5, R.raw.a6, R.raw.a7, R.raw.a8, R.raw.a9, R.raw.a10 };

	/**
	 * Per-page sounds indexed by zero-based page: these eighteen serve gazria as the ten above
	 * serve tohfaa. shatbia has no array and keeps whatever player media already holds.
	 */
	public static int[] gazriaSounds = { R.raw.b1, R.raw.b2, R.raw.b3,
			R.raw.b4, R.raw.b5, R.raw.b6, R.raw.b7, R.raw.b8, R.raw.b9,
			R.raw.b10, R.raw.b11, R.raw.b12, R.raw.b13, R.raw.b14, R.raw.b15,
			R.raw.b16, R.raw.b17, R.raw.b18 };

	/**
	 * XmlParser adds one entry per TEXT event, in document order. Its size is the page total shown
	 * in the counter, and share and copy read the current page's entry.
	 */
	private ArrayList<String> data = new ArrayList<String>();//This Array List contain poems
	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<Integer> soundFile = new ArrayList<Integer>();
	private ArrayList<TextView> textArr = new ArrayList<TextView>();
	private RelativeLayout.LayoutParams layOutParams;
	private RelativeLayout btnsLayOut;
	
	//for xml Parser
	private XmlResourceParser xpp;
	private int currentPageIndex;

	private ChangeLayout changeLayout = new ChangeLayout();//change background
															// & layout styles
															
	private SoundController soundController = new SoundController();
	/**
	 * Extra plays still owed: each repeat press adds one, and onCompletion spends one per restart.
	 * Stop and page changes reset it to zero.
	 */
	private int repeatCounter;
	
	//to detect the selected poem
	private String xmlName;

	public static ViewPager viewPager; //build a Horizontal Scroll View
	private ViewPagerAdapter adapter;

	public static ImageButton exit;
	public static ImageButton share;
	public static ImageButton copy;
	public static ImageButton search;
	public static ImageButton home;
	public static ImageButton stop;
	public static ImageButton play;
	public static ImageButton pause;
	public static ImageButton repeat;

	public static TextView counterTxt;
	public static TextView repeatText;

	/**
	 * Lets onResume restart the sound. Pause, stop, a page change and the final completion clear
	 * it; onStop does not.
	 */
	private Boolean isPlaying = false; //check if a sound's playing

	/**
	 * True from onPause or onStop until the next onResume; an interstitial that finishes loading
	 * in that window is never shown.
	 */
	private boolean isOnStop = false;
	public static ImageView backGround;

	/**
	 * Static, so it outlives this activity instance. It is replaced by a new player on each page
	 * change, and the old one is released.
	 */
	public static MediaPlayer media = new MediaPlayer(); //the player

	float width, scale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.metoon);

		XmlParser(this);

		// ******************* Calc display size *****************************
		width = getResources().getDisplayMetrics().widthPixels;
		scale = getResources().getDisplayMetrics().density;

		// Only the two texts with sounds replace the player. currentPageIndex is still 0 here, so
		// both branches load the first page's sound.
		if (xmlName.equals("tohfaa")) {
			
			media.release();
			media = MediaPlayer.create(this, tohfaSounds[0]);
			
		} else if (xmlName.equals("gazria"))

		{
			media.release();
			media = MediaPlayer.create(this, gazriaSounds[currentPageIndex]);
		}

		media.setOnCompletionListener(this);
		
		
		//**********************Rate the App**************************
		app_launched(this);
		
		
		
		backGround = (ImageView) findViewById(R.id.background);

		CreateAds();
		// currentPageIndex is 0 here, which is not one of the ad pages, so nothing is shown on
		// creation.
		ShowAds(this);
		// **********************Share Button**************************
		share = (ImageButton) findViewById(R.id.metoontShare);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = data.get(currentPageIndex);
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_SUBJECT, "تحفة الأطفال");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});

		// **********************Copy Button**************************
		copy = (ImageButton) findViewById(R.id.metoontCopy);
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clip.setText(data.get(currentPageIndex));
				Toast.makeText(Metoon.this, "تم النسخ",1500).show();
			}
		});

		// **********************Home Button**************************
		home = (ImageButton) findViewById(R.id.metoontHome);
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed(); // لعمل وظيفة الرجوع للخلف فى الهاتف
			}
		});

		stop = (ImageButton) findViewById(R.id.metoontStop);
		play = (ImageButton) findViewById(R.id.metoontPlay);
		pause = (ImageButton) findViewById(R.id.metoontPause);
		repeat = (ImageButton) findViewById(R.id.metoontRepeat);

		repeatText = (TextView) findViewById(R.id.metoontRepeatText);

		// **********************Play Button**************************

		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				media.start();
				// Disabling play stops a second start during playback; pause, stop, completion and
				// page changes re-enable it.
				play.setEnabled(false);
				isPlaying = true;
			}
		});

		// **********************Pause Button**************************
		pause.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				media.pause();
				isPlaying = false;
				play.setEnabled(true);
			}
		});
		// **********************Stop Button**************************

		stop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Pauses and rewinds instead of calling stop(), because a stopped MediaPlayer must
				// be prepared again before start() works, while a paused one can start again
				// directly.
				media.pause();
				media.seekTo(0);
				isPlaying = false;
				repeatCounter = 0;
				repeatText.setText("  :  " + repeatCounter);
				play.setEnabled(true);
			}
		});

		// **********************Repeat Button**************************
		repeat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Each press queues one more full replay. Two presses before the sound ends make
				// it play three times in total.
				++repeatCounter;
				repeatText.setText("  :  " + repeatCounter);
			}
		});

		counterTxt = (TextView) findViewById(R.id.counterText);

		CreateTableLayOuts(this);

	}

	/**
	 * Picks the XML resource from the "xmlName" extra and walks it with the pull parser, filling
	 * data and title. With an unrecognised name xpp is still null, the resulting exception is
	 * caught, and data stays empty.
	 */
	public void XmlParser(Activity activity) {
		// دالة قراءة مستند الexml
		try {
			StringBuffer stringBuffer = new StringBuffer();
			Resources res = activity.getResources();

			// *********** key ايجيب قيمة المفتاح اللى فى صفحة main عشان يعرف
			// هل انت مين اللى داس و هيشتغل علية
			Bundle bundle = getIntent().getExtras();
			this.xmlName = bundle.getString("xmlName");

			if (bundle.getString("xmlName").equals("tohfaa"))
				this.xpp = res.getXml(R.xml.tohfa);

			else if (bundle.getString("xmlName").equals("shatbia"))
				this.xpp = res.getXml(R.xml.shatbia);

			else if (bundle.getString("xmlName").equals("gazria"))

				this.xpp = res.getXml(R.xml.gazria);

			xpp.next();
			int eventType = xpp.getEventType();
			int i = 0;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					stringBuffer.append("--- Start XML ---");
				} else if (eventType == XmlPullParser.START_TAG) {

					// Only a tag's first attribute is kept, and tags without attributes add
					// nothing, so title and data need not line up.
					if (xpp.getAttributeCount() > 0)
						title.add(xpp.getAttributeValue(0));

				} else if (eventType == XmlPullParser.END_TAG) {
					stringBuffer.append("\nEND_TAG: " + xpp.getName());
				} else if (eventType == XmlPullParser.TEXT) {
					data.add(xpp.getText());
					i++;
				}
				eventType = xpp.next();
			}
			stringBuffer.append("\n--- End XML ---");
		} catch (Exception e) {
		}

	}

	public void CreateTableLayOuts(Activity activity) {

		changeLayout.changeStyle(xmlName);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Shows the one-based page number and the page total, so index 0 of ten pages shows 1 and
		// 10 around the separator word.
		counterTxt.setText("    " + (currentPageIndex + 1) + " من "
				+ data.size());
		adapter = new ViewPagerAdapter(this, data, 0, this);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Pauses the old sound before releasing its player. It then resets the repeat count, counter
	 * and player for the new page. The new player is not started; the user has to press play
	 * again.
	 */
	@Override
	public void pageChange(int index) {

		media.pause();
		play.setEnabled(true);
		isPlaying = false;

		currentPageIndex = index;
		
		repeatCounter = 0;
		repeatText.setText("  :  " + repeatCounter);

		counterTxt.setText("    " + (currentPageIndex + 1) + " من "
				+ data.size());

		 if (xmlName.equals("tohfaa")) {
			 media.release();
			 // The page index goes straight into the sound array, so the text's page count must
			 // not exceed the array length: ten for tohfaa, eighteen for gazria.
			 media = MediaPlayer.create(this, tohfaSounds[currentPageIndex]);

		 } else if (xmlName.equals("gazria")) {
			 media.release();
			 media = MediaPlayer.create(this, gazriaSounds[currentPageIndex]);
		 }

		media.setOnCompletionListener(this);
		ShowAds(this);
	}

	// ********** دالة عند الخروج من الحاصل بالضغط على زر الرجوع فى الهاتف

	@Override
	public void onBackPressed() {
		// The activity finishes first, then the shared static player is paused and rewound so it
		// stops sounding after leaving.
		super.onBackPressed();
		media.pause();
		media.seekTo(0);

	}

	@Override
	protected void onDestroy() {

		System.gc();
		super.onDestroy();
	}

	// *************************Rate the App
	// ***************************
	// Multiplier for the minimum time of use before giving Rating Option
	private static final int DAYS_UNTIL_PROMPT = 1;
	// Minimum Times of Launches before giving Rating Option
	private static final int LAUNCH_UNTIL_PROMPT = 2;

	/**
	 * Counts launches in the "rate_app" preferences and decides whether to prompt for a rating.
	 * The first-launch time is stored only while it is still 0.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
		long launch_count = prefs.getLong("launch_count", 0) + 1;

		// Sets the "use" flag once there are at least two launches and 1.296E08 ms have passed
		// since the stored first launch. On a very first launch the count is 1, so this is
		// skipped.
		if (launch_count >= LAUNCH_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_firstLaunch
						+ 1.296E08) {
			// store that the app has been used atleast the minimum number of
			// days/launches
			editor.putLong("use", 1);
		}

		// Do nothing if the user has decided not to show the rating dialog
		// again
		if (prefs.getBoolean("dontshowagain", false)) {
			// Returning here skips the commit below, so once the flag is set neither the launch
			// count nor the "use" flag is stored again.
			return;
		}
		editor.putLong("launch_count", launch_count);
		// First time of launch
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_first_launch", date_firstLaunch);
		}
		// Display the rating dialog after minimum launches AND minimum time
		if (launch_count >= LAUNCH_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_firstLaunch
						+ (DAYS_UNTIL_PROMPT * 20 * 60 * 1000)) {
			// Reached with at least two launches and DAYS_UNTIL_PROMPT * 20 * 60 * 1000 =
			// 1,200,000 ms since the first launch. A second launch 25 minutes after the first
			// shows the dialog; one after 10 minutes does not. The dialog's buttons commit the
			// editor themselves when pressed, which is after the commit below.
			showRateDialog(mContext, editor, mContext.getResources().getString(
					R.string.app_name), "");
		}
		editor.commit();
	}

	/**
	 * The dialog is not cancelable, so the back key cannot dismiss it. Rating and declining both
	 * store "dontshowagain", which stops app_launched from prompting. The neutral button only
	 * dismisses, so the prompt returns on the next qualifying launch.
	 */
	@SuppressLint("NewApi")
	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor, String APP_TITLE,
			String APP_PACKAGE_NAME) {
		// Initialize the Dialog Box
		final Dialog dialog = new Dialog(mContext);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				AlertDialog.THEME_HOLO_LIGHT);
		String message = mContext.getResources().getString(R.string.please_take);
		builder.setMessage(message)
				.setTitle("تقييم " + APP_TITLE)
				.setIcon(mContext.getApplicationInfo().icon)
				.setCancelable(false)

				.setPositiveButton("قيم الآن",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// store "don't show again" flag in
								// SharedPreferences
								editor.putBoolean("dontshowagain", true);
								editor.commit();
								mContext.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ mContext.getPackageName())));
								dialog.dismiss();
							}
						})
				.setNeutralButton("ليس الآن",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setNegativeButton("لا، شكرا",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if (editor != null) {

									// store "don't show again" flag in
									// SharedPreferences
									editor.putBoolean("dontshowagain", true);
									editor.commit();
								}

								dialog.dismiss();
							}
						});

		builder.create().show();
	}

	// ************ Create Banner Ad ********************
	void CreateAds() {
		RelativeLayout lay = (RelativeLayout) findViewById(R.id.metoonScreen_ads);

		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		lay.addView(adView);
		AdRequest req = new AdRequest.Builder().build();
		adView.loadAd(req);
	}

	public void ShowAds(final Context mContext) {

		// Only zero-based indexes 9, 14, 19 and 24, that is pages 10, 15, 20 and 25, request an
		// interstitial. A new one is built and loaded on every visit to them.
		if (currentPageIndex == 9 || currentPageIndex == 14
				|| currentPageIndex == 19 || currentPageIndex == 24) {
			final InterstitialAd interstitial = new InterstitialAd(mContext);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			AdRequest req = new AdRequest.Builder().build();
			interstitial.loadAd(req);

			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {

					// isOnStop is read when loading ends, not when it starts, so pausing during
					// the load suppresses the ad.
					if (!isOnStop)
						interstitial.show();

				}

				@Override
				public void onAdClosed() {

					// Closing the ad reloads the current page's sound into a new player, so the
					// earlier position is lost and the sound waits for play.
					if (xmlName != null) {

						if (xmlName.equals("tohfaa")) {
							media.release();
							media = MediaPlayer.create(Metoon.this,
									tohfaSounds[currentPageIndex]);

						} else if (xmlName.equals("gazria")) {
							media.release();
							media = MediaPlayer.create(Metoon.this,
									gazriaSounds[currentPageIndex]);
						}

						media.setOnCompletionListener(Metoon.this);
					}

				}
			});
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		// Restarts while repeats remain: with a count of 2 the sound plays twice more, and
		// isPlaying is cleared on the third completion.
		if (repeatCounter > 0) {
			media.start();
			--repeatCounter;
		} else
			isPlaying = false;
		play.setEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isOnStop = false;
		// Restarts only if the user had it playing. After onStop it starts from the beginning
		// because onStop seeks to 0.
		if (isPlaying) {
			media.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isOnStop = true;
		media.pause();
		media.seekTo(0);
		play.setEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isOnStop = true;
	}
}
