/*
 * Handles the push intents that GCMReceiver forwards, on the IntentService worker thread. A
 * registration ID is stored in preferences, copied to UserRegistration.regId and sent to the
 * server. A message becomes a notification that opens the activity named in preferences. When both
 * extras arrive, only the registration is handled.
 */
package com.winjit.pushnotification.android;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;

import com.winjit.utilities.*;

import java.io.IOException;

public class GCMIntentService extends IntentService
{
	public static final String	APP_ICON_RES_ID	= "APP_ICON_RES_ID", APP_NAME = "APP_NAME", FIRST_CLASS = "FIRST_CLASS";
	/**
	 * Differs from BaseActivity's song notification ID 1, so a message never replaces the song
	 * notification.
	 */
	static final int			NOTIFICATION_ID	= 2;

	public GCMIntentService()
	{
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String regId = intent.getStringExtra("registration_id"), message = intent.getStringExtra("message");
		if (regId != null)
		{
			preferences.edit().putString(UserRegistration.PREF_REG_ID, regId).commit();
			UserRegistration.regId = regId;
			try
			{
				// A network failure is only logged. The ID stays stored, so
				// doPushNotifiacationProcess won't request a new one.
				new ServerUtilities(this).register(regId);
			} catch (IOException e)
			{
				MyLog.d("GCMIntentService", "register: " + e);
			}
		} else if (message != null)
		{
			// The class, icon and title come from preferences under FIRST_CLASS, APP_ICON_RES_ID
			// and APP_NAME, which must have been stored earlier; the defaults are an empty name
			// and icon 0.
			Intent open = new Intent().setClassName(this, preferences.getString(FIRST_CLASS, ""))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Utilities.notificationManager(this).notify(NOTIFICATION_ID,
					Utilities.notificationBuilder(this).setSmallIcon(preferences.getInt(APP_ICON_RES_ID, 0))
							.setContentTitle(preferences.getString(APP_NAME, "")).setContentText(message).setAutoCancel(true)
							.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE)).build());
		}
	}
}
