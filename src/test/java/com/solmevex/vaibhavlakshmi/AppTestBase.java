/*
 * Runs Robolectric tests of the app against a local StubServer that is started once per test class
 * on a free port. Before each test, the app's server URL is pointed at that server, Robolectric's
 * MediaPlayer is given fixed media info, and the player state held in statics imported from
 * BaseActivity is reset. The helpers drive the app: launch runs SplashAct and returns the intent
 * it starts, and openSongList builds SongListAct from that intent and waits until playback starts.
 * waitFor alternates real sleeps with main-looper idling, so network work on other threads can
 * finish and post its results back.
 */
package com.solmevex.vaibhavlakshmi;

import static com.winjit.musiclib.BaseActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import com.winjit.musiclib.SongListAct;
import com.winjit.utilities.AppConstants;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stub server and the host's part, shared by the tests and the start example. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	static StubServer	server;
	Application	app = RuntimeEnvironment.getApplication();
	ShadowLooper	main = shadowOf(Looper.getMainLooper());
	SharedPreferences	prefs = PreferenceManager.getDefaultSharedPreferences(app);
	ShadowNotificationManager	notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Port 0 makes the server pick a free port; the data folder is resolved against the
		// working directory.
		server = new StubServer(0, new File("stubs/data"));
	}

	@Before
	public void setUp()
	{
		AppConstants.SERVER_URL = server.url();
		// Every data source reports a 1000 ms duration and no preparation delay, so any song URL
		// the app plays is accepted.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These statics outlive a single test, so they are cleared here to keep one test's player
		// and lists from leaking into the next.
		if (mediaPlayer != null)
		{
			stopPlayer();
		}
		alSongs.clear();
		alHomeItems.clear();
		repeatMode = REPEAT_OFF;
	}

	void waitFor(BooleanSupplier condition) throws Exception
	{
		// Gives up after 250 rounds of 20 ms, about 5 s of real time.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			// Runs whatever background threads have posted to the main looper, so their callbacks
			// can change the condition.
			main.idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	Intent next()
	{
		// Each call removes the intent it returns, so launch and assertStarted each consume one
		// started activity.
		return shadowOf(app).getNextStartedActivity();
	}

	void assertStarted(Class<?> activity)
	{
		assertEquals(activity.getName(), next().getComponent().getClassName());
	}

	/** Launches SplashAct; answers what it starts 2 s later. */
	Intent launch()
	{
		Robolectric.setupActivity(SplashAct.class);
		// Advances the paused main looper's clock rather than waiting in real time.
		main.idleFor(Duration.ofSeconds(2));
		return next();
	}

	SongListAct openSongList() throws Exception
	{
		SongListAct list = Robolectric.buildActivity(SongListAct.class, launch()).setup().get();
		// Playback starting is taken as the sign that the song list has loaded.
		waitFor(() -> mediaPlayer != null && mediaPlayer.isPlaying());
		return list;
	}

	void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		main.idle();
	}

	int image(Activity activity, int id)
	{
		// Returns the resource id the drawable was created from, so tests can compare icons by id.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	View row(SongListAct list, int position)
	{
		ListView songs = list.findViewById(R.id.lstvwSongs);
		// Builds a fresh row from the adapter instead of reading one from the screen, so no layout
		// pass is needed.
		return songs.getAdapter().getView(position, null, songs);
	}
}
