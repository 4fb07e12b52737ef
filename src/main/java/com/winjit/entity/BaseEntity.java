/*
 * Holds the resource IDs, flags and share texts that BaseActivity reads to build the player frame,
 * wire its buttons and post the song notification; it is set through initBaseAct before any screen
 * is created.
 */
package com.winjit.entity;

public class BaseEntity
{
	public int					baseLayoutid, adviewId, linlayMainid, txtvwtitleid, skBarId, imgvwplaypauseid, imgvwprevid,
			imgvwnextid, imgPauseResID, imgPlayResID, appiconid, imgDownloadResID, imgvwDownloadID, imgvwShareid,
			txtvwHeaderTitleid, txtvwCurrTimeID, txtvwTotalTimeID, imgvwRepeatID, imgRepeatOffResID, imgRepeatOneResID,
			imgRepeatAllResID, customPopupId, popupItemId, lstvwpopupId, txtvwpopupID;
	public boolean				Song_Repeat_Required, showVisualizer, showAdOnNextBtnClicked, showAdOnPrevBtnClicked,
			showAdOnPopupOpened, IN_APP_REQUIRED, Play_First_Song, Popup_Window_Required, Song_Notification_Required;
	public String				EXTRA_SUBJECT, EXTRA_TEXT, EXTRA_TITLE, SHARE_TYPE, CHOOSER_TITLE, app_name;
	public NotificationEntity	notificationEntity;
}
