/*
 * Fills the BaseActivity frame with the song list and loads the songs from the server on a worker
 * thread the first time, adding them to the static alSongs. Rows come from an adapter over that
 * same list; they highlight the current song and show download progress. Every player refresh also
 * redraws the rows. Loading errors appear as alert dialogs with the configured messages.
 */
package com.winjit.musiclib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.winjit.entity.SongListEntity;
import com.winjit.helper.ParserCls;
import com.winjit.template.SongCls;
import com.winjit.utilities.*;

import java.util.ArrayList;

/**
 * The songs are fetched once and stay with the static player.
 */
public class SongListAct extends BaseActivity
{
	public static SongListEntity	songListEntity;
	ArrayAdapter<SongCls>	adapter;

	public static void initSongListAct(SongListEntity entity)
	{
		songListEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SongListEntity e = songListEntity;
		setContent(e.songlistLayoutid, e.headerText);
		// Taken from the entity so that BaseActivity.onBackPressed knows whether back on this
		// screen stops the music.
		Exit_From_Here = e.Exit_From_Here;
		if (e.adMobAdRequired)
		{
			loadBanner(e.res_id_admob_banner);
		}
		adapter = new SongAdapter();
		ListView lstvwSongs = findViewById(e.lstvwid);
		lstvwSongs.setAdapter(adapter);
		// The row position indexes alSongs directly, because the adapter wraps that list.
		lstvwSongs.setOnItemClickListener((parent, view, position, id) -> playSong(position));
		// Songs are fetched only when the shared list is empty, so reopening the screen reuses
		// them.
		if (alSongs.isEmpty())
		{
			loadSongs();
		}
	}

	void loadSongs()
	{
		// Checked before any thread starts; with no network, the network message shows and nothing
		// loads.
		if (!Utilities.isNetworkAvailable(this))
		{
			showError(AppConstants.NetworkErrorMessage);
			return;
		}
		Utilities.showProgressDialog(this);
		new Thread(() ->
		{
			ArrayList<SongCls> songs = null;
			try
			{
				songs = new ParserCls(this).getSongs(AppConstants.ApplicationProductCode);
			} catch (Exception e)
			{
				MyLog.d("SongListAct", "songs: " + e);
			}
			// A final copy is needed because songs is reassigned, and a lambda can capture only
			// effectively final locals.
			ArrayList<SongCls> result = songs;
			runOnUiThread(() -> onSongsLoaded(result));
		}).start();
	}

	/**
	 * Runs on the UI thread. Null means the fetch or the parse failed, and an empty list means the
	 * server has no songs; only a non-empty result goes into alSongs.
	 */
	void onSongsLoaded(ArrayList<SongCls> songs)
	{
		Utilities.hideProgressDialog();
		if (songs == null)
		{
			showError(AppConstants.ServerErrorMessage);
		} else if (songs.isEmpty())
		{
			showError(AppConstants.DataNotAvailable);
		} else
		{
			alSongs.addAll(songs);
			if (baseEntity.Play_First_Song)
			{
				// With Play_First_Song set, the first song starts as soon as the list is filled.
				playSong(0);
			}
			refreshPlayer();
		}
	}

	void showError(String message)
	{
		new AlertDialog.Builder(this).setTitle(AppConstants.DialogTitle).setMessage(message).setPositiveButton("OK", null)
				.show();
	}

	@Override
	protected void refreshPlayer()
	{
		// Overridden so that each tick, playSong call and download step also redraws the rows.
		super.refreshPlayer();
		adapter.notifyDataSetChanged();
	}

	class SongAdapter extends ArrayAdapter<SongCls>
	{
		SongAdapter()
		{
			// Resource 0 is never used, because getView inflates its own rows. The adapter shares
			// alSongs, so after adding to that list only notifyDataSetChanged is needed.
			super(SongListAct.this, 0, alSongs);
		}

		public View getView(int position, View view, ViewGroup parent)
		{
			SongListEntity e = songListEntity;
			if (view == null)
			{
				view = getLayoutInflater().inflate(e.songlistitemlayoutid, parent, false);
			}
			SongCls song = alSongs.get(position);
			// A row is highlighted only once a player exists and the row holds the current index.
			boolean selected = mediaPlayer != null && position == currentIndex;
			int color = selected ? e.res_color_item_highlight : e.res_color_item_normal;
			TextView title = view.findViewById(e.txttitleid), artist = view.findViewById(e.txtartistid),
					percent = view.findViewById(e.txtvwDownloadPercentID);
			title.setText(song.strTitle);
			title.setTextColor(color);
			artist.setText(song.strArtist);
			artist.setTextColor(color);
			((ImageView) view.findViewById(e.imgvwListPlayPauseID))
					.setImageResource(selected ? e.res_drawable_list_pause : e.res_drawable_list_play);
			// Progress shows only from 0 to 99: at 40 the bar and "40%" appear, while -1 (not
			// started or failed) and 100 hide both.
			int downloading = song.iDownloadProgress >= 0 && song.iDownloadProgress < 100 ? View.VISIBLE : View.GONE;
			ProgressBar progress = view.findViewById(e.progBarDownloadID);
			progress.setProgress(song.iDownloadProgress);
			progress.setVisibility(downloading);
			percent.setText(song.iDownloadProgress + "%");
			percent.setVisibility(downloading);
			View download = view.findViewById(e.imgvwItemDownloadID);
			download.setVisibility(e.Item_Download_Required ? View.VISIBLE : View.GONE);
			// Set on every bind, since a recycled row may have held another position.
			download.setOnClickListener(v -> download(position));
			return view;
		}
	}
}
