/*
 * Holds the icons, texts and home activity name that BaseActivity.showNotification puts into the
 * song notification.
 */
package com.winjit.entity;

import android.graphics.Bitmap;

public class NotificationEntity
{
	public boolean	Large_Icon;
	public Bitmap	Large_Icon_Bitmap;
	public int		Small_Icon_Res_ID;
	public String	Content_Text, Content_Title, Content_Ticker, HomeActClass;
}
