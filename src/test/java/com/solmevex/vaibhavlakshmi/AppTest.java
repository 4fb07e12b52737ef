/*
 * Robolectric tests that drive the splash, home, song list, about, registration and push flows
 * against the server and helpers from AppTestBase. BaseActivity's static state comes in through a
 * static import, so the assertions read alSongs, currentIndex and mediaPlayer directly. waitFor is
 * used wherever a result comes from a background thread.
 */
package com.solmevex.vaibhavlakshmi;

import static com.winjit.musiclib.BaseActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.widget.*;

import com.winjit.musiclib.*;
import com.winjit.pushnotification.android.*;
import com.winjit.utilities.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

public class AppTest extends AppTestBase
{
	@Test
	public void launchBuildsMenuAndOpensSongList() throws Exception
	{
		SplashAct splash = Robolectric.setupActivity(SplashAct.class);
		waitFor(() -> alHomeItems.size() == 6);
		assertEquals("[Vaibhav Lakshmi, Shiv Bhajans, Ganesh Aarti, Hanuman Chalisa, Share App, About Us]",
				alHomeItems.toString());
		assertNull(next());
		// Expects nothing to start until two seconds of main-looper time pass, then SongListAct to
		// start while the splash finishes.
		main.idleFor(Duration.ofSeconds(2));
		assertStarted(SongListAct.class);
		assertTrue(splash.isFinishing());

		// Port 1 makes every fetch fail. The test then expects the launch to target SongListAct
		// and the menu to end up with three items.
		AppConstants.SERVER_URL = "http://127.0.0.1:1/";
		assertEquals(SongListAct.class.getName(), launch().getComponent().getClassName());
		waitFor(() -> alHomeItems.size() == 3);

		// The SongListAct extra is the one that BaseActivity.showNotification puts into its tap
		// intent.
		Robolectric.buildActivity(SplashAct.class, new Intent(app, SplashAct.class).putExtra("SongListAct", true)).setup();
		assertStarted(SongListAct.class);
		main.idleFor(Duration.ofSeconds(2));
		assertNull(next());
	}

	@Test
	public void adsAndAnalyticsGoThroughTheirServices() throws Exception
	{
		SplashAct.showInterstitialFor(Robolectric.setupActivity(SplashAct.class));
		main.idle();
		Robolectric.setupActivity(AboutUsAct.class);
		String log = ShadowLog.getLogs().toString();
		assertTrue(log.contains("shown interstitial"));
		assertTrue(log.contains("banner loaded"));
		assertTrue(log.contains("action=Screen viewed"));
	}

	@Test
	public void songListPlaysHighlightsAndNotifies() throws Exception
	{
		SongListAct list = openSongList();
		assertEquals("Vaibhav Lakshmi Aarti", ((TextView) list.findViewById(R.id.xtxtvwBaseTitle)).getText().toString());
		((ListView) list.findViewById(R.id.lstvwSongs)).performItemClick(null, 1, 1);
		// After row 1 is picked, SongAdapter.getView gives that row the highlight colour and row 0
		// the normal one.
		assertEquals(0xFFFFFF00, ((TextView) row(list, 1).findViewById(R.id.xtxtvwSongArtist)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, ((TextView) row(list, 0).findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor());

		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("App is running!", notification.extras.getString(Notification.EXTRA_TEXT));
		// Opens HomeAct with the notification's saved intent, as a tap on the notification would.
		Robolectric.buildActivity(HomeAct.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
		assertStarted(SongListAct.class);
	}

	@Test
	public void songListErrorsShowDialogs() throws Exception
	{
		Intent intent = launch();
		// Each case rebuilds SongListAct, and loadSongs runs because the list is still empty. An
		// unreachable port gives a null list and the server message. Code NONE is expected to
		// yield an empty array and the data message. With no active network, loading stops before
		// any fetch and shows the network message.
		AppConstants.SERVER_URL = "http://127.0.0.1:1/";
		assertError(intent, AppConstants.ServerErrorMessage);
		AppConstants.SERVER_URL = server.url();
		AppConstants.ApplicationProductCode = "NONE";
		assertError(intent, AppConstants.DataNotAvailable);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertError(intent, AppConstants.NetworkErrorMessage);
	}

	void assertError(Intent intent, String message) throws Exception
	{
		Robolectric.buildActivity(SongListAct.class, intent).setup();
		waitFor(() -> message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void playerBarTogglesWrapsAndRepeats() throws Exception
	{
		SongListAct list = openSongList();
		// The first song is expected to play on opening, so the button shows pause.
		assertEquals(R.drawable.pause, image(list, R.id.ximgvwPlayPause));
		click(list, R.id.ximgvwPlayPause);
		assertFalse(mediaPlayer.isPlaying());
		assertEquals(R.drawable.play_player, image(list, R.id.ximgvwPlayPause));
		SeekBar bar = list.findViewById(R.id.xskBar);
		// Calls the listener directly with fromUser true, the only case that seeks.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
		main.idle();
		assertEquals(500, mediaPlayer.getCurrentPosition());
		// With three songs, prev from 0 wraps to 2 and next from 2 wraps to 0.
		click(list, R.id.ximgvwPrev);
		assertEquals(2, currentIndex);
		click(list, R.id.ximgvwNext);
		assertEquals(0, currentIndex);

		int[] repeatImages = { R.drawable.repeat_once, R.drawable.repeat_all, R.drawable.repeat_off };
		// Trace with three songs. Round 0, repeat off: song 0 ends and play moves to 1. Round 1,
		// one click gives repeat one and song 1 replays. Round 2, repeat all: song 2 wraps to 0.
		// Round 3, back to off: song 2 is the last, so play stops at 2. Each round idles 1.1
		// seconds so that the song can end.
		int[] playFrom = { 0, 1, 2, 2 }, after = { 1, 1, 0, 2 };
		for (int i = 0; i < playFrom.length; i++)
		{
			if (i > 0)
			{
				click(list, R.id.ximgvwRepeat);
				assertEquals(repeatImages[i - 1], image(list, R.id.ximgvwRepeat));
			}
			playSong(playFrom[i]);
			main.idleFor(Duration.ofMillis(1100));
			assertEquals("repeat " + i, after[i], currentIndex);
		}
		// In the last round onSongEnd only redraws, so nothing is playing.
		assertFalse("stops after the last", mediaPlayer.isPlaying());
	}

	@Test
	public void downloadWritesFileThatThenPlays() throws Exception
	{
		SongListAct list = openSongList();
		row(list, 1).findViewById(R.id.ximgvwListItemDownload).performClick();
		// Progress reaches 100 only after the .part file has been renamed.
		waitFor(() -> alSongs.get(1).iDownloadProgress == 100);
		File file = new File(list.getExternalFilesDir(null), "stotram.wav");
		assertEquals(8044, file.length());
		// A finished download is found by songFile, so playSong uses the local path and not the
		// URL.
		playSong(1);
		assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mediaPlayer).getDataSource());

		// Setting progress by hand checks that a row in the 0..99 range shows its percent text.
		alSongs.get(2).iDownloadProgress = 40;
		assertEquals("40%", ((TextView) row(list, 2).findViewById(R.id.xtxtvwDownloadPercent)).getText().toString());
	}

	@Test
	public void menuAndShareButtonDoTheirPart() throws Exception
	{
		SongListAct list = openSongList();
		for (int position : new int[] { 1, 5 })
		{
			click(list, R.id.xtxtvwHeaderTitle);
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			((ListView) popup.getContentView()).performItemClick(null, position, position);
			assertFalse(popup.isShowing());
		}
		assertStarted(AboutUsAct.class);
		assertEquals("https://apps.example/shiv-bhajans", next().getDataString());
		click(list, R.id.ximgvwShare);
		// The chooser wraps the share intent, so its texts are read from EXTRA_INTENT.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout amazing 'Vaibhav Lakshmi'"));
	}

	@Test
	public void aboutUsShowsTextLinksAndBackKeepsMusic() throws Exception
	{
		SongListAct list = openSongList();
		AboutUsAct about = Robolectric.setupActivity(AboutUsAct.class);
		assertEquals(0xFFFFFFFF, ((TextView) about.findViewById(R.id.xtxtAboutText)).getCurrentTextColor());
		click(about, R.id.ximgvwBrandLogo);
		assertEquals("http://www.brand.example", next().getDataString());
		// Back on the about screen keeps the music. Back on the song list is expected to run
		// stopPlayer, which nulls mediaPlayer and cancels the song notification.
		about.onBackPressed();
		assertTrue(mediaPlayer.isPlaying());
		list.onBackPressed();
		assertNull(mediaPlayer);
		assertTrue(list.isFinishing());
		assertEquals(0, notifications.size());
	}

	@Test
	public void registrationFormStoresDetailsAndProviderPostsThem() throws Exception
	{
		launch();
		click(Robolectric.setupActivity(AboutUsAct.class), R.id.ximgvwRegister);
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.xpushedtName)).setText("Asha");
		((EditText) form.findViewById(R.id.xpushedtlocation)).setText("Pune");
		// Set before saving, to check that the register button removes it.
		prefs.edit().putBoolean("UserRegistration", true).commit();
		form.findViewById(R.id.xpushbtnRegister).performClick();
		assertFalse(prefs.getBoolean("UserRegistration", false));
		Intent restart = next();
		// Saving the form starts NextActivityClass in a new, cleared task; here that class is
		// SplashAct.
		assertEquals(SplashAct.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		prefs.edit().putString("regId", "R1").commit();
		// Each row gives a login flag, an email, and the via value expected in the posted user
		// details.
		String[][] cases = { { "", "", "twitter" }, { "GLOGGEDIN", "a@example.com", "googleplus" },
				{ "LOGGEDIN", "a@example.com", "facebook" } };
		for (String[] c : cases)
		{
			prefs.edit().putBoolean(c[0], true).putString("email", c[1]).remove("UserRegistration").commit();
			int before = server.users.size();
			Robolectric.setupActivity(SplashAct.class);
			waitFor(() -> server.users.size() > before);
			assertEquals("Asha", server.users.get(before).get("name"));
			assertEquals(c[2], server.users.get(before).get("via"));
			Thread.sleep(200);
			// The expectation is that the stored UserRegistration flag follows whether an email
			// was given.
			waitFor(() -> prefs.getBoolean("UserRegistration", false) == !c[1].isEmpty());
		}
	}

	@Test
	public void pushRegistersDeviceAndShowsMessages() throws Exception
	{
		Robolectric.setupActivity(SplashAct.class);
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
		// The registration broadcast passes through GCMReceiver to GCMIntentService, which stores
		// R9 and posts it with the product code.
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "R9"));
		waitFor(() -> !server.registrations.isEmpty());
		// The expected text is the HashMap toString of the params that register sent.
		assertEquals("{code=VL001, regId=R9}", server.registrations.get(0).toString());
		assertEquals("R9", UserRegistration.regId);

		// A message broadcast becomes a notification whose tap opens the stored first class.
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Aarti at 7"));
		waitFor(() -> notifications.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Aarti at 7", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(SplashAct.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Sends the broadcast, lets GCMReceiver run on the main looper, then runs the service with the
	 * intent the receiver started.
	 */
	void push(Intent intent)
	{
		app.sendBroadcast(intent);
		main.idle();
		Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void homeOpensSongsAndAsksBeforeExit() throws Exception
	{
		HomeAct home = Robolectric.setupActivity(HomeAct.class);
		assertEquals("[Vaibhav Lakshmi, About Us]", alHomeItems.toString());
		// Back is expected to ask first: the negative button keeps home open and the positive one
		// finishes it.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE })
		{
			assertFalse(home.isFinishing());
			home.onBackPressed();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			main.idle();
		}
		assertTrue(home.isFinishing());
		home = Robolectric.setupActivity(HomeAct.class);
		click(home, R.id.ximgSongs);
		assertStarted(SongListAct.class);
		assertTrue(home.isFinishing());
	}

}
