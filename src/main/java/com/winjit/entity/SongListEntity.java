/*
 * Holds the layout, view, colour and drawable IDs and the flags that SongListAct and its row
 * adapter read; it is set through initSongListAct before the screen opens.
 */
package com.winjit.entity;

public class SongListEntity
{
	public int		songlistLayoutid, lstvwid, songlistitemlayoutid, txttitleid, txtartistid, progBarDownloadID,
			txtvwDownloadPercentID, imgvwListPlayPauseID, imgvwItemDownloadID, res_color_item_highlight,
			res_color_item_normal, res_drawable_list_pause, res_drawable_list_play, res_id_admob_banner;
	public String	headerText;
	public boolean	Item_Download_Required, Exit_From_Here, showAdOnSongListItemClicked, inMobiAdRequired, adMobAdRequired;
}
