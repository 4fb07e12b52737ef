/*
 * Builds the shared frame of every library screen: a banner, a header and a player bar with title,
 * seek bar, times, play/pause, previous, next, repeat, download and share. The player, song list,
 * index and repeat mode are static, and refreshCurrent redraws only the screen that last resumed.
 * Subclasses call setContent after super.onCreate to fill the frame, and initBaseAct must run
 * before any screen is created.
 */
package com.winjit.musiclib;

import android.app.*;
import android.content.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.*;
import android.text.format.DateUtils;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.*;
import com.winjit.entity.*;
import com.winjit.template.*;
import com.winjit.utilities.*;

import java.io.*;
import java.net.*;
import java.util.ArrayList;

/**
 * Frame of the library screens with the player bar. The player is static, so music goes on across
 * screens.
 */
public class BaseActivity extends Activity
{
	public static BaseEntity	baseEntity;
	/**
	 * Menu items shown in the header popup; the toString of each item gives its row text.
	 */
	public static ArrayList<HomeItemCls>	alHomeItems = new ArrayList<HomeItemCls>();
	/**
	 * Receives popup picks after the popup is dismissed; showPopup calls it directly, so it must
	 * be set before any pick.
	 */
	public static AdapterView.OnItemClickListener	mItemClickListener;

	public static final int	REPEAT_OFF = 0, REPEAT_ONE = 1, REPEAT_ALL = 2;
	static final int	NOTIFICATION_ID = 1;
	public static MediaPlayer	mediaPlayer;
	/**
	 * True only between onPrepared and the next reset or release; it guards every call that needs
	 * a prepared player.
	 */
	static boolean	prepared;
	public static ArrayList<SongCls>	alSongs = new ArrayList<SongCls>();
	/**
	 * Once playSong has run on a non-empty list, currentIndex lies in 0..alSongs.size()-1.
	 * repeatMode cycles through 0, 1 and 2, which are REPEAT_OFF, REPEAT_ONE and REPEAT_ALL.
	 */
	public static int	currentIndex, repeatMode;
	/**
	 * The screen that last resumed, or null after it pauses; static callbacks reach it through
	 * refreshCurrent.
	 */
	static BaseActivity	current;
	/**
	 * Set in onCreate and used by the static player, notification and download code.
	 */
	static Context	appContext;
	static final Runnable	refreshCurrent = () ->
	{
		if (current != null)
		{
			current.refreshPlayer();
		}
	};

	TextView	txtvwTitle, txtvwCurrTime, txtvwTotalTime;
	SeekBar	skBar;
	ImageView	imgvwPlayPause, imgvwRepeat;
	boolean	Exit_From_Here;
	Handler	handler = new Handler();
	/**
	 * Redraws the bar and reposts itself every second; onResume starts it and onPause removes it.
	 */
	Runnable	tick = () ->
	{
		refreshPlayer();
		handler.postDelayed(this.tick, 1000);
	};

	public static void initBaseAct(BaseEntity entity)
	{
		baseEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		BaseEntity e = baseEntity;
		setContentView(e.baseLayoutid);
		loadBanner(e.adviewId);
		txtvwTitle = findViewById(e.txtvwtitleid);
		txtvwCurrTime = findViewById(e.txtvwCurrTimeID);
		txtvwTotalTime = findViewById(e.txtvwTotalTimeID);
		imgvwPlayPause = findViewById(e.imgvwplaypauseid);
		imgvwRepeat = findViewById(e.imgvwRepeatID);
		imgvwRepeat.setVisibility(e.Song_Repeat_Required ? View.VISIBLE : View.GONE);
		((ImageView) findViewById(e.imgvwDownloadID)).setImageResource(e.imgDownloadResID);
		skBar = findViewById(e.skBarId);
		skBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Only user drags seek. The setProgress calls in refreshPlayer also land here with
				// fromUser false, and a player that isn't prepared must not be sought.
				if (fromUser && prepared)
				{
					mediaPlayer.seekTo(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		imgvwPlayPause.setOnClickListener(v -> togglePlay());
		// Prev and next rely on playSong wrapping: with three songs, prev at 0 plays 2 and next at
		// 2 plays 0.
		findViewById(e.imgvwprevid).setOnClickListener(v -> playSong(currentIndex - 1));
		findViewById(e.imgvwnextid).setOnClickListener(v -> playSong(currentIndex + 1));
		imgvwRepeat.setOnClickListener(v ->
		{
			// Cycles off, one, all, then off again; refreshPlayer then shows the matching image.
			repeatMode = (repeatMode + 1) % 3;
			refreshPlayer();
		});
		findViewById(e.imgvwDownloadID).setOnClickListener(v -> download(currentIndex));
		findViewById(e.imgvwShareid).setOnClickListener(v -> share());
		// The header opens the menu popup only when the entity asks for it.
		if (e.Popup_Window_Required)
		{
			findViewById(e.txtvwHeaderTitleid).setOnClickListener(this::showPopup);
		}
	}

	/**
	 * Inflates a subclass layout into the container inside the base layout and sets the header
	 * text; call it after onCreate has set that layout.
	 */
	protected void setContent(int layoutId, String headerText)
	{
		getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(baseEntity.linlayMainid));
		((TextView) findViewById(baseEntity.txtvwHeaderTitleid)).setText(headerText);
	}

	protected void loadBanner(int adViewId)
	{
		((AdView) findViewById(adViewId)).loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Wraps the index, switches the shared player to that song and starts it once it is prepared.
	 * The player and its listeners are built on first use and reused after that, and reset clears
	 * the old source. A downloaded file is used when present, else the song URL. Errors are logged
	 * and the bar still refreshes. Does nothing on an empty list.
	 */
	public static void playSong(int index)
	{
		if (alSongs.isEmpty())
		{
			return;
		}
		// Adding the size first keeps negative steps valid: with 3 songs, -1 gives 2 and 3 gives
		// 0. Any index from -size upward works.
		currentIndex = (index + alSongs.size()) % alSongs.size();
		SongCls song = alSongs.get(currentIndex);
		File file = songFile(song);
		try
		{
			if (mediaPlayer == null)
			{
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(mp ->
				{
					// Runs when the async prepare ends: it marks the player prepared, starts it,
					// posts the notification and redraws.
					prepared = true;
					mp.start();
					showNotification();
					refreshCurrent.run();
				});
				mediaPlayer.setOnCompletionListener(mp -> onSongEnd());
			}
			// Cleared before reset so that the tick and the seek bar stop querying the player
			// until the new source is prepared.
			prepared = false;
			mediaPlayer.reset();
			mediaPlayer.setDataSource(file.exists() ? file.getPath() : song.strUrl);
			mediaPlayer.prepareAsync();
		} catch (Exception e)
		{
			MyLog.d("BaseActivity", "play " + song.strUrl + ": " + e);
		}
		refreshCurrent.run();
	}

	/**
	 * Picks what follows a finished song. With 3 songs: repeat one at index 1 replays 1, and
	 * repeat all at 2 wraps to 0. With repeat off, 0 moves to 1, but at 2 play stops and the bar
	 * only redraws.
	 */
	static void onSongEnd()
	{
		if (repeatMode == REPEAT_ONE)
		{
			playSong(currentIndex);
		} else if (repeatMode == REPEAT_ALL || currentIndex < alSongs.size() - 1)
		{
			playSong(currentIndex + 1);
		} else
		{
			refreshCurrent.run();
		}
	}

	/**
	 * Builds and starts the player if none exists, pauses it if playing, and resumes it if
	 * prepared and paused; while a song is still preparing, a click changes nothing.
	 */
	static void togglePlay()
	{
		if (mediaPlayer == null)
		{
			playSong(currentIndex);
		} else if (mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		} else if (prepared)
		{
			mediaPlayer.start();
		}
		refreshCurrent.run();
	}

	/**
	 * Releases and drops the player so that the next togglePlay or playSong builds a new one, and
	 * removes the song notification; appContext must already be set.
	 */
	public static void stopPlayer()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		Utilities.notificationManager(appContext).cancel(NOTIFICATION_ID);
	}

	/**
	 * Posts the song notification only if the entity enables it. Tapping it opens HomeActClass,
	 * given in package/class form, with the extra SongListAct set to true.
	 */
	static void showNotification()
	{
		NotificationEntity entity = baseEntity.notificationEntity;
		if (!baseEntity.Song_Notification_Required)
		{
			return;
		}
		Intent intent = new Intent().setComponent(ComponentName.unflattenFromString(entity.HomeActClass))
				.putExtra("SongListAct", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification.Builder builder = Utilities.notificationBuilder(appContext).setSmallIcon(entity.Small_Icon_Res_ID)
				.setContentTitle(entity.Content_Title).setContentText(entity.Content_Text).setTicker(entity.Content_Ticker)
				.setContentIntent(PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		if (entity.Large_Icon)
		{
			builder.setLargeIcon(entity.Large_Icon_Bitmap);
		}
		Utilities.notificationManager(appContext).notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Local path of a song: the app's external files directory plus the last segment of its URL,
	 * so a URL ending in stotram.wav maps to that file name.
	 */
	static File songFile(SongCls song)
	{
		return new File(appContext.getExternalFilesDir(null), Uri.parse(song.strUrl).getLastPathSegment());
	}

	/**
	 * Downloads on a new thread into a .part file and renames it to songFile when done, so
	 * playSong never picks up a half-written file. Each step stores progress and redraws the
	 * resumed screen on the UI thread; a failure sets -1, which hides the row's progress.
	 */
	void download(int index)
	{
		// An index past the end is ignored.
		if (index >= alSongs.size())
		{
			return;
		}
		SongCls song = alSongs.get(index);
		song.iDownloadProgress = 0;
		new Thread(() ->
		{
			File part = new File(songFile(song).getPath() + ".part");
			try
			{
				URLConnection connection = new URL(song.strUrl).openConnection();
				int length = connection.getContentLength(), done = 0, count;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[4096];
				while ((count = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, count);
					done += count;
					// Capped at 99 until the rename so that rows keep the bar shown; for example,
					// 4096 of 8044 bytes gives 4096*99/8044 = 50.
					song.iDownloadProgress = done * 99 / length;
					runOnUiThread(refreshCurrent);
				}
				out.close();
				in.close();
				part.renameTo(songFile(song));
				// Set only after the rename, so 100 means the local file is in place.
				song.iDownloadProgress = 100;
			} catch (Exception e)
			{
				MyLog.d("BaseActivity", "download " + song.strUrl + ": " + e);
				song.iDownloadProgress = -1;
			}
			runOnUiThread(refreshCurrent);
		}).start();
	}

	void share()
	{
		// Sends the configured texts through a chooser, so the actual send intent travels as the
		// chooser's EXTRA_INTENT.
		Intent intent = new Intent(Intent.ACTION_SEND).setType(baseEntity.SHARE_TYPE)
				.putExtra(Intent.EXTRA_SUBJECT, baseEntity.EXTRA_SUBJECT).putExtra(Intent.EXTRA_TEXT, baseEntity.EXTRA_TEXT)
				.putExtra(Intent.EXTRA_TITLE, baseEntity.EXTRA_TITLE);
		startActivity(Intent.createChooser(intent, baseEntity.CHOOSER_TITLE));
	}

	/**
	 * Shows alHomeItems in a focusable drop-down under the header; a pick closes it before passing
	 * the click on to mItemClickListener.
	 */
	void showPopup(View anchor)
	{
		View content = getLayoutInflater().inflate(baseEntity.customPopupId, null);
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ListView list = content.findViewById(baseEntity.lstvwpopupId);
		list.setAdapter(new ArrayAdapter<HomeItemCls>(this, baseEntity.popupItemId, baseEntity.txtvwpopupID, alHomeItems));
		list.setOnItemClickListener((parent, view, position, id) ->
		{
			popup.dismiss();
			mItemClickListener.onItemClick(parent, view, position, id);
		});
		popup.showAsDropDown(anchor);
	}

	/**
	 * Redraws the bar from static state. The player is queried only when prepared; otherwise
	 * position and duration read as 0. repeatMode indexes the repeat image as 0, 1 or 2. Times are
	 * in milliseconds, so 95000 ms shows as 01:35.
	 */
	protected void refreshPlayer()
	{
		imgvwPlayPause.setImageResource(prepared && mediaPlayer.isPlaying() ? baseEntity.imgPauseResID
				: baseEntity.imgPlayResID);
		imgvwRepeat.setImageResource(new int[] { baseEntity.imgRepeatOffResID, baseEntity.imgRepeatOneResID,
				baseEntity.imgRepeatAllResID }[repeatMode]);
		if (!alSongs.isEmpty())
		{
			txtvwTitle.setText(alSongs.get(currentIndex).strTitle);
		}
		int position = prepared ? mediaPlayer.getCurrentPosition() : 0, duration = prepared ? mediaPlayer.getDuration() : 0;
		skBar.setMax(duration);
		skBar.setProgress(position);
		txtvwCurrTime.setText(DateUtils.formatElapsedTime(position / 1000));
		txtvwTotalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Becomes the screen that static callbacks refresh, and starts the one-second tick.
		current = this;
		tick.run();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the tick; current is cleared only if it still points here.
		handler.removeCallbacks(tick);
		if (current == this)
		{
			current = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Screens flagged to exit stop the music and the notification on back; the others leave it
		// playing.
		if (Exit_From_Here)
		{
			stopPlayer();
		}
		super.onBackPressed();
	}
}
