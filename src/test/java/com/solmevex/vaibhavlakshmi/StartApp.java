/*
 * Starts the app through SplashAct, then prints the title and artist of the first three songs and
 * the title shown as now playing.
 */
package com.solmevex.vaibhavlakshmi;

import android.widget.TextView;

import com.winjit.musiclib.SongListAct;

import org.junit.Test;

/** The README's start example: SplashAct opens the song list, which is printed. */
public class StartApp extends AppTestBase
{
	@Test
	public void start() throws Exception
	{
		SongListAct list = openSongList();
		// Expects the stub data to hold at least three songs.
		for (int i = 0; i < 3; i++)
		{
			System.out.println(((TextView) row(list, i).findViewById(R.id.xtxtvwSongTitle)).getText() + " - "
					+ ((TextView) row(list, i).findViewById(R.id.xtxtvwSongArtist)).getText());
		}
		System.out.println("Now playing: " + ((TextView) list.findViewById(R.id.xtxtvwBaseTitle)).getText());
	}
}
