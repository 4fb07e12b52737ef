/*
 * Acts as the launch screen. As task root, it records the package name, logs signing-certificate
 * hashes and schedules a repeating interstitial ad. It then fills the configuration entities for
 * the player, song list, about and registration screens plus the static AppConstants, and starts
 * push-notification registration. Routing then either jumps straight to the song list when the
 * intent has a true "SongListAct" extra, or loads more-apps data and builds the home menu on a
 * worker thread while a delayed main-thread task opens the song list and finishes. A non-root
 * instance finishes at once, and the static timer, packageName and BaseActivity fields are shared
 * with other screens.
 */
package com.solmevex.vaibhavlakshmi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.winjit.entity.AboutUsEntity;
import com.winjit.entity.BaseEntity;
import com.winjit.entity.GCMIntentServiceEntity;
import com.winjit.entity.NotificationEntity;
import com.winjit.entity.ServerUtilitiesEntity;
import com.winjit.entity.SongListEntity;
import com.winjit.entity.UserRegistrationEntity;
import com.winjit.helper.ParserCls;
import com.winjit.musiclib.AboutUsAct;
import com.winjit.musiclib.BaseActivity;
import com.winjit.musiclib.SongListAct;
import com.winjit.pushnotification.android.FacebookRegistration;
import com.winjit.pushnotification.android.GCMIntentService;
import com.winjit.pushnotification.android.GCMReceiver;
import com.winjit.pushnotification.android.GooglePlusRegistration;
import com.winjit.pushnotification.android.ServerUtilities;
import com.winjit.pushnotification.android.TwitterRegistration;
import com.winjit.pushnotification.android.UserRegistration;
import com.winjit.template.HomeItemCls;
import com.winjit.template.MoreAppsCls;
import com.winjit.utilities.AppConstants;
import com.winjit.utilities.MyLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAct extends Activity
{
	private ParserCls						parser;
	public Context							context;
	private ArrayList<HomeItemCls>			homeItems;

	boolean									launched					= true;

	// Variables related to splash screen
	public int								splashDelayMillis			= 2000;

	// Receiver object for broadcasts.
	GCMReceiver								gcmReceiver;
	/**
	 * Created in initPushNotifications and given the product code that configureAppConstants
	 * stored.
	 */
	public ServerUtilities					serverUtilities;
	UserRegistration						userRegistration;
	/**
	 * Mirrors the "UserRegistration" preference, which startRegistration sets to true after a
	 * successful registration call.
	 */
	boolean									userRegistered;
	int										retryCount					= 1;
	/**
	 * Reassigned on every showInterstitialAd call, which the timer triggers every 90 s.
	 */
	public InterstitialAd					interstitialAd;
	/**
	 * Static; created in onCreate for the root instance only, before schedulePeriodicAd uses it.
	 */
	public static Timer						timer;
	/**
	 * Static copy of the application package name, set first in onCreate.
	 */
	public static String					packageName;
	/**
	 * Created by showProgress and closed by dismissProgress, which catches any exception it
	 * raises.
	 */
	ProgressDialog							progressDialog;

	/**
	 * Handles clicks on home items.
	 */
	AdapterView.OnItemClickListener	itemClickListener			= new AdapterView.OnItemClickListener()
																		{

																			@Override
																			public void onItemClick(AdapterView<?> parent,
																					View view, int position, long id)
																			{
																				HomeItemCls selectedItem = (HomeItemCls) parent
																						.getItemAtPosition(position);
																				// Cases are checked in order. More-apps entries open
																				// their link with ACTION_VIEW, and the entry titled
																				// "Share App" (it has no activity class) calls
																				// shareApp. Every other entry starts its activity
																				// class.
																				if (selectedItem.more_apps_required)
																				{
																					Intent intent = new Intent(Intent.ACTION_VIEW,
																							Uri.parse(selectedItem.moreAppsLink));
																					startActivity(intent);
																				} else if ("Share App".equals(selectedItem.getStrTitleText()))
																				{
																					shareApp();
																				} else
																				{
																					// Reached by the app-title and About Us entries,
																					// whose classes buildHomeItems set.
																					Intent intent = new Intent(context, selectedItem
																							.getItemActivity());
																					if (intent != null)
																					{
																						startActivity(intent);
																					}
																				}

																			}
																		};


	/**
	 * Fills one AboutUsEntity with layout and view ids, texts, logo drawables, links and feature
	 * flags, then passes it to AboutUsAct.initContent before any menu click can open that screen.
	 */
	private void setupAboutUs()
	{
		AboutUsEntity bentity = new AboutUsEntity();
		bentity.aboutuslayoutid = R.layout.aboutus_screen;
		bentity.txtvwAboutTextID = R.id.xtxtAboutText;
		bentity.headerText = "About Us";
		bentity.aboutContentTextColor = Color.WHITE;
		bentity.aboutusText = getResources().getString(R.string.about_us_nupur_app_desc);
		bentity.imgBrandLogoResID = R.drawable.winjitlogo;
		bentity.imgClientLogoResID = R.drawable.winjitlogo;
		bentity.imgvwBrandLogoID = R.id.ximgvwBrandLogo;
		bentity.imgvwClientLogoID = R.id.ximgvwClientLogo;
		bentity.strBrandLink = "http://www.brand.example";
		bentity.strClientLink = "http://www.client.example";

		bentity.Client_Logo_Required = true;
		bentity.Brand_Logo_Required = true;
		bentity.User_Registration_Required = true;
		bentity.imgvwRegisterID = R.id.ximgvwRegister;
		bentity.Exit_From_Here = false;

		AboutUsAct.initContent(bentity);

	}





	/**
	 * Static entry point that lets code holding a SplashAct instance run its private
	 * showInterstitialAd.
	 */
	public static void showInterstitialFor(SplashAct splashAct) {
		splashAct.showInterstitialAd();
	}


	/**
	 * Collects layout, view and drawable ids, feature flags, share texts and notification settings
	 * into one BaseEntity and registers it with BaseActivity.initBaseAct. shareApp later reads its
	 * share fields back from BaseActivity.baseEntity.
	 */
	private void setupBaseEntity()
	{
		BaseEntity bentity = new BaseEntity();
		bentity.baseLayoutid = R.layout.base_screen;
		bentity.adviewId = R.id.xadView;
		bentity.linlayMainid = R.id.xlinlayMain;
		bentity.txtvwtitleid = R.id.xtxtvwBaseTitle;
		bentity.skBarId = R.id.xskBar;
		bentity.imgvwplaypauseid = R.id.ximgvwPlayPause;
		bentity.imgvwprevid = R.id.ximgvwPrev;
		bentity.imgvwnextid = R.id.ximgvwNext;
		bentity.imgPauseResID = R.drawable.pause;
		bentity.imgPlayResID = R.drawable.play_player;
		bentity.appiconid = R.drawable.ic_launcher;
		bentity.imgDownloadResID = R.drawable.dwnld_list;
		bentity.imgvwDownloadID = R.id.ximgvwDownload;
		bentity.imgvwShareid = R.id.ximgvwShare;
		bentity.txtvwHeaderTitleid = R.id.xtxtvwHeaderTitle;
		bentity.txtvwCurrTimeID = R.id.xtxtvwCurrTime;
		bentity.txtvwTotalTimeID = R.id.xtxtvwTotalTime;
		bentity.Song_Repeat_Required = true;
		bentity.imgvwRepeatID = R.id.ximgvwRepeat;
		bentity.imgRepeatOffResID = R.drawable.repeat_off;
		bentity.imgRepeatOneResID = R.drawable.repeat_once;
		bentity.imgRepeatAllResID = R.drawable.repeat_all;
		bentity.showVisualizer = false;
		bentity.showAdOnNextBtnClicked = false;
		bentity.showAdOnPrevBtnClicked = false;
		bentity.showAdOnPopupOpened = false;
		// Replace with project name
		bentity.EXTRA_SUBJECT = getResources().getString(R.string.app_name);
		// Joins the app name, a newline and the store-link string into the share message body.
		bentity.EXTRA_TEXT = "Checkout amazing '" + getResources().getString(R.string.app_name)
				+ "' app by Example Records at Google Play Store "+"\n"+getString(R.string.sharing_google_play_link);
		bentity.EXTRA_TITLE = getResources().getString(R.string.app_name);
		bentity.SHARE_TYPE = "text/plain";
		bentity.CHOOSER_TITLE = "Share via...";

		bentity.IN_APP_REQUIRED = false;
		bentity.Play_First_Song = true;
		bentity.Popup_Window_Required = true;
		bentity.customPopupId = R.layout.custom_popup;
		bentity.popupItemId = R.layout.dropdown_custom_item;
		bentity.lstvwpopupId = R.id.xlstvwDropdown;
		bentity.txtvwpopupID = R.id.xtxtvwDropdownmenu;
		bentity.app_name = getResources().getString(R.string.app_name);

		bentity.Song_Notification_Required = true;
		bentity.notificationEntity = new NotificationEntity();
		bentity.notificationEntity.Large_Icon = true;
		// The large icon is decoded once here and kept in the notification entity.
		bentity.notificationEntity.Large_Icon_Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.playstore);
		bentity.notificationEntity.Small_Icon_Res_ID = R.drawable.ic_launcher;
		bentity.notificationEntity.Content_Text = "App is running!";
		// Replace with project name
		bentity.notificationEntity.Content_Title = getResources().getString(R.string.app_name);
		bentity.notificationEntity.Content_Ticker = getResources().getString(R.string.app_name) + " " + "App is running!";
		// A component string in package/class form that names HomeAct.
		bentity.notificationEntity.HomeActClass = "com.solmevex.vaibhavlakshmi/com.solmevex.vaibhavlakshmi.HomeAct";

		BaseActivity.initBaseAct(bentity);

	}

	/**
	 * Configures the song list screen (list and item layouts, download and play controls,
	 * highlight and normal colors, banner ad choice) and passes it to SongListAct.initSongListAct.
	 */
	private void setupSongListEntity() {
		SongListEntity entity = new SongListEntity();

		entity.songlistLayoutid = R.layout.songs_screen;
		entity.lstvwid = R.id.lstvwSongs;
		entity.songlistitemlayoutid = R.layout.song_list_item;
		entity.txttitleid = R.id.xtxtvwSongTitle;
		entity.txtartistid = R.id.xtxtvwSongArtist;
		entity.progBarDownloadID = R.id.xprogBarDownload;
		entity.headerText = getResources().getString(R.string.app_name);
		entity.txtvwDownloadPercentID = R.id.xtxtvwDownloadPercent;
		entity.imgvwListPlayPauseID = R.id.ximgvwListPlayPause;
		entity.Item_Download_Required = true;
		entity.imgvwItemDownloadID = R.id.ximgvwListItemDownload;
		entity.res_color_item_highlight = Color.YELLOW;
		entity.res_color_item_normal = Color.WHITE;
		entity.Exit_From_Here = true;
		entity.res_drawable_list_pause = R.drawable.pause;
		entity.res_drawable_list_play = R.drawable.play;
		entity.showAdOnSongListItemClicked = false;
		entity.inMobiAdRequired = false;
		entity.adMobAdRequired = true;
		entity.res_id_admob_banner = R.id.xadView1;
		SongListAct.initSongListAct(entity);
	}

	/**
	 * Chooses the next screen. The extras path starts the song list and returns before any menu
	 * work. Otherwise more-apps loading and menu building run on a worker thread, while a
	 * main-thread Handler opens the song list after splashDelayMillis.
	 */
	private void launchFlow() {

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			boolean bSongListAct = extras.getBoolean("SongListAct");
			if (bSongListAct)
			{
				Intent intent = new Intent(context, SongListAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
				finish();
				dismissProgress();
				// Returning here skips creating parser and homeItems, so buildHomeItems never runs
				// on this path.
				return;
			}
		}

		// Build home items
		parser = new ParserCls(this);
		// parser and homeItems must both be assigned before the thread starts, because the worker
		// reads them in buildHomeItems.
		homeItems = new ArrayList<HomeItemCls>();
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				parser.getMoreApps();
				// Runs after getMoreApps returns on the same thread, so the menu sees the loaded
				// list.
				buildHomeItems();
			}
		});
		thread.start();
		// Created on the main thread inside onCreate, so the delayed runnable also runs there.
		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				dismissProgress();

				Intent mainIntent = new Intent(SplashAct.this, SongListAct.class);
				SplashAct.this.startActivity(mainIntent);

				finish();
			}
		};
		// The delay is fixed and independent of the worker thread. With the default 2000 ms, the
		// song list opens after two seconds whether or not buildHomeItems has finished.
		handler.postDelayed(runnable, splashDelayMillis);

	}

	/**
	 * Builds the menu in fixed order: app title, one entry per more-app, Share App, then About Us.
	 * For example, two more-apps give five entries at indices 0 to 4. It then publishes the list
	 * and the listener through BaseActivity statics.
	 */
	private void buildHomeItems() {

		HomeItemCls itemCls = new HomeItemCls();
		itemCls.setStrTitleText(getResources().getString(R.string.app_name));
		itemCls.setItemActivity(SongListAct.class);
		homeItems.add(itemCls);

		// more apps
		ArrayList<MoreAppsCls> alMoreApps = parser.getAlMoreApps();
		MyLog.d("SplashAct", "alMoreAppsSize=" + alMoreApps.size());
		for (MoreAppsCls moreApp : alMoreApps)
		{

			itemCls = new HomeItemCls();
			itemCls.setStrTitleText(moreApp.getStrAppName());
			// The flag and link set here route this entry to the ACTION_VIEW branch of the
			// listener.
			itemCls.more_apps_required = true;
			itemCls.moreAppsLink = moreApp.getStrAppLink();
			itemCls.moreAppsID = moreApp.getiId();

			homeItems.add(itemCls);
		}

		itemCls = new HomeItemCls();
		itemCls.setStrTitleText("Share App");
		// No activity class; the listener recognizes this entry by its title instead.
		itemCls.setItemActivity(null);
		homeItems.add(itemCls);

		itemCls = new HomeItemCls();
		itemCls.setStrTitleText("About Us");
		itemCls.setItemActivity(AboutUsAct.class);
		homeItems.add(itemCls);

		BaseActivity.alHomeItems = homeItems;
		BaseActivity.mItemClickListener = itemClickListener;
	}
	/**
	 * Writes ids, keys and user-facing error texts into static AppConstants fields. The Analytics
	 * id is read again in onStart, and the product code in initPushNotifications.
	 */
	private void configureAppConstants()
	{
		AppConstants.twitter_consumer_key = "";
		AppConstants.twitter_secret_key = "";
		AppConstants.Flurry_Key = "";
		AppConstants.Flurry_Key_Tablet = "";
		AppConstants.CALLBACK_URL = "";
		AppConstants.Facebook_App_ID = getString(R.string.app_id);
		AppConstants.ApplicationProductCode = getString(R.string.prod_code);
		AppConstants.NetworkErrorMessage = "Internet connection is not available";
		AppConstants.ServerErrorMessage = "Server is not responding. Please try later";
		AppConstants.DataNotAvailable = "Data not available, Please try later.";
		AppConstants.DialogTitle = getResources().getString(R.string.app_name);
		AppConstants.Google_Analytics_ID = getString(R.string.analytics);
		AppConstants.ADMOB_BANNER_AD_UNIT_ID = getString(R.string.Admob_Id);
		AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = getString(R.string.Admob_Id_interstitial);
	}

	/**
	 * Fills a GCMIntentServiceEntity with message strings, the app icon, the app name and the
	 * first activity class, and a ServerUtilitiesEntity with its unregister strings.
	 */
	private void setupGcmEntity()
	{
		GCMIntentServiceEntity bentity = new GCMIntentServiceEntity();
		bentity.str_gcm_registered = getString(R.string.gcm_registered);
		bentity.str_gcm_unregistered = getString(R.string.gcm_unregistered);
		bentity.res_str_id_gcm_deleted = R.string.gcm_deleted;
		bentity.res_str_id_gcm_error = R.string.gcm_error;
		bentity.res_str_id_gcm_recoverable_error = R.string.gcm_recoverable_error;
		bentity.res_drawable_app_icon = R.drawable.ic_launcher;
		// Replace with project name
		bentity.str_app_name = getString(R.string.app_name);
		bentity.FisrtActivityClass = SplashAct.class;

		ServerUtilitiesEntity serverUtilitiesEntity = new ServerUtilitiesEntity();
		serverUtilitiesEntity.res_str_id_server_unregister_error = R.string.server_unregister_error;
		serverUtilitiesEntity.str_server_unregistered = getString(R.string.server_unregistered);

	}

	/**
	 * Fills the registration form's layout and view ids, app name, next activity and package name.
	 * It then stores the GCM preferences and publishes the entity as the static
	 * UserRegistration.userEntity.
	 */
	private void setupUserRegistration()
	{
		UserRegistrationEntity bentity = new UserRegistrationEntity();
		bentity.res_layout_pushnotification_loginform = R.layout.pushnotification_loginform;
		bentity.res_id_xtxtvwFacebookDetails = R.id.xtxtvwFacebookDetails;
		bentity.res_id_xedtxtpushedtName = R.id.xpushedtName;
		bentity.res_id_xedtxtpushedtlocation = R.id.xpushedtlocation;
		bentity.res_id_xedtxtpushedtEmaiId = R.id.xpushedtEmaiId;
		bentity.res_id_xbtnpushRegister = R.id.xpushbtnRegister;
		bentity.res_id_xchkpushCheckBox = R.id.xpushCheckBox;
		bentity.res_id_xbtnpushSkip = R.id.xpushbtnSkip;
		// Replace with project name
		bentity.str_app_name = getString(R.string.app_name);
		bentity.NextActivityClass = SplashAct.class;
		bentity.APP_PACKAGE_NAME = getApplicationContext().getPackageName();

		saveGcmPreferences();
		UserRegistration.userEntity = bentity;
	}

	/**
	 * Stores the app icon id, the app name and the splash class's full name in default
	 * SharedPreferences under GCMIntentService keys. commit writes synchronously, and any failure
	 * is only printed.
	 */
	private void saveGcmPreferences()
	{
		try
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			// preferences read by the GCM service
			editor.putInt(GCMIntentService.APP_ICON_RES_ID, R.drawable.ic_launcher);
			editor.putString(GCMIntentService.APP_NAME, getString(R.string.app_name));
			editor.putString(GCMIntentService.FIRST_CLASS, "com.solmevex.vaibhavlakshmi.SplashAct");

			editor.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void schedulePeriodicAd()
	{
		// The first ad comes 90 s after scheduling and then every 90 s (90, 180, 270 s, ...). The
		// task hands the ad to the main thread.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(() -> showInterstitialAd());
			}
		}, 90000L, 90000L);
	}

	/**
	 * Shows interstitial ad
	 */
	private void showInterstitialAd()
	{
		Log.i("showAdd", "in showAdd ");
		// A new ad object bound to this activity on each call, using the interstitial unit id from
		// resources.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Id_interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// The listener shows the ad as soon as onAdLoaded fires, reading the interstitialAd field
		// at that moment.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				interstitialAd.show();
			}
		});
	}

	/**
	 * Creates the receiver, server helper and registration helper, sets the product code and runs
	 * the registration process. It then reads the stored registration flag. Failures in the
	 * helpers are printed and do not stop the later checks.
	 */
	private void initPushNotifications() {

		/****************The following code is added for Google Push Notification*************************/
		try {

			gcmReceiver = new GCMReceiver();
			serverUtilities = new ServerUtilities(context);
			userRegistration = new UserRegistration();
			serverUtilities.settingProductCode(AppConstants.ApplicationProductCode);
			userRegistration.doPushNotifiacationProcess(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		try {


			userRegistered = preferences.getBoolean("UserRegistration", false);
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Background registration starts only when regId is non-empty and the stored flag is still
		// false.
		if (!UserRegistration.regId.equals("")) {
			if (!userRegistered)
				startRegistration();
		}



		/****************The above code is added for Google Push Notification*************************/
	}

	/**
	 * Dismisses only while the dialog is showing; any exception is printed and ignored.
	 */
	public void dismissProgress()
	{
		try
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any showing dialog with a new indeterminate "Please wait..." dialog that back can
	 * cancel but outside touches cannot.
	 */
	public void showProgress(Context cntx)
	{
		try
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			/* Show progress dialog */
			progressDialog = ProgressDialog.show(cntx, "", "Please wait...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			// Later users of the context field, such as startRegistration, then read this passed
			// context.
			this.context = cntx;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public void trackEvent(String category, String action, String label, Long value)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	/**
	 * Builds an ACTION_SEND text intent from the share fields held in BaseActivity.baseEntity and
	 * wraps it in a chooser titled by CHOOSER_TITLE.
	 */
	public void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, BaseActivity.baseEntity.EXTRA_SUBJECT);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, BaseActivity.baseEntity.EXTRA_TEXT);
		sharingIntent.putExtra(Intent.EXTRA_TITLE, BaseActivity.baseEntity.EXTRA_TITLE);
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, BaseActivity.baseEntity.CHOOSER_TITLE));
	}


	/**
	 * On a worker thread, picks a registration class by login state: FacebookRegistration when
	 * LOGGEDIN is set, GooglePlusRegistration when GLOGGEDIN is set, TwitterRegistration
	 * otherwise. Each branch needs a non-empty regId. On success it stores UserRegistration as
	 * true, so initPushNotifications skips registration on later launches.
	 */
	public void startRegistration()
	{
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				MyLog.i("", "Inside thread=");
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = preferences.edit();
				try
				{
					if (preferences.getBoolean(AppConstants.LOGGEDIN, false))
					{
						if (!UserRegistration.regId.equals(""))
						{
							if (FacebookRegistration.isRegistrationSuccess(userRegistration.getRegistrationDetails()))
							{
								editor.putBoolean("UserRegistration", true);
								// commit persists the flag synchronously on this worker thread.
								editor.commit();
							}
						}
					} else if (preferences.getBoolean(AppConstants.GLOGGEDIN, false))
					{
						if (!UserRegistration.regId.equals(""))
						{
							if (GooglePlusRegistration.isRegistrationSuccess(userRegistration.getRegistrationDetails()))
							{
								editor.putBoolean("UserRegistration", true);
								editor.commit();
							}
						}
					} else
					{
						if (!UserRegistration.regId.equals(""))
						{
							if (TwitterRegistration.isRegistrationSuccess(userRegistration.getRegistrationDetails()))
							{
								editor.putBoolean("UserRegistration", true);
								editor.commit();
							}
						}
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// A second launch into an existing task finishes this copy at once, so setup, ads and
		// routing run only in the root instance.
		if (!isTaskRoot())
		{
			finish();
		} else
		{
			packageName = getApplicationContext().getPackageName();
			context = this;
			// A new Timer on each root onCreate; schedulePeriodicAd needs it to exist.
			timer = new Timer();

			logSignatureHashes();

			schedulePeriodicAd();

			setupBaseEntity();
			setupSongListEntity();
			setupAboutUs();
			// Must run before initPushNotifications, which passes ApplicationProductCode to
			// ServerUtilities.
			configureAppConstants();
			setupGcmEntity();
			// Publishes UserRegistration.userEntity before initPushNotifications starts the
			// registration process.
			setupUserRegistration();

			initPushNotifications();

			// Runs last, so every entity and constant is set before another screen opens.
			launchFlow();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// access easy tracker instance
		EasyTracker.getInstance(this).activityStart(this);
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.getTracker(AppConstants.Google_Analytics_ID);
		// For example, this class gives the category "com.solmevex.vaibhavlakshmi.SplashAct
		// screen".
		String screen_name = getClass().getName() + " screen";
		// sending screen name for logging
		trackEvent(screen_name, "Screen viewed", "App Start", null);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// stopping easy tracker
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * For each signing certificate, hashes its bytes and logs the Base64 text at error and info
	 * level and to standard output. A missing package, a missing algorithm or any other failure is
	 * logged and ends the loop.
	 */
	private void logSignatureHashes() {
			try {
				PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				for (Signature signature : info.signatures) {
					// A new digest per signature keeps each certificate's hash separate.
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					// "SHA" gives a 20-byte digest. Base64.DEFAULT turns it into 28 characters plus
					// a trailing newline.
					String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
					Log.e("hash key", hashKey);
					Log.i("hashkey", hashKey);
					System.out.println("hashkey" + hashKey);

				}
			} catch (PackageManager.NameNotFoundException e1) {
				Log.e("name not found", e1.toString());
			} catch (NoSuchAlgorithmException e) {
				Log.e("no such an algorithm", e.toString());
			} catch (Exception e) {
				Log.e("exception", e.toString());
			}
		}
}
